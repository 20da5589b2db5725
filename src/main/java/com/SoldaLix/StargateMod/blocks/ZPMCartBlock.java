/*
 * Defines a horizontally facing cart block whose block entity holds an inventory, is ticked on the
 * server and reports a power level that drives light output. Its outline is a full block trimmed
 * slightly at the top, and using it on the server opens the block entity's menu through
 * NetworkHooks. When the block is replaced by a different block, the inventory is dropped at the
 * position before the block entity goes away. getThisTE is the shared lookup that validates the
 * position before casting the block entity.
 */
package com.SoldaLix.StargateMod.blocks;

import com.SoldaLix.StargateMod.lists.SGTileEntities;
import com.SoldaLix.StargateMod.tileentity.ZPMCartTileEntity;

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
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.fmllegacy.network.NetworkHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ZPMCartBlock extends HorizontalDirectionalBlock implements EntityBlock
{
	private static final Logger LOGGER = LogManager.getLogger();

	public ZPMCartBlock(BlockBehaviour.Properties builder)
	{
		super(builder);
		this.m_49959_(this.f_49792_.m_61090_());
	}
	
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
	{
		// Only the inherited FACING property is registered, so it is the single property of every
		// state.
		builder.m_61104_(new Property[]{ZPMCartBlock.f_54117_});
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context)
	{
		// FACING is taken from the placement context at the time the block is placed.
		return this.m_49966_().m_61124_(ZPMCartBlock.f_54117_, context.m_8125_().m_122424_());
	}
	
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context)
	{
		// Spans the full 1x1 footprint but stops at 0.99 high instead of 1.
		return Shapes.m_83048_(0,0,0,1,0.99,1);
	}
	
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state)
	{
		return SGTileEntities.ZPM_CART.get().m_155264_(pos, state);
	}
	
	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level world, BlockState state, BlockEntityType<T> type)
	{
		// The client gets no ticker, so tick() runs only on the server and only for a cart block
		// entity.
		return world.f_46443_ ? null : (lvl, blockPos, blockState, blockEntity) -> {
			BlockEntity tile$temp = blockEntity;
			if (tile$temp instanceof ZPMCartTileEntity) {
				ZPMCartTileEntity tile = (ZPMCartTileEntity) tile$temp;
				tile.tick();
			}
		};
	}
	
	private ZPMCartTileEntity getThisTE(BlockState state, Level level, BlockPos pos)
	{
		if(ZPMCartTileEntity.isZPMCartBlock(state, level, pos))
		{
			return (ZPMCartTileEntity) level.m_7702_(pos);
		}

		return null;
	}
	
	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving)
	{
		// Items drop only when the block itself changes, so a change of FACING on the same block
		// keeps them inside; the stacks are spilled at pos before super removes the block entity.
		if (state.m_60734_() != newState.m_60734_())
		{
			ZPMCartTileEntity thisTE = getThisTE(state, level, pos);
			if(thisTE != null)
			{
				Containers.m_19010_(level, pos, thisTE.m_7086_());
			}
		}
		super.m_6810_(state, level, pos, newState, isMoving);
	}
	
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
	{
		// The menu opens only on the server, where the cast to ServerPlayer holds; the client
		// returns SUCCESS.
		if(!level.f_46443_)
		{
			BlockEntity tile = level.m_7702_(pos);
			if(tile instanceof ZPMCartTileEntity)
			{
				NetworkHooks.openGui((ServerPlayer) player, (ZPMCartTileEntity)tile, pos);
	            return InteractionResult.CONSUME;
			}
		}
		// Also reached on the server when no cart block entity is at pos.
		return InteractionResult.SUCCESS;
	}
	
	@Override
	public int getLightEmission(BlockState state, BlockGetter world, BlockPos pos)
	{
		// getThisTE needs a Level but this method only receives a BlockGetter, so the Level is
		// taken from the block entity, and 0 is returned if either is missing.
		BlockEntity worldTE = world.m_7702_(pos);
		if(worldTE != null)
		{
			Level worldFromTE = worldTE.m_58904_();
			if(worldFromTE != null)
			{
				ZPMCartTileEntity thisTE = getThisTE(state, world.m_7702_(pos).m_58904_(), pos);
				if(thisTE != null)
				{
					// Any positive power display gives light level 7, for example 1 or 100 both
					// give 7; zero or no valid entity gives 0.
					if(thisTE.getZPMPowerDisplay() > 0)
					{
						return 7;
					}
				}
			}
		}
		
		return 0;
    }
	
}
