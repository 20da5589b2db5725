/*
 * Registers the StargateRegistry command tree, which lists entries from the world-saved stargate
 * registry and removes stale ones. Both get branches read StargateWorldData for the executing
 * level, turn each entry into styled chat components and send them to the source, ending with a
 * row count that is also the command result. The remove branch validates the unique address
 * format, looks up the entry, and refuses deletion only when the block at its recorded base
 * position is still a complete gate carrying that same unique address. Failures are signalled by
 * throwing the command exception types held as constants.
 */
package com.SoldaLix.StargateMod.server.commands;

import com.SoldaLix.StargateMod.data.StargateAddress;
import com.SoldaLix.StargateMod.data.StargateWorldData;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StargateRegistryCommand {
    private static Logger LOGGER = LogManager.getLogger();
    /**
     * Thrown by both get branches when the selected list is empty, so an empty registry fails the
     * command rather than returning 0.
     */
    private static final SimpleCommandExceptionType NO_GATES_MATCH_EXCEPTION = new SimpleCommandExceptionType(Component.m_237115_("commands.stargate_registry.no_gates_returned"));
    /**
     * Built with the requested address so the message can show which one was missing.
     */
    private static final DynamicCommandExceptionType GATE_NOT_FOUND_EXCEPTION = new DynamicCommandExceptionType(addressParam -> Component.m_237110_("commands.stargate_registry.address_not_found", addressParam));
    private static final SimpleCommandExceptionType INVALID_UNIQUE_ADDRESS_EXCEPTION = new SimpleCommandExceptionType(Component.m_237115_("commands.stargate_registry.remove.invalid_unique_address"));
    /**
     * Raised by remove when the entry still belongs to a complete gate with that unique address,
     * blocking deletion of a registration in use.
     */
    private static final DynamicCommandExceptionType VALID_GATE_EXCEPTION = new DynamicCommandExceptionType(addressParam -> Component.m_237110_("commands.stargate_registry.remove.valid_gate", addressParam));
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Root literal; get listed is open to any source, while get all and remove carry a
        // requires check with level 2.
        dispatcher.register(Commands.m_82127_("StargateRegistry")
            .then(Commands.m_82127_("get")
                .then(Commands.m_82127_("listed")
                    .executes(basicView -> {
                        return viewStargateRegistry(basicView.getSource(), false);
                    })
                )
                .then(Commands.m_82127_("all").requires(perm_check -> perm_check.m_6761_(2))
                    .executes(fullView -> {
                        return viewStargateRegistry(fullView.getSource(), true);
                    })
                )
            )
            .then(Commands.m_82127_("remove").requires(perm_check -> perm_check.m_6761_(2))
                .then(Commands.m_82129_("uniqueAddress", StringArgumentType.word())
                    .executes(removeEntry -> {
                        return removeEntry(removeEntry.getSource(), StringArgumentType.getString(removeEntry, "uniqueAddress"));
                    })
                )
            )
        );
    }

    /**
     * Builds and sends chat lines for each entry and returns how many entries were shown; showFull
     * picks between all entries and only the listed ones.
     */
    private static int viewStargateRegistry(CommandSourceStack source, Boolean showFull) throws CommandSyntaxException {
        Level world = source.m_81372_();
        StargateWorldData worldsaveddata = StargateWorldData.get(world);
        int resultCount = 0;
        if (showFull) {
            List<StargateWorldData.GateInfo> gateInfo = worldsaveddata.getAllGateInfo();
            if (gateInfo.isEmpty())
                throw NO_GATES_MATCH_EXCEPTION.create();
            for (StargateWorldData.GateInfo gate : gateInfo) {
                // The unique address is shown in dark purple and copied in full on click.
                Component itextcomponentUniqueAddress = ComponentUtils.m_130748_(Component.m_237113_(gate.getUniqueAddress())
                    .m_130938_((addressStyle) -> {
                        return addressStyle.m_131140_(ChatFormatting.DARK_PURPLE)
                                        .m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, gate.getUniqueAddress()))
                                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237115_("chat.copy.click")));
                    })
                );
                // Splits the address after its seventh character, so an eight-character address
                // ABCDEFGH displays as ABCDEFG-H; the address must have at least eight characters
                // or substring throws.
                String addressFormatted = gate.getAddress().substring(0, 7) + "-" + gate.getAddress().substring(7, 8);
                Component itextcomponentAddress = ComponentUtils.m_130748_(Component.m_237113_(addressFormatted)
                    .m_130938_((addressStyle) -> {
                        // Clicking copies only the first seven characters, leaving out the part
                        // after the dash.
                        return addressStyle.m_131140_(ChatFormatting.GREEN).m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, gate.getAddress().substring(0, 7))).m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237115_("chat.copy.click")));
                    })
                );
                Component itextcomponentDimension = ComponentUtils.m_130748_(Component.m_237113_(gate.getDimension())
                    .m_130938_(nameStyle -> 
                        nameStyle.m_131140_(ChatFormatting.BLUE)
                    )
                );
                Component itextcomponentBasePos = ComponentUtils.m_130748_(Component.m_237113_(gate.getBasePos().m_123341_() + ", " + gate.getBasePos().m_123342_() + ", " + gate.getBasePos().m_123343_())
                    .m_130938_(nameStyle -> 
                        nameStyle.m_131140_(ChatFormatting.BLUE)
                    )
                );
                // The DHD and listed values are shown through toString, so these getters must
                // return non-null objects.
                Component itextcomponentDHD = ComponentUtils.m_130748_(Component.m_237113_(gate.getDHDAttached().toString())
                    .m_130938_(nameStyle -> 
                        nameStyle.m_131140_(ChatFormatting.GOLD)
                    )
                );
                Component itextcomponentListed = ComponentUtils.m_130748_(Component.m_237113_(gate.getListed().toString())
                    .m_130938_(nameStyle -> 
                        nameStyle.m_131140_(ChatFormatting.GOLD)
                    )
                );
                Component itextcomponentName = ComponentUtils.m_130748_(Component.m_237113_(gate.getName())
                    .m_130938_(nameStyle -> 
                        nameStyle.m_131140_(ChatFormatting.AQUA)
                    )
                );
                // Each full entry takes three translated lines filled with the components built
                // above: unique address with address, dimension with base position, then DHD,
                // listed flag and name.
                source.m_288197_( () -> Component.m_237110_("commands.stargate_registry.full_address.success.line1", itextcomponentUniqueAddress, itextcomponentAddress), false);
                source.m_288197_( () -> Component.m_237110_("commands.stargate_registry.full_address.success.line2", itextcomponentDimension, itextcomponentBasePos), false);
                source.m_288197_( () -> Component.m_237110_("commands.stargate_registry.full_address.success.line3", itextcomponentDHD, itextcomponentListed, itextcomponentName), false);
                resultCount++;
            }
        }
        else {
            // The non-full view reads only listed addresses and shows just the formatted address
            // and the name.
            List<StargateWorldData.GateInfo> gateInfo = worldsaveddata.getListedAddresses();
            if (gateInfo.isEmpty())
                throw NO_GATES_MATCH_EXCEPTION.create();
            for (StargateWorldData.GateInfo gate : gateInfo) {
                String addressFormatted = gate.getAddress().substring(0, 7) + "-" + gate.getAddress().substring(7, 8);
                Component itextcomponentAddress = ComponentUtils.m_130748_(Component.m_237113_(addressFormatted)
                    .m_130938_((addressStyle) -> {
                        return addressStyle.m_131140_(ChatFormatting.GREEN).m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, gate.getAddress().substring(0, 7))).m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237115_("chat.copy.click")));
                    })
                );
                Component itextcomponentName = ComponentUtils.m_130748_(Component.m_237113_(gate.getName())
                    .m_130938_(nameStyle -> 
                        nameStyle.m_131140_(ChatFormatting.AQUA)
                    )
                );
                source.m_288197_( () -> Component.m_237110_("commands.stargate_registry.listed_address.success", itextcomponentAddress, itextcomponentName), false);
                resultCount++;
            }
        }
        // Copied to a separate local because the lambda below can capture only an effectively
        // final variable, and resultCount changes in the loop.
        int returnValue = resultCount;
        // Summary line sent after the entries; with three entries it reports 3 and the command
        // also returns 3.
        source.m_288197_( () -> Component.m_237110_("commands.stargate_registry.get.rows_returned", returnValue), false);
        return resultCount;
    }

    /**
     * Returns 1 when the entry is removed and throws otherwise; the success message is built up
     * front and shared by the three removal paths.
     */
    private static int removeEntry(CommandSourceStack source, String uniqueAddressIn) throws CommandSyntaxException {
        Component itextcomponentGateRemoved = Component.m_237110_("commands.stargate_registry.gate_removed", uniqueAddressIn)
            .m_130938_(nameStyle -> 
                nameStyle.m_131140_(ChatFormatting.YELLOW)
            );
        // The format is checked first, before any world data is read.
        if (StargateAddress.isValidUniqueAddressFormat(uniqueAddressIn)) {
            Level world = source.m_81372_();
            StargateWorldData worldsaveddata = StargateWorldData.get(world);
            StargateWorldData.GateInfo gateInfo = worldsaveddata.getGateInfoByUnique(uniqueAddressIn);
            if (gateInfo != null) {
                // Resolves the level from the dimension string stored in the entry, which may
                // differ from the level running the command.
                Level baseWorld = source.m_81377_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(gateInfo.getDimension())));
                // When that level is null or the block at the base position is no longer a gate
                // base, the entry is treated as stale and removed in the else branch.
                if (baseWorld != null && StargateBaseBlockEntity.isGateBaseBlock(baseWorld.m_8055_(gateInfo.getBasePos()), baseWorld, gateInfo.getBasePos())) {
                    StargateBaseBlockEntity baseBlockEntity = (StargateBaseBlockEntity) baseWorld.m_7702_(gateInfo.getBasePos());
                    // An incomplete gate at the position does not protect the entry; it is removed
                    // in the else branch.
                    if (baseBlockEntity.isCompleteGate()) {
                        // A complete gate keeps the entry only if it carries the same unique
                        // address; a different address means the record is outdated and is
                        // removed.
                        if (!baseBlockEntity.getUniqueAddress().equals(uniqueAddressIn)) {
                            worldsaveddata.removeGate(uniqueAddressIn);
                            source.m_288197_( () -> itextcomponentGateRemoved, false);
                            return 1;
                        }
                        else {
                            throw VALID_GATE_EXCEPTION.create(uniqueAddressIn);
                        }
                    }
                    else {
                        worldsaveddata.removeGate(uniqueAddressIn);
                        source.m_288197_( () -> itextcomponentGateRemoved, false);
                        return 1;
                    }
                }
                else {
                    worldsaveddata.removeGate(uniqueAddressIn);
                    source.m_288197_( () -> itextcomponentGateRemoved, false);
                    return 1;
                }
            }
            else {
                // The format was valid but no registry entry has this unique address.
                throw GATE_NOT_FOUND_EXCEPTION.create(uniqueAddressIn);
            }
        }
        else {
            // Reached when the argument fails the unique address format check.
            throw INVALID_UNIQUE_ADDRESS_EXCEPTION.create();
        }
    }
}
