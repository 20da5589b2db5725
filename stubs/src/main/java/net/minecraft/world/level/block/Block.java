// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a block type with its state definition and default state.
package net.minecraft.world.level.block;

import java.util.function.Function;

import javax.annotation.Nullable;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
	public static final MapCodec<Block> CODEC = hostSimpleCodec(Block::new);

	// stateDefinition
	protected final StateDefinition<Block, BlockState> f_49792_;
	private BlockState defaultState;
	/** Id of the few vanilla blocks that no registry holds (see Blocks). */
	String vanillaId;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		m_7926_(builder);
		this.f_49792_ = builder.build(BlockState::new);
		m_49959_(f_49792_.m_61090_());
	}

	// codec
	@Override
	protected MapCodec<? extends Block> m_304657_() {
		return CODEC;
	}

	// createBlockStateDefinition: the block adds its properties here
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
	}

	// registerDefaultState
	protected final void m_49959_(BlockState state) {
		this.defaultState = state;
	}

	// defaultBlockState
	public final BlockState m_49966_() {
		return defaultState;
	}

	// getStateForPlacement: the default state unless the block decides otherwise (null: cannot be placed)
	@Nullable
	public BlockState m_5573_(BlockPlaceContext context) {
		return m_49966_();
	}

	// setPlacedBy: after a player (or nothing) placed the block
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
	}

	// box: a shape from pixel coordinates (0..16)
	public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Shapes.m_83048_(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
	}

	// byItem: the block an item places, or air
	public static Block m_49814_(@Nullable Item item) {
		return item instanceof BlockItem blockItem ? blockItem.m_40614_() : Blocks.f_50016_;
	}

	// asItem
	@Override
	public Item m_5456_() {
		return Item.m_41439_(this);
	}

	/** Forge: a player breaks the block; false keeps it. By default the block becomes air. */
	public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
		return level.m_7731_(pos, Blocks.f_50016_.m_49966_(), level.f_46443_ ? 11 : 3);
	}

	/** Forge: the light level the block gives off (none by default). */
	public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
		return 0;
	}

	/** The block's registry id (or its vanilla id), or null when it has none. */
	@Nullable
	public ResourceLocation hostId() {
		if (vanillaId != null) {
			return new ResourceLocation(vanillaId);
		}
		return ForgeRegistries.BLOCKS.getKey(this);
	}

	/** The codec behind simpleCodec: it writes nothing and builds the block with default properties. */
	public static <B extends Block> MapCodec<B> hostSimpleCodec(Function<BlockBehaviour.Properties, B> factory) {
		return MapCodec.unit(() -> factory.apply(BlockBehaviour.Properties.m_284310_()));
	}

	@Override
	public String toString() {
		ResourceLocation id = hostId();
		return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
	}
}
