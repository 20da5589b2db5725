// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a block (an ore) that gives experience when mined.
package net.minecraft.world.level.block;

import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class DropExperienceBlock extends Block {
	public DropExperienceBlock(IntProvider xpRange, BlockBehaviour.Properties properties) {
		super(properties);
	}
}
