/*
 * Sends a new name for a set of transport rings from the client to the server. Encode writes the
 * centre position and then the name, and decode reads them back in that order. On the server
 * thread the handler checks the player's distance to the centre block. It then renames the rings
 * only if isCompleteTransportRings holds; otherwise it logs an error and sends the player a red
 * error text.
 */
package com.SoldaLix.StargateMod.network.protocol.game;

import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity;

import java.lang.invoke.MethodHandles;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerboundTransportRingsCenterSendNamePacket {

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Position of the TransportRingsCenterBlockEntity to rename.
     */
    private BlockPos centerPos;
    private String name;

    public ServerboundTransportRingsCenterSendNamePacket(BlockPos centerPosIn, String nameIn) {
        this.centerPos = centerPosIn;
        this.name = nameIn;
    }

    public static void encode(ServerboundTransportRingsCenterSendNamePacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.centerPos);
        buf.m_130070_(msg.name);
    }

    public static ServerboundTransportRingsCenterSendNamePacket decode(FriendlyByteBuf buf) {
        return new ServerboundTransportRingsCenterSendNamePacket(buf.m_130135_(), buf.m_130136_(128));
    }

    public static class Handler {
        public static void handle(final ServerboundTransportRingsCenterSendNamePacket message, final CustomPayloadEvent.Context ctx) {
            ctx.enqueueWork(() -> {

                String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
                LOGGER.info("Packet [" + thisClassName + "] received");

                try {
                    Player player = ctx.getSender();

                    // This is the same block-centre test the stargate packets use, but with a
                    // bound of 64 instead of 256, so the player must stand closer. Failing it only
                    // logs a warning.
                    if (player.m_20275_(message.centerPos.m_123341_() + 0.5D, message.centerPos.m_123342_() + 0.5D, message.centerPos.m_123343_() + 0.5D) > 64.0D) {
                        LOGGER.warn("[" + thisClassName + "] Rings center out of reach, request ignored");
                        return;
                    }

                    // If the block entity here is not a rings centre, the cast throws and the
                    // catch logs it, so the name is unchanged.
                    TransportRingsCenterBlockEntity centerBlockEntity = (TransportRingsCenterBlockEntity) player.m_9236_().m_7702_(message.centerPos);

                    // Incomplete rings keep their old name and get only the error text below.
                    if (centerBlockEntity.isCompleteTransportRings()) {
                        //Sets rings name to entered name
                        centerBlockEntity.setRingsName(message.name);
                    } else {
                        LOGGER.error("[" + thisClassName + "] Error, rings not complete!");
                        player.m_213846_(Component.m_237115_("serverboundTransportRingsCenterSendNamePacket.error_rings_not_complete").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
                    }

                } catch (Exception exception) {
                    LOGGER.error("Couldn't handle " + thisClassName + " packet", exception);
                }
            });
            // Set immediately, before the queued rename runs.
            ctx.setPacketHandled(true);
        }
    }
}
