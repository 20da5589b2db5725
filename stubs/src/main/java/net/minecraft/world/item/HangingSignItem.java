// Stand-in of the host (Minecraft 1.20.4 / Forge 49): HangingSignItem, places a ceiling or a wall hanging sign.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public class HangingSignItem extends StandingAndWallBlockItem {
	public HangingSignItem(Block ceiling, Block wall, Properties properties) {
		super(ceiling, wall, properties, Direction.UP);
	}
}
