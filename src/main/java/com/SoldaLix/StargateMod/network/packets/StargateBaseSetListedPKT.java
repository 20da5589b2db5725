/*
 * Lets the client mark a gate base as listed or unlisted. encode writes the position and then one
 * boolean, and decode reads them in the same order. On the server main thread, Handler passes
 * three guards and then stores the flag on a complete gate. An incomplete gate gets a logged error
 * and a red chat message.
 */
package com.SoldaLix.StargateMod.network.packets;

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
public class StargateBaseSetListedPKT {

	private static final Logger LOGGER = LogManager.getLogger();
	private BlockPos basePos;
    /**
     * Boxed Boolean: encode unboxes it for writeBoolean, and decode boxes the read value again for
     * the constructor.
     */
    private Boolean listed;
    
    public StargateBaseSetListedPKT(BlockPos basePosIn, Boolean listedIn) {
    	basePos = basePosIn;
    	listed = listedIn;
    }
 
    public static void encode(StargateBaseSetListedPKT msg, FriendlyByteBuf buf) {
		buf.m_130064_(msg.basePos);
		buf.writeBoolean(msg.listed);
    }
 
    public static StargateBaseSetListedPKT decode(FriendlyByteBuf buf) {
    	return new StargateBaseSetListedPKT(
    			buf.m_130135_(),
    			buf.readBoolean()
        );
    }
 
    public static class Handler {
 
        public static void handle(final StargateBaseSetListedPKT message, Supplier<NetworkEvent.Context> ctx) {
        	ctx.get().enqueueWork(() -> {
    			try {	
    				Player player = ctx.get().getSender();
    				// The config tool opens this screen from any ring block, up to 7 blocks from the
    				// base, so the player may stand up to 16 blocks from it.
    				if(!player.f_19853_.m_46749_(message.basePos)
    						|| player.m_20275_(message.basePos.m_123341_() + 0.5D, message.basePos.m_123342_() + 0.5D, message.basePos.m_123343_() + 0.5D) > 256.0D
    						|| !player.f_19853_.m_7966_(player, message.basePos)) {
    					return;
    				}
    				// If the position holds no gate base, the cast or the next call fails and the
    				// catch block logs it.
    				StargateBaseTileEntity baseTE = (StargateBaseTileEntity) player.f_19853_.m_7702_(message.basePos);
                    if(baseTE.isCompleteGate()) {
                    	// Stored only after the completeness check, so an unfinished gate never
                    	// changes its listing.
                    	baseTE.setListed(message.listed);
                    } else {
                		LOGGER.error("Error, gate not complete!");
        	 			player.m_6352_(new TranslatableComponent("stargatebasesetlistedpkt.error_gate_not_complete").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
                    }
    	 		}
    			catch(Exception exception) {
    				// The lookup class is Handler, so the log reads "Couldn't handle
    				// StargateBaseSetListedPKT packet".
    				String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
    				LOGGER.error(("Couldn't handle " + thisClassName + " packet"),exception);
    			 }
    		 });
    		// Marked handled at once, independent of the queued work's outcome.
    		ctx.get().setPacketHandled(true);
    	}

    }
 
}
