/*
 * Provides the ring-segment block of a transport ring structure, backed by a
 * TransportRingsRingBlockEntity that links it to a TransportRingsCenterBlockEntity. Its handling
 * matches the pad block: a RENDER flag can hide the model, and a ticker runs only when f_46443_ is
 * false. Swapping it for another block tears down the whole structure, and a player cannot destroy
 * it while the center is neither Broken nor Idle. An empty-handed use on a complete structure
 * opens the same display screen, and the refusal message uses a ring-specific key.
 */
package com.SoldaLix.StargateMod.world.level.block;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsRingBlockEntity;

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

public class TransportRingsRingBlock extends Block implements EntityBlock {

	private static final Logger LOGGER = LogManager.getLogger();
	
	// When false the block model is not rendered
	public static final BooleanProperty RENDER = BooleanProperty.m_61465_("render");

	public TransportRingsRingBlock(BlockBehaviour.Properties builder) {
		super(builder);
		// RENDER defaults to true, so a placed segment is drawn until a state with the flag false
		// is stored.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(RENDER, Boolean.valueOf(true)));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// The RENDER property must be part of the state definition for the default state above and
		// the render check below to work.
		builder.m_61104_(new Property[] { RENDER });
	}
	
	@Override
	public RenderShape m_7514_(BlockState stateIn) {
		// False gives RenderShape.INVISIBLE, hiding the model while the block and its block entity
		// remain.
		if (stateIn.m_61143_(RENDER).booleanValue()) {
			return RenderShape.MODEL;
		}
		
		return RenderShape.INVISIBLE;
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return SGMBlockEntities.TRANSPORT_RINGS_RING.get().m_155264_(pos, state);
	}
	
	// Only ticks on the server side
	@Nullable
	@Override
	public <BE extends BlockEntity> BlockEntityTicker<BE> m_142354_(Level levelIn, BlockState blockStateIn, BlockEntityType<BE> blockEntityTypeIn) {
		// Null when f_46443_ is true; otherwise the ticker calls tick only on a ring block entity
		// and ignores any other type.
		return levelIn.f_46443_ ? null: (_level, _pos, _state, be) -> {
			if (be instanceof TransportRingsRingBlockEntity blockEntity) {
				blockEntity.tick();
			}
		};
	}
	
	@Nullable
	protected TransportRingsRingBlockEntity getThisBlockEntity(BlockState blockStateIn, Level level, BlockPos posIn) {
		// Casts only after isTransportRingsRingBlock accepts the position, so a null result means
		// no usable segment here.
		if (TransportRingsRingBlockEntity.isTransportRingsRingBlock(blockStateIn, level, posIn)) {
			return (TransportRingsRingBlockEntity) level.m_7702_(posIn);
		}
		
		return null;
	}
	
	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		// A changed state of this same block, for example RENDER flipping, does not count; only a
		// different block triggers teardown.
		if (state.m_60734_() != newState.m_60734_()) {
			TransportRingsRingBlockEntity thisBlockEntity = this.getThisBlockEntity(state, level, pos);

			if (thisBlockEntity != null && thisBlockEntity.isLinked()) {
				TransportRingsCenterBlockEntity centerBlockEntity = thisBlockEntity.getCenterBlockEntity();
				
				if (centerBlockEntity != null) {
					// One removed segment is enough for the center to break the whole structure.
					centerBlockEntity.breakTransportRings(true);
				}
			}
		}
		
		// Runs after the lookup above, because the base handling may discard the block entity of a
		// replaced block.
		super.m_6810_(state, level, pos, newState, isMoving);
	}
	
	@Override
	public boolean onDestroyedByPlayer(BlockState stateIn, Level level, BlockPos pos, Player playerIn, boolean willHarvestIn, FluidState fluidIn) {
		TransportRingsRingBlockEntity thisBlockEntity = this.getThisBlockEntity(stateIn, level, pos);
			
		if (thisBlockEntity != null && thisBlockEntity.isLinked()) {
			TransportRingsCenterBlockEntity centerBlockEntity = thisBlockEntity.getCenterBlockEntity();
			
			if (centerBlockEntity != null) {
				TransportRingsCenterBlockEntity.TransportRingsState ringsState = centerBlockEntity.getTransportRingsState();
				
				// Rings that are in use cannot be broken
				if (ringsState != TransportRingsCenterBlockEntity.TransportRingsState.Broken && ringsState != TransportRingsCenterBlockEntity.TransportRingsState.Idle) {
					// Sent only when f_46443_ is false, so the player gets the refusal from one
					// side only.
					if (!level.f_46443_) {
						playerIn.m_213846_(
								Component.m_237115_("transportringsring.block.message.cannot_break_block")
								.m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED)))
						);
					}
					
					return false;
				}
			}
		}
		
		// Unlinked segments, or ones whose center cannot be found, break the normal way.
		return super.onDestroyedByPlayer(stateIn, level, pos, playerIn, willHarvestIn, fluidIn);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public InteractionResult m_6227_(BlockState blockstateIn, Level worldIn, BlockPos blockposIn, Player playerIn, InteractionHand handIn, BlockHitResult blockraytraceresultIn) {
		// Holding anything in the main hand returns PASS before any lookup, whichever hand was
		// used.
		if (!playerIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_()) {
			return InteractionResult.PASS;
		}
		
		if (worldIn.f_46443_) {
			TransportRingsRingBlockEntity thisBlockEntity = this.getThisBlockEntity(blockstateIn, worldIn, blockposIn);
			
			if (thisBlockEntity != null && thisBlockEntity.isLinked()) {
				TransportRingsCenterBlockEntity centerBlockEntity = thisBlockEntity.getCenterBlockEntity();
				
				// Opens nothing unless the center exists and reports a complete structure;
				// otherwise control falls to the final return.
				if (centerBlockEntity != null && centerBlockEntity.isCompleteTransportRings()) {
					// DistExecutor keeps the ClientUtil call to the client distribution.
					DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
						ClientUtil.openTransportRingsDisplayScreen(centerBlockEntity);
					});
					
					return InteractionResult.CONSUME;
				}
			 }
		}
		
		return InteractionResult.m_19078_(worldIn.f_46443_);
	}
	
}
