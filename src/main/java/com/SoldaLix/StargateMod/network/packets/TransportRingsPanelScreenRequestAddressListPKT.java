/*
 * The client asks the server for the address list of one rings centre, and the server answers with
 * TransportRingsPanelScreenSendAddressListToClientPKT. The dimension string and the centre
 * position select the entry in TransportRingsWorldData. On the server main thread, the handler
 * copies that map into a CompoundTag and sends it only to the player who asked.
 */
package com.SoldaLix.StargateMod.network.packets;

import com.SoldaLix.StargateMod.data.TransportRingsWorldData;
import com.SoldaLix.StargateMod.network.PacketHandler;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fmllegacy.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

//Sent from client to server, server answers with the address list
public class TransportRingsPanelScreenRequestAddressListPKT {

    private static final Logger LOGGER = LogManager.getLogger();
    private String dimension;
    private BlockPos centerPos;

    public TransportRingsPanelScreenRequestAddressListPKT(String dimensionIn, BlockPos centerPosIn) {
        this.dimension = dimensionIn;
        this.centerPos = centerPosIn;
    }

    /**
     * The dimension is written before the position; decode has to read them in this order.
     */
    public static void encode(TransportRingsPanelScreenRequestAddressListPKT msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.dimension);
        buf.m_130064_(msg.centerPos);
    }

    public static TransportRingsPanelScreenRequestAddressListPKT decode(FriendlyByteBuf buf) {
        return new TransportRingsPanelScreenRequestAddressListPKT(
                buf.m_130136_(128),
                buf.m_130135_()
        );
    }

    public static class Handler {

        public static void handle(final TransportRingsPanelScreenRequestAddressListPKT message, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                try {   
                    ServerPlayer player = ctx.get().getSender();
                    // The saved data comes from the sender's own level, while the dimension is the
                    // string the client sent.
                    TransportRingsWorldData worldsaveddata = TransportRingsWorldData.get(player.f_19853_);
    				// look up the address list in the saved data
    				HashMap<String, String> hashmap = worldsaveddata.getAddressList(message.dimension, message.centerPos);
    				
    				// An empty list sends no reply, so the client screen keeps whatever list it
    				// already cached.
    				if (!hashmap.isEmpty()) {
    					CompoundTag nbt = new CompoundTag();
    					for (Map.Entry<String, String> entry : hashmap.entrySet()) {
    						// Each map entry becomes one string tag with the same key and value.
    						// Keys cannot repeat, because they come from a HashMap.
    						nbt.m_128359_(entry.getKey(), entry.getValue());
    					}
    					TransportRingsPanelScreenSendAddressListToClientPKT clientPacket = new TransportRingsPanelScreenSendAddressListToClientPKT(nbt);
    					// The reply goes to the requesting player alone, not to every client.
    					PacketHandler.sendToOneClient(clientPacket, player);
    				} 
                } catch (Exception exception) {
                    String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
                    // The lookup class is Handler, so the log names
                    // TransportRingsPanelScreenRequestAddressListPKT.
                    LOGGER.error(("Couldn't handle " + thisClassName + " packet"),exception);
                 }
             });
            ctx.get().setPacketHandled(true);
        }

    }
 
}
