/*
 * Defines the block at the middle of a transport-rings structure and passes its events to
 * TransportRingsCenterTileEntity. getThisTE returns that entity only when
 * isTransportRingsCenterBlock accepts the position, and null otherwise, so each handler checks for
 * null first. If a different block takes this position, a complete ring set is broken. A player
 * cannot remove the block while the rings are in any state other than Broken or Idle. Using it
 * with the main-hand stack passing the m_41619_ check opens the rings display screen for a
 * complete structure.
 */
package com.SoldaLix.StargateMod.blocks;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.lists.SGTileEntities;
import com.SoldaLix.StargateMod.tileentity.TransportRingsCenterTileEntity;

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
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransportRingsCenterBlock extends Block implements EntityBlock
{
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Picks RenderShape.MODEL when true and RenderShape.INVISIBLE when false in m_7514_. The
     * constructor starts it as true, so the model shows until other code clears it.
     */
    public static final BooleanProperty RENDER = BooleanProperty.m_61465_("render");

    public TransportRingsCenterBlock(BlockBehaviour.Properties builder)
    {
        super(builder);

        this.m_49959_(this.f_49792_.m_61090_().m_61124_(RENDER, Boolean.valueOf(true)));
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
    {
        // RENDER is added here so this block's states carry the property that the constructor sets
        // and m_7514_ reads.
        builder.m_61104_(RENDER);
    }

    @SuppressWarnings("deprecation")
	@Override
    public RenderShape m_7514_(BlockState state)
    {
        if ((Boolean)state.m_61143_(RENDER))
        {
            return RenderShape.MODEL;
        }
        else
        {
            return RenderShape.INVISIBLE;
        }
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        // Each center block gets its entity from the registered
        // SGTileEntities.TRANSPORT_RINGS_CENTER type.
        return SGTileEntities.TRANSPORT_RINGS_CENTER.get().m_155264_(pos, state);
    }
    
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level worldIn, BlockState state, BlockEntityType<T> blockEntityType)
    {
        // No ticker is returned when f_46443_ is true, so tick() runs only where it is false. The
        // instanceof test is needed because the ticker is generic in T and may see any entity
        // type.
        return worldIn.f_46443_ ? null : (level, blockpos, blockstate, t) ->
        {
            BlockEntity blockEntity = t;
            if( blockEntity instanceof TransportRingsCenterTileEntity tile)
            {   
                tile.tick();
            }
        };
    }

    protected TransportRingsCenterTileEntity getThisTE(BlockState blockStateIn, Level worldIn, BlockPos posIn)
    {
        // The check guards the cast below, so an unrelated entity at posIn yields null instead of
        // a ClassCastException.
        if(TransportRingsCenterTileEntity.isTransportRingsCenterBlock(blockStateIn, worldIn, posIn))
        {
            return (TransportRingsCenterTileEntity)worldIn.m_7702_(posIn);
        }
        
        return null;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void m_6810_(BlockState state, Level worldIn, BlockPos pos, BlockState newState, boolean isMoving)
    {
        // Comparing m_60734_ of the old and new states ignores changes that only flip a property
        // such as RENDER. The rings are broken only when a different block replaces this one.
        if (state.m_60734_() != newState.m_60734_())
        {
            TransportRingsCenterTileEntity thisTE = getThisTE(state, worldIn, pos);
            if (thisTE != null)
            {
                if(thisTE.isCompleteTransportRings())
                {
                    thisTE.breakTransportRings(true);
                }
            }
        }

        // The super call runs after the rings are handled, on every path, so the normal removal
        // still happens.
        super.m_6810_(state, worldIn, pos, newState, isMoving);
    }

    @SuppressWarnings("deprecation")
	@Override
    public boolean removedByPlayer(BlockState stateIn, Level worldIn, BlockPos pos, Player playerIn, boolean willHarvestIn, FluidState fluidIn)
    {
        TransportRingsCenterTileEntity thisTE = getThisTE(stateIn, worldIn, pos);

        if (thisTE != null)
        {
            TransportRingsCenterTileEntity.TransportRingsState ringsState = thisTE.getTransportRingsState();

            // Removal is refused in every rings state except Broken and Idle. Without an entity,
            // the normal removal goes ahead.
            if (ringsState != TransportRingsCenterTileEntity.TransportRingsState.Broken &&
            ringsState != TransportRingsCenterTileEntity.TransportRingsState.Idle)
            {
                // The red chat message is sent only when f_46443_ is false, but false is returned
                // either way, so the block stays in place there too.
                if (!worldIn.f_46443_)
                {
                    playerIn.m_6352_(new TranslatableComponent("transportringscenter.block.message.cannot_break_block").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
                }

                return false;
            }
        }

        return super.removedByPlayer(stateIn, worldIn, pos, playerIn, willHarvestIn, fluidIn);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level worldIn, BlockPos pos, Player playerIn, InteractionHand handIn, BlockHitResult hitResult)
    {
        // When m_41619_() on the main-hand stack returns false, the click is passed on so the held
        // item can act instead.
        if (playerIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_() == false)
        {
        	return InteractionResult.PASS;
        }
    	
        if (worldIn.f_46443_)
        {
            TransportRingsCenterTileEntity thisTE = getThisTE(state, worldIn, pos);

            if (thisTE != null)
            {
                if(thisTE.isCompleteTransportRings())
                {
                    // DistExecutor limits the ClientUtil call to Dist.CLIENT, and CONSUME is
                    // returned only once the screen has been requested for a complete ring set.
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openTransportRingsDisplayScreen(thisTE));

                    return InteractionResult.CONSUME;
                }
            }
        }

        // Every other path returns InteractionResult.m_19078_ of the f_46443_ flag, including an
        // incomplete ring set or a missing entity.
        return InteractionResult.m_19078_(worldIn.f_46443_);
    }
}
