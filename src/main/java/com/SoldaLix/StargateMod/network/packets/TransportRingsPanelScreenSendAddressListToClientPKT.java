/*
 * Delivers a rings address list from the server to the client's panel screen. The whole list
 * travels as one CompoundTag. On the client main thread, the handler rebuilds a map from the tag's
 * keys and values, gives it to the open GuiTransportRingsPanelScreen, and asks that screen to
 * refresh.
 */
package com.SoldaLix.StargateMod.network.packets;

import com.SoldaLix.StargateMod.client.gui.GuiTransportRingsPanelScreen;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fmllegacy.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransportRingsPanelScreenSendAddressListToClientPKT {
	
	private static final Logger LOGGER = LogManager.getLogger();
	private CompoundTag addressList;

	public TransportRingsPanelScreenSendAddressListToClientPKT(CompoundTag addressListNBTIn) {
		addressList = addressListNBTIn;
	}

	public static void encode(TransportRingsPanelScreenSendAddressListToClientPKT msg, FriendlyByteBuf buf) {
		buf.m_130079_(msg.addressList);
	}

	public static TransportRingsPanelScreenSendAddressListToClientPKT decode(FriendlyByteBuf buf) {
		return new TransportRingsPanelScreenSendAddressListToClientPKT(buf.m_130260_());
	}

	public static class Handler {

		public static void handle(final TransportRingsPanelScreenSendAddressListToClientPKT message,
				Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				try {
					// If the player has closed or switched screens by the time this runs, the list
					// is dropped.
					if (Minecraft.m_91087_().f_91080_ instanceof GuiTransportRingsPanelScreen) {
						GuiTransportRingsPanelScreen screen = (GuiTransportRingsPanelScreen) Minecraft.m_91087_().f_91080_;
						HashMap<String, String> hashmap = new HashMap<>();
						// Each key is an address, and its string value is the name stored with it.
						Set<String> list = message.addressList.m_128431_();// list does not follow order created
						for (String address : list) {
							String name = message.addressList.m_128461_(address);
							hashmap.put(address, name);
						}
						// The cached list is replaced, not merged, before refreshList, so the
						// screen redraws from the new data only.
						screen.cachedAddressList = hashmap;
						screen.refreshList();
					}
				} catch (Exception exception) {
					String thisClassName = MethodHandles.lookup().lookupClass().getEnclosingClass().getSimpleName();
					// The lookup class is Handler, so the log names
					// TransportRingsPanelScreenSendAddressListToClientPKT.
					LOGGER.error(("Couldn't handle " + thisClassName + " packet"), exception);
				}
			});
			// Marked handled at once, whichever screen is open.
			ctx.get().setPacketHandled(true);
		}

	}

}
