/*
 * Provides the base block of a gate: it faces any of six directions, can be drawn or hidden by a
 * render flag, and owns a block entity that the server ticks. When the base is replaced by another
 * block, a complete gate is broken and the block entity's items are dropped. Right clicking on the
 * server opens the gate's menu only for a complete gate, while the config tool and the ring block
 * item pass through to their own use. A player can break the block only while the gate is Broken
 * or Idle, and placement warns when an address derived from position and dimension is already
 * registered.
 */
package com.SoldaLix.StargateMod.blocks;

import com.SoldaLix.StargateMod.data.StargateAddress;
import com.SoldaLix.StargateMod.data.StargateWorldData;
import com.SoldaLix.StargateMod.lists.SGItems;
import com.SoldaLix.StargateMod.lists.SGTileEntities;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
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
 * Class for Base Block
 */

public class StargateBaseBlock extends DirectionalBlock implements EntityBlock{

    private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * When true the block draws its model; when false its render shape is invisible. Both the
	 * default and the placed state set it to true.
	 */
	public static final BooleanProperty RENDER = BooleanProperty.m_61465_("render");

	public StargateBaseBlock(BlockBehaviour.Properties builder)
	{
		super(builder);
		// The default state sets the render flag to true.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(RENDER, true));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) 
	{
		// Both the six-way facing property and the render flag must be registered here before
		// either can be set on a state.
		builder.m_61104_(f_52588_, RENDER);
	}	

	@Override
	public BlockState m_5573_(BlockPlaceContext context) 
	{
		// Facing is the opposite of the nearest looking direction, which can be up or down: a
		// player looking down places a base facing up.
		return this.m_49966_().m_61124_(f_52588_, context.m_7820_().m_122424_()).m_61124_(RENDER, true);
	}	

    @Override
    public RenderShape m_7514_(BlockState state) 
	{
		// Only the render shape changes; the shape and block entity stay the same either way.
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
		return SGTileEntities.STARGATE_BASE.get().m_155264_(pos, state);
	}

	@Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level worldIn, BlockState stateIn, BlockEntityType<T> type) {
        // The server ticks only gate base tile entities; the client gets no ticker.
        return worldIn.f_46443_ ? null : (level, blockpos, blockstate, t) -> {
            if(t instanceof StargateBaseTileEntity) {
                StargateBaseTileEntity tile = (StargateBaseTileEntity)t;
                tile.tick();
            }
        };
    }
	
	/**
     * Gets the TileEntity for the state present in this block
     */
    private StargateBaseTileEntity getThisTE(BlockState blockStateIn, Level worldIn, BlockPos posIn) {
        // Returns null when the tile entity's check fails, so callers test for null.
        if(StargateBaseTileEntity.isGateBaseBlock(blockStateIn, worldIn, posIn)){
            return (StargateBaseTileEntity) worldIn.m_7702_(posIn);
        }
        return null;
    }
	/**
     * When the block is replaced, a complete gate is broken and the block's contents are dropped.
     */
    @Override
	public void m_6810_(BlockState state, Level worldIn, BlockPos pos, BlockState newState, boolean isMoving)
    {
		// A state change that keeps the same block, such as toggling the render flag, skips both
		// the gate break and the item drop.
		if (state.m_60734_() != newState.m_60734_()) {
			StargateBaseTileEntity thisTE = getThisTE(state, worldIn, pos);
			if (thisTE != null) {
				if (thisTE.isCompleteGate()) {
					thisTE.breakGate(true);
				}
			}

			// Items are dropped for any base block entity found, whether or not the gate was
			// complete.
			if (thisTE != null) {
				Containers.m_19010_(worldIn, pos, thisTE.m_7086_());
			}
 		}
        // The base implementation removes the block entity, so breaking the gate and dropping
        // items must happen first.
        super.m_6810_(state, worldIn, pos, newState, isMoving);
    }
	
	/**
	 * These points create the collision box
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
		// Full width, 0.99 high, just below a full cube.
		return Shapes.m_83048_(0.0D, 0.0D, 0.0D, 1.0D, 0.99D, 1.0D);
	}

	@Override
	public InteractionResult m_6227_(BlockState blockstateIn, Level worldIn, BlockPos blockposIn, Player playerIn, InteractionHand handIn, BlockHitResult blockraytraceresultIn) 
	{
		// The main hand is tested whatever hand was used; returning pass lets the held item's own
		// use run instead of opening the menu.
		if(playerIn.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == SGItems.STARGATE_CONFIG_TOOL.get()) {
			return InteractionResult.PASS;
		}
		if(playerIn.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == SGItems.STARGATE_RING_BLOCK.get()) {
			return InteractionResult.PASS;
		}
		if (!worldIn.f_46443_) {
			// SERVER ONLY
			StargateBaseTileEntity thisTE = getThisTE(blockstateIn, worldIn, blockposIn);
			if(thisTE != null && thisTE.isCompleteGate()){
				// The block entity serves as the menu provider, and the base position is sent
				// along so the client can find the same block entity.
				NetworkHooks.openGui((ServerPlayer) playerIn, thisTE, blockposIn);
				
				return InteractionResult.CONSUME;
			}
			// Gate is not complete.
		}
		// An incomplete gate or missing block entity gives consume on the server and success on
		// the client.
		return InteractionResult.m_19078_(worldIn.f_46443_);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean removedByPlayer(BlockState stateIn, Level worldIn, BlockPos pos, Player playerIn, boolean willHarvestIn, FluidState fluidIn) {

		// Returning false keeps the block in place; a missing block entity falls through to normal
		// removal.
		StargateBaseTileEntity thisTE = getThisTE(stateIn, worldIn, pos);
		if(thisTE != null){
			StargateBaseTileEntity.GateState gateState = thisTE.getGateState();
			// Any gate state other than Broken or Idle blocks breaking.
			if(!(gateState == StargateBaseTileEntity.GateState.Broken || gateState == StargateBaseTileEntity.GateState.Idle)) {
				// The message is sent only from the server so the player sees it once.
				if (!worldIn.f_46443_){
					playerIn.m_6352_(new TranslatableComponent("stargatebase.block.message.cannot_break_block").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
				}
				return false;
			}
		}
		return super.removedByPlayer(stateIn, worldIn, pos, playerIn, willHarvestIn, fluidIn);
	}

	@Override
	public void m_6402_(Level worldIn, BlockPos blockPosIn, BlockState blockStateIn, LivingEntity entityIn, ItemStack itemStackIn) {
		super.m_6402_(worldIn, blockPosIn, blockStateIn, entityIn, itemStackIn);
		// The address check runs only on the server, where the saved world data is read.
		if (!worldIn.f_46443_) {
			// Check whether a gate is already registered at this address
			StargateWorldData worldsaveddata = StargateWorldData.get(worldIn);
			// The dimension's resource location as text, for example "minecraft:overworld", is
			// mapped to its symbol by the saved data.
			String dimension = worldIn.m_46472_().m_135782_().toString();
			String dimensionSymbol = worldsaveddata.getDimensionSymbol(dimension);
			// The full address joins the address built from this block position with the dimension
			// symbol; a recorded gate at that address counts as a conflict.
			String address = StargateAddress.createFullAddress(StargateAddress.createAddressFromBlockPos(blockPosIn), dimensionSymbol);
			StargateWorldData.GateInfo gateInfo = worldsaveddata.getGateInfoByAddress(address);
			if (gateInfo != null) {
				// Placement is not undone; the conflict is only logged and reported.
				LOGGER.warn("There is already a gate in this area!");
				// Warn the player
				if(entityIn != null) {
					entityIn.m_6352_(
						new TranslatableComponent("stargatebase.block.message.conflicting_gate_exists").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.YELLOW))),
						Util.f_137441_);
				}
			}
		}
		
	}

}
