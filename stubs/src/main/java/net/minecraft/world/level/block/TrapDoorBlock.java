// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a trapdoor (plain: no shape-specific properties).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public class TrapDoorBlock extends Block {
	public TrapDoorBlock(BlockSetType type, BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected boolean hostFullCube(BlockState state) {
		return false;
	}
}
