/*
 * Defines the transport rings center block, which has only a render flag: no facing and no
 * waterlogging. Its TransportRingsCenterBlockEntity ticks only when f_46443_ is false. Removing
 * the block breaks complete rings, and a player cannot break it while the rings state is anything
 * other than Broken or Idle. Using it with an empty main hand opens a display screen through
 * ClientUtil, and only when f_46443_ is true. The stargate blocks, by contrast, open a menu when
 * f_46443_ is false.
 */
package com.SoldaLix.StargateMod.world.level.block;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransportRingsCenterBlock extends Block implements EntityBlock {
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * When false, m_7514_ returns INVISIBLE; the constructor's default state sets it to true.
	 */
	public static final BooleanProperty RENDER = BooleanProperty.m_61465_("render");

	public TransportRingsCenterBlock(BlockBehaviour.Properties builder) {
		super(builder);
		this.m_49959_((BlockState) ((BlockState) this.f_49792_.m_61090_())
				.m_61124_(RENDER, true));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// RENDER is the only registered property, so every other state property is absent from
		// this block.
		builder.m_61104_(new Property[] { RENDER });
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
		// Each center gets a new entity of the registered TRANSPORT_RINGS_CENTER type.
		return SGMBlockEntities.TRANSPORT_RINGS_CENTER.get().m_155264_(pos, state);
	}

	@Override
	@Nullable
	public <BE extends BlockEntity> BlockEntityTicker<BE> m_142354_(Level levelIn,
			BlockState blockStateIn, BlockEntityType<BE> blockEntityTypeIn) {
		// Returns no ticker when levelIn.f_46443_ is true; otherwise tick() runs only for a
		// TransportRingsCenterBlockEntity.
		return levelIn.f_46443_ ? null : (level, blockpos, blockstate, be) -> {
			if (be instanceof TransportRingsCenterBlockEntity blockEntity) {
				blockEntity.tick();
			}
		};
	}

	/**
	 * Returns null unless isTransportRingsCenterBlock accepts this state and position. Unlike the
	 * stargate helpers it is protected, so subclasses may call it.
	 */
	protected TransportRingsCenterBlockEntity getThisBlockEntity(BlockState blockStateIn,
			Level worldIn, BlockPos posIn) {
		if (TransportRingsCenterBlockEntity.isTransportRingsCenterBlock(blockStateIn, worldIn,
				posIn)) {
			return (TransportRingsCenterBlockEntity) worldIn.m_7702_(posIn);
		} else {
			return null;
		}
	}

	@Override
	public void m_6810_(BlockState state, Level worldIn, BlockPos pos, BlockState newState,
			boolean isMoving) {
		// Only a change of m_60734_ triggers teardown, and breakTransportRings(true) runs only for
		// complete rings. No contents are dropped.
		if (state.m_60734_() != newState.m_60734_()) {
			TransportRingsCenterBlockEntity thisBlockEntity = this.getThisBlockEntity(state, worldIn,
					pos);
			if (thisBlockEntity != null && thisBlockEntity.isCompleteTransportRings()) {
				thisBlockEntity.breakTransportRings(true);
			}
		}
		super.m_6810_(state, worldIn, pos, newState, isMoving);
	}

	@Override
	public boolean onDestroyedByPlayer(BlockState stateIn, Level worldIn, BlockPos pos,
			Player playerIn, boolean willHarvestIn, FluidState fluidIn) {
		TransportRingsCenterBlockEntity thisBlockEntity = this.getThisBlockEntity(stateIn, worldIn,
				pos);
		if (thisBlockEntity != null) {
			// Breaking is refused when the rings are neither Broken nor Idle: false is returned on
			// both sides, and the red message is sent only when f_46443_ is false.
			TransportRingsCenterBlockEntity.TransportRingsState ringsState = thisBlockEntity.getTransportRingsState();
			if (ringsState != TransportRingsCenterBlockEntity.TransportRingsState.Broken
					&& ringsState != TransportRingsCenterBlockEntity.TransportRingsState.Idle) {
				if (!worldIn.f_46443_) {
					playerIn.m_213846_(Component.m_237115_("transportringscenter.block.message.cannot_break_block").m_6270_(
							Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
				}
				return false;
			}
		}
		return super.onDestroyedByPlayer(stateIn, worldIn, pos, playerIn, willHarvestIn, fluidIn);
	}

	@Override
	public InteractionResult m_6227_(BlockState blockstateIn, Level worldIn, BlockPos blockposIn,
			Player playerIn, InteractionHand handIn, BlockHitResult blockraytraceresultIn) {
		// Any main-hand stack whose m_41619_() is false returns PASS, so the screen opens only
		// with that hand in the m_41619_ state.
		if (!playerIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_()) {
			return InteractionResult.PASS;
		}

		// Here the lookup runs when f_46443_ is true, the opposite of the stargate blocks' menu
		// path.
		if (worldIn.f_46443_) {
			TransportRingsCenterBlockEntity thisBlockEntity = this.getThisBlockEntity(blockstateIn,
					worldIn, blockposIn);
			if (thisBlockEntity != null && thisBlockEntity.isCompleteTransportRings()) {
				// DistExecutor runs the nested supplier only on Dist.CLIENT, so the ClientUtil
				// call in the inner lambda is reached only on that dist.
				DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil
						.openTransportRingsDisplayScreen(thisBlockEntity));
				return InteractionResult.CONSUME;
			}
		}
		// Reached when the hand check passed but no complete rings were found, and always when
		// f_46443_ is false.
		return InteractionResult.m_19078_(worldIn.f_46443_);
	}
}
