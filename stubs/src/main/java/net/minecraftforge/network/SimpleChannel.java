// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a channel of mod messages, queued on send and delivered at a host step.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SimpleChannel {
	private static final Logger LOGGER = LogManager.getLogger();
	private static final Set<ResourceLocation> NAMES = new HashSet<>();
	private static final Deque<Packet> QUEUE = new ArrayDeque<>();
	private static final List<String> MESSAGES = new ArrayList<>();

	/** Host: the server-side player of the client, the sender of serverbound packets. */
	public static Supplier<ServerPlayer> hostSender = () -> null;

	private final ResourceLocation name;
	private final Map<Class<?>, MessageType<?>> types = new LinkedHashMap<>();

	SimpleChannel(ResourceLocation name, int protocolVersion) {
		synchronized (NAMES) {
			if (!NAMES.add(name))
				throw new IllegalArgumentException("Network channel " + name + " already registered.");
		}
		this.name = name;
	}

	public <M> MessageBuilder<M> messageBuilder(Class<M> type, NetworkDirection direction) {
		return new MessageBuilder<>(this, type, direction);
	}

	/** Encodes the message now and queues it; it is decoded and handled at the next hostDeliver(). */
	public void send(Object msg, PacketDistributor.PacketTarget target) {
		MessageType<?> type = this.types.get(msg.getClass());
		if (type == null)
			throw new IllegalArgumentException("Message " + msg.getClass().getName() + " is not registered on channel " + this.name);
		if (type.direction != target.getDirection())
			throw new IllegalStateException("Message " + msg.getClass().getSimpleName() + " is registered " + type.direction + " but was sent " + target.getDirection());
		byte[] data = type.encode(msg);
		synchronized (QUEUE) {
			QUEUE.add(new Packet(type, data, target.getPlayer()));
		}
	}

	/** Host: every message type added to a channel, as "channel Message (direction)". */
	public static List<String> hostMessages() {
		return List.copyOf(MESSAGES);
	}

	/**
	 * Host: delivers, in order, the packets queued before this call (packets sent while handling wait
	 * for the next call). Each is decoded and its handler called with a Context. Returns how many.
	 */
	public static int hostDeliver() {
		List<Packet> batch;
		synchronized (QUEUE) {
			batch = new ArrayList<>(QUEUE);
			QUEUE.clear();
		}
		for (Packet p : batch)
			p.deliver();
		return batch.size();
	}

	private record Packet(MessageType<?> type, byte[] data, ServerPlayer target) {
		void deliver() {
			// The target player is kept but not used, so a clientbound packet reaches the single
			// local client whichever player it named, unlike Forge's per-player sending.
			ServerPlayer sender = this.type.direction == NetworkDirection.PLAY_TO_SERVER ? hostSender.get() : null;
			this.type.receive(this.data, new CustomPayloadEvent.Context(this.type.direction, sender));
		}
	}

	private static final class MessageType<M> {
		final SimpleChannel channel;
		final Class<M> cls;
		final NetworkDirection direction;
		final BiConsumer<M, FriendlyByteBuf> encoder;
		final Function<FriendlyByteBuf, M> decoder;
		final BiConsumer<M, CustomPayloadEvent.Context> consumer;

		MessageType(MessageBuilder<M> b) {
			this.channel = b.channel;
			this.cls = b.type;
			this.direction = b.direction;
			this.encoder = b.encoder;
			this.decoder = b.decoder;
			this.consumer = b.consumer;
		}

		byte[] encode(Object msg) {
			FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
			this.encoder.accept(this.cls.cast(msg), buf);
			byte[] out = new byte[buf.readableBytes()];
			buf.readBytes(out);
			return out;
		}

		void receive(byte[] data, CustomPayloadEvent.Context ctx) {
			FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
			M msg = this.decoder.apply(buf);
			if (buf.readableBytes() > 0)
				LOGGER.warn("Message {} on {} left {} bytes unread", this.cls.getSimpleName(), this.channel.name, buf.readableBytes());
			this.consumer.accept(msg, ctx);
			if (!ctx.getPacketHandled())
				LOGGER.warn("Message {} on {} was not marked handled", this.cls.getSimpleName(), this.channel.name);
		}
	}

	/** Describes one message type: how it is written, read and handled. */
	public static class MessageBuilder<M> {
		private final SimpleChannel channel;
		private final Class<M> type;
		private final NetworkDirection direction;
		private BiConsumer<M, FriendlyByteBuf> encoder;
		private Function<FriendlyByteBuf, M> decoder;
		private BiConsumer<M, CustomPayloadEvent.Context> consumer;

		MessageBuilder(SimpleChannel channel, Class<M> type, NetworkDirection direction) {
			this.channel = channel;
			this.type = type;
			this.direction = direction;
		}

		public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
			this.encoder = encoder;
			return this;
		}

		public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
			this.decoder = decoder;
			return this;
		}

		/**
		 * The consumer is called on whatever thread calls hostDeliver(), not on a network thread
		 * as in Forge.
		 */
		public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, CustomPayloadEvent.Context> consumer) {
			this.consumer = consumer;
			return this;
		}

		public SimpleChannel add() {
			if (this.encoder == null || this.decoder == null || this.consumer == null)
				throw new IllegalStateException("Message " + this.type.getName() + " needs an encoder, a decoder and a consumer");
			if (this.channel.types.containsKey(this.type))
				throw new IllegalStateException("Message " + this.type.getName() + " registered twice on " + this.channel.name);
			this.channel.types.put(this.type, new MessageType<>(this));
			MESSAGES.add(this.channel.name + " " + this.type.getSimpleName() + " (" + this.direction + ")");
			return this.channel;
		}
	}
}
