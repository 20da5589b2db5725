/*
 * Sends a new name for a set of transport rings from the client to the server. The centre position
 * and then the name are written, and decode reads them in that order. On the server main thread,
 * Handler checks that the sender is near the centre block and renames the rings only when they are
 * complete. Otherwise it logs an error and sends the player a red chat message.
 */
package com.SoldaLix.StargateMod.network.packets;

import com.SoldaLix.StargateMod.tileentity.TransportRingsCenterTileEntity;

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
public class TransportRingsCenterSendNamePKT {

	private static final Logger LOGGER = LogManager.getLogger();
	private BlockPos centerPos;
    private String name;
    
    public TransportRingsCenterSendNamePKT(BlockPos centerPosIn, String nameIn) {
    	centerPos = centerPosIn;
    	name = nameIn;
    }
 
    public static void encode(TransportRingsCenterSendNamePKT msg, FriendlyByteBuf buf) {
		buf.m_130064_(msg.centerPos);
		buf.m_130070_(msg.name);
    }
 
    public static TransportRingsCenterSendNamePKT decode(FriendlyByteBuf buf) {
    	return new TransportRingsCenterSendNamePKT(
    			buf.m_130135_(),
    			buf.m_130136_(128)
        );
    }
 
    public static class Handler {
 
        public static void handle(final TransportRingsCenterSendNamePKT message, Supplier<NetworkEvent.Context> ctx) {
        	ctx.get().enqueueWork(() -> {
    			try {	
    				Player player = ctx.get().getSender();
    				// Uses the 8-block limit (64 squared) rather than the 16 blocks allowed for
    				// gate bases. A player 9 blocks away gives 81, so the request is dropped
    				// silently.
    				if(player.m_20275_(message.centerPos.m_123341_() + 0.5D, message.centerPos.m_123342_() + 0.5D, message.centerPos.m_123343_() + 0.5D) > 64.0D) {
    					return;
    				}
    				// If the position holds another kind of block entity, the cast fails and the
    				// catch block logs it.
    				TransportRingsCenterTileEntity baseTE = (TransportRingsCenterTileEntity) player.f_19853_.m_7702_(message.centerPos);  				
                    if(baseTE.isCompleteTransportRings()) {
                    	// Renaming is allowed only on complete rings.
                    	baseTE.setRingsName(message.name);	
                    } else {
                		LOGGER.error("Error, rings not complete!");
        	 			player.m_6352_(new TranslatableComponent("transportringscentersendnamepkt.error_rings_not_complete").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
                    }
    	 		}
    			catch(Exception exception) {
    				// The lookup class is Handler, so the log names
    				// TransportRingsCenterSendNamePKT.
    				String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
    				LOGGER.error(("Couldn't handle " + thisClassName + " packet"),exception);
    			 }
    		 });
    		// Marked handled before the queued work runs.
    		ctx.get().setPacketHandled(true);
    	}

    }
 
}
