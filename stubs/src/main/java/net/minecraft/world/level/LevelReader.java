// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a readable level.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
