// Stand-in of the host (Minecraft 1.20.4 / Forge 49): one state of a block (the block and its property values).
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class BlockState extends StateHolder<Block, BlockState> {
	public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		super(block, values);
	}

	// getBlock
	public Block m_60734_() {
		return owner;
	}

	// isAir
	public boolean m_60795_() {
		return owner == Blocks.f_50016_;
	}

	// getFluidState
	public FluidState m_60819_() {
		return owner.m_5888_(this);
	}

	// hasBlockEntity
	public boolean m_155947_() {
		return owner instanceof EntityBlock;
	}

	// isFaceSturdy: whether the face can hold a block attached to it (full solid blocks)
	public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
		return !m_60795_() && owner.hostSolid(this);
	}

	// isRedstoneConductor (a full solid block)
	public boolean m_60804_(BlockGetter level, BlockPos pos) {
		return !m_60795_() && owner.hostSolid(this);
	}

	// isSolidRender (an opaque full cube)
	public boolean m_60838_(BlockGetter level, BlockPos pos) {
		return !m_60795_() && owner.hostSolid(this);
	}

	// rotate (Mirror.getRotation gives the rotation for a mirror)
	public BlockState m_60717_(Rotation rotation) {
		return owner.m_6843_(this, rotation);
	}
}
