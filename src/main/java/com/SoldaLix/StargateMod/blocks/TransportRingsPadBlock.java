/*
 * Defines the pad blocks of a transport-rings structure, which leave ring-wide decisions to the
 * TransportRingsCenterTileEntity they are linked to. getThisTE yields the pad's
 * TransportRingsPadTileEntity or null. Each handler then requires isLinked() and a non-null
 * getCenterTE() before touching the center. Replacing a linked pad with another block breaks the
 * whole ring set through its center. Player removal is refused while the center is in any state
 * other than Broken or Idle, and using a pad opens its center's display screen. The pad's own
 * entity is ticked only where the level's f_46443_ flag is false.
 */
package com.SoldaLix.StargateMod.blocks;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.lists.SGTileEntities;
import com.SoldaLix.StargateMod.tileentity.TransportRingsCenterTileEntity;
import com.SoldaLix.StargateMod.tileentity.TransportRingsPadTileEntity;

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

public class TransportRingsPadBlock extends Block implements EntityBlock
{
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Selects MODEL when true and INVISIBLE when false in m_7514_, and starts as true from the
     * constructor.
     */
    public static final BooleanProperty RENDER = BooleanProperty.m_61465_("render");

    public TransportRingsPadBlock(BlockBehaviour.Properties builder)
    {
        super(builder);

        this.m_49959_(this.f_49792_.m_61090_().m_61124_(RENDER, Boolean.valueOf(true)));
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
    {
        // Adds RENDER to the state definition so the constructor can set it and m_7514_ can read
        // it.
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
        // Pads get their entity from the SGTileEntities.TRANSPORT_RINGS_PAD type, which is
        // separate from the center's type.
        return SGTileEntities.TRANSPORT_RINGS_PAD.get().m_155264_(pos, state);
    }
    
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level worldIn, BlockState state, BlockEntityType<T> blockEntityType)
    {
        // Returns null when f_46443_ is true, so pad ticking happens only where the flag is false.
        // The lambda re-checks the type because T is generic.
        return worldIn.f_46443_ ? null : (level, blockpos, blockstate, t) ->
        {
            BlockEntity blockEntity = t;
            if( blockEntity instanceof TransportRingsPadTileEntity tile)
            {   
                tile.tick();
            }
        };
    }

    protected TransportRingsPadTileEntity getThisTE(BlockState blockStateIn, Level worldIn, BlockPos posIn)
    {
        // The cast is done only after isTransportRingsPadBlock accepts the state and position;
        // otherwise null is returned for callers to test.
        if(TransportRingsPadTileEntity.isTransportRingsPadBlock(blockStateIn, worldIn, posIn))
        {
            return (TransportRingsPadTileEntity)worldIn.m_7702_(posIn);
        }
        
        return null;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void m_6810_(BlockState state, Level worldIn, BlockPos pos, BlockState newState, boolean isMoving)
    {
        // State changes that keep the same m_60734_ block are ignored, so only real replacement
        // affects the rings.
        if (state.m_60734_() != newState.m_60734_())
        {
            TransportRingsPadTileEntity thisTE = getThisTE(state, worldIn, pos);

            if (thisTE != null)
            {
                // Here the center is broken whenever the pad is linked and the center exists,
                // without the isCompleteTransportRings check that the center block makes.
                if(thisTE.isLinked())
                {
                    TransportRingsCenterTileEntity centerTE = thisTE.getCenterTE();

                    if(centerTE != null)
                    {
                        centerTE.breakTransportRings(true);
                    }
                }
            }
        }

        // Runs after any ring teardown, on every path, so normal removal proceeds.
        super.m_6810_(state, worldIn, pos, newState, isMoving);
    }

    @SuppressWarnings("deprecation")
	@Override
    public boolean removedByPlayer(BlockState stateIn, Level worldIn, BlockPos pos, Player playerIn, boolean willHarvestIn, FluidState fluidIn)
    {
        TransportRingsPadTileEntity thisTE = getThisTE(stateIn, worldIn, pos);

        // An unlinked pad, a missing pad entity or a missing center falls through to the normal
        // removal.
        if (thisTE != null && thisTE.isLinked())
        {
            TransportRingsCenterTileEntity centerTE = thisTE.getCenterTE();

            if(centerTE != null)
            {
                TransportRingsCenterTileEntity.TransportRingsState ringsState = centerTE.getTransportRingsState();

                // The state comes from the center, not the pad, so every pad of an active
                // structure is protected at once. Only Broken and Idle let the pad be removed.
                if (ringsState != TransportRingsCenterTileEntity.TransportRingsState.Broken &&
                ringsState != TransportRingsCenterTileEntity.TransportRingsState.Idle)
                {
                    // The red message is sent only where f_46443_ is false, but the removal is
                    // refused on both sides.
                    if (!worldIn.f_46443_)
                    {
                        playerIn.m_6352_(new TranslatableComponent("transportringspad.block.message.cannot_break_block").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
                    }
    
                    return false;
                }
            }
        }

        return super.removedByPlayer(stateIn, worldIn, pos, playerIn, willHarvestIn, fluidIn);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level worldIn, BlockPos pos, Player playerIn, InteractionHand handIn, BlockHitResult hitResult)
    {
        // When m_41619_() on the main-hand stack returns false, the click is passed on to the held
        // item.
        if (playerIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_() == false)
        {
        	return InteractionResult.PASS;
        }
    	
        if (worldIn.f_46443_)
        {
            TransportRingsPadTileEntity thisTE = getThisTE(state, worldIn, pos);

            // The screen opens only for a linked pad whose center exists and reports a complete
            // ring set. It is built from centerTE, not the pad, so every pad opens the same
            // display.
            if (thisTE != null && thisTE.isLinked())
            {
                TransportRingsCenterTileEntity centerTE = thisTE.getCenterTE();

                if(centerTE != null)
                {
                    if(centerTE.isCompleteTransportRings())
                    {
                        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openTransportRingsDisplayScreen(centerTE));

                        return InteractionResult.CONSUME;
                    }
                }
            }
        }

        // Any unmet condition ends here, with the result taken from m_19078_ of the f_46443_ flag.
        return InteractionResult.m_19078_(worldIn.f_46443_);
    }
}
