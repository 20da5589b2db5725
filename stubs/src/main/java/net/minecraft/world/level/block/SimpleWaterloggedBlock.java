// Stand-in of the host (Minecraft 1.20.4 / Forge 49): marks a block that can hold water (its state keeps WATERLOGGED).
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}
