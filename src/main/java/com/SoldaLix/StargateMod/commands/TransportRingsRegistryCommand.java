/*
 * Registers the TransportRingsRegistry command, which lists and removes ring entries kept in the
 * TransportRingsWorldData of the source's level. "get inrange" is open to any source and shows
 * only rings the world data finds near the source's position in its current dimension. "get all"
 * and "remove" require permission level 2. Both views throw when nothing matches and otherwise
 * send styled lines and return the count. Removal validates the address, finds the record, and
 * then checks the block at the recorded center position before dropping it.
 */
package com.SoldaLix.StargateMod.commands;

import com.SoldaLix.StargateMod.data.TransportRingsAddress;
import com.SoldaLix.StargateMod.data.TransportRingsWorldData;
import com.SoldaLix.StargateMod.data.TransportRingsWorldData.RingsInfo;
import com.SoldaLix.StargateMod.tileentity.TransportRingsCenterTileEntity;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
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

public class TransportRingsRegistryCommand
{
	private static Logger LOGGER = LogManager.getLogger("sgm");

	/**
	 * Shared by both views, so an empty result always ends in an error instead of a zero-row
	 * summary.
	 */
	private static final SimpleCommandExceptionType NO_RINGS_MATCH_EXCEPTION = new SimpleCommandExceptionType(new TranslatableComponent("commands.transport_rings_registry.no_rings_returned"));
	/**
	 * Carries the requested address into the message when no record matches it.
	 */
	private static final DynamicCommandExceptionType RINGS_NOT_FOUND_EXCEPTION = new DynamicCommandExceptionType((addressParam) -> {
		return new TranslatableComponent("commands.transport_rings_registry.address_not_found", addressParam);
	});
	private static final SimpleCommandExceptionType INVALID_ADDRESS_EXCEPTION = new SimpleCommandExceptionType(new TranslatableComponent("commands.transport_rings_registry.remove.invalid_address"));
	/**
	 * Raised only when complete rings at the recorded center still report the requested address.
	 */
	private static final DynamicCommandExceptionType VALID_RINGS_EXCEPTION = new DynamicCommandExceptionType((addressParam) -> {
		return new TranslatableComponent("commands.transport_rings_registry.remove.valid_rings", addressParam);
	});

	/**
	 * Same layout as the stargate command, with an "inrange" branch and an argument named
	 * "address". The requires checks keep the full listing and removal to permission level 2, and
	 * the single-word argument cannot contain spaces.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
	{
		dispatcher.register(Commands.m_82127_("TransportRingsRegistry").then(Commands.m_82127_("get").then(Commands.m_82127_("inrange").executes((basicView) -> {
			return viewTransportRingsRegistry(basicView.getSource(), false);
		})).then(Commands.m_82127_("all").requires((permCheck) -> {
			return permCheck.m_6761_(2);
		}).executes((fullView) -> {
			return viewTransportRingsRegistry(fullView.getSource(), true);
		}))).then(Commands.m_82127_("remove").requires((permCheck) -> {
			return permCheck.m_6761_(2);
		}).then(Commands.m_82129_("address", StringArgumentType.word()).executes((removeEntry) -> {
			return removeEntry(removeEntry.getSource(), StringArgumentType.getString(removeEntry, "address"));
		}))));
	}

	/**
	 * showFull picks either every stored record, shown on two lines each with address, name,
	 * dimension and center position, or the in-range records with address and name on one line.
	 * The count returned is the number of records shown.
	 */
	private static int viewTransportRingsRegistry(CommandSourceStack source, Boolean showFull) throws CommandSyntaxException
	{
		Level world = source.m_81372_();

		TransportRingsWorldData worldData = TransportRingsWorldData.get(world);

		int resultCount = 0;

		if(showFull)
		{
			List<RingsInfo> ringInfo = worldData.getAllRingInfo();
			
			if(ringInfo.isEmpty())
				throw NO_RINGS_MATCH_EXCEPTION.create();
			
			for(RingsInfo ring : ringInfo)
			{
				// In the full view the address is shown whole, unlike stargate addresses, and
				// clicking copies that same full text.
				Component addressText = ComponentUtils.m_130748_(new TextComponent(ring.getAddress()).m_130938_((addressStyle) -> {
					return addressStyle.m_131140_(ChatFormatting.DARK_PURPLE).m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, ring.getAddress())).m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, new TranslatableComponent("chat.copy.click")));
				}));

				Component nameText = ComponentUtils.m_130748_(new TextComponent(ring.getName()).m_130938_((nameStyle) -> {
					return nameStyle.m_131140_(ChatFormatting.AQUA);
				}));

				Component dimensionText = ComponentUtils.m_130748_(new TextComponent(ring.getDimension()).m_130938_((nameStyle) -> {
					return nameStyle.m_131140_(ChatFormatting.BLUE);
				}));

				// The center position is printed as "x, y, z", so a center at 10, 64, -3 shows as
				// "10, 64, -3".
				Component basePosText = ComponentUtils.m_130748_(new TextComponent(ring.getCenterPos().m_123341_() + ", " + ring.getCenterPos().m_123342_() + ", " + ring.getCenterPos().m_123343_()).m_130938_((nameStyle) -> {
					return nameStyle.m_131140_(ChatFormatting.BLUE);
				}));

				source.m_81354_(new TranslatableComponent("commands.transport_rings_registry.full_address.success.line1", addressText, nameText), false);

				source.m_81354_(new TranslatableComponent("commands.transport_rings_registry.full_address.success.line2", dimensionText, basePosText), false);

				resultCount++;
			}
		}
		else
		{
			// The range query takes the current dimension's id as a string and the source position
			// converted to a block position. How far "in range" reaches is decided by
			// getRingsInRange.
			List<RingsInfo> ringsInfo = worldData.getRingsInRange(source.m_81372_().m_46472_().m_135782_().toString(), new BlockPos(source.m_81371_()));

			if(ringsInfo.isEmpty())
				throw NO_RINGS_MATCH_EXCEPTION.create();

			for(RingsInfo ring : ringsInfo)
			{
				// Both views copy the complete address on click; only the colour differs from the
				// full view.
				Component addressText = ComponentUtils.m_130748_(new TextComponent(ring.getAddress()).m_130938_((addressStyle) -> {
					return addressStyle.m_131140_(ChatFormatting.GREEN).m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, ring.getAddress())).m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, new TranslatableComponent("chat.copy.click")));
				}));

				Component nameText = ComponentUtils.m_130748_(new TextComponent(ring.getName()).m_130938_((nameStyle) -> {
					return nameStyle.m_131140_(ChatFormatting.AQUA);
				}));

				source.m_81354_(new TranslatableComponent("commands.transport_rings_registry.inrange_address.success", addressText, nameText), false);

				resultCount++;
			}
		}

		// Sent after every matching record has been listed, with the same count that becomes the
		// command result.
		source.m_81354_(new TranslatableComponent("commands.transport_rings_registry.get.rows_returned", resultCount), false);

		return resultCount;
	}

	/**
	 * Returns 1 on each removal path and throws otherwise. Format validation happens before any
	 * world data access.
	 */
	private static int removeEntry(CommandSourceStack source, String addressIn) throws CommandSyntaxException
	{
		Component removedText = new TranslatableComponent("commands.transport_rings_registry.rings_removed", addressIn).m_130938_((nameStyle) -> {
			return nameStyle.m_131140_(ChatFormatting.YELLOW);
		});

		// Malformed input goes straight to INVALID_ADDRESS_EXCEPTION without a lookup.
		if(TransportRingsAddress.isValidAddressFormat(addressIn))
		{
			Level world = source.m_81372_();
			TransportRingsWorldData worldData = TransportRingsWorldData.get(world);
			RingsInfo ringsInfo = worldData.getRingsInfoByAddress(addressIn);

			if(ringsInfo != null)
			{
				// The stored dimension string is turned into a level key and resolved on the
				// server. A null result falls into the final else branch and removes the entry.
				Level centerWorld = source.m_81377_().m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(ringsInfo.getDimension())));

				if(centerWorld != null && TransportRingsCenterTileEntity.isTransportRingsCenterBlock(centerWorld.m_8055_(ringsInfo.getCenterPos()), centerWorld, ringsInfo.getCenterPos()))
				{
					// The cast relies on the center-block check above having passed for this same
					// position.
					TransportRingsCenterTileEntity centerTE = (TransportRingsCenterTileEntity) centerWorld.m_7702_(ringsInfo.getCenterPos());

					if(centerTE.isCompleteTransportRings())
					{
						// Complete rings now carrying a different address no longer own this
						// record, so the entry is dropped.
						if(!centerTE.getAddress().equals(addressIn))
						{
							worldData.removeRings(addressIn);

							source.m_81354_(removedText, false);

							return 1;
						}

						// Complete rings still holding this address are live and must not be removed
						throw VALID_RINGS_EXCEPTION.create(addressIn);
					}
					else
					{
						// Rings that are no longer complete lose their entry, whatever address
						// their tile entity reports.
						worldData.removeRings(addressIn);

						source.m_81354_(removedText, false);
		
						return 1;
					}
				}
				else
				{
					// The recorded dimension is not present, or no rings center block remains at
					// the recorded position, so the entry is removed.
					worldData.removeRings(addressIn);
	
					source.m_81354_(removedText, false);
	
					return 1;
				}
			}
			else
			{
				throw RINGS_NOT_FOUND_EXCEPTION.create(addressIn);
			}
		}
		else
		{
			throw INVALID_ADDRESS_EXCEPTION.create();
		}
	}
}
