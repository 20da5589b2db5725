/*
 * Carries a panel position from client to server and, on the server, asks the panel at that
 * position to send its stored address and dial the rings it is linked to. The static encode and
 * decode pair serialize only the position, so both must change together. The nested handler queues
 * the work and checks reach. It then confirms that the panel is linked and that the linked rings
 * are not already connected, and reports failures to the log and, for the link checks, to the
 * player in red chat text.
 */
package com.SoldaLix.StargateMod.network.protocol.game;

import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsPanelBlockEntity;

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

public class ServerboundTransportRingsPanelSendDialPacket {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * The only payload; it is supplied by the client and is checked for reach before use.
     */
    private BlockPos panelPos;

    public ServerboundTransportRingsPanelSendDialPacket(BlockPos panelPosIn) {
        this.panelPos = panelPosIn;
    }

    /**
     * Writes just the panel position; decode must read the same single value in the same order.
     */
    public static void encode(ServerboundTransportRingsPanelSendDialPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.panelPos);
    }

    public static ServerboundTransportRingsPanelSendDialPacket decode(FriendlyByteBuf buf) {
        return new ServerboundTransportRingsPanelSendDialPacket(buf.m_130135_());
    }

    public static class Handler {
        public static void handle(ServerboundTransportRingsPanelSendDialPacket message, CustomPayloadEvent.Context ctx) {
            // The body runs later through enqueueWork, so the world and block entities are only
            // touched from the queued task.
            ctx.enqueueWork(() -> {
                // Resolves to the simple name of the packet class, because the lambda's lookup
                // class is Handler and its enclosing class is the packet; used only to tag log
                // lines.
                final String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
                LOGGER.info("Packet [" + thisClassName + "] received");
                try {
                    Player player = ctx.getSender();
                    // The 1.5 is passed to canReach as extra allowance around the panel position;
                    // a panel out of reach is dropped with only a log warning and no chat message.
                    if (!player.canReach(message.panelPos, 1.5)) {
                        LOGGER.warn("[" + thisClassName + "] Error: panel is out of reach!");
                        return;
                    }
                    // The cast assumes the block entity at the position is a panel; any other or
                    // missing entity throws and lands in the catch below.
                    TransportRingsPanelBlockEntity panelBlockEntity = (TransportRingsPanelBlockEntity) player.m_9236_().m_7702_(message.panelPos);
                    if (panelBlockEntity.isLinkedToRings()) {
                        TransportRingsCenterBlockEntity centerBlockEntity = (TransportRingsCenterBlockEntity) player.m_9236_().m_7702_(panelBlockEntity.getRingsPos());
                        // Dialing is refused while the linked center already reports a connection
                        // to other rings.
                        if (!centerBlockEntity.isConnectedToOtherRings()) {
                            panelBlockEntity.sendAddressAndDial(player);
                        }
                        else {
                            LOGGER.warn("[" + thisClassName + "] Error: attempted to send dial to connected rings!");
                            player.m_213846_(Component.m_237115_("serverboundTransportRingsPanelSendDialPacket.error_send_address_to_connected_rings")
                                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
                        }
                    }
                    else {
                        LOGGER.warn("[" + thisClassName + "] Error, Panel not connected to rings!");
                        player.m_213846_(Component.m_237115_("serverboundTransportRingsPanelSendDialPacket.error_panel_not_connected").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
                    }
                } catch (Exception exception) {
                    // Any exception from the checks or the dial is logged with its stack trace
                    // instead of escaping the queued task.
                    LOGGER.error("Couldn't handle " + thisClassName + " packet", exception);
                }
            });
            // Marked handled straight away, before the queued work has run.
            ctx.setPacketHandled(true);
        }
    }
}
