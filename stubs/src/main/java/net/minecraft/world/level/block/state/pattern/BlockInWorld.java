// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a block position in a level whose state is read when first asked.
package net.minecraft.world.level.block.state.pattern;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class BlockInWorld {
	private final LevelReader level;
	private final BlockPos pos;
	@Nullable
	private BlockState state;

	public BlockInWorld(LevelReader level, BlockPos pos, boolean loadChunks) {
		this.level = level;
		this.pos = pos;
	}

	// getState
	public BlockState m_61168_() {
		if (state == null) {
			state = level.m_8055_(pos);
		}
		return state;
	}
}
