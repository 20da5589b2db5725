// Stand-in of the host (Minecraft 1.20.4 / Forge 49): stairs (plain: no shape-specific properties).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class StairBlock extends Block {
	public StairBlock(BlockState baseState, BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected boolean hostFullCube(BlockState state) {
		return false;
	}
}
