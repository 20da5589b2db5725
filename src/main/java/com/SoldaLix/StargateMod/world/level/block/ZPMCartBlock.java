/*
 * A horizontally facing block with a has_power flag in its state that carries a
 * ZPMCartBlockEntity. Placement sets the facing from the placement context and starts unpowered.
 * On the server side the block runs the entity's tick each tick, opens the entity's menu on use,
 * and drops the entity's contents when the block is swapped for a different block. Light level
 * follows the has_power flag.
 */
package com.SoldaLix.StargateMod.world.level.block;

import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.world.level.block.entity.ZPMCartBlockEntity;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ZPMCartBlock extends HorizontalDirectionalBlock implements EntityBlock
{
	public static final MapCodec<ZPMCartBlock> CODEC = m_306223_(ZPMCartBlock::new);
	private static final Logger LOGGER = LogManager.getLogger();
	
	/**
	 * Added to the state definition below next to the facing property, and read by
	 * getLightEmission.
	 */
	public static final BooleanProperty HAS_POWER = BooleanProperty.m_61465_("has_power");

	@Override
	public MapCodec<ZPMCartBlock> m_304657_()
	{
		
	    return CODEC;
	}

	public ZPMCartBlock(BlockBehaviour.Properties builder)
	{
		super(builder);
		// Sets the default state here; placement then overrides both properties.
		this.m_49959_(this.f_49792_.m_61090_());
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
	{
		// Both properties must be registered here, because the placement state and the light
		// lookup set or read them, and that only works on states that have them.
		builder.m_61104_(f_54117_).m_61104_(HAS_POWER);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context)
	{
		// Facing comes from the context's direction passed through m_122424_. has_power is forced
		// to false, so a freshly placed cart gives no light.
		return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_()).m_61124_(HAS_POWER, false);
	}
	
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context)
	{
	    // A full block footprint whose top is 0.99 high rather than 1.0.
	    return Shapes.m_83048_(0.0D, 0.0D, 0.0D, 1.0D, 0.99D, 1.0D);
	}
	
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state)
	{
		return SGMBlockEntities.ZPM_CART.get().m_155264_(pos, state);
	}

	@Nullable
	@Override
	public <BE extends BlockEntity> BlockEntityTicker<BE> m_142354_(Level levelIn, BlockState blockStateIn,
			BlockEntityType<BE> blockEntityTypeIn) {
		// The ticker exists only when the level flag is false, which is the same branch where
		// m_6227_ casts the player to ServerPlayer. The instanceof check is needed because the
		// ticker is typed for any block entity.
		return levelIn.f_46443_ ? null : (level, blockpos, blockstate, be) -> {
			if (be instanceof ZPMCartBlockEntity blockEntity) {
				blockEntity.tick();
			}
		};
	}

	private ZPMCartBlockEntity getThisBlockEntity(BlockState blockStateIn, Level worldIn, BlockPos posIn) {
		// Returns null unless both the state and the entity at posIn belong to a ZPM cart.
		if (ZPMCartBlockEntity.isZPMCartBlock(blockStateIn, worldIn, posIn)) {
			return (ZPMCartBlockEntity) worldIn.m_7702_(posIn);
		} else {
			return null;
		}
	}

	@Override
	public void m_6810_(BlockState state, Level worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
		// Only a change of block type drops the contents. Toggling has_power keeps the same block,
		// so nothing is dropped.
		if (state.m_60734_() != newState.m_60734_()) {
			ZPMCartBlockEntity thisBlockEntity = getThisBlockEntity(state, worldIn, pos);
			if (thisBlockEntity != null) {
				// Drops the stacks held by the container that m_7086_ returns, at the block's
				// position.
				Containers.m_19010_(worldIn, pos, thisBlockEntity.m_7086_());
			}
		}
		// Called in every case, whether or not the contents were dropped.
		super.m_6810_(state, worldIn, pos, newState, isMoving);
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level worldIn, BlockPos pos, Player player,
			InteractionHand handIn, BlockHitResult hit) 
	{
		// On the server the player is cast to ServerPlayer to open the menu, with the position
		// passed along.
		if (!worldIn.f_46443_) 
		{
			BlockEntity blockEntity = worldIn.m_7702_(pos);
			if (blockEntity instanceof ZPMCartBlockEntity) 
			{
				((ServerPlayer) player).openMenu((ZPMCartBlockEntity) blockEntity, pos);
				return InteractionResult.CONSUME;
			}
		}
		// Reached on the client side, or on the server when the position holds no cart entity.
		return InteractionResult.SUCCESS;
	}
	
	@Override
	public int getLightEmission(BlockState state, BlockGetter world, BlockPos pos) {
	    // Gives level 7 when powered and 0 otherwise.
	    return state.m_61143_(HAS_POWER) ? 7 : 0;
	}
}
