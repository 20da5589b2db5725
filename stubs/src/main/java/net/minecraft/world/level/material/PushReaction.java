// Stand-in of the host (Minecraft 1.20.4 / Forge 49): how a block reacts to pistons.
package net.minecraft.world.level.material;

public enum PushReaction {
	NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY
}
