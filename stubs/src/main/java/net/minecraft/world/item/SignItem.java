// Stand-in of the host (Minecraft 1.20.4 / Forge 49): SignItem, places a standing sign or a wall sign.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public class SignItem extends StandingAndWallBlockItem {
	public SignItem(Properties properties, Block standing, Block wall) {
		super(standing, wall, properties, Direction.DOWN);
	}
}
