/*
 * Defines one ring segment of a transport rings structure. A RENDER state flag switches it between
 * a drawn model and an invisible shape, and its block entity is ticked only on the server. Every
 * interaction goes through getThisTE to reach the ring's block entity, then through getCenterTE to
 * the linked center block entity, which owns the structure's state. Replacing a linked ring with
 * another block tells the center to break the whole structure. A player cannot remove a ring while
 * the center's state is neither Idle nor Broken, and an empty-handed use on the client opens the
 * display screen once the center reports a complete structure.
 */
package com.SoldaLix.StargateMod.blocks;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.lists.SGTileEntities;
import com.SoldaLix.StargateMod.tileentity.TransportRingsCenterTileEntity;
import com.SoldaLix.StargateMod.tileentity.TransportRingsRingTileEntity;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.TranslatableComponent;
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

public class TransportRingsRingBlock extends Block implements EntityBlock
{
	private static final Logger LOGGER = LogManager.getLogger();

	
	/**
	 * Read by m_7514_: true draws the block model and false makes the block invisible; the
	 * constructor makes true the default, so placed rings start visible.
	 */
	public static final BooleanProperty RENDER = BooleanProperty.m_61465_("render");
	
	public TransportRingsRingBlock(BlockBehaviour.Properties builder)
	{
		super(builder);
		this.m_49959_((BlockState) this.f_49792_.m_61090_().m_61124_(RENDER, true));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
	{
		// Registers RENDER on the state definition; setting an unregistered property on a state
		// fails, so the default-state call in the constructor depends on this.
		builder.m_61104_(new Property[]{RENDER});
	}

	@Override
	public RenderShape m_7514_(BlockState state)
	{
		if((boolean) state.m_61143_(RENDER))
		{
			return RenderShape.MODEL;
		}
		return RenderShape.INVISIBLE;
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state)
	{
		return SGTileEntities.TRANSPORT_RINGS_RING.get().m_155264_(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level world, BlockState state, BlockEntityType<T> type)
	{
		// No ticker is returned on the client, so tick() runs only on the server; the instanceof
		// check skips any block entity at the position that is not a ring entity.
		return world.f_46443_ ? null : (lvl, blockPos, blockState, blockEntity) -> {
			BlockEntity tile$temp = blockEntity;
			if (tile$temp instanceof TransportRingsRingTileEntity) {
				TransportRingsRingTileEntity tile = (TransportRingsRingTileEntity) tile$temp;
				tile.tick();
			}
		};
	}

	/**
	 * Returns the ring block entity only when isTransportRingsRingBlock accepts the state and
	 * position, otherwise null, so every caller null-checks the result.
	 */
	protected TransportRingsRingTileEntity getThisTE(BlockState state, Level level, BlockPos pos)
	{
		if(TransportRingsRingTileEntity.isTransportRingsRingBlock(state, level, pos))
		{
			return (TransportRingsRingTileEntity) level.m_7702_(pos);
		}
		return null;
	}
	
	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving)
	{
		// Skips changes that keep the same block, such as toggling RENDER, which would otherwise
		// make the center break the structure.
		if (state.m_60734_() != newState.m_60734_())
		{
			TransportRingsRingTileEntity thisTE = getThisTE(state, level, pos);
			
			if(thisTE != null)
			{
				if(thisTE.isLinked())
				{
					TransportRingsCenterTileEntity centerTE = thisTE.getCenterTE();
					if(centerTE != null)
					{
						// Removing any single linked ring dismantles the whole structure from its
						// center; this runs before super so the ring's block entity is still
						// reachable above.
						centerTE.breakTransportRings(true);
					}
				}
			}
		}
		super.m_6810_(state, level, pos, newState, isMoving);
	}
	
	@Override
	public boolean removedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid)
	{
		TransportRingsRingTileEntity thisTE = getThisTE(state, level, pos);

		if(thisTE != null)
		{
			if(thisTE.isLinked())
			{
    			TransportRingsCenterTileEntity centerTE = thisTE.getCenterTE();
				if(centerTE != null)
				{
					TransportRingsCenterTileEntity.TransportRingsState ringsState = centerTE.getTransportRingsState();
					// Removal is refused in every state other than Broken and Idle, so the player
					// gets a red chat message and the block stays.
					if(ringsState != TransportRingsCenterTileEntity.TransportRingsState.Broken && ringsState != TransportRingsCenterTileEntity.TransportRingsState.Idle)
					{
						// The message is sent once, from the server side, while false is returned
						// on both sides so neither side removes the block.
						if(!level.f_46443_)
						{
							player.m_6352_(new TranslatableComponent("transportringsring.block.message.cannot_break_block").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
						}
						return false;
					}
				}
			}
		}
		
		return super.removedByPlayer(state, level, pos, player, willHarvest, fluid);
	}
	
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
	{
		// Any item in the main hand passes the interaction on, so only an empty hand can open the
		// screen.
		if(!player.m_6844_(EquipmentSlot.MAINHAND).m_41619_())
		{
			return InteractionResult.PASS;
		}
		
		if(level.f_46443_)
		{
			TransportRingsRingTileEntity thisTE = getThisTE(state, level, pos);
			if(thisTE != null)
			{
				if(thisTE.isLinked())
				{
	    			TransportRingsCenterTileEntity centerTE = thisTE.getCenterTE();
					// A linked ring opens the screen only if the center reports a complete
					// structure; otherwise control falls through to the generic result below.
					if(centerTE != null && centerTE.isCompleteTransportRings())
					{
						//Launches Transport Rings Display Screen
						DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openTransportRingsDisplayScreen(centerTE));
			            return InteractionResult.CONSUME;
					}
				}
			}
		}
		
		// Fallback result chosen by the same client-side flag used above.
		return InteractionResult.m_19078_(level.f_46443_);
	}
	
}
