/*
 * Registers the TransportRingsRegistry command tree over the world-saved transport rings registry,
 * following the same shape as the stargate registry command. Get inrange lists rings found by a
 * query on the source's dimension and position, get all lists every entry with its dimension and
 * center position, and both end with a row count that is the command result. Remove validates the
 * address format, finds the entry and deletes it unless the block at its recorded center position
 * is still a complete set of rings with the same address. Errors are reported by throwing the
 * command exception types kept as constants.
 */
package com.SoldaLix.StargateMod.server.commands;

import com.SoldaLix.StargateMod.data.TransportRingsAddress;
import com.SoldaLix.StargateMod.data.TransportRingsWorldData;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity;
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

public class TransportRingsRegistryCommand {
    private static Logger LOGGER = LogManager.getLogger();
    /**
     * Shared by both get branches, so an empty result fails the command instead of returning 0.
     */
    private static final SimpleCommandExceptionType NO_RINGS_MATCH_EXCEPTION = new SimpleCommandExceptionType(Component.m_237115_("commands.transport_rings_registry.no_rings_returned"));
    /**
     * Built with the requested address so the message can name it.
     */
    private static final DynamicCommandExceptionType RINGS_NOT_FOUND_EXCEPTION = new DynamicCommandExceptionType(addressParam -> Component.m_237110_("commands.transport_rings_registry.address_not_found", addressParam));
    private static final SimpleCommandExceptionType INVALID_ADDRESS_EXCEPTION = new SimpleCommandExceptionType(Component.m_237115_("commands.transport_rings_registry.remove.invalid_address"));
    /**
     * Raised when the address still belongs to a complete set of rings that carries it.
     */
    private static final DynamicCommandExceptionType VALID_RINGS_EXCEPTION = new DynamicCommandExceptionType(addressParam -> Component.m_237110_("commands.transport_rings_registry.remove.valid_rings", addressParam));
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // get inrange is open to any source; get all and remove sit behind a requires check with
        // level 2.
        dispatcher.register(Commands.m_82127_("TransportRingsRegistry")
            .then(Commands.m_82127_("get")
                .then(Commands.m_82127_("inrange")
                    .executes(basicView -> {
                        return viewTransportRingsRegistry(basicView.getSource(), false);
                    })
                )
                .then(Commands.m_82127_("all").requires(perm_check -> perm_check.m_6761_(2))
                    .executes(fullView -> {
                        return viewTransportRingsRegistry(fullView.getSource(), true);
                    })
                )
            )
            .then(Commands.m_82127_("remove").requires(perm_check -> perm_check.m_6761_(2))
                .then(Commands.m_82129_("address", StringArgumentType.word())
                    .executes(removeEntry -> {
                        return removeEntry(removeEntry.getSource(), StringArgumentType.getString(removeEntry, "address"));
                    })
                )
            )
        );
    }

    /**
     * Sends chat lines for each matching entry and returns the number shown; showFull chooses the
     * whole registry over the in-range query.
     */
    private static int viewTransportRingsRegistry(CommandSourceStack source, Boolean showFull) throws CommandSyntaxException {
        Level world = source.m_81372_();
        TransportRingsWorldData worldsaveddata = TransportRingsWorldData.get(world);
        int resultCount = 0;
        if (showFull) {
            List<TransportRingsWorldData.RingsInfo> ringInfo = worldsaveddata.getAllRingInfo();
            if (ringInfo.isEmpty())
                throw NO_RINGS_MATCH_EXCEPTION.create();
            for (TransportRingsWorldData.RingsInfo ring : ringInfo) {
                // Unlike stargate addresses, ring addresses are shown and copied whole, without
                // any split.
                Component itextcomponentAddress = ComponentUtils.m_130748_(Component.m_237113_(ring.getAddress())
                    .m_130938_((addressStyle) -> {
                        return addressStyle.m_131140_(ChatFormatting.DARK_PURPLE)
                                        .m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, ring.getAddress()))
                                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237115_("chat.copy.click")));
                    })
                );
                Component itextcomponentName = ComponentUtils.m_130748_(Component.m_237113_(ring.getName())
                    .m_130938_(nameStyle -> 
                        nameStyle.m_131140_(ChatFormatting.AQUA)
                    )
                );
                Component itextcomponentDimension = ComponentUtils.m_130748_(Component.m_237113_(ring.getDimension())
                    .m_130938_(nameStyle -> 
                        nameStyle.m_131140_(ChatFormatting.BLUE)
                    )
                );
                // Despite its name, this component is built from the rings' center position,
                // joined with comma separators.
                Component itextcomponentBasePos = ComponentUtils.m_130748_(Component.m_237113_(ring.getCenterPos().m_123341_() + ", " + ring.getCenterPos().m_123342_() + ", " + ring.getCenterPos().m_123343_())
                    .m_130938_(nameStyle -> 
                        nameStyle.m_131140_(ChatFormatting.BLUE)
                    )
                );
                // Each full entry takes two lines: address with name, then dimension with center
                // position.
                source.m_288197_( () -> Component.m_237110_("commands.transport_rings_registry.full_address.success.line1", itextcomponentAddress, itextcomponentName), false);
                source.m_288197_( () -> Component.m_237110_("commands.transport_rings_registry.full_address.success.line2", itextcomponentDimension, itextcomponentBasePos), false);
                resultCount++;
            }
        }
        else {
            // Queries with the source level's dimension turned into a string and a block position
            // taken from the source position; what counts as in range is decided inside
            // getRingsInRange.
            List<TransportRingsWorldData.RingsInfo> ringsInfo = worldsaveddata.getRingsInRange(source.m_81372_().m_46472_().m_135782_().toString(), BlockPos.m_274446_(source.m_81371_()));
            if (ringsInfo.isEmpty())
                throw NO_RINGS_MATCH_EXCEPTION.create();
            for (TransportRingsWorldData.RingsInfo ring : ringsInfo) {
                Component itextcomponentAddress = ComponentUtils.m_130748_(Component.m_237113_(ring.getAddress()) 
                    .m_130938_((addressStyle) -> {
                        // In this view the address is green rather than dark purple, and clicking
                        // still copies the full address.
                        return addressStyle.m_131140_(ChatFormatting.GREEN).m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, ring.getAddress())).m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237115_("chat.copy.click")));
                    })
                );
                Component itextcomponentName = ComponentUtils.m_130748_(Component.m_237113_(ring.getName())
                    .m_130938_(nameStyle -> 
                        nameStyle.m_131140_(ChatFormatting.AQUA)
                    )
                );
                // One line per ring, pairing the clickable address with the name.
                source.m_288197_( () -> Component.m_237110_("commands.transport_rings_registry.inrange_address.success", itextcomponentAddress, itextcomponentName), false);
                resultCount++;
            }
        }
        // A separate local, since the lambda below needs an effectively final value while
        // resultCount was incremented in the loop.
        int returnValue = resultCount;
        // With two rings found this reports 2, matching the value the command returns.
        source.m_288197_( () -> Component.m_237110_("commands.transport_rings_registry.get.rows_returned", returnValue), false);
        return resultCount;
    }

    /**
     * Returns 1 when the entry is deleted and throws in every other case; the success message is
     * shared by the three removal paths.
     */
    private static int removeEntry(CommandSourceStack source, String addressIn) throws CommandSyntaxException {
        Component itextcomponentRingsRemoved = Component.m_237110_("commands.transport_rings_registry.rings_removed", addressIn)
            .m_130938_(nameStyle -> 
                nameStyle.m_131140_(ChatFormatting.YELLOW)
            );
        // The format is checked before any world data is read.
        if (TransportRingsAddress.isValidAddressFormat(addressIn)) {
            Level world = source.m_81372_();
            TransportRingsWorldData worldsaveddata = TransportRingsWorldData.get(world);
            TransportRingsWorldData.RingsInfo ringsInfo = worldsaveddata.getRingsInfoByAddress(addressIn);
            if (ringsInfo != null) {
                // The level comes from the entry's own dimension string rather than the level
                // running the command, so rings in other dimensions can be checked.
                Level centerWorld = source.m_81377_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(ringsInfo.getDimension())));
                // A null level or a block that is no longer a rings center counts as stale, and
                // the entry is removed in the else branch.
                if (centerWorld != null && TransportRingsCenterBlockEntity.isTransportRingsCenterBlock(centerWorld.m_8055_(ringsInfo.getCenterPos()), centerWorld, ringsInfo.getCenterPos())) {
                    TransportRingsCenterBlockEntity centerBlockEntity = (TransportRingsCenterBlockEntity) centerWorld.m_7702_(ringsInfo.getCenterPos());
                    // Incomplete rings do not protect the entry; the else branch removes it.
                    if (centerBlockEntity.isCompleteTransportRings()) {
                        // Complete rings keep the entry only when their address equals the
                        // argument; a differing address means the registry record is stale.
                        if (!centerBlockEntity.getAddress().equals(addressIn)) {
                            worldsaveddata.removeRings(addressIn);
                            source.m_288197_( () -> itextcomponentRingsRemoved, false);
                            return 1;
                        }
                        else {
                            throw VALID_RINGS_EXCEPTION.create(addressIn);
                        }
                    }
                    else {
                        worldsaveddata.removeRings(addressIn);
                        source.m_288197_( () -> itextcomponentRingsRemoved, false);
                        return 1;
                    }
                }
                else {
                    worldsaveddata.removeRings(addressIn);
                    source.m_288197_( () -> itextcomponentRingsRemoved, false);
                    return 1;
                }
            }
            else {
                // The format was valid but no registry entry carries this address.
                throw RINGS_NOT_FOUND_EXCEPTION.create(addressIn);
            }
        }
        else {
            // Reached when the argument fails the address format check.
            throw INVALID_ADDRESS_EXCEPTION.create();
        }
    }
}
