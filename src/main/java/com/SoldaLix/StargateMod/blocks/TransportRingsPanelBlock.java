/*
 * Defines a thin wall panel that faces one horizontal direction, can hold water and is served by
 * TransportRingsPanelTileEntity. Placement takes its direction from the context and sets
 * WATERLOGGED when the spot holds Fluids.f_76193_. canSurvive checks the neighbour behind the
 * panel when it is placed, and m_7417_ repeats that check on neighbour updates, returning
 * Blocks.f_50016_ when it fails. The direction also picks one of four boxes in m_5940_. Replacing
 * the block unlinks its entity from the rings, and using a linked panel opens the panel screen.
 */
package com.SoldaLix.StargateMod.blocks;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.lists.SGTileEntities;
import com.SoldaLix.StargateMod.tileentity.TransportRingsPanelTileEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransportRingsPanelBlock extends HorizontalDirectionalBlock implements SimpleWaterloggedBlock, EntityBlock
{
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Set false by the constructor and true at placement when the target position holds
     * Fluids.f_76193_. It is read by m_5888_ and m_7417_.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    public TransportRingsPanelBlock(BlockBehaviour.Properties builder)
    {
        super(builder);

        this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, Boolean.valueOf(false)));
    }
    
	/**
	 * Each box is 12 wide, 16 tall and 2 deep in Block.m_49796_ coordinates. For NORTH it spans x
	 * 2 to 14 and z 14 to 16; the other three boxes are the same slab turned to their sides.
	 */
	protected static final VoxelShape AABB_NORTH = Block.m_49796_(2.0D, 0.0D, 14.0D, 14.0D, 16.0D, 16.0D);
	protected static final VoxelShape AABB_EAST = Block.m_49796_(0.0D, 0.0D, 2.0D, 2.0D, 16.0D, 14.0D);
	protected static final VoxelShape AABB_SOUTH = Block.m_49796_(2.0D, 0.0D, 0.0D, 14.0D, 16.0D, 2.0D);
	protected static final VoxelShape AABB_WEST = Block.m_49796_(14.0D, 0.0D, 2.0D, 16.0D, 16.0D, 14.0D);

    @SuppressWarnings("deprecation")
	@Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
    {
        // Both the inherited direction property f_54117_ and WATERLOGGED must be present for the
        // state lookups below to work.
        builder.m_61104_(f_54117_, WATERLOGGED);
    }

    public BlockState m_5573_(BlockPlaceContext context)
    {
        BlockPos blockPos = context.m_8083_();
        FluidState fluidState = context.m_43725_().m_6425_(blockPos);
        // f_54117_ becomes m_122424_ of context.m_8125_(). WATERLOGGED is true only when the fluid
        // type at the position equals Fluids.f_76193_.
        BlockState blockState = this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_()).m_61124_(WATERLOGGED, Boolean.valueOf(fluidState.m_76152_() == Fluids.f_76193_));
        // Returns null instead of a state when canSurvive rejects the supporting neighbour.
        return this.canSurvive(blockState, context.m_43725_(), blockPos) ? blockState : null;
    }
	
    @SuppressWarnings("deprecation")
    @Override
	public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context)
	{
		Direction direction = (Direction)state.m_61143_(f_54117_);
		
		// Maps the four horizontal directions to their boxes. Any other value of f_54117_ falls
		// back to AABB_NORTH.
		switch(direction)
		{
			case EAST:
				return AABB_EAST;
			case NORTH:
				return AABB_NORTH;
			case SOUTH:
				return AABB_SOUTH;
			case WEST:
				return AABB_WEST;
			default: return AABB_NORTH;
		}
	}

    public FluidState m_5888_(BlockState state)
    {
        // While WATERLOGGED is true, the block reports the f_76193_ fluid state from
        // m_76068_(false); otherwise super decides.
        return ((Boolean)state.m_61143_(WATERLOGGED)).booleanValue() ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @SuppressWarnings("deprecation")
	@Override
    public BlockState m_7417_(BlockState stateIn, Direction facing, BlockState facingState, LevelAccessor worldIn, BlockPos currentPos, BlockPos facingPos)
    {
        // A waterlogged panel queues Fluids.f_76193_ at currentPos with the value from m_6718_ on
        // each neighbour update.
        if (((Boolean)stateIn.m_61143_(WATERLOGGED)).booleanValue())
        {
            worldIn.m_6217_().m_5945_(currentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(worldIn));
        }

        // If the supporting neighbour no longer passes canSurvive, the panel's state is replaced
        // by Blocks.f_50016_'s default state.
        if (!this.canSurvive(stateIn, worldIn, currentPos))
        {
            return Blocks.f_50016_.m_49966_();
        }
        else
        {
            return stateIn;
        }
    }

    public boolean canSurvive(BlockState state, LevelAccessor worldIn, BlockPos pos)
    {
        // The checked neighbour is pos offset by m_122424_ of the facing. It is asked m_60783_
        // with the facing itself, so placement and neighbour updates apply the same test.
        BlockPos blockPos = pos.m_142300_(((Direction)state.m_61143_(f_54117_)).m_122424_());
        return worldIn.m_8055_(blockPos).m_60783_(worldIn, blockPos, (Direction)state.m_61143_(f_54117_));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        // Panels get their entity from SGTileEntities.TRANSPORT_RINGS_PANEL.
        return SGTileEntities.TRANSPORT_RINGS_PANEL.get().m_155264_(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level worldIn, BlockState state, BlockEntityType<T> blockEntityType)
    {
        // tick() runs only where f_46443_ is false. The instanceof test filters the generic T.
        return worldIn.f_46443_ ? null : (level, blockpos, blockstate, t) ->
        {
            BlockEntity blockEntity = t;
            if( blockEntity instanceof TransportRingsPanelTileEntity tile)
            {   
                tile.tick();
            }
        };
    }

    protected TransportRingsPanelTileEntity getThisTE(BlockState blockStateIn, Level worldIn, BlockPos posIn)
    {
        // Returns the panel entity only when isTransportRingsPanelBlock accepts the position, so
        // the cast cannot see another entity type.
        if(TransportRingsPanelTileEntity.isTransportRingsPanelBlock(blockStateIn, worldIn, posIn))
        {
            return (TransportRingsPanelTileEntity)worldIn.m_7702_(posIn);
        }
        
        return null;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void m_6810_(BlockState state, Level worldIn, BlockPos pos, BlockState newState, boolean isMoving)
    {
        // Only unlink when the block itself is replaced, not on facing/waterlogged changes
        if (state.m_60734_() != newState.m_60734_())
        {
            TransportRingsPanelTileEntity thisTE = getThisTE(state, worldIn, pos);

            if (thisTE != null)
            {
                if (thisTE.isLinkedToRings() == true)
                {
                    // Unlinking is tried only for a panel that reports a link, before super
                    // removes the block.
                    thisTE.tryUnlinkFromRings();
                }
            }
        }

        super.m_6810_(state, worldIn, pos, newState, isMoving);
    }

    @SuppressWarnings("deprecation")
	@Override
    public InteractionResult m_6227_(BlockState state, Level worldIn, BlockPos pos, Player playerIn, InteractionHand handIn, BlockHitResult hitResult)
    {
        // There is no main-hand check here, unlike the rings blocks. The screen opens only where
        // f_46443_ is true, the entity exists and it is linked to rings.
        if (worldIn.f_46443_)
        {
            TransportRingsPanelTileEntity thisTE = getThisTE(state, worldIn, pos);

            if (thisTE != null && thisTE.isLinkedToRings())
            {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientUtil.openTransportRingsPanelScreen(thisTE));
            }
        }

        // Every path returns m_19078_ of the f_46443_ flag, so opening the screen does not change
        // the result the way CONSUME does in the rings blocks.
        return InteractionResult.m_19078_(worldIn.f_46443_);
    }
}
