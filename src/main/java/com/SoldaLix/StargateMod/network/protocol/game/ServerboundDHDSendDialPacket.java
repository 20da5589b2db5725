/*
 * Sent by a client to make a DHD dial, carrying only the DHD's position. The server handler runs
 * on the main thread and repeats the checks of the other DHD packets: reach to the block centre, a
 * linked gate, and a gate that is not already connected. When they pass, sendDial is called with
 * the sending player; otherwise it logs a warning and, for the gate cases, sends a red translated
 * message. Exceptions are caught and logged.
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

public class ServerboundDHDSendDialPacket 
{
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * The only payload; encode writes it and decode reads it back.
	 */
	private BlockPos dhdPos;
	
	public ServerboundDHDSendDialPacket(BlockPos dhdPosIn)
	{
		this.dhdPos = dhdPosIn;
	}

	public static void encode(ServerboundDHDSendDialPacket msg, FriendlyByteBuf buf) 
	{
		buf.m_130064_(msg.dhdPos);
	}

	public static ServerboundDHDSendDialPacket decode(FriendlyByteBuf buf) 
	{
		return new ServerboundDHDSendDialPacket(buf.m_130135_());
	}
	
	public static class Handler 
	{
	    public static void handle(ServerboundDHDSendDialPacket message, CustomPayloadEvent.Context ctx) 
	    {
	        ctx.enqueueWork(() -> 
	        {
	            String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
	            LOGGER.info("Packet [" + thisClassName + "] received");
	         	try 
	         	{
	            	Player player = ctx.getSender();
	            	// A DHD at (-4, 12, 8) is measured at (-3.5, 12.5, 8.5); above 64.0 the dial
	            	// is dropped with a log warning and no message to the player.
	            	if(player.m_20275_(message.dhdPos.m_123341_() + 0.5D, message.dhdPos.m_123342_() + 0.5D, message.dhdPos.m_123343_() + 0.5D) > 64.0D)
	            	{
	            		LOGGER.warn("[" + thisClassName + "] Error: DHD out of reach!");
	            		return;
	            	}
	            	// The cast is unchecked, so a wrong or missing block entity throws into the
	            	// catch below.
	            	DHDBlockEntity dhdBlockEntity = (DHDBlockEntity) player.m_9236_().m_7702_(message.dhdPos);
	            	if(dhdBlockEntity.isLinkedToGate())
					{
	            		StargateBaseBlockEntity baseBlockEntity = (StargateBaseBlockEntity) player.m_9236_().m_7702_(dhdBlockEntity.getGatePos());
            			// Dialling is refused while the linked gate is connected to another gate.
            			if(!baseBlockEntity.isConnectedToOtherGate())
	            		{
            				// Unlike the two address packets, this hands the sending player on to
            				// the block entity.
            				dhdBlockEntity.sendDial(player);
	            		}
            			else
            			{
            				LOGGER.warn("[" + thisClassName + "] Error: attempted to send dial to connected gate!");
		            		player.m_213846_(Component.m_237115_("serverboundDHDSendDialPacket.error_send_address_to_connected_gate")
		            				.m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
            				return;
            			}
					}
	            	else
	            	{
	            		// Logged and reported to the player in red under this packet's own
	            		// translation key.
	            		LOGGER.warn("[" + thisClassName + "] Error, DHD not connected to gate!");
	            		player.m_213846_(Component.m_237115_("serverboundDHDSendDialPacket.error_dhd_not_connected")
	            				.m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
	            		return;
	            	}
	            }
	         	catch(Exception exception) 
	         	{
	         		LOGGER.error("Couldn't handle " + thisClassName + " packet", exception);
	            }
	        });
	        ctx.setPacketHandled(true);
	    }
	}
}
