/*
 * Carries a transport rings address list from server to client as one CompoundTag and, on arrival,
 * copies it into the open GuiTransportRingsPanelScreen. The handler runs on the client's main
 * thread through enqueueWork, turns every key of the tag into an address and its string value into
 * a name, replaces the screen's cachedAddressList with the result and calls refreshList. Failures
 * inside the queued work are caught and logged.
 */
package com.SoldaLix.StargateMod.network.protocol.game;

import com.SoldaLix.StargateMod.client.gui.screens.inventory.GuiTransportRingsPanelScreen;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientboundTransportRingsPanelScreenSendAddressListToClientPacket 
{
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Each key is an address and its value is a string tag holding the name for that address.
	 */
	private CompoundTag addressList;
	
	public ClientboundTransportRingsPanelScreenSendAddressListToClientPacket(CompoundTag addressListNBTIn)
	{
		this.addressList = addressListNBTIn;
	}

	public static void encode(ClientboundTransportRingsPanelScreenSendAddressListToClientPacket msg, FriendlyByteBuf buf) 
	{
		// The whole list travels as a single tag; decode reads it back with the matching call.
		buf.m_130079_(msg.addressList);
	}

	public static ClientboundTransportRingsPanelScreenSendAddressListToClientPacket decode(FriendlyByteBuf buf) 
	{
		return new ClientboundTransportRingsPanelScreenSendAddressListToClientPacket(buf.m_130260_());
	}
	
	public static class Handler 
	{
	    public static void handle(ClientboundTransportRingsPanelScreenSendAddressListToClientPacket message, CustomPayloadEvent.Context ctx) 
	    {
	        ctx.enqueueWork(() -> 
	        {
	            // Inside this lambda the lookup class is Handler, so getEnclosingClass gives the
	            // packet class and the log shows its simple name.
	            String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
	            LOGGER.info("Packet [" + thisClassName + "] received");
	         	try 
	         	{
	         		// If any other screen, or none, is open, the list is dropped and only the info
	         		// line above is logged.
	         		if(Minecraft.m_91087_().f_91080_ instanceof GuiTransportRingsPanelScreen)
					{
	            		GuiTransportRingsPanelScreen screen = (GuiTransportRingsPanelScreen)Minecraft.m_91087_().f_91080_;
						HashMap<String, String> hashmap = new HashMap<>();
		         	 	// Example: a tag whose key "ABCD" holds "Outpost" becomes the map entry
		         	 	// ABCD → Outpost.
		         	 	Set<String> list = message.addressList.m_128431_();
		         	 	for(String address : list)
						{
		         	 		String name = message.addressList.m_128461_(address);
		         	 		hashmap.put(address, name);
						}
		         	 	// The new map replaces the cached one wholesale, so addresses absent from
		         	 	// this packet disappear from the screen once refreshList runs.
		         	 	screen.cachedAddressList = hashmap;
						screen.refreshList();
					}
	         	}
	         	catch(Exception exception) 
	         	{
	         		LOGGER.error("Couldn't handle " + thisClassName + " packet", exception);
	            }
	        });
	        // Marked handled right away, before the queued work has run.
	        ctx.setPacketHandled(true);
	    }
	}
}
