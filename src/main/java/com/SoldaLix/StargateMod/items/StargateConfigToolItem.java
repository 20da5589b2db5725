/*
 * Defines a tool item that cannot break blocks and that, when used on a block, opens the Stargate
 * config screen for a complete gate. The target may be the gate base itself or a linked ring
 * block, whose base is found through getBaseTE(). In both cases the screen opens only if
 * isCompleteGate() holds, and only through a client-only DistExecutor call.
 */
package com.SoldaLix.StargateMod.items;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;
import com.SoldaLix.StargateMod.tileentity.StargateRingTileEntity;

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

public class StargateConfigToolItem extends Item {
    private static final Logger LOGGER = LogManager.getLogger();

	public StargateConfigToolItem(Item.Properties properties) {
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
	        // Block checks and screen opening run only when world.f_46443_ is true; the method
	        // then returns SUCCESS whether or not a screen opened, and CONSUME otherwise.
	        if(world.f_46443_)
	        {
		        if(StargateBaseTileEntity.isGateBaseBlock(blockstate, world, blockpos))
		        {
		        	// The cast relies on isGateBaseBlock having matched this position.
		        	StargateBaseTileEntity baseTE = (StargateBaseTileEntity) world.m_7702_(blockpos);
		        	if(baseTE.isCompleteGate())
	        		{
		        		// The outer supplier keeps ClientUtil from being reached unless
		        		// DistExecutor confirms the client dist.
		        		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openStargateConfigScreen(baseTE));
	        		}
		        }

		        else if (StargateRingTileEntity.isGateRingBlock(blockstate, world, blockpos))
		        {
		        	StargateRingTileEntity ringTE = (StargateRingTileEntity) world.m_7702_(blockpos); 
		        	// An unlinked ring opens nothing; a linked one defers to its base's
		        	// completeness check.
		        	if(ringTE.isLinked())
		        	{
		        		StargateBaseTileEntity baseTE = ringTE.getBaseTE();
		        		if(baseTE.isCompleteGate())
		        		{
		        			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openStargateConfigScreen(baseTE));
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
