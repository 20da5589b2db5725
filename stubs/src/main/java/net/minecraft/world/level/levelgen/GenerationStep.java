// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the steps of world generation.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
	/** The decoration steps features are placed in. */
	public enum Decoration {
		UNDERGROUND_ORES
	}
}
