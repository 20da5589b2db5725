/*
 * Carries a DHD position from the client to the server and, on the server thread, asks that DHD to
 * end its gate's current connection. Handler.handle queues the work and marks the packet handled
 * at once. The queued task checks that the player can reach the DHD. It then follows the DHD to
 * its linked gate base and calls sendDisconnect only when that gate reports a connection to
 * another gate. Every other outcome ends in a log line and, once past the reach test, a red
 * message for the player.
 */
package com.SoldaLix.StargateMod.network.protocol.game;

import com.SoldaLix.StargateMod.world.level.block.entity.DHDBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;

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

public class ServerboundDHDSendDisconnectPacket {

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Position of the DHD that was used; it is the only field, so encode and decode each move just
     * this one value.
     */
    private BlockPos dhdPos;

    public ServerboundDHDSendDisconnectPacket(BlockPos dhdPosIn) {
        this.dhdPos = dhdPosIn;
    }

    public static void encode(ServerboundDHDSendDisconnectPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.dhdPos);
    }

    public static ServerboundDHDSendDisconnectPacket decode(FriendlyByteBuf buf) {
        return new ServerboundDHDSendDisconnectPacket(buf.m_130135_());
    }

    public static class Handler {
        public static void handle(final ServerboundDHDSendDisconnectPacket message, final CustomPayloadEvent.Context ctx) {
            ctx.enqueueWork(() -> {

                // Inside the lambda the lookup class is Handler, and its enclosing class is the
                // packet class, so logs read e.g. [ServerboundDHDSendDisconnectPacket].
                String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
                LOGGER.info("Packet [" + thisClassName + "] received");

                try {
                    Player player = ctx.getSender();

                    // Failing reach ends the request with only a warning log: no chat text is sent
                    // and nothing changes.
                    if (!player.canReach(message.dhdPos, 1.5)) {
                        LOGGER.warn("[" + thisClassName + "] DHD out of reach of player");
                        return;
                    }

                    // If the block entity at dhdPos is not a DHDBlockEntity, the cast throws and
                    // the catch below logs it, so nothing changes.
                    DHDBlockEntity dhdBlockEntity = (DHDBlockEntity) player.m_9236_().m_7702_(message.dhdPos);

                    if (dhdBlockEntity.isLinkedToGate()) {
                        // The gate base is found through the position the DHD stores, not through
                        // anything in the packet.
                        StargateBaseBlockEntity baseBlockEntity = (StargateBaseBlockEntity) player.m_9236_().m_7702_(dhdBlockEntity.getGatePos());
                        if (baseBlockEntity.isConnectedToOtherGate()) {
                            //There is a stargate connection in place
                            player.m_213846_(Component.m_237115_("serverboundDHDSendDisconnectPacket.sending_disconnect").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.YELLOW))));
                            dhdBlockEntity.sendDisconnect();
                        } else {
                            //There is no stargate connection
                            LOGGER.warn("[" + thisClassName + "] Gate not connected to other gate");
                            player.m_213846_(Component.m_237115_("serverboundDHDSendDisconnectPacket.error_not_connected_to_other_gate").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
                        }
                    } else {
                        LOGGER.warn("[" + thisClassName + "] Error, DHD not connected to gate!");
                        player.m_213846_(Component.m_237115_("serverboundDHDSendDisconnectPacket.error_dhd_not_connected").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
                    }

                } catch (Exception exception) {
                    LOGGER.error("Couldn't handle " + thisClassName + " packet", exception);
                }
            });
            // Runs right away, before the queued task, so the packet counts as handled even when
            // the task later rejects or throws.
            ctx.setPacketHandled(true);
        }
    }
}
