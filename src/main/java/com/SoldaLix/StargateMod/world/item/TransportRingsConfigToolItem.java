/*
 * Item that opens the transport rings configuration screen for a complete ring set. Using it on
 * the center block targets that center; using it on a pad or a ring block targets the center that
 * piece is linked to. The checks run in the order center, pad, ring, and only the first match is
 * used. Screens open only on the side where f_46443_ is true, through DistExecutor for the client
 * dist.
 */
package com.SoldaLix.StargateMod.world.item;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsPadBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsRingBlockEntity;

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

public class TransportRingsConfigToolItem extends Item
{
	private static final Logger LOGGER = LogManager.getLogger();
	
	public TransportRingsConfigToolItem(Properties properties)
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
			// The other side returns CONSUME without inspecting the block.
			if(world.f_46443_) 
			{
				if(TransportRingsCenterBlockEntity.isTransportRingsCenterBlock(blockstate, world, blockpos))
				{
					TransportRingsCenterBlockEntity centerBlockEntity = (TransportRingsCenterBlockEntity)world.m_7702_(blockpos);
					
					// A center opens the screen only once isCompleteTransportRings is true.
					if(centerBlockEntity.isCompleteTransportRings())
					{
						DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openTransportRingsConfigScreen(centerBlockEntity));
					}					
				}
				else if(TransportRingsPadBlockEntity.isTransportRingsPadBlock(blockstate, world, blockpos))
				{
					TransportRingsPadBlockEntity padBlockEntity = (TransportRingsPadBlockEntity)world.m_7702_(blockpos);
					
					// Pad and ring follow the same steps: the piece must be linked, and its linked
					// center must report a complete set.
					if(padBlockEntity.isLinked())
					{
						TransportRingsCenterBlockEntity centerBlockEntity = padBlockEntity.getCenterBlockEntity();
						
						if(centerBlockEntity.isCompleteTransportRings())
						{
							DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openTransportRingsConfigScreen(centerBlockEntity));
						}
					}
				}
				else if(TransportRingsRingBlockEntity.isTransportRingsRingBlock(blockstate, world, blockpos))
				{
					TransportRingsRingBlockEntity ringBlockEntity = (TransportRingsRingBlockEntity)world.m_7702_(blockpos);
					
					if(ringBlockEntity.isLinked())
					{
						TransportRingsCenterBlockEntity centerBlockEntity = ringBlockEntity.getCenterBlockEntity();
						
						if(centerBlockEntity.isCompleteTransportRings())
						{
							DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openTransportRingsConfigScreen(centerBlockEntity));
						}
					}
				}
				
				// SUCCESS is returned even when no branch matched or no screen opened.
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
