/*
 * Sets up the mod's single network channel and the messages it carries. register() binds each
 * packet class to a numeric id together with its encode, decode and handler methods, and must run
 * before either side sends anything. sendToServer and sendToOneClient then route a registered
 * message object over that channel, either from client to server or from server to one chosen
 * player.
 */
package com.SoldaLix.StargateMod.network;

import com.SoldaLix.StargateMod.network.packets.DHDSendAddressPKT;
import com.SoldaLix.StargateMod.network.packets.DHDSendAddressToDialPKT;
import com.SoldaLix.StargateMod.network.packets.DHDSendDialPKT;
import com.SoldaLix.StargateMod.network.packets.DHDSendDisconnectPKT;
import com.SoldaLix.StargateMod.network.packets.StargateBaseSendNamePKT;
import com.SoldaLix.StargateMod.network.packets.StargateBaseSetGateTypePKT;
import com.SoldaLix.StargateMod.network.packets.StargateBaseSetListedPKT;
import com.SoldaLix.StargateMod.network.packets.TransportRingsCenterSendNamePKT;
import com.SoldaLix.StargateMod.network.packets.TransportRingsPanelScreenRequestAddressListPKT;
import com.SoldaLix.StargateMod.network.packets.TransportRingsPanelScreenSendAddressListToClientPKT;
import com.SoldaLix.StargateMod.network.packets.TransportRingsPanelSendAddressPKT;
import com.SoldaLix.StargateMod.network.packets.TransportRingsPanelSendDialPKT;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fmllegacy.network.NetworkRegistry;
import net.minecraftforge.fmllegacy.network.PacketDistributor;
import net.minecraftforge.fmllegacy.network.simple.SimpleChannel;

public class PacketHandler {
    /**
     * Both sides accept a peer only when its version string equals this one exactly, so raising it
     * from "1" makes peers still on the old value refuse the connection.
     */
    private static final String PROTOCOL_VERSION = Integer.toString(1);
    /**
     * The channel id is sgm:main_channel; every message below shares it and is told apart only by
     * its discriminator.
     */
    private static final SimpleChannel HANDLER = NetworkRegistry.ChannelBuilder
	    .named(new ResourceLocation("sgm", "main_channel"))
	    .clientAcceptedVersions(PROTOCOL_VERSION::equals)
	    .serverAcceptedVersions(PROTOCOL_VERSION::equals)
	    .networkProtocolVersion(() -> PROTOCOL_VERSION)
	    .simpleChannel();

    public static void register() {
	// Ids are handed out by position: StargateBaseSendNamePKT gets 0, DHDSendDisconnectPKT 3 and
	// TransportRingsPanelScreenSendAddressListToClientPKT 11, twelve messages in all. Client and
	// server must run this same sequence. Reordering or inserting a line shifts every later id and
	// breaks compatibility with peers that use the old order.
	int disc = 0;
	HANDLER.registerMessage(disc++, StargateBaseSendNamePKT.class, StargateBaseSendNamePKT::encode, StargateBaseSendNamePKT::decode, StargateBaseSendNamePKT.Handler::handle);
	HANDLER.registerMessage(disc++, StargateBaseSetGateTypePKT.class, StargateBaseSetGateTypePKT::encode, StargateBaseSetGateTypePKT::decode, StargateBaseSetGateTypePKT.Handler::handle);
	HANDLER.registerMessage(disc++, StargateBaseSetListedPKT.class, StargateBaseSetListedPKT::encode, StargateBaseSetListedPKT::decode, StargateBaseSetListedPKT.Handler::handle);

	HANDLER.registerMessage(disc++, DHDSendDisconnectPKT.class, DHDSendDisconnectPKT::encode, DHDSendDisconnectPKT::decode, DHDSendDisconnectPKT.Handler::handle);
	HANDLER.registerMessage(disc++, DHDSendAddressPKT.class, DHDSendAddressPKT::encode, DHDSendAddressPKT::decode, DHDSendAddressPKT.Handler::handle);
	HANDLER.registerMessage(disc++, DHDSendAddressToDialPKT.class, DHDSendAddressToDialPKT::encode, DHDSendAddressToDialPKT::decode, DHDSendAddressToDialPKT.Handler::handle);
	HANDLER.registerMessage(disc++, DHDSendDialPKT.class, DHDSendDialPKT::encode, DHDSendDialPKT::decode, DHDSendDialPKT.Handler::handle);

	HANDLER.registerMessage(disc++, TransportRingsPanelSendAddressPKT.class, TransportRingsPanelSendAddressPKT::encode, TransportRingsPanelSendAddressPKT::decode, TransportRingsPanelSendAddressPKT.Handler::handle);
	HANDLER.registerMessage(disc++, TransportRingsPanelSendDialPKT.class, TransportRingsPanelSendDialPKT::encode, TransportRingsPanelSendDialPKT::decode, TransportRingsPanelSendDialPKT.Handler::handle);
	HANDLER.registerMessage(disc++, TransportRingsCenterSendNamePKT.class, TransportRingsCenterSendNamePKT::encode, TransportRingsCenterSendNamePKT::decode, TransportRingsCenterSendNamePKT.Handler::handle);
	HANDLER.registerMessage(disc++, TransportRingsPanelScreenRequestAddressListPKT.class, TransportRingsPanelScreenRequestAddressListPKT::encode, TransportRingsPanelScreenRequestAddressListPKT::decode, TransportRingsPanelScreenRequestAddressListPKT.Handler::handle);
	HANDLER.registerMessage(disc++, TransportRingsPanelScreenSendAddressListToClientPKT.class, TransportRingsPanelScreenSendAddressListToClientPKT::encode, TransportRingsPanelScreenSendAddressListToClientPKT::decode, TransportRingsPanelScreenSendAddressListToClientPKT.Handler::handle);
    }

    /**
     * Meant for client-side code; msg has to be an instance of a class registered above so the
     * channel can find its encoder.
     */
    public static void sendToServer(Object msg) {
	HANDLER.sendToServer(msg);
    }
    
    public static void sendToOneClient(Object msg, ServerPlayer player) {
	// The PLAYER target takes a supplier, here returning the given player, so the message goes to
	// that player's connection only.
	HANDLER.send(PacketDistributor.PLAYER.with(() -> {return player;}), msg);
    }
}
