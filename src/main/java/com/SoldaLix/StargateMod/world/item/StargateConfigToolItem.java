/*
 * Item that opens the stargate configuration screen when used on a complete gate. Using it on the
 * base block opens the screen for that base; using it on a ring block opens it for the base the
 * ring is linked to. The screen opens only on the side where f_46443_ is true, through
 * DistExecutor, so ClientUtil is reached only in a client dist.
 */
package com.SoldaLix.StargateMod.world.item;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateRingBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StargateConfigToolItem extends Item
{
	private static final Logger LOGGER = LogManager.getLogger();
	
	public StargateConfigToolItem(Properties properties)
	{
		super(properties);
	}
	
	/**
	 * Returns false for every block state, position and player.
	 */
	@Override
	public boolean m_6777_(BlockState state, Level worldIn, BlockPos pos, Player player) 
	{
		return false;
	}
	
	@Override
	public InteractionResult m_6225_(UseOnContext context)
	{
		Level world = context.m_43725_();
		BlockPos blockpos = context.m_8083_();
		BlockState blockstate = world.m_8055_(blockpos);
		Block block = blockstate.m_60734_();
				
		// FAIL is returned only when the clicked state's block is null.
		if(block != null)
		{
			// Only this side inspects the block and may open a screen. The other side returns
			// CONSUME without doing anything.
			if(world.f_46443_) 
			{
				// The base test runs first, so a block passing both tests is handled as a base.
				if(StargateBaseBlockEntity.isGateBaseBlock(blockstate, world, blockpos))
				{
					StargateBaseBlockEntity baseBlockEntity = (StargateBaseBlockEntity)world.m_7702_(blockpos);
					
					if(baseBlockEntity.isCompleteGate())
					{
						DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openStargateConfigScreen(baseBlockEntity));
					}					
				}
				else if(StargateRingBlockEntity.isGateRingBlock(blockstate, world, blockpos))
				{
					StargateRingBlockEntity ringBlockEntity = (StargateRingBlockEntity)world.m_7702_(blockpos);
					
					// An unlinked ring, or a linked ring whose base is not a complete gate, opens
					// nothing.
					if(ringBlockEntity.isLinked())
					{
						StargateBaseBlockEntity baseBlockEntity = ringBlockEntity.getBaseBlockEntity();
						
						if(baseBlockEntity.isCompleteGate())
						{
							DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openStargateConfigScreen(baseBlockEntity));
						}
					}
				}
				
				// SUCCESS is returned whether or not a screen was opened.
				return InteractionResult.SUCCESS;
			}
			else 
			{
				return InteractionResult.CONSUME;
			}
		}
		return InteractionResult.FAIL;
	}
}
