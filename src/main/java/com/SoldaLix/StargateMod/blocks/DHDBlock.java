/*
 * Provides a horizontally facing block whose block entity is ticked on the server and is opened
 * from the client with a right click. Placement turns the block to face the placer. Using it on
 * the client checks, through the block entity, whether it is linked to a gate and powered: if
 * unpowered it sends a red chat message, otherwise it opens the screen. When the block is replaced
 * by a different block, a linked block entity is unlinked from its gate before the block entity is
 * removed.
 */
package com.SoldaLix.StargateMod.blocks;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.lists.SGTileEntities;
import com.SoldaLix.StargateMod.tileentity.DHDTileEntity;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class for DHD Block
 */

public class DHDBlock extends HorizontalDirectionalBlock implements EntityBlock{

	private static final Logger LOGGER = LogManager.getLogger();

	public DHDBlock(BlockBehaviour.Properties builder)
	{
		super(builder);
		// The default state starts from any state of the definition; the facing value is then
		// chosen at placement.
		this.m_49959_(this.f_49792_.m_61090_());
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) 
	{
		// Registers the horizontal facing property; without it the facing values set in placement
		// would not exist on the state.
		builder.m_61104_(f_54117_);
	}	

	@Override
	public BlockState m_5573_(BlockPlaceContext context) 
	{
		// Facing is the opposite of the placer's horizontal direction, so the block's front faces
		// the player: a player looking north places a block facing south.
		return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return SGTileEntities.DHD.get().m_155264_(pos, state);
	}
	@Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level worldIn, BlockState stateIn, BlockEntityType<T> type) {
        // The client gets no ticker; the server lambda ticks only block entities of the DHD tile
        // entity type, since the generic type is not checked otherwise.
        return worldIn.f_46443_ ? null : (level, blockpos, blockstate, t) -> {
            if(t instanceof DHDTileEntity) {
                DHDTileEntity tile = (DHDTileEntity)t;
                tile.tick();
            }
        };
    }
	
	/**
     * Gets the TileEntity for the state present in this block
     */
    private DHDTileEntity getThisTE(BlockState blockStateIn, Level worldIn, BlockPos posIn) {
        // Returns null unless the state and position pass the tile entity's own check, so every
        // caller must test for null before use.
        if(DHDTileEntity.isDHDBlock(blockStateIn, worldIn, posIn)){
            return (DHDTileEntity) worldIn.m_7702_(posIn);
        }
        return null;
    }
	/**
     * Unlinks the DHD from its gate when the block is removed.
     */
    @Override
	public void m_6810_(BlockState state, Level worldIn, BlockPos pos, BlockState newState, boolean isMoving)
    {
		// Old and new blocks are compared here, so a linked DHD is unlinked only when the block
		// changes. The unlink happens before the superclass call.
		DHDTileEntity thisTE = getThisTE(state, worldIn, pos);
		if (thisTE != null && state.m_60734_() != newState.m_60734_()) {
			if (thisTE.isLinkedToGate()) {
				thisTE.tryUnlinkFromGate();
			}
		}
        // This stays last because the base implementation removes the block entity when the block
        // changes, after which the lookup above would find nothing.
        super.m_6810_(state, worldIn, pos, newState, isMoving);
    }
	
	/**
	 * These points create the collision box
	 */
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
		// The shape spans the full block width but only 0.99 of its height, just below a full
		// cube.
		return Shapes.m_83048_(0.0D, 0.0D, 0.0D, 1.0D, 0.99D, 1.0D);
	}

	@Override
	public InteractionResult m_6227_(BlockState blockstateIn, Level worldIn, BlockPos blockposIn, Player playerIn, InteractionHand handIn, BlockHitResult blockraytraceresultIn) 
	{
		// Only the client runs this logic; on the server the method falls through and returns a
		// consumed result.
		if (worldIn.f_46443_) {
			DHDTileEntity thisTE = getThisTE(blockstateIn, worldIn, blockposIn);
			if (thisTE != null && thisTE.isLinkedToGate()) {
				// A linked but unpowered block entity refuses to open and reports the failure in
				// red.
				if (!thisTE.hasPower()) {
					playerIn.m_6352_(new TranslatableComponent("dhd.block.message.power_depleted").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
					return InteractionResult.FAIL;
				} else {
					// Running through the dist executor keeps the client-only screen code from
					// loading on a dedicated server.
					DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
						ClientUtil.openDHDScreen(thisTE);
					});
				}
			}
		}
		// On the client this yields success, on the server consume; an unlinked or missing block
		// entity also reaches this line.
		return InteractionResult.m_19078_(worldIn.f_46443_);
	}
}
