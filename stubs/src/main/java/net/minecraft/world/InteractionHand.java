// Stand-in of the host (Minecraft 1.20.4 / Forge 49): InteractionHand, the hand a player uses.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND,
	OFF_HAND
}
