/*
 * Defines the stargate base block, which faces a direction, can hold water and has a flag that
 * hides its model. Each base is backed by a StargateBaseBlockEntity, which a ticker drives only
 * when f_46443_ is false. Removing the block breaks a complete gate and drops the entity's
 * contents. A player cannot break it while the gate state is anything other than Broken or Idle.
 * Using it with f_46443_ false opens the entity's menu once the gate is complete. After placement,
 * with f_46443_ false, the saved world data is checked for a gate already registered at this
 * address, and only a warning results.
 */
package com.SoldaLix.StargateMod.world.level.block;

import com.SoldaLix.StargateMod.data.StargateAddress;
import com.SoldaLix.StargateMod.data.StargateWorldData;
import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.lists.SGMItems;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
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

public class StargateBaseBlock extends DirectionalBlock implements EntityBlock {
	/**
	 * Codec built from the constructor through BlockBehaviour.m_306223_ and handed out by
	 * m_304657_.
	 */
	@SuppressWarnings("deprecation")
	public static final MapCodec<StargateBaseBlock> CODEC = BlockBehaviour
			.m_306223_(StargateBaseBlock::new);
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * When false, m_7514_ returns INVISIBLE so no model is drawn; both the constructor and
	 * placement set it to true.
	 */
	public static final BooleanProperty RENDER = BooleanProperty.m_61465_("render");
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

	@Override
	public MapCodec<StargateBaseBlock> m_304657_() {
		return CODEC;
	}

	/**
	 * The default state sets RENDER true and WATERLOGGED false. The facing property keeps the
	 * value that m_61090_ already gave it.
	 */
	public StargateBaseBlock(BlockBehaviour.Properties builder) {
		super(builder);
		this.m_49959_((BlockState) ((BlockState) ((BlockState) this.f_49792_.m_61090_())
				.m_61124_(RENDER, true)).m_61124_(WATERLOGGED, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Registers facing, RENDER and WATERLOGGED. Every property that m_61124_ sets or m_61143_
		// reads in this class must be listed here.
		builder.m_61104_(new Property[] { f_52588_ }).m_61104_(new Property[] { RENDER })
				.m_61104_(new Property[] { WATERLOGGED });
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Builds the placement state. Facing comes from m_122424_ of the context's m_7820_
		// direction, and RENDER is forced true. WATERLOGGED is true only when the fluid already at
		// the target position is of type Fluids.f_76193_.
		BlockPos blockpos = context.m_8083_();
		FluidState ifluidstate = context.m_43725_().m_6425_(blockpos);
		return (BlockState) ((BlockState) ((BlockState) this.m_49966_()
				.m_61124_(f_52588_, context.m_7820_().m_122424_())).m_61124_(RENDER, true))
				.m_61124_(WATERLOGGED, ifluidstate.m_76152_() == Fluids.f_76193_);
	}

	@Override
	@SuppressWarnings("deprecation")
	public FluidState m_5888_(BlockState state) {
		// Keeps the reported fluid in line with the flag. A waterlogged state reports
		// Fluids.f_76193_.m_76068_(false), and any other state defers to the parent.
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
		// Every base gets a new entity of the registered STARGATE_BASE type.
		return SGMBlockEntities.STARGATE_BASE.get().m_155264_(pos, state);
	}

	@Override
	@Nullable
	public <BE extends BlockEntity> BlockEntityTicker<BE> m_142354_(Level levelIn,
			BlockState blockStateIn, BlockEntityType<BE> blockEntityTypeIn) {
		// Returns no ticker when levelIn.f_46443_ is true. Otherwise the lambda calls tick() only
		// on a StargateBaseBlockEntity and ignores any other entity type.
		return levelIn.f_46443_ ? null : (level, blockpos, blockstate, be) -> {
			if (be instanceof StargateBaseBlockEntity blockEntity) {
				blockEntity.tick();
			}
		};
	}

	/**
	 * Returns the entity only when isGateBaseBlock accepts this state and position; otherwise it
	 * returns null, so every caller checks for null.
	 */
	private StargateBaseBlockEntity getThisBlockEntity(BlockState blockStateIn, Level worldIn,
			BlockPos posIn) {
		if (StargateBaseBlockEntity.isGateBaseBlock(blockStateIn, worldIn, posIn)) {
			return (StargateBaseBlockEntity) worldIn.m_7702_(posIn);
		} else {
			return null;
		}
	}

	@Override
	public void m_6810_(BlockState state, Level worldIn, BlockPos pos, BlockState newState,
			boolean isMoving) {
		// The teardown runs only when m_60734_ differs between the old and new state. A change
		// that keeps the same m_60734_ leaves the gate and its contents alone.
		if (state.m_60734_() != newState.m_60734_()) {
			StargateBaseBlockEntity thisBlockEntity = this.getThisBlockEntity(state, worldIn, pos);
			// breakGate(true) runs only for a complete gate. The contents below drop for any
			// entity that was found, complete or not.
			if (thisBlockEntity != null && thisBlockEntity.isCompleteGate()) {
				thisBlockEntity.breakGate(true);
			}
			if (thisBlockEntity != null) {
				Containers.m_19010_(worldIn, pos, thisBlockEntity.m_7086_());
			}
		}
		// Super runs last so that the lookup above still finds the block entity at pos.
		super.m_6810_(state, worldIn, pos, newState, isMoving);
	}

	@Override
	@Deprecated
	public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos,
			CollisionContext context) {
		// The collision box is the same for every state and context: 16 units wide and deep, but
		// only 15.99 of 16 tall.
		return Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 15.99D, 16.0D);
	}

	@Override
	public InteractionResult m_6227_(BlockState blockstateIn, Level worldIn, BlockPos blockposIn,
			Player player, InteractionHand handIn, BlockHitResult blockraytraceresultIn) {
		// Holding the config tool or the ring block item in the main hand returns PASS, before any
		// menu lookup, so the item's own use can run.
		if (player.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == SGMItems.STARGATE_CONFIG_TOOL
				.get()) {
			return InteractionResult.PASS;
		}
		if (player.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == SGMItems.STARGATE_RING_BLOCK
				.get()) {
			return InteractionResult.PASS;
		}

		// The menu opens only when f_46443_ is false, which is what makes the ServerPlayer cast
		// hold. The block entity serves as the menu provider, and blockposIn is sent along with
		// the menu.
		if (!worldIn.f_46443_) {
			StargateBaseBlockEntity thisBlockEntity = this.getThisBlockEntity(blockstateIn, worldIn,
					blockposIn);
			if (thisBlockEntity != null && thisBlockEntity.isCompleteGate()) {
				((ServerPlayer) player).openMenu(thisBlockEntity, blockposIn);
				return InteractionResult.CONSUME;
			}
		}
		// This is reached when no complete gate was found, and always when f_46443_ is true;
		// m_19078_ is given that same flag.
		return InteractionResult.m_19078_(worldIn.f_46443_);
	}

	@Override
	public boolean onDestroyedByPlayer(BlockState stateIn, Level worldIn, BlockPos pos,
			Player playerIn, boolean willHarvestIn, FluidState fluidIn) {
		// Breaking is refused while the gate is in any state other than Broken or Idle. For
		// example, a gate in a third state makes this return false on both sides, but the red
		// message is sent only when f_46443_ is false. A missing entity never blocks the break.
		StargateBaseBlockEntity thisBlockEntity = this.getThisBlockEntity(stateIn, worldIn, pos);
		if (thisBlockEntity != null) {
			StargateBaseBlockEntity.GateState gateState = thisBlockEntity.getGateState();
			if (gateState != StargateBaseBlockEntity.GateState.Broken
					&& gateState != StargateBaseBlockEntity.GateState.Idle) {
				if (!worldIn.f_46443_) {
					playerIn.m_213846_(Component.m_237115_("stargatebase.block.message.cannot_break_block").m_6270_(
							Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
				}
				return false;
			}
		}
		return super.onDestroyedByPlayer(stateIn, worldIn, pos, playerIn, willHarvestIn, fluidIn);
	}

	@Override
	public void m_6402_(Level worldIn, BlockPos blockPosIn, BlockState blockStateIn,
			LivingEntity entityIn, ItemStack itemStackIn) {
		super.m_6402_(worldIn, blockPosIn, blockStateIn, entityIn, itemStackIn);
		if (!worldIn.f_46443_) {
			// The address is built from the dimension's symbol in the saved data plus an address
			// derived from blockPosIn. A match only logs a warning and, for a non-null placer,
			// sends a yellow message; the block stays placed.
			StargateWorldData worldsaveddata = StargateWorldData.get(worldIn);
			final String dimension = worldIn.m_46472_().m_135782_().toString();
			final String dimensionSymbol = worldsaveddata.getDimensionSymbol(dimension);
			final String address = StargateAddress.createFullAddress(
					StargateAddress.createAddressFromBlockPos(blockPosIn), dimensionSymbol);
			final StargateWorldData.GateInfo gateInfo = worldsaveddata.getGateInfoByAddress(address);
			if (gateInfo != null) {
				LOGGER.warn("There is already a gate in this area!");
				if (entityIn != null) {
					entityIn.m_213846_(Component.m_237115_("stargatebase.block.message.conflicting_gate_exists").m_6270_(
							Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.YELLOW))));
				}
			}
		}
	}

	@Override
	public BlockState m_6843_(BlockState blockState, Rotation rotation) {
		// Rotation is applied only to the facing property, through rotation.m_55954_.
		return (BlockState) blockState.m_61124_(f_52588_,
				rotation.m_55954_((Direction) blockState.m_61143_(f_52588_)));
	}

	@Override
	public BlockState m_6943_(BlockState blockState, Mirror mirror) {
		// Mirroring maps the facing through mirror.m_54846_ and hands the result to m_60717_.
		return blockState.m_60717_(mirror.m_54846_((Direction) blockState.m_61143_(f_52588_)));
	}
}
