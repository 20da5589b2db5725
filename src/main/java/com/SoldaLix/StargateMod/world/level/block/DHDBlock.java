/*
 * Defines a waterloggable block that faces one of four directions, owns a DHDBlockEntity, and
 * returns one of four hand-built shapes for its facing. A ticker calls DHDBlockEntity.tick
 * whenever level.f_46443_ is false. When the block is replaced by a different block, the entity is
 * unlinked from its gate before super removal runs. Use does work only when f_46443_ is true: a
 * linked entity opens the DHD screen through ClientUtil if it has power, or sends a red
 * power-depleted message and fails.
 */
package com.SoldaLix.StargateMod.world.level.block;

import com.SoldaLix.StargateMod.client.ClientUtil;
import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.world.level.block.entity.DHDBlockEntity;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DHDBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * m_304657_ returns this codec, which builds instances through the Properties constructor.
     */
    public static final MapCodec<DHDBlock> CODEC = m_306223_(DHDBlock::new);

    @Override
    public MapCodec<DHDBlock> m_304657_() {
        return CODEC;
    }

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Declared in m_7926_, set at placement, and read to choose the reported fluid state.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * A thin slab at x 0.5 to 1 joined with sixteen boxes; the other three shapes are exact
     * transforms of this one.
     */
    protected static final VoxelShape FACING_WEST_SHAPE = Shapes.m_83124_(Block.m_49796_(0.5D, 0.0D, 4.0D, 1.0D, 10.0D, 12.0D),
            new VoxelShape[] { Block.m_49796_(1.0D, 0.0D, 3.0D, 4.0D, 10.0D, 13.0D),
                    Block.m_49796_(4.0D, 0.0D, 3.5D, 5.0D, 11.5D, 12.5D),
                    Block.m_49796_(5.0D, 0.0D, 2.0D, 6.0D, 12.0D, 14.0D),
                    Block.m_49796_(6.0D, 0.0D, 1.0D, 9.0D, 13.0D, 15.0D),
                    Block.m_49796_(9.0D, 0.0D, 0.0D, 11.0D, 14.0D, 16.0D),
                    Block.m_49796_(11.0D, 0.0D, 1.0D, 13.0D, 15.0D, 15.0D),
                    Block.m_49796_(13.0D, 0.0D, 2.0D, 14.0D, 15.0D, 14.0D),
                    Block.m_49796_(14.0D, 0.0D, 3.0D, 15.0D, 14.0D, 13.0D),
                    Block.m_49796_(15.0D, 0.0D, 5.0D, 16.0D, 13.0D, 11.0D),
                    Block.m_49796_(1.0D, 10.0D, 3.0D, 3.0D, 12.0D, 13.0D),
                    Block.m_49796_(3.0D, 12.0D, 2.0D, 6.0D, 13.0D, 14.0D),
                    Block.m_49796_(6.0D, 13.0D, 1.0D, 9.0D, 14.0D, 15.0D),
                    Block.m_49796_(9.0D, 14.0D, 2.0D, 12.0D, 15.0D, 14.0D),
                    Block.m_49796_(12.0D, 14.0D, 3.0D, 15.0D, 16.0D, 13.0D),
                    Block.m_49796_(4.0D, 14.0D, 4.0D, 7.0D, 15.0D, 12.0D),
                    Block.m_49796_(7.0D, 14.0D, 4.0D, 10.0D, 16.0D, 12.0D) });

    /**
     * WEST mirrored with x becoming 16 minus x: the slab at x 0.5 to 1 becomes 15 to 15.5, and the
     * box at 1 to 4 becomes 12 to 15.
     */
    protected static final VoxelShape FACING_EAST_SHAPE = Shapes.m_83124_(Block.m_49796_(15.0D, 0.0D, 4.0D, 15.5D, 10.0D, 12.0D),
            new VoxelShape[] { Block.m_49796_(12.0D, 0.0D, 3.0D, 15.0D, 10.0D, 13.0D),
                    Block.m_49796_(11.0D, 0.0D, 3.5D, 12.0D, 11.5D, 12.5D),
                    Block.m_49796_(10.0D, 0.0D, 2.0D, 11.0D, 12.0D, 14.0D),
                    Block.m_49796_(7.0D, 0.0D, 1.0D, 10.0D, 13.0D, 15.0D),
                    Block.m_49796_(5.0D, 0.0D, 0.0D, 7.0D, 14.0D, 16.0D),
                    Block.m_49796_(3.0D, 0.0D, 1.0D, 5.0D, 15.0D, 15.0D),
                    Block.m_49796_(2.0D, 0.0D, 2.0D, 3.0D, 15.0D, 14.0D),
                    Block.m_49796_(1.0D, 0.0D, 3.0D, 2.0D, 14.0D, 13.0D),
                    Block.m_49796_(0.0D, 0.0D, 5.0D, 1.0D, 13.0D, 11.0D),
                    Block.m_49796_(13.0D, 10.0D, 3.0D, 15.0D, 12.0D, 13.0D),
                    Block.m_49796_(10.0D, 12.0D, 2.0D, 13.0D, 13.0D, 14.0D),
                    Block.m_49796_(7.0D, 13.0D, 1.0D, 10.0D, 14.0D, 15.0D),
                    Block.m_49796_(4.0D, 14.0D, 2.0D, 7.0D, 15.0D, 14.0D),
                    Block.m_49796_(1.0D, 14.0D, 3.0D, 4.0D, 16.0D, 13.0D),
                    Block.m_49796_(9.0D, 14.0D, 4.0D, 12.0D, 15.0D, 12.0D),
                    Block.m_49796_(6.0D, 14.0D, 4.0D, 9.0D, 16.0D, 12.0D) });

    /**
     * WEST with x and z swapped: the box (1, 0, 3) to (4, 10, 13) becomes (3, 0, 1) to (13, 10,
     * 4).
     */
    protected static final VoxelShape FACING_NORTH_SHAPE = Shapes.m_83124_(Block.m_49796_(4.0D, 0.0D, 0.5D, 12.0D, 10.0D, 1.0D),
            new VoxelShape[] { Block.m_49796_(3.0D, 0.0D, 1.0D, 13.0D, 10.0D, 4.0D),
                    Block.m_49796_(3.5D, 0.0D, 4.0D, 12.5D, 11.5D, 5.0D),
                    Block.m_49796_(2.0D, 0.0D, 5.0D, 14.0D, 12.0D, 6.0D),
                    Block.m_49796_(1.0D, 0.0D, 6.0D, 15.0D, 13.0D, 9.0D),
                    Block.m_49796_(0.0D, 0.0D, 9.0D, 16.0D, 14.0D, 11.0D),
                    Block.m_49796_(1.0D, 0.0D, 11.0D, 15.0D, 15.0D, 13.0D),
                    Block.m_49796_(2.0D, 0.0D, 13.0D, 14.0D, 15.0D, 14.0D),
                    Block.m_49796_(3.0D, 0.0D, 14.0D, 13.0D, 14.0D, 15.0D),
                    Block.m_49796_(5.0D, 0.0D, 15.0D, 11.0D, 13.0D, 16.0D),
                    Block.m_49796_(3.0D, 10.0D, 1.0D, 13.0D, 12.0D, 3.0D),
                    Block.m_49796_(2.0D, 12.0D, 3.0D, 14.0D, 13.0D, 6.0D),
                    Block.m_49796_(1.0D, 13.0D, 6.0D, 15.0D, 14.0D, 9.0D),
                    Block.m_49796_(2.0D, 14.0D, 9.0D, 14.0D, 15.0D, 12.0D),
                    Block.m_49796_(3.0D, 14.0D, 12.0D, 13.0D, 16.0D, 15.0D),
                    Block.m_49796_(4.0D, 14.0D, 4.0D, 12.0D, 15.0D, 7.0D),
                    Block.m_49796_(4.0D, 14.0D, 7.0D, 12.0D, 16.0D, 10.0D) });

    /**
     * NORTH mirrored with z becoming 16 minus z: the slab at z 0.5 to 1 becomes 15 to 15.5.
     * Editing one shape means editing all four to keep them matched.
     */
    protected static final VoxelShape FACING_SOUTH_SHAPE = Shapes.m_83124_(Block.m_49796_(4.0D, 0.0D, 15.0D, 12.0D, 10.0D, 15.5D),
            new VoxelShape[] { Block.m_49796_(3.0D, 0.0D, 12.0D, 13.0D, 10.0D, 15.0D),
                    Block.m_49796_(3.5D, 0.0D, 11.0D, 12.5D, 11.5D, 12.0D),
                    Block.m_49796_(2.0D, 0.0D, 10.0D, 14.0D, 12.0D, 11.0D),
                    Block.m_49796_(1.0D, 0.0D, 7.0D, 15.0D, 13.0D, 10.0D),
                    Block.m_49796_(0.0D, 0.0D, 5.0D, 16.0D, 14.0D, 7.0D),
                    Block.m_49796_(1.0D, 0.0D, 3.0D, 15.0D, 15.0D, 5.0D),
                    Block.m_49796_(2.0D, 0.0D, 2.0D, 14.0D, 15.0D, 3.0D),
                    Block.m_49796_(3.0D, 0.0D, 1.0D, 13.0D, 14.0D, 2.0D),
                    Block.m_49796_(5.0D, 0.0D, 0.0D, 11.0D, 13.0D, 1.0D),
                    Block.m_49796_(3.0D, 10.0D, 13.0D, 13.0D, 12.0D, 15.0D),
                    Block.m_49796_(2.0D, 12.0D, 10.0D, 14.0D, 13.0D, 13.0D),
                    Block.m_49796_(1.0D, 13.0D, 7.0D, 15.0D, 14.0D, 10.0D),
                    Block.m_49796_(2.0D, 14.0D, 4.0D, 14.0D, 15.0D, 7.0D),
                    Block.m_49796_(3.0D, 14.0D, 1.0D, 13.0D, 16.0D, 4.0D),
                    Block.m_49796_(4.0D, 14.0D, 9.0D, 12.0D, 15.0D, 12.0D),
                    Block.m_49796_(4.0D, 14.0D, 6.0D, 12.0D, 16.0D, 9.0D) });

    public DHDBlock(BlockBehaviour.Properties builder) {
        super(builder);
        // Default state starts not waterlogged; it is valid only because m_7926_ adds WATERLOGGED
        // to the state definition.
        this.m_49959_((BlockState) ((BlockState) f_49792_
                .m_61090_()).m_61124_(WATERLOGGED, Boolean.valueOf(false)));

    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both f_54117_ and WATERLOGGED must be added here; states elsewhere set only these two
        // properties, and setting one not added would fail.
        builder.m_61104_(new Property[] { f_54117_ }).m_61104_(new Property[] { WATERLOGGED });
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos blockpos = context.m_8083_();
        FluidState ifluidstate = context.m_43725_().m_6425_(blockpos);
        // Facing comes from context.m_8125_() passed through m_122424_. WATERLOGGED is true only
        // when the fluid type already at the position is Fluids.f_76193_.
        return (BlockState) ((BlockState) m_49966_()
                .m_61124_(f_54117_, context.m_8125_().m_122424_()))
                        .m_61124_(WATERLOGGED, Boolean.valueOf(ifluidstate.m_76152_() == Fluids.f_76193_));
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // Reports the f_76193_ fluid state from m_76068_(false) while waterlogged, otherwise
        // defers to the parent.
        return state.m_61143_(WATERLOGGED).booleanValue() ? Fluids.f_76193_.m_76068_(false)
                : super.m_5888_(state);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Creates the entity from the type registered as SGMBlockEntities.DHD.
        return SGMBlockEntities.DHD.get().m_155264_(pos, state);
    }

    @Nullable
    @Override
    public <BE extends BlockEntity> BlockEntityTicker<BE> m_142354_(Level levelIn, BlockState blockStateIn,
            BlockEntityType<BE> blockEntityTypeIn) {
        // The entity type is not checked against DHD, so the instanceof test keeps tick from being
        // called on any other entity the ticker receives.
        return levelIn.f_46443_ ? null
                : (level, blockpos, blockstate, be) -> {
                    if (be instanceof DHDBlockEntity) {
                        DHDBlockEntity blockEntity = (DHDBlockEntity) be;
                        blockEntity.tick();
                    }
                };

    }

    private DHDBlockEntity getThisBlockEntity(BlockState blockStateIn, Level worldIn, BlockPos posIn) {
        // The cast relies on isDHDBlock having confirmed a DHDBlockEntity at this position.
        // Callers must handle the null return.
        if (DHDBlockEntity.isDHDBlock(blockStateIn, worldIn, posIn))
            return (DHDBlockEntity) worldIn.m_7702_(posIn);

        return null;
    }

    @Override
    public void m_6810_(BlockState state, Level worldIn, BlockPos pos, BlockState newState, boolean isMoving) {

        // Unlinking runs before the super call, while the block entity can still be fetched at
        // pos. The unlink happens only when newState is a different block.
        DHDBlockEntity thisBlockEntity = this.getThisBlockEntity(state, worldIn, pos);
        if (thisBlockEntity != null && state.m_60734_() != newState.m_60734_()) {
            // An unlinked entity is left alone, so tryUnlinkFromGate is reached only with a live
            // link. State changes within this block, such as a new facing or waterlogging, keep
            // the link.
            if (thisBlockEntity.isLinkedToGate())
                thisBlockEntity.tryUnlinkFromGate();
        }

        super.m_6810_(state, worldIn, pos, newState, isMoving);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos,
            CollisionContext context) {
        // UP and DOWN, which placement never sets here, fall to the default branch and get the
        // north shape.
        switch ((Direction) state.m_61143_(f_54117_)) {
            case NORTH:
            default:
                return FACING_NORTH_SHAPE;
            case SOUTH:
                return FACING_SOUTH_SHAPE;
            case EAST:
                return FACING_EAST_SHAPE;
            case WEST:
                return FACING_WEST_SHAPE;
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState blockstateIn, Level worldIn, BlockPos blockposIn,
            Player playerIn, InteractionHand handIn, BlockHitResult blockraytraceresultIn) {
        // When f_46443_ is false nothing is checked here, and the method goes straight to the
        // final return.
        if (worldIn.f_46443_) {
            DHDBlockEntity thisBlockEntity = this.getThisBlockEntity(blockstateIn, worldIn, blockposIn);
            if (thisBlockEntity != null) {
                if (thisBlockEntity.isLinkedToGate()) {
                    // An unlinked entity also skips this block and ends at the final return
                    // without a message.
                    if (!thisBlockEntity.hasPower()) {
                        playerIn.m_213846_(Component.m_237115_("dhd.block.message.power_depleted")
                                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
                        return InteractionResult.FAIL;
                    }

                    
                    // The supplier returning a Runnable lets the ClientUtil call run only on the
                    // client distribution, without loading that class elsewhere.
                    DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT, 
                        () -> () -> ClientUtil.openDHDScreen(thisBlockEntity));
                }
            }
        }

        // Reached after a screen request, for an unlinked or missing entity, and for every call
        // where f_46443_ is false; only the unpowered case returns FAIL.
        return InteractionResult.m_19078_(worldIn.f_46443_);
    }
}
