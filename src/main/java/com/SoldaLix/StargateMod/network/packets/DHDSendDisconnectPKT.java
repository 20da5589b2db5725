/*
 * Lets a client ask the server to break a gate connection through a DHD. Only the DHD's position
 * is sent. On the server, Handler checks the sender's reach and follows the DHD to its linked gate
 * base. It calls sendDisconnect only when that gate is connected to another gate; otherwise it
 * logs the problem and sends the player a red chat error.
 */
package com.SoldaLix.StargateMod.network.packets;

import com.SoldaLix.StargateMod.tileentity.DHDTileEntity;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;

import java.lang.invoke.MethodHandles;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fmllegacy.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

//Sent from client to server
public class DHDSendDisconnectPKT {

	private static final Logger LOGGER = LogManager.getLogger();
	private BlockPos dhdPos;
    
    public DHDSendDisconnectPKT(BlockPos dhdPosIn) {
    	dhdPos = dhdPosIn;
    }
 
    public static void encode(DHDSendDisconnectPKT msg, FriendlyByteBuf buf) {
		buf.m_130064_(msg.dhdPos);
    }
 
    /**
     * Reads back the single position that encode wrote.
     */
    public static DHDSendDisconnectPKT decode(FriendlyByteBuf buf) {
    	return new DHDSendDisconnectPKT(
    			buf.m_130135_()
        );
    }
 
    public static class Handler {
 
        public static void handle(final DHDSendDisconnectPKT message, Supplier<NetworkEvent.Context> ctx) {
        	// Queued so that the world is accessed on the server main thread; any exception in the
        	// work is caught and logged, never rethrown.
        	ctx.get().enqueueWork(() -> {
    			try {	
    				Player player = ctx.get().getSender();
    				// Compares against 64, the 8-block reach in the squared form used with 256 for
    				// 16 blocks in the gate-base packets. A DHD at (10, 64, -3) is measured from
    				// (10.5, 64.5, -2.5), and exactly 8 blocks still passes because the test is
    				// strict.
    				if(player.m_20275_(message.dhdPos.m_123341_() + 0.5D, message.dhdPos.m_123342_() + 0.5D, message.dhdPos.m_123343_() + 0.5D) > 64.0D) {
    					LOGGER.warn("Error: DHD out of reach!");
    					return;
    				}
    				// If the position holds no DHD block entity, this cast or the next call fails
    				// and the catch block below handles it.
    				DHDTileEntity dhdTE = (DHDTileEntity) player.f_19853_.m_7702_(message.dhdPos);
                    if(dhdTE.isLinkedToGate()) {
                    	StargateBaseTileEntity baseTE = (StargateBaseTileEntity) player.f_19853_.m_7702_(dhdTE.getGatePos());
	    				if(baseTE.isConnectedToOtherGate()) {
	    					// Yellow means success. The two red messages below mark the two
	    					// refusal cases.
	    					player.m_6352_(new TranslatableComponent("dhdsenddisconnectpkt.sending_disconnect").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.YELLOW))), Util.f_137441_);
	    					dhdTE.sendDisconnect();
	    				} else {
	    					LOGGER.warn("Gate not connected to other gate");
	        				player.m_6352_(new TranslatableComponent("dhdsenddisconnectpkt.error_not_connected_to_other_gate").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
	    				}
                    } else {
                		LOGGER.warn("Error, DHD not connected to gate!");
        	 			player.m_6352_(new TranslatableComponent("dhdsenddisconnectpkt.error_dhd_not_connected").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
                    }
    	 		}
    			catch(Exception exception) {
    				// The lookup class here is Handler, so its enclosing class makes the log read
    				// "Couldn't handle DHDSendDisconnectPKT packet".
    				String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
    				LOGGER.error(("Couldn't handle " + thisClassName + " packet"),exception);
    			 }
    		 });
    		// Set at once, before the queued work has run, so it does not depend on whether that
    		// work succeeds.
    		ctx.get().setPacketHandled(true);
    	}

    }
 
}
