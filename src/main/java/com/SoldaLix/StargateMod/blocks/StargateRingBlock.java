/*
 * Provides the ring block of a gate: a block without facing whose render flag switches between its
 * model and an invisible shape, with a block entity ticked on the server. The ring's block entity
 * can be linked to a base and return that base's block entity. When a linked ring is replaced by a
 * different block, the base's gate is broken. Right clicking a ring on the server opens the base's
 * menu if that gate is complete, and breaking a linked ring is refused while the base's gate is in
 * any state other than Broken or Idle.
 */
package com.SoldaLix.StargateMod.blocks;

import com.SoldaLix.StargateMod.lists.SGItems;
import com.SoldaLix.StargateMod.lists.SGTileEntities;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;
import com.SoldaLix.StargateMod.tileentity.StargateRingTileEntity;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.fmllegacy.network.NetworkHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class for Ring Block
 */

public class StargateRingBlock extends Block implements EntityBlock{

    private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * True draws the model, false makes the render shape invisible; the default state sets it to
	 * true.
	 */
	public static final BooleanProperty RENDER = BooleanProperty.m_61465_("render");
	
	public StargateRingBlock(BlockBehaviour.Properties builder)
	{
		super(builder);
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(RENDER, true));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) 
	{
		// Only the render flag is registered; ring blocks have no facing.
		builder.m_61104_(RENDER);
	}	

    @Override
    public RenderShape m_7514_(BlockState state) 
	{
		if(state.m_61143_(RENDER)) 
		{
			return RenderShape.MODEL;
		} else 
		{
			return RenderShape.INVISIBLE;
		}

    }

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return SGTileEntities.STARGATE_RING.get().m_155264_(pos, state);
	}

	@Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level worldIn, BlockState stateIn, BlockEntityType<T> type) {
        // Only ring tile entities are ticked, and only on the server.
        return worldIn.f_46443_ ? null : (level, blockpos, blockstate, t) -> {
            if(t instanceof StargateRingTileEntity) {
                StargateRingTileEntity tile = (StargateRingTileEntity)t;
                tile.tick();
            }
        };
    }
	
	/**
     * Gets the TileEntity for the state present in this block
     */
    private StargateRingTileEntity getThisTE(BlockState blockStateIn, Level worldIn, BlockPos posIn) {
        // Returns null when the ring tile entity's check fails.
        if(StargateRingTileEntity.isGateRingBlock(blockStateIn, worldIn, posIn)){
            return (StargateRingTileEntity) worldIn.m_7702_(posIn);
        }
        return null;
    }
	/**
     * When the block is replaced, the gate this ring is linked to will be broken.
     */
    @Override
	public void m_6810_(BlockState state, Level worldIn, BlockPos pos, BlockState newState, boolean isMoving)
    {
		// Replacing the ring with the same block, such as a render flag change, leaves the gate
		// intact.
		if (state.m_60734_() != newState.m_60734_()) {
			StargateRingTileEntity thisTE = getThisTE(state, worldIn, pos);
			if (thisTE != null) {
				// An unlinked ring, or one whose base block entity cannot be found, is removed
				// without touching any gate; unlike the base, no items are dropped.
				if (thisTE.isLinked()) {
					StargateBaseTileEntity baseTE = thisTE.getBaseTE();
					if (baseTE != null) {
						baseTE.breakGate(true);
					}
				}
			}
 		}
        // Runs after the gate break, since the base implementation removes this block entity.
        super.m_6810_(state, worldIn, pos, newState, isMoving);
    }
	
	/**
	 * These points create the collision box
	 */
	@SuppressWarnings("deprecation")
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
		return Shapes.m_83048_(0.0D, 0.0D, 0.0D, 1.0D, 0.99D, 1.0D);
	}

	@Override
	public InteractionResult m_6227_(BlockState blockstateIn, Level worldIn, BlockPos blockposIn, Player playerIn, InteractionHand handIn, BlockHitResult blockraytraceresultIn) 
	{
		// These three main-hand items return pass so their own use runs, for example placing
		// another ring or base block against this one.
		if(playerIn.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == SGItems.STARGATE_CONFIG_TOOL.get()) {
			return InteractionResult.PASS;
		}
		if(playerIn.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == SGItems.STARGATE_RING_BLOCK.get()) {
			return InteractionResult.PASS;
		}
		if(playerIn.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == SGItems.STARGATE_BASE_BLOCK.get()) {
			return InteractionResult.PASS;
		}
		if (!worldIn.f_46443_) {
			// SERVER ONLY
			StargateRingTileEntity thisTE = getThisTE(blockstateIn, worldIn, blockposIn);
			if(thisTE != null && thisTE.isLinked()){
				// The Ring Block knows where it's base is.
				StargateBaseTileEntity baseTE = thisTE.getBaseTE();
				if (baseTE != null) {
					if(baseTE.isCompleteGate()){
						// The base position, not this ring's position, is sent so the client opens
						// the base's menu.
						NetworkHooks.openGui((ServerPlayer) playerIn, baseTE, thisTE.getBasePos());
						
						return InteractionResult.CONSUME;
					}
					// Gate is not complete.
				}
			}
		}
		// Every other case, including unlinked rings, incomplete gates and the client side,
		// returns success on both sides.
		return InteractionResult.SUCCESS;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean removedByPlayer(BlockState stateIn, Level worldIn, BlockPos pos, Player playerIn, boolean willHarvestIn, FluidState fluidIn) {
		// Unlinked rings or rings whose base cannot be found break normally.
		StargateRingTileEntity thisTE = getThisTE(stateIn, worldIn, pos);
		if(thisTE != null && thisTE.isLinked()){
			StargateBaseTileEntity baseTE = thisTE.getBaseTE();
			if (baseTE != null) {
				StargateBaseTileEntity.GateState gateState = baseTE.getGateState();
				// Breaking is refused while the base's gate is in any state other than Broken or
				// Idle; the message is sent from the server only.
				if(!(gateState == StargateBaseTileEntity.GateState.Broken || gateState == StargateBaseTileEntity.GateState.Idle)) {
					if (!worldIn.f_46443_){
						playerIn.m_6352_(new TranslatableComponent("stargatering.block.message.cannot_break_block").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
					}
					return false;
				}
			}
		}
		return super.removedByPlayer(stateIn, worldIn, pos, playerIn, willHarvestIn, fluidIn);
	}

}
