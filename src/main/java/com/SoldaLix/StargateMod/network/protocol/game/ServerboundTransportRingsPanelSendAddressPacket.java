/*
 * Passes an address typed on a transport rings panel from the client to the server, where it is
 * stored on the panel block entity. Encode writes the panel position and then the address, and
 * decode reads them back in that order. On the server thread the handler checks the player's
 * distance to the panel and resolves the rings the panel is linked to. It stores the address only
 * while those rings have no active connection. An unlinked panel or a connected ring set gets a
 * warning log and a red text for the player instead.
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

public class ServerboundTransportRingsPanelSendAddressPacket {

    private static final Logger LOGGER = LogManager.getLogger();

    private BlockPos panelPos;
    /**
     * Address text from the client; decode passes 9 to its string read, while the name packets
     * pass 128.
     */
    private String address;

    public ServerboundTransportRingsPanelSendAddressPacket(BlockPos panelPosIn, String addressIn) {
        this.panelPos = panelPosIn;
        this.address = addressIn;
    }

    public static void encode(ServerboundTransportRingsPanelSendAddressPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.panelPos);
        buf.m_130070_(msg.address);
    }

    public static ServerboundTransportRingsPanelSendAddressPacket decode(FriendlyByteBuf buf) {
        return new ServerboundTransportRingsPanelSendAddressPacket(buf.m_130135_(), buf.m_130136_(9));
    }

    public static class Handler {
        public static void handle(final ServerboundTransportRingsPanelSendAddressPacket message, final CustomPayloadEvent.Context ctx) {
            ctx.enqueueWork(() -> {

                String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
                LOGGER.info("Packet [" + thisClassName + "] received");

                try {
                    Player player = ctx.getSender();

                    // Block-centre distance test with a bound of 64: a panel at (2, 65, 2) is
                    // measured from (2.5, 65.5, 2.5), and failing it only logs a warning.
                    if (player.m_20275_(message.panelPos.m_123341_() + 0.5D, message.panelPos.m_123342_() + 0.5D, message.panelPos.m_123343_() + 0.5D) > 64.0D) {
                        LOGGER.warn("[" + thisClassName + "] Error: panel is out of reach!");
                        return;
                    }

                    // A block entity of another type at panelPos makes this cast throw, which the
                    // catch logs, leaving the panel as it was.
                    TransportRingsPanelBlockEntity panelBlockEntity = (TransportRingsPanelBlockEntity) player.m_9236_().m_7702_(message.panelPos);

                    if (panelBlockEntity.isLinkedToRings()) {
                        // The rings centre comes from the position the panel stores, not from the
                        // packet.
                        TransportRingsCenterBlockEntity centerBlockEntity = (TransportRingsCenterBlockEntity) player.m_9236_().m_7702_(panelBlockEntity.getRingsPos());
                        // Negated test: the address is stored only while the rings are idle;
                        // during a connection the earlier address stays and the player gets the
                        // error text.
                        if (!centerBlockEntity.isConnectedToOtherRings()) {
                            //Transfer entered address to panel
                            panelBlockEntity.setEnteredAddress(message.address);
                        } else {
                            //If there is already a active connection do not send address to panel
                            LOGGER.warn("[" + thisClassName + "] Error: attempted to send address to connected rings!");
                            player.m_213846_(Component.m_237115_("serverboundTransportRingsPanelSendAddressPacket.error_send_address_to_connected_rings").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
                        }
                    } else {
                        LOGGER.warn("[" + thisClassName + "] Error, Panel not connected to rings!");
                        player.m_213846_(Component.m_237115_("serverboundTransportRingsPanelSendAddressPacket.error_panel_not_connected").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
                    }

                } catch (Exception exception) {
                    LOGGER.error("Couldn't handle " + thisClassName + " packet", exception);
                }
            });
            // Set before the queued work runs, so the packet counts as handled even when the
            // address is refused.
            ctx.setPacketHandled(true);
        }
    }

}
