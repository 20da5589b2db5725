/*
 * Provides a wall-mounted control block that faces one of four horizontal directions, can be
 * waterlogged and carries a TransportRingsPanelBlockEntity. Placement sets the facing from the
 * placement context and records whether the spot's fluid is Fluids.f_76193_. Placement is refused
 * unless the block behind offers a sturdy face, and every neighbour update repeats that check and
 * removes the panel once support is gone. A ticker drives the block entity only when f_46443_ is
 * false, and replacing the panel with another block unlinks it from its rings. A use on the
 * f_46443_ side opens the panel screen while the panel is linked.
 */
package com.SoldaLix.StargateMod.world.level.block;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsPanelBlockEntity;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransportRingsPanelBlock extends HorizontalDirectionalBlock implements SimpleWaterloggedBlock, EntityBlock {

	/**
	 * CODEC wraps only the Properties constructor, and m_304657_ hands out this single shared
	 * instance.
	 */
	public static final MapCodec<TransportRingsPanelBlock> CODEC = m_306223_(TransportRingsPanelBlock::new);
	private static final Logger LOGGER = LogManager.getLogger();
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

	public MapCodec<TransportRingsPanelBlock> m_304657_() {
		return CODEC;
	}

	public TransportRingsPanelBlock(BlockBehaviour.Properties builder) {
		super(builder);
		// Only WATERLOGGED gets an explicit default of false; the facing keeps the definition's
		// default until placement sets it.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, Boolean.valueOf(false)));
	}

	// Wall-mounted panel shapes, one per facing
	protected static final VoxelShape AABB_NORTH = Block.m_49796_(2.0D, 0.0D, 14.0D, 14.0D, 16.0D, 16.0D);
	/**
	 * Boxes are in sixteenths of a block: NORTH covers x 2 to 14, y 0 to 16, z 14 to 16, a 12 by
	 * 16 by 2 plate on the south edge. The other three are the same plate, each on the edge
	 * opposite its facing, where canSurvive looks for support.
	 */
	protected static final VoxelShape AABB_EAST = Block.m_49796_(0.0D, 0.0D, 2.0D, 2.0D, 16.0D, 14.0D);
	protected static final VoxelShape AABB_SOUTH = Block.m_49796_(2.0D, 0.0D, 0.0D, 14.0D, 16.0D, 2.0D);
	protected static final VoxelShape AABB_WEST = Block.m_49796_(14.0D, 0.0D, 2.0D, 16.0D, 16.0D, 14.0D);

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Both the facing and WATERLOGGED must be registered, since placement, shape, fluid and
		// update code all read them from the state.
		builder.m_61104_(new Property[] { f_54117_, WATERLOGGED });
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		BlockPos blockpos = context.m_8083_();
		FluidState ifluidstate = context.m_43725_().m_6425_(blockpos);
		BlockState blockstate = this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_())
				.m_61124_(WATERLOGGED, Boolean.valueOf(ifluidstate.m_76152_() == Fluids.f_76193_));
		// A null result cancels the placement, so a panel is never put down against a block
		// without a sturdy face.
		return canSurvive(blockstate, context.m_43725_(), blockpos) ? blockstate : null;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		Direction direction = state.m_61143_(f_54117_);
		switch (direction) {
			case EAST:
				return AABB_EAST;
			case NORTH:
				return AABB_NORTH;
			case SOUTH:
				return AABB_SOUTH;
			case WEST:
				return AABB_WEST;
			// The facing of a HorizontalDirectionalBlock holds only the four cases above, so this
			// default is just a fallback to the north shape.
			default:
				return AABB_NORTH;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public FluidState m_5888_(BlockState state) {
		return state.m_61143_(WATERLOGGED).booleanValue() ? Fluids.f_76193_.m_76068_(false)
				: super.m_5888_(state);
	}

	@Override
	@SuppressWarnings("deprecation")
	public BlockState m_7417_(BlockState stateIn, Direction facing, BlockState facingState, LevelAccessor level,
			BlockPos currentPos, BlockPos facingPos) {
		if (stateIn.m_61143_(WATERLOGGED)) {
			// While waterlogged, each neighbour change schedules a tick for the held fluid after
			// its own delay; this happens even when the support check below then removes the
			// panel.
			level.m_186469_(currentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
		}
		// Support is rechecked on every neighbour change from any side; once it fails the panel is
		// replaced by the default state of Blocks.f_50016_.
		if (!canSurvive(stateIn, level, currentPos)) {
			return Blocks.f_50016_.m_49966_();
		}
		return stateIn;
	}

	// The panel needs a sturdy face on the block behind it
	public boolean canSurvive(BlockState state, LevelAccessor level, BlockPos pos) {
		// Example: with facing NORTH the block one step south is checked, and its face pointing
		// north, toward the panel, must be sturdy, matching AABB_NORTH sitting on the south edge.
		BlockPos blockPos = pos.m_121945_(state.m_61143_(f_54117_).m_122424_());
		return level.m_8055_(blockPos).m_60783_(level, blockPos, state.m_61143_(f_54117_));
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return SGMBlockEntities.TRANSPORT_RINGS_PANEL.get().m_155264_(pos, state);
	}

	// Only ticks on the server side
	@Nullable
	@Override
	public <BE extends BlockEntity> BlockEntityTicker<BE> m_142354_(Level levelIn, BlockState blockStateIn,
			BlockEntityType<BE> blockEntityTypeIn) {
		// No ticker is returned when f_46443_ is true; the instanceof test skips block entities of
		// any other type.
		return levelIn.f_46443_ ? null : (_level, _pos, _state, be) -> {
			if (be instanceof TransportRingsPanelBlockEntity blockEntity) {
				blockEntity.tick();
			}
		};
	}

	@Nullable
	protected TransportRingsPanelBlockEntity getThisBlockEntity(BlockState blockStateIn, Level level, BlockPos posIn) {
		// Casts only after isTransportRingsPanelBlock accepts the position; otherwise callers
		// receive null.
		if (TransportRingsPanelBlockEntity.isTransportRingsPanelBlock(blockStateIn, level, posIn)) {
			return (TransportRingsPanelBlockEntity) level.m_7702_(posIn);
		}

		return null;
	}
	
	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		// A state change of the same block, such as toggling WATERLOGGED, keeps the link; only a
		// change to another block unlinks.
		if (state.m_60734_() != newState.m_60734_()) {
			TransportRingsPanelBlockEntity thisBlockEntity = this.getThisBlockEntity(state, level, pos);

			if (thisBlockEntity != null && thisBlockEntity.isLinkedToRings()) {
				// Unlike the pad and ring blocks, this does not call breakTransportRings; it only
				// asks the panel's own block entity to unlink.
				thisBlockEntity.tryUnlinkFromRings();
			}
		}
		
		// Runs after the block entity lookup above, as the base handling may discard the block
		// entity.
		super.m_6810_(state, level, pos, newState, isMoving);
	}

	@SuppressWarnings("deprecation")
	@Override
	public InteractionResult m_6227_(BlockState blockstateIn, Level level, BlockPos blockposIn, Player playerIn,
			InteractionHand hand, BlockHitResult hitResult) {
		// There is no empty-hand check here, so a held item does not stop the screen from opening.
		if (level.f_46443_) {
			TransportRingsPanelBlockEntity thisBlockEntity = this.getThisBlockEntity(blockstateIn, level, blockposIn);

			if (thisBlockEntity != null && thisBlockEntity.isLinkedToRings()) {
				// DistExecutor confines the ClientUtil call to the client distribution.
				DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
					ClientUtil.openTransportRingsPanelScreen(thisBlockEntity);
				});
			}
		}

		// The same result is returned whether or not a screen opened, including for unlinked
		// panels.
		return InteractionResult.m_19078_(level.f_46443_);
	}
}
