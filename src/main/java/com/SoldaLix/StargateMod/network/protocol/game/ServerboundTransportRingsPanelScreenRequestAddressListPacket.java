/*
 * Lets a rings panel screen ask the server for the address list of transport rings and answers
 * only the player who asked. The request carries a dimension string and a centre position, written
 * and read back in that order. On the server thread the handler loads TransportRingsWorldData
 * through the player's level and takes the list for that dimension and centre. It copies the list
 * into a CompoundTag and sends it back in a
 * ClientboundTransportRingsPanelScreenSendAddressListToClientPacket through
 * PacketHandler.sendToOneClient.
 */
package com.SoldaLix.StargateMod.network.protocol.game;

import com.SoldaLix.StargateMod.data.TransportRingsWorldData;
import com.SoldaLix.StargateMod.network.protocol.PacketHandler;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerboundTransportRingsPanelScreenRequestAddressListPacket {

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Dimension name as sent by the client, passed unchanged to getAddressList together with
     * centerPos.
     */
    private String dimension;
    private BlockPos centerPos;

    public ServerboundTransportRingsPanelScreenRequestAddressListPacket(String dimensionIn, BlockPos centerPosIn) {
        this.dimension = dimensionIn;
        this.centerPos = centerPosIn;
    }

    public static void encode(ServerboundTransportRingsPanelScreenRequestAddressListPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.dimension);
        buf.m_130064_(msg.centerPos);
    }

    public static ServerboundTransportRingsPanelScreenRequestAddressListPacket decode(FriendlyByteBuf buf) {
        return new ServerboundTransportRingsPanelScreenRequestAddressListPacket(buf.m_130136_(128), buf.m_130135_());
    }

    public static class Handler {
        public static void handle(final ServerboundTransportRingsPanelScreenRequestAddressListPacket message, final CustomPayloadEvent.Context ctx) {
            ctx.enqueueWork(() -> {

                String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
                LOGGER.info("Packet [" + thisClassName + "] received");

                try {
                    // Typed as ServerPlayer because sendToOneClient below takes the reply's target
                    // from it.
                    ServerPlayer player = ctx.getSender();

                    // The saved data is obtained through the player's current level.
                    TransportRingsWorldData worldSavedData = TransportRingsWorldData.get(player.m_9236_());
                    HashMap<String, String> addressList = worldSavedData.getAddressList(message.dimension, message.centerPos);
                    // An empty list means no reply packet is sent at all.
                    if (!addressList.isEmpty()) {
                        //We need to convert the hashmap to Nbt to be able to send it to the client
                        CompoundTag nbt = new CompoundTag();
                        // Each map entry becomes one string entry in the tag under the same key; a
                        // list of two names mapped to two addresses yields a tag with those two
                        // keys.
                        for (Map.Entry<String, String> entry : addressList.entrySet()) {
                            nbt.m_128359_(entry.getKey(), entry.getValue());
                        }

                        //send address list to client
                        ClientboundTransportRingsPanelScreenSendAddressListToClientPacket clientPacket = new ClientboundTransportRingsPanelScreenSendAddressListToClientPacket(nbt);
                        // Goes only to the player who sent the request.
                        PacketHandler.sendToOneClient(clientPacket, player);
                    }
                } catch (Exception exception) {
                    LOGGER.error("Couldn't handle " + thisClassName + " packet", exception);
                }
            });
            // Marked handled straight away, whether or not a reply is later sent.
            ctx.setPacketHandled(true);
        }
    }
}
