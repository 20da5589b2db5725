// Stand-in of the host (Minecraft 1.20.4 / Forge 49): StandingAndWallBlockItem, places a standing or a wall form.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
	protected final Block wallBlock;
	/** The side the standing form hangs on: DOWN for signs, UP for hanging signs. */
	private final Direction attachmentDirection;

	public StandingAndWallBlockItem(Block standing, Block wall, Properties properties, Direction attachment) {
		super(standing, properties);
		this.wallBlock = wall;
		this.attachmentDirection = attachment;
		BY_BLOCK.put(wall, this);
	}

	// getPlacementState: the nearest direction looked at with something to hang on picks the form
	@Nullable
	@Override
	protected BlockState m_5965_(BlockPlaceContext context) {
		for (Direction dir : context.m_6232_()) {
			if (dir == attachmentDirection.m_122424_())
				continue;
			// the form must have a block on that side to hang on (the game's canSurvive)
			if (context.m_43725_().m_8055_(context.m_8083_().m_121945_(dir)).m_60795_())
				continue;
			BlockState state = dir == attachmentDirection ? m_40614_().m_5573_(context) : wallBlock.m_5573_(context);
			if (state != null)
				return state;
		}
		return null;
	}
}
