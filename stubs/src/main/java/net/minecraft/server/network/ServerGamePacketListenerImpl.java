// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ServerGamePacketListenerImpl, a server player's connection.
package net.minecraft.server.network;

import java.util.function.BiConsumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	/** Host hook: receives every packet sent to a player (null: dropped). */
	public static BiConsumer<ServerPlayer, Packet<?>> hostSend;

	// player
	public final ServerPlayer f_9743_;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.f_9743_ = player;
	}

	// teleport: moves the player within its level
	public void m_9774_(double x, double y, double z, float yRot, float xRot) {
		f_9743_.m_7678_(x, y, z, yRot, xRot);
	}

	// send: a packet to this player's client
	public void m_141995_(Packet<?> packet) {
		if (hostSend != null)
			hostSend.accept(f_9743_, packet);
	}
}
