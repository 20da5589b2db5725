// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a received custom packet; its Context goes to the message handler.
package net.minecraftforge.event.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.network.NetworkDirection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomPayloadEvent extends Event {
	private static final Logger LOGGER = LogManager.getLogger();

	public static class Context {
		private final ServerPlayer sender;
		private boolean packetHandled;

		public Context(NetworkDirection direction, ServerPlayer sender) {
			this.sender = sender;
		}

		/** The player who sent a serverbound packet; null on the client. */
		public ServerPlayer getSender() {
			return this.sender;
		}

		/** Runs the work on the receiving side's main thread (here: at once, during delivery); a failure is logged. */
		public CompletableFuture<Void> enqueueWork(Runnable work) {
			try {
				work.run();
				return CompletableFuture.completedFuture(null);
			} catch (RuntimeException e) {
				LOGGER.error("Error running enqueued packet work", e);
				return CompletableFuture.failedFuture(e);
			}
		}

		public void setPacketHandled(boolean handled) {
			this.packetHandled = handled;
		}

		public boolean getPacketHandled() {
			return this.packetHandled;
		}
	}
}
