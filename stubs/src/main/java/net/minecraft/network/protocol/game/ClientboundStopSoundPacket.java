// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ClientboundStopSoundPacket, tells a client to stop a sound.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
	private final ResourceLocation name;
	private final SoundSource source;

	/** Either may be null: null stops all names / all sources. */
	public ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) {
		this.name = name;
		this.source = source;
	}

	/** e.g. "stop sgm:random.stargate.event_horizon (ambient)". */
	@Override
	public String toString() {
		return "stop " + (name == null ? "all" : name) + (source == null ? "" : " (" + source.m_12676_() + ")");
	}
}
