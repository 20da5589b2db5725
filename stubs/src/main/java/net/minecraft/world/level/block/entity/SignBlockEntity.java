// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the block entity of a sign (plain: the text is not kept).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
	public SignBlockEntity(BlockEntityType<? extends SignBlockEntity> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	// getTextLineHeight
	public int m_245065_() {
		return 10;
	}

	// getMaxTextLineWidth
	public int m_245123_() {
		return 90;
	}
}
