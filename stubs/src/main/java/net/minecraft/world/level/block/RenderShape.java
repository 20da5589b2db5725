// Stand-in of the host (Minecraft 1.20.4 / Forge 49): how a block's state is drawn.
package net.minecraft.world.level.block;

public enum RenderShape {
	INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
