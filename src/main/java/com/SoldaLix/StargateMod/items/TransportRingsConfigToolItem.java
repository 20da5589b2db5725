/*
 * Defines a tool item that cannot break blocks and that, when used on a transport rings part,
 * opens the config screen for the rings' center. A center block is used directly, while a pad or
 * ring block is followed to its center through getCenterTE(), and only when isLinked() holds. In
 * every case the screen opens only when isCompleteTransportRings() is true, and only through a
 * client-only DistExecutor call.
 */
package com.SoldaLix.StargateMod.items;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.tileentity.TransportRingsCenterTileEntity;
import com.SoldaLix.StargateMod.tileentity.TransportRingsPadTileEntity;
import com.SoldaLix.StargateMod.tileentity.TransportRingsRingTileEntity;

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

public class TransportRingsConfigToolItem extends Item {
    private static final Logger LOGGER = LogManager.getLogger();

	public TransportRingsConfigToolItem(Item.Properties properties) {
		super(properties);
	}

    @Override
    public boolean m_6777_(BlockState state, Level worldIn, BlockPos pos, Player player) {
        return false; // Prevents this item from breaking blocks
     }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
		Level world = context.m_43725_();
		BlockPos blockpos = context.m_8083_();
		BlockState blockstate = world.m_8055_(blockpos);
        Block block = blockstate.m_60734_();

        if(block != null)
        {
	        // Checks run only when world.f_46443_ is true; they are tried as center, then pad,
	        // then ring, and the first match decides. SUCCESS is returned whether or not a screen
	        // opened, and CONSUME otherwise.
	        if(world.f_46443_)
	        {
		        if(TransportRingsCenterTileEntity.isTransportRingsCenterBlock(blockstate, world, blockpos))
		        {
		        	// This cast, like the pad and ring casts below, depends on the type check just
		        	// before it.
		        	TransportRingsCenterTileEntity centerTE = (TransportRingsCenterTileEntity) world.m_7702_(blockpos);
		        	if(centerTE.isCompleteTransportRings())
	        		{
		        		// The nested lambda delays touching ClientUtil until DistExecutor has
		        		// confirmed the client dist.
		        		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openTransportRingsConfigScreen(centerTE));
	        		}
		        }

                else if (TransportRingsPadTileEntity.isTransportRingsPadBlock(blockstate, world, blockpos))
		        {
		        	TransportRingsPadTileEntity padTE = (TransportRingsPadTileEntity) world.m_7702_(blockpos); 
		        	// A pad that is not linked has no center to open, so nothing happens; the ring
		        	// branch below behaves the same way.
		        	if(padTE.isLinked())
		        	{
		        		TransportRingsCenterTileEntity centerTE = padTE.getCenterTE();
		        		if(centerTE.isCompleteTransportRings())
		        		{
		        			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openTransportRingsConfigScreen(centerTE));
		        		}
			        }
		        }

                else if (TransportRingsRingTileEntity.isTransportRingsRingBlock(blockstate, world, blockpos))
		        {
		        	TransportRingsRingTileEntity ringTE = (TransportRingsRingTileEntity) world.m_7702_(blockpos); 
		        	if(ringTE.isLinked())
		        	{
		        		TransportRingsCenterTileEntity centerTE = ringTE.getCenterTE();
		        		if(centerTE.isCompleteTransportRings())
		        		{
		        			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openTransportRingsConfigScreen(centerTE));
		        		}
			        }
		        }
	            
	            return InteractionResult.SUCCESS;
            }

            return InteractionResult.CONSUME;
        }

		// Reached only when m_60734_ yields null for the clicked state.
		return InteractionResult.FAIL;
    }
}
