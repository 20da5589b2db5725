// Stand-in of the host (Minecraft 1.20.4 / Forge 49): builds a named network channel.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;

public class ChannelBuilder {
	private final ResourceLocation name;
	private int protocolVersion;

	private ChannelBuilder(ResourceLocation name) {
		this.name = name;
	}

	public static ChannelBuilder named(ResourceLocation name) {
		return new ChannelBuilder(name);
	}

	public ChannelBuilder networkProtocolVersion(int version) {
		this.protocolVersion = version;
		return this;
	}

	public SimpleChannel simpleChannel() {
		// The protocol version is passed on but never compared between sides, unlike Forge.
		return new SimpleChannel(this.name, this.protocolVersion);
	}
}
