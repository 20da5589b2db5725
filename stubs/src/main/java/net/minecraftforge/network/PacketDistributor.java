// Stand-in of the host (Minecraft 1.20.4 / Forge 49): where a sent packet goes (the server, or one player's client).
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
	/** To the server (sent by the client). */
	public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER);
	/** To one player's client (sent by the server). */
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);

	private final NetworkDirection direction;

	private PacketDistributor(NetworkDirection direction) {
		this.direction = direction;
	}

	public PacketTarget noArg() {
		return new PacketTarget(this.direction, null);
	}

	public PacketTarget with(T arg) {
		return new PacketTarget(this.direction, arg instanceof ServerPlayer p ? p : null);
	}

	/** A direction and, for clientbound packets, the player. */
	public static class PacketTarget {
		private final NetworkDirection direction;
		private final ServerPlayer player;

		PacketTarget(NetworkDirection direction, ServerPlayer player) {
			this.direction = direction;
			this.player = player;
		}

		public NetworkDirection getDirection() {
			return this.direction;
		}

		public ServerPlayer getPlayer() {
			return this.player;
		}
	}
}
