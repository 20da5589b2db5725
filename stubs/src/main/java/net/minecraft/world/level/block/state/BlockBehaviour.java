// Stand-in of the host (Minecraft 1.20.4 / Forge 49): what every block can be asked, with the defaults a block overrides.
package net.minecraft.world.level.block.state;

import java.util.function.Function;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	// simpleCodec: a codec that builds the block from its properties
	public static <B extends Block> MapCodec<B> m_306223_(Function<Properties, B> factory) {
		return Block.hostSimpleCodec(factory);
	}

	// codec
	protected abstract MapCodec<? extends Block> m_304657_();

	// getFluidState: no fluid by default
	public FluidState m_5888_(BlockState state) {
		return Fluids.f_76191_.m_76145_();
	}

	// getShape: a full cube by default
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.m_83144_();
	}

	// getRenderShape
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	// use (right click): passes by default
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	// onPlace: called after the block was set (server side)
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
	}

	// onRemove: called when the block is replaced (server side); drops the block entity when the block changes
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		if (state.m_155947_() && state.m_60734_() != newState.m_60734_()) {
			level.m_46747_(pos);
		}
	}

	// updateShape: the state after a neighbour changed
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		return state;
	}

	// rotate
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return state;
	}

	// mirror
	public BlockState m_6943_(BlockState state, Mirror mirror) {
		return state;
	}

	/** Whether the block fills its whole cube (used for the sturdy/solid checks). */
	protected boolean hostFullCube(BlockState state) {
		return true;
	}

	/** Whether the state is a full solid block (has collision, occludes, fills its cube). */
	public boolean hostSolid(BlockState state) {
		return properties.hasCollision && properties.canOcclude && hostFullCube(state);
	}

	/** Tests a state against a value at a position (e.g. whether an entity type may spawn on it). */
	@FunctionalInterface
	public interface StateArgumentPredicate<A> {
		boolean test(BlockState state, BlockGetter level, BlockPos pos, A value);
	}

	/** The settings a block is made with (only collision and occlusion are kept; nothing reads the rest). */
	public static class Properties {
		boolean hasCollision = true;
		boolean canOcclude = true;

		private Properties() {
		}

		// of
		public static Properties m_284310_() {
			return new Properties();
		}

		// ofFullCopy: the same settings as that block's
		public static Properties m_306071_(BlockBehaviour block) {
			Properties o = block.properties;
			Properties p = new Properties();
			p.hasCollision = o.hasCollision;
			p.canOcclude = o.canOcclude;
			return p;
		}

		// mapColor
		public Properties m_284180_(MapColor color) {
			return this;
		}

		// strength (destroy time, explosion resistance)
		public Properties m_60913_(float destroyTime, float explosionResistance) {
			return this;
		}

		// sound
		public Properties m_60918_(SoundType sound) {
			return this;
		}

		// requiresCorrectToolForDrops
		public Properties m_60999_() {
			return this;
		}

		// noOcclusion
		public Properties m_60955_() {
			this.canOcclude = false;
			return this;
		}

		// noCollission (also no occlusion)
		public Properties m_60910_() {
			this.hasCollision = false;
			this.canOcclude = false;
			return this;
		}

		// pushReaction
		public Properties m_278166_(PushReaction reaction) {
			return this;
		}

		// isValidSpawn
		public Properties m_60922_(StateArgumentPredicate<EntityType<?>> predicate) {
			return this;
		}
	}
}
