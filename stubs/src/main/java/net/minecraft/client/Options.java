// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the client's video options; only the render distance is read.
package net.minecraft.client;

public class Options {
	/** Render distance in chunks (the game's default is 12). */
	public int hostRenderDistance = 12;

	// getEffectiveRenderDistance
	public int m_193772_() {
		return hostRenderDistance;
	}
}
