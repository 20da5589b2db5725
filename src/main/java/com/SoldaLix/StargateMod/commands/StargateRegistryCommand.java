/*
 * Registers the StargateRegistry command and serves its two read views and its remove action from
 * the StargateWorldData of the source's level. "get listed" is open to any source, while "get all"
 * and "remove" require permission level 2. Each view fetches a list of GateInfo records, fails
 * with a command error when the list is empty, sends one or three styled feedback lines per
 * record, and returns the record count. Removal checks the address format, looks the record up,
 * then inspects the block at the recorded base position to decide whether the entry may be
 * dropped.
 */
package com.SoldaLix.StargateMod.commands;

import com.SoldaLix.StargateMod.data.StargateAddress;
import com.SoldaLix.StargateMod.data.StargateWorldData;
import com.SoldaLix.StargateMod.data.StargateWorldData.GateInfo;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StargateRegistryCommand
{
	private static Logger LOGGER = LogManager.getLogger("sgm");
	
	/**
	 * Thrown by both views when the fetched list is empty, so an empty registry reports an error
	 * rather than a zero-row summary.
	 */
	private static final SimpleCommandExceptionType NO_GATES_MATCH_EXCEPTION = new SimpleCommandExceptionType(new TranslatableComponent("commands.stargate_registry.no_gates_returned"));
	/**
	 * Puts the requested unique address into the message when the lookup in removeEntry returns
	 * null.
	 */
	private static final DynamicCommandExceptionType GATE_NOT_FOUND_EXCEPTION = new DynamicCommandExceptionType((addressParam) -> {
		return new TranslatableComponent("commands.stargate_registry.address_not_found", addressParam);
	});
	private static final SimpleCommandExceptionType INVALID_UNIQUE_ADDRESS_EXCEPTION = new SimpleCommandExceptionType(new TranslatableComponent("commands.stargate_registry.remove.invalid_unique_address"));
	/**
	 * Raised when a complete gate still reports the requested unique address. After the record is
	 * found, this is the only case in which removal is refused.
	 */
	private static final DynamicCommandExceptionType VALID_GATE_EXCEPTION = new DynamicCommandExceptionType((addressParam) -> {
		return new TranslatableComponent("commands.stargate_registry.remove.valid_gate", addressParam);
	});
	
	/**
	 * Builds "StargateRegistry get listed", "StargateRegistry get all" and "StargateRegistry
	 * remove <uniqueAddress>". The requires checks gate whole branches, so sources below
	 * permission level 2 never reach the full view or removal. The address argument is a single
	 * word, so the command does not accept spaces in it.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
	{
		dispatcher.register(Commands.m_82127_("StargateRegistry").then(Commands.m_82127_("get").then(Commands.m_82127_("listed").executes((basicView) -> {
			return viewStargateRegistry(basicView.getSource(), false);
		})).then(Commands.m_82127_("all").requires((permCheck) -> {
			return permCheck.m_6761_(2);
		}).executes((fullView) -> {
			return viewStargateRegistry(fullView.getSource(), true);
		}))).then(Commands.m_82127_("remove").requires((permCheck) -> {
			return permCheck.m_6761_(2);
		}).then(Commands.m_82129_("uniqueAddress", StringArgumentType.word()).executes((removeEntry) -> {
			return removeEntry(removeEntry.getSource(), StringArgumentType.getString(removeEntry, "uniqueAddress"));
		}))));
	}
	
	/**
	 * showFull chooses between two views. The full view shows every stored record, with seven
	 * fields over three lines. The other view shows only listed records, with address and name on
	 * one line. The returned count becomes the command result and equals the number of records
	 * shown.
	 */
	private static int viewStargateRegistry(CommandSourceStack source, Boolean showFull) throws CommandSyntaxException
	{
		Level world = source.m_81372_();

		StargateWorldData worldData = StargateWorldData.get(world);

		int resultCount = 0;

		if(showFull)
		{
			List<GateInfo> gateInfo = worldData.getAllGateInfo();
			
			if(gateInfo.isEmpty())
				throw NO_GATES_MATCH_EXCEPTION.create();

			for(GateInfo gate : gateInfo)
			{
				// The unique address is bracketed and coloured, and clicking it copies the whole
				// unique address, with a hover hint.
				Component uniqueAddressText = ComponentUtils.m_130748_(new TextComponent(gate.getUniqueAddress()).m_130938_((addressStyle) -> {
					return addressStyle.m_131140_(ChatFormatting.DARK_PURPLE).m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, gate.getUniqueAddress())).m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, new TranslatableComponent("chat.copy.click")));
				}));
				
				// Splits the address after its seventh character, so "ABCDEFGH" becomes
				// "ABCDEFG-H". The address needs at least eight characters, or substring throws
				// and the command fails.
				String addressFormatted = gate.getAddress().substring(0, 7) + "-" + gate.getAddress().substring(7, 8);
				Component addressText = ComponentUtils.m_130748_(new TextComponent(addressFormatted).m_130938_((addressStyle) -> {
					// Clicking copies only the first seven characters ("ABCDEFG" in the example
					// above), not the character after the dash.
					return addressStyle.m_131140_(ChatFormatting.GREEN).m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, gate.getAddress().substring(0, 7))).m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, new TranslatableComponent("chat.copy.click")));
				}));
				
				Component dimensionText = ComponentUtils.m_130748_(new TextComponent(gate.getDimension()).m_130938_((nameStyle) -> {
					return nameStyle.m_131140_(ChatFormatting.BLUE);
				}));
				
				Component basePosText = ComponentUtils.m_130748_(new TextComponent(gate.getBasePos().m_123341_() + ", " + gate.getBasePos().m_123342_() + ", " + gate.getBasePos().m_123343_()).m_130938_((nameStyle) -> {
					return nameStyle.m_131140_(ChatFormatting.BLUE);
				}));
				
				Component dhdText = ComponentUtils.m_130748_(new TextComponent(gate.getDHDAttached().toString()).m_130938_((nameStyle) -> {
					return nameStyle.m_131140_(ChatFormatting.GOLD);
				}));
				
				Component listedText = ComponentUtils.m_130748_(new TextComponent(gate.getListed().toString()).m_130938_((nameStyle) -> {
					return nameStyle.m_131140_(ChatFormatting.GOLD);
				}));
				
				Component nameText = ComponentUtils.m_130748_(new TextComponent(gate.getName()).m_130938_((nameStyle) -> {
					return nameStyle.m_131140_(ChatFormatting.AQUA);
				}));

				// The three lines are sent one after another for each gate, so each record's
				// fields stay grouped in chat before the next record starts.
				source.m_81354_(new TranslatableComponent("commands.stargate_registry.full_address.success.line1", uniqueAddressText, addressText), false);

				source.m_81354_(new TranslatableComponent("commands.stargate_registry.full_address.success.line2", dimensionText, basePosText), false);

				source.m_81354_(new TranslatableComponent("commands.stargate_registry.full_address.success.line3", dhdText, listedText, nameText), false);

				resultCount++;
			}
		}
		else
		{
			// Only records that the world data returns as listed appear here, so this unrestricted
			// view never exposes unique addresses, dimensions, positions or DHD state.
			List<GateInfo> gateInfo = worldData.getListedAddresses();
			
			if(gateInfo.isEmpty())
				throw NO_GATES_MATCH_EXCEPTION.create();

			for(GateInfo gate : gateInfo)
			{
				// Same split as the full view: the first seven characters, a dash, then the
				// eighth, with only the first seven copied on click.
				String addressFormatted = gate.getAddress().substring(0, 7) + "-" + gate.getAddress().substring(7, 8);
				Component addressText = ComponentUtils.m_130748_(new TextComponent(addressFormatted).m_130938_((addressStyle) -> {
					return addressStyle.m_131140_(ChatFormatting.GREEN).m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, gate.getAddress().substring(0, 7))).m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, new TranslatableComponent("chat.copy.click")));
				}));
				
				Component nameText = ComponentUtils.m_130748_(new TextComponent(gate.getName()).m_130938_((nameStyle) -> {
					return nameStyle.m_131140_(ChatFormatting.AQUA);
				}));

				source.m_81354_(new TranslatableComponent("commands.stargate_registry.listed_address.success", addressText, nameText), false);

				resultCount++;
			}
		}

		// This summary is reached only after at least one record was shown, because both empty
		// cases threw earlier.
		source.m_81354_(new TranslatableComponent("commands.stargate_registry.get.rows_returned", resultCount), false);

		return resultCount;
	}
	
	/**
	 * Returns 1 whenever an entry is removed, and every other outcome throws. The format check
	 * runs first, so malformed input never reaches the world data.
	 */
	private static int removeEntry(CommandSourceStack source, String uniqueAddressIn) throws CommandSyntaxException
	{
		// Built once up front because three separate branches send the same confirmation.
		Component removedText = new TranslatableComponent("commands.stargate_registry.gate_removed", uniqueAddressIn).m_130938_((nameStyle) -> {
			return nameStyle.m_131140_(ChatFormatting.YELLOW);
		});
		
		if(StargateAddress.isValidUniqueAddressFormat(uniqueAddressIn))
		{
			Level world = source.m_81372_();
			StargateWorldData worldData = StargateWorldData.get(world);
			GateInfo gateInfo = worldData.getGateInfoByUnique(uniqueAddressIn);
			
			if(gateInfo != null)
			{
				// Resolves the recorded dimension name into a server level. A null result sends
				// control to the final else branch, which removes the entry.
				Level baseWorld = source.m_81377_().m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(gateInfo.getDimension())));

				// The null check guards the block lookup, and the gate-base check guards the cast
				// on the next line.
				if(baseWorld != null && StargateBaseTileEntity.isGateBaseBlock(baseWorld.m_8055_(gateInfo.getBasePos()), baseWorld, gateInfo.getBasePos()))
				{
					StargateBaseTileEntity baseTE = (StargateBaseTileEntity)baseWorld.m_7702_(gateInfo.getBasePos());
					
					if(baseTE.isCompleteGate())
					{
						// A complete gate at this position that carries a different unique address
						// no longer matches the record, so the old entry is dropped.
						if(!baseTE.getUniqueAddress().equals(uniqueAddressIn))
						{
							worldData.removeGate(uniqueAddressIn);
							
							source.m_81354_(removedText, false);
							
							return 1;
						}
						
						// A complete gate still holding this address is live and must not be removed
						throw VALID_GATE_EXCEPTION.create(uniqueAddressIn);
					}
					else
					{
						// An incomplete structure at the base position does not keep its registry
						// entry, so removal proceeds without comparing addresses.
						worldData.removeGate(uniqueAddressIn);
						
						source.m_81354_(removedText, false);
						
						return 1;
					}
				}
				else
				{
					// The stored level is missing or no gate base block remains at the recorded
					// position, so the entry is removed.
					worldData.removeGate(uniqueAddressIn);
					
					source.m_81354_(removedText, false);
					
					return 1;
				}
			}
			else
			{
				throw GATE_NOT_FOUND_EXCEPTION.create(uniqueAddressIn);
			}
		}
		else
		{
			throw INVALID_UNIQUE_ADDRESS_EXCEPTION.create();
		}
	}
}
