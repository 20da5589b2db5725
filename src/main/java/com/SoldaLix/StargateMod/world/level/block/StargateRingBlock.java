/*
 * Defines a stargate ring segment: a waterloggable block with a render flag and no facing, whose
 * StargateRingBlockEntity ticks only when f_46443_ is false. The ring holds no gate state of its
 * own. A linked ring entity leads to the base entity through getBaseBlockEntity and getBasePos,
 * and removing, using and breaking all go through that base. Removing a linked ring breaks the
 * base's gate. Using it opens the base's menu for a complete gate. Breaking follows the base's
 * gate state.
 */
package com.SoldaLix.StargateMod.world.level.block;

import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.lists.SGMItems;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateRingBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StargateRingBlock extends Block implements EntityBlock {
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * This property is separate from StargateBaseBlock.RENDER, even though it has the same name,
	 * and it works the same way: false makes m_7514_ return INVISIBLE.
	 */
	public static final BooleanProperty RENDER = BooleanProperty.m_61465_("render");
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

	/**
	 * The default state sets RENDER true and WATERLOGGED false; ring blocks have no direction
	 * property.
	 */
	public StargateRingBlock(BlockBehaviour.Properties builder) {
		super(builder);
		this.m_49959_((BlockState) ((BlockState)((BlockState) this.f_49792_.m_61090_())
				.m_61124_(RENDER, true)).m_61124_(WATERLOGGED, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Only RENDER and WATERLOGGED are registered, so no facing can be set on this block.
		builder.m_61104_(new Property[] { RENDER }).m_61104_(new Property[] { WATERLOGGED });
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
	    BlockPos blockpos = context.m_8083_();
	    FluidState ifluidstate = context.m_43725_().m_6425_(blockpos);
	    // Placement sets only WATERLOGGED, true when the fluid at the position is of type
	    // Fluids.f_76193_. RENDER keeps its default of true.
	    return ((BlockState) this.m_49966_().m_61124_(WATERLOGGED, ifluidstate.m_76152_() == Fluids.f_76193_));
	}

	@Override
	@SuppressWarnings("deprecation")
	public FluidState m_5888_(BlockState state) {
		// A waterlogged state reports Fluids.f_76193_.m_76068_(false) as its fluid; any other
		// state defers to the parent.
		return (boolean) state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false)
				: super.m_5888_(state);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		if ((boolean) state.m_61143_(RENDER)) {
			return RenderShape.MODEL;
		} else {
			return RenderShape.INVISIBLE;
		}
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return SGMBlockEntities.STARGATE_RING.get().m_155264_(pos, state);
	}

	@Override
	@Nullable
	public <BE extends BlockEntity> BlockEntityTicker<BE> m_142354_(Level levelIn,
			BlockState blockStateIn, BlockEntityType<BE> blockEntityTypeIn) {
		// Returns no ticker when levelIn.f_46443_ is true; otherwise only a
		// StargateRingBlockEntity gets tick() called.
		return levelIn.f_46443_ ? null : (level, blockpos, blockstate, be) -> {
			if (be instanceof StargateRingBlockEntity blockEntity) {
				blockEntity.tick();
			}
		};
	}

	/**
	 * Returns null unless isGateRingBlock accepts this state and position, so callers check for
	 * null before use.
	 */
	private StargateRingBlockEntity getThisBlockEntity(BlockState blockStateIn, Level worldIn,
			BlockPos posIn) {
		if (StargateRingBlockEntity.isGateRingBlock(blockStateIn, worldIn, posIn)) {
			return (StargateRingBlockEntity) worldIn.m_7702_(posIn);
		} else {
			return null;
		}
	}

	@Override
	public void m_6810_(BlockState state, Level worldIn, BlockPos pos, BlockState newState,
			boolean isMoving) {
		// Only a change of m_60734_ between states triggers this. A linked ring calls
		// breakGate(true) on its base whenever the base is found, without the isCompleteGate check
		// the base block makes. Unlike the base, no contents are dropped here.
		if (state.m_60734_() != newState.m_60734_()) {
			StargateRingBlockEntity thisBlockEntity = this.getThisBlockEntity(state, worldIn, pos);
			if (thisBlockEntity != null && thisBlockEntity.isLinked()) {
				StargateBaseBlockEntity baseBlockEntity = thisBlockEntity.getBaseBlockEntity();
				if (baseBlockEntity != null) {
					baseBlockEntity.breakGate(true);
				}
			}
		}
		// Super runs after the base lookup, so the ring's entity is still present while it is
		// read.
		super.m_6810_(state, worldIn, pos, newState, isMoving);
	}

	@Override
	@SuppressWarnings("deprecation")
	public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos,
			CollisionContext context) {
		// The collision box is the same as the base's: full width, 15.99 of 16 units tall.
		return Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 15.99D, 16.0D);
	}

	@Override
	public InteractionResult m_6227_(BlockState blockstateIn, Level worldIn, BlockPos blockposIn,
			Player player, InteractionHand handIn, BlockHitResult blockraytraceresultIn) {
		// Main-hand config tool, ring block or base block items return PASS, so the held item's
		// own use is not blocked by the menu.
		if (player.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == SGMItems.STARGATE_CONFIG_TOOL
				.get()) {
			return InteractionResult.PASS;
		}
		if (player.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == SGMItems.STARGATE_RING_BLOCK
				.get()) {
			return InteractionResult.PASS;
		}
		if (player.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == SGMItems.STARGATE_BASE_BLOCK
				.get()) {
			return InteractionResult.PASS;
		}

		// The menu comes from the base entity and opens at getBasePos(), not at this ring's
		// position. An unlinked ring, a missing base or an incomplete gate falls through.
		if (!worldIn.f_46443_) {
			StargateRingBlockEntity thisBlockEntity = this.getThisBlockEntity(blockstateIn, worldIn,
					blockposIn);
			if (thisBlockEntity != null && thisBlockEntity.isLinked()) {
				StargateBaseBlockEntity baseBlockEntity = thisBlockEntity.getBaseBlockEntity();
				if (baseBlockEntity != null && baseBlockEntity.isCompleteGate()) {
					((ServerPlayer) player).openMenu(baseBlockEntity, thisBlockEntity.getBasePos());
					return InteractionResult.CONSUME;
				}
			}
		}
		// Unlike the base block, this returns SUCCESS on both sides whenever no menu was opened.
		return InteractionResult.SUCCESS;
	}

	@Override
	public boolean onDestroyedByPlayer(BlockState stateIn, Level worldIn, BlockPos pos,
			Player playerIn, boolean willHarvestIn, FluidState fluidIn) {
		// The check goes through the base's gate state, so an unlinked ring, or one whose base is
		// not found, can always be broken. For a linked ring whose base is in a state other than
		// Broken or Idle, false is returned and the red message is sent only when f_46443_ is
		// false.
		StargateRingBlockEntity thisBlockEntity = this.getThisBlockEntity(stateIn, worldIn, pos);
		if (thisBlockEntity != null && thisBlockEntity.isLinked()) {
			StargateBaseBlockEntity baseBlockEntity = thisBlockEntity.getBaseBlockEntity();
			if (baseBlockEntity != null) {
				StargateBaseBlockEntity.GateState gateState = baseBlockEntity.getGateState();
				if (gateState != StargateBaseBlockEntity.GateState.Broken
						&& gateState != StargateBaseBlockEntity.GateState.Idle) {
					if (!worldIn.f_46443_) {
						playerIn.m_213846_(Component.m_237115_("stargatering.block.message.cannot_break_block").m_6270_(
								Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
					}
					return false;
				}
			}
		}
		return super.onDestroyedByPlayer(stateIn, worldIn, pos, playerIn, willHarvestIn, fluidIn);
	}

}
