/*
 * Sets up one network channel, registers its twelve message types with their encoders, decoders
 * and handlers, and offers two send helpers. register has to run before either helper is used,
 * since HANDLER knows only the message classes added there. Eleven messages go from client to
 * server and one, an address list for the transport rings panel screen, goes from server to
 * client. Every handler is wired to run on the network thread, and the shown handlers move their
 * real work to the main thread through enqueueWork.
 */
package com.SoldaLix.StargateMod.network.protocol;

import com.SoldaLix.StargateMod.network.protocol.game.ClientboundTransportRingsPanelScreenSendAddressListToClientPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundDHDSendAddressPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundDHDSendAddressToDialPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundDHDSendDialPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundDHDSendDisconnectPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundStargateBaseSendNamePacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundStargateBaseSetGateTypePacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundStargateBaseSetListedPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundTransportRingsCenterSendNamePacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundTransportRingsPanelScreenRequestAddressListPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundTransportRingsPanelSendAddressPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundTransportRingsPanelSendDialPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public class PacketHandler {
	
	/**
	 * The channel is identified by this name, sgm:main_channel, together with the protocol version
	 * 1 set below.
	 */
	private static final ResourceLocation CHANNEL_NAME = new ResourceLocation("sgm", "main_channel");
	/**
	 * Built once when the class loads and shared by register and both send helpers.
	 */
	private static final SimpleChannel HANDLER = ChannelBuilder.named(CHANNEL_NAME).networkProtocolVersion(1).simpleChannel();
	
	public PacketHandler() {}
	
	public static void register() {
		int disc = 0;

        // Every block follows one pattern: the message class and its direction, encode to write
        // fields into the buffer, decode to rebuild the message by reading them back in the same
        // order, the Handler to run on arrival, and add to commit the entry.
        HANDLER.messageBuilder(ServerboundStargateBaseSendNamePacket.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundStargateBaseSendNamePacket::encode)
                .decoder(ServerboundStargateBaseSendNamePacket::decode)
                .consumerNetworkThread(ServerboundStargateBaseSendNamePacket.Handler::handle)
                .add();

        // The three stargate base messages carry a name, a gate type and a listed setting from the
        // client.
        HANDLER.messageBuilder(ServerboundStargateBaseSetGateTypePacket.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundStargateBaseSetGateTypePacket::encode)
                .decoder(ServerboundStargateBaseSetGateTypePacket::decode)
                .consumerNetworkThread(ServerboundStargateBaseSetGateTypePacket.Handler::handle)
                .add();

        HANDLER.messageBuilder(ServerboundStargateBaseSetListedPacket.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundStargateBaseSetListedPacket::encode)
                .decoder(ServerboundStargateBaseSetListedPacket::decode)
                .consumerNetworkThread(ServerboundStargateBaseSetListedPacket.Handler::handle)
                .add();

        // The four DHD messages cover disconnecting, storing an address, passing that address on
        // for dialling, and dialling.
        HANDLER.messageBuilder(ServerboundDHDSendDisconnectPacket.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundDHDSendDisconnectPacket::encode)
                .decoder(ServerboundDHDSendDisconnectPacket::decode)
                .consumerNetworkThread(ServerboundDHDSendDisconnectPacket.Handler::handle)
                .add();

        HANDLER.messageBuilder(ServerboundDHDSendAddressPacket.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundDHDSendAddressPacket::encode)
                .decoder(ServerboundDHDSendAddressPacket::decode)
                .consumerNetworkThread(ServerboundDHDSendAddressPacket.Handler::handle)
                .add();

        HANDLER.messageBuilder(ServerboundDHDSendAddressToDialPacket.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundDHDSendAddressToDialPacket::encode)
                .decoder(ServerboundDHDSendAddressToDialPacket::decode)
                .consumerNetworkThread(ServerboundDHDSendAddressToDialPacket.Handler::handle)
                .add();

        HANDLER.messageBuilder(ServerboundDHDSendDialPacket.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundDHDSendDialPacket::encode)
                .decoder(ServerboundDHDSendDialPacket::decode)
                .consumerNetworkThread(ServerboundDHDSendDialPacket.Handler::handle)
                .add();

        // Transport rings messages from the panel and the center block follow, all client to
        // server.
        HANDLER.messageBuilder(ServerboundTransportRingsPanelSendAddressPacket.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundTransportRingsPanelSendAddressPacket::encode)
                .decoder(ServerboundTransportRingsPanelSendAddressPacket::decode)
                .consumerNetworkThread(ServerboundTransportRingsPanelSendAddressPacket.Handler::handle)
                .add();

        HANDLER.messageBuilder(ServerboundTransportRingsPanelSendDialPacket.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundTransportRingsPanelSendDialPacket::encode)
                .decoder(ServerboundTransportRingsPanelSendDialPacket::decode)
                .consumerNetworkThread(ServerboundTransportRingsPanelSendDialPacket.Handler::handle)
                .add();

        HANDLER.messageBuilder(ServerboundTransportRingsCenterSendNamePacket.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundTransportRingsCenterSendNamePacket::encode)
                .decoder(ServerboundTransportRingsCenterSendNamePacket::decode)
                .consumerNetworkThread(ServerboundTransportRingsCenterSendNamePacket.Handler::handle)
                .add();

        // Requests the address list for the rings panel screen; the one client-bound message,
        // registered next, is the one that fills that screen's list.
        HANDLER.messageBuilder(ServerboundTransportRingsPanelScreenRequestAddressListPacket.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundTransportRingsPanelScreenRequestAddressListPacket::encode)
                .decoder(ServerboundTransportRingsPanelScreenRequestAddressListPacket::decode)
                .consumerNetworkThread(ServerboundTransportRingsPanelScreenRequestAddressListPacket.Handler::handle)
                .add();

        // The only PLAY_TO_CLIENT entry; its handler reads Minecraft client state, so it belongs
        // on the client side.
        HANDLER.messageBuilder(ClientboundTransportRingsPanelScreenSendAddressListToClientPacket.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundTransportRingsPanelScreenSendAddressListToClientPacket::encode)
                .decoder(ClientboundTransportRingsPanelScreenSendAddressListToClientPacket::decode)
                .consumerNetworkThread(ClientboundTransportRingsPanelScreenSendAddressListToClientPacket.Handler::handle)
                .add();
	}
	
	/**
	 * PacketDistributor.SERVER needs no target, so the message goes to the server the client is
	 * connected to; msg has to be an instance of a class added in register.
	 */
	public static void sendToServer(Object msg) {
		HANDLER.send(msg, PacketDistributor.SERVER.noArg());
	}
	
	/**
	 * Reaches only the given player's connection rather than every client.
	 */
	public static void sendToOneClient(Object msg, ServerPlayer player) {
		HANDLER.send(msg, PacketDistributor.PLAYER.with(player));
	}
}
