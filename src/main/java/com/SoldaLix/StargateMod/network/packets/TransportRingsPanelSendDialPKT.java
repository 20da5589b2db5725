/*
 * Server-side handling of a dial request from a Transport Rings panel, where the packet carries
 * only the panel's block position. The encode and decode methods write and read that single
 * BlockPos. The handler queues its work with enqueueWork, then checks that the sender is close
 * enough to the panel. It dials only when the panel is linked to a ring center that is not already
 * connected to other rings. Otherwise it logs a warning and sends the player a red translated chat
 * error.
 */
package com.SoldaLix.StargateMod.network.packets;

import com.SoldaLix.StargateMod.tileentity.TransportRingsCenterTileEntity;
import com.SoldaLix.StargateMod.tileentity.TransportRingsPanelTileEntity;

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

/**
 * This packet is used to send a dial from a Transport Rings panel to its linked rings
 */
public class TransportRingsPanelSendDialPKT{
   
    private static final Logger LOGGER = LogManager.getLogger();
    private BlockPos panelPos;
	    
    public TransportRingsPanelSendDialPKT(BlockPos panelPosIn)
    {
    	this.panelPos = panelPosIn;
    }
   
    public static void encode(TransportRingsPanelSendDialPKT msg, FriendlyByteBuf buf)
    {
    	buf.m_130064_(msg.panelPos);
    }
   
    public static TransportRingsPanelSendDialPKT decode(FriendlyByteBuf buf)
    {
       return new TransportRingsPanelSendDialPKT(buf.m_130135_());
    }
   
    public static class Handler
    {
       public static void handle(TransportRingsPanelSendDialPKT message, Supplier<NetworkEvent.Context> ctx) {
          ctx.get().enqueueWork(() -> { 
        	  try
              {
        		  Player player = ctx.get().getSender();
        		  // The +0.5 offsets measure to the centre of the panel block, and a result above
        		  // 64.0 rejects the request before any tile entity is read.
        		  if(player.m_20275_(message.panelPos.m_123341_() + 0.5D, message.panelPos.m_123342_() + 0.5D, message.panelPos.m_123343_() + 0.5D) > 64.0D)
        		  {
        		    LOGGER.warn("Error: Panel out of reach!");
        		    return;
        		  }
        		  // If the block entity at this position is not a panel, the cast throws, and the
        		  // catch below logs the error instead of letting it escape the queued task.
        		  TransportRingsPanelTileEntity panelTE = (TransportRingsPanelTileEntity)player.f_19853_.m_7702_(message.panelPos);
        		  
        		  if(panelTE.isLinkedToRings())
        		  {
        			  TransportRingsCenterTileEntity centerTE = (TransportRingsCenterTileEntity)player.f_19853_.m_7702_(panelTE.getRingsPos());
        			  
        			  // Dialing is refused while the rings are already connected, so an active
        			  // link is not overwritten.
        			  if(!centerTE.isConnectedToOtherRings())
                	  {
        				  //Send the address!
        				  panelTE.sendAddressAndDial(player);
                	  }
                	  else
                	  {
                		  LOGGER.warn("Error: attempted to send dial to connected rings!");
                		  player.m_6352_(new TranslatableComponent("transportringspanelsenddialpkt.error_send_address_to_connected_rings").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
                	  }
        		  }
        		  else
        		  {
        			  LOGGER.warn("Error, Panel not connected to rings!");
              		  player.m_6352_(new TranslatableComponent("transportringspanelsenddialpkt.error_panel_not_connected").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_); 
        		  }
        	  }
              catch (Exception exception)
              {
            	  // lookupClass() is Handler, so its enclosing class yields the packet's simple
            	  // name for the log message.
            	  String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
            	  LOGGER.error("Couldn't handle " + thisClassName + " packet", exception);
              }
          });
          // The packet is marked handled right away, before the queued work has necessarily run.
          ctx.get().setPacketHandled(true);
       }
    }
}
