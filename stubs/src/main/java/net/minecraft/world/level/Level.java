// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a dimension's blocks, block entities, tickers and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import host.Out;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
	// OVERWORLD
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
	// NETHER
	public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
	// END
	public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

	/** Lowest and highest block y a block can be set at. */
	public static final int MIN_Y = -64, MAX_Y = 319;
	/** setBlock flags as the game uses them. */
	public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_INVISIBLE = 4, UPDATE_KNOWN_SHAPE = 16,
			UPDATE_SUPPRESS_DROPS = 32, UPDATE_MOVE_BY_PISTON = 64;

	/** Host hook: a block state changed in a server level (after block entities were made or dropped). */
	public interface BlockChanged {
		void changed(Level level, BlockPos pos, BlockState oldState, BlockState newState, int flags);
	}

	/** Host hook: a block event was accepted by the block entity of a server level. */
	public interface BlockEventSent {
		void sent(Level level, BlockPos pos, Block block, int id, int param);
	}

	/** Set by the host: called for every block change in a server level (to copy it to the client copy). */
	@Nullable
	public static BlockChanged hostBlockChanged;
	/** Set by the host: called by sendBlockUpdated in a server level (to send the block entity's update to the client copy). */
	@Nullable
	public static BlockChanged hostBlockUpdated;
	/** Set by the host: called when a block event ran on the server (to run it on the client copy too). */
	@Nullable
	public static BlockEventSent hostBlockEvent;

	// isClientSide
	public final boolean f_46443_;
	private final ResourceKey<Level> dimension;
	private final Map<BlockPos, BlockState> states = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final Map<BlockPos, Runnable> tickers = new LinkedHashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
		this.dimension = dimension;
		this.f_46443_ = isClientSide;
	}

	// dimension
	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	// getServer (null on the client)
	@Nullable
	public MinecraftServer m_7654_() {
		return null;
	}

	// isOutsideBuildHeight
	public boolean m_151570_(BlockPos pos) {
		return pos.m_123342_() < MIN_Y || pos.m_123342_() > MAX_Y;
	}

	// isEmptyBlock: air at that position
	public boolean m_46859_(BlockPos pos) {
		return m_8055_(pos).m_60795_();
	}

	// getBlockState (air where nothing was set)
	@Override
	public BlockState m_8055_(BlockPos pos) {
		BlockState s = states.get(pos);
		return s == null ? Blocks.f_50016_.m_49966_() : s;
	}

	// getFluidState
	public FluidState m_6425_(BlockPos pos) {
		return m_8055_(pos).m_60819_();
	}

	// getBlockEntity
	@Nullable
	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		BlockEntity be = blockEntities.get(pos);
		return be == null || be.m_58901_() ? null : be;
	}

	// setBlockAndUpdate (flags 3: neighbours and clients)
	public boolean m_46597_(BlockPos pos, BlockState state) {
		return m_7731_(pos, state, 3);
	}

	// setBlock
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		return m_6933_(pos, state, flags, 512);
	}

	// setBlock (with the depth of shape updates left)
	public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
		if (m_151570_(pos)) {
			return false;
		}
		pos = pos.m_7949_();
		BlockState old = m_8055_(pos);
		if (old == state) {
			return false;
		}
		putState(pos, state);
		boolean moving = (flags & UPDATE_MOVE_BY_PISTON) != 0;
		Block block = state.m_60734_();
		if (!f_46443_) {
			old.m_60734_().m_6810_(old, this, pos, state, moving);
		} else if ((old.m_60734_() != block || !state.m_155947_()) && old.m_155947_()) {
			m_46747_(pos);
		}
		if (m_8055_(pos) != state) {
			// the old block's onRemove changed this position again
			return false;
		}
		if (!f_46443_) {
			block.m_6807_(state, this, pos, old, moving);
		}
		if (state.m_155947_() && m_8055_(pos) == state) {
			BlockEntity be = blockEntities.get(pos);
			if (be == null || be.m_58901_()) {
				be = ((EntityBlock) block).m_142194_(pos, state);
				if (be != null) {
					m_151523_(be);
				}
			} else {
				be.m_155250_(state);
				bindTicker(be);
			}
		}
		if (!f_46443_ && hostBlockChanged != null) {
			hostBlockChanged.changed(this, pos, old, state, flags);
		}
		if ((flags & UPDATE_CLIENTS) != 0 && (!f_46443_ || (flags & UPDATE_INVISIBLE) == 0)) {
			m_7260_(pos, old, state, flags);
		}
		if ((flags & UPDATE_NEIGHBORS) != 0) {
			m_6289_(pos, old.m_60734_());
		}
		if ((flags & UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0 && !f_46443_) {
			updateNeighbourShapes(pos, m_8055_(pos), flags & ~(UPDATE_NEIGHBORS | UPDATE_SUPPRESS_DROPS), recursionLeft - 1);
		}
		return true;
	}

	private void putState(BlockPos pos, BlockState state) {
		if (state.m_60795_()) {
			states.remove(pos);
		} else {
			states.put(pos, state);
		}
	}

	/** Each neighbour is asked for its state after this one changed (updateShape); air means it breaks. */
	private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft) {
		Direction[] order = { Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP };
		for (Direction d : order) {
			BlockPos np = pos.m_121945_(d);
			BlockState ns = m_8055_(np);
			BlockState updated = ns.m_60734_().m_7417_(ns, d.m_122424_(), state, this, np, pos);
			if (updated != ns) {
				if (updated.m_60795_()) {
					m_46953_(np, (flags & UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft);
				} else {
					m_6933_(np, updated, flags & ~UPDATE_SUPPRESS_DROPS, recursionLeft);
				}
			}
		}
	}

	// destroyBlock: the block breaks and becomes air (drops are not made in the stand-in)
	public boolean m_46953_(BlockPos pos, boolean dropBlock, @Nullable Entity breaker, int recursionLeft) {
		BlockState state = m_8055_(pos);
		if (state.m_60795_()) {
			return false;
		}
		return m_6933_(pos, Blocks.f_50016_.m_49966_(), 3, recursionLeft);
	}

	// setBlockEntity: puts a block entity in (replacing the one there) and binds its ticker
	public void m_151523_(BlockEntity be) {
		BlockPos pos = be.m_58899_();
		BlockState state = m_8055_(pos);
		if (!state.m_155947_()) {
			Out.line("error", "Tried to add a block entity at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " whose block has none: " + state);
			return;
		}
		be.m_142339_(this);
		be.m_6339_();
		BlockEntity old = blockEntities.put(pos, be);
		if (old != null && old != be) {
			old.m_7651_();
		}
		bindTicker(be);
	}

	// removeBlockEntity
	public void m_46747_(BlockPos pos) {
		BlockEntity be = blockEntities.remove(pos);
		if (be != null) {
			be.m_7651_();
		}
		tickers.remove(pos);
	}

	private void bindTicker(BlockEntity be) {
		BlockPos pos = be.m_58899_();
		BlockState state = m_8055_(pos);
		Runnable ticker = state.m_60734_() instanceof EntityBlock eb ? makeTicker(eb, state, be) : null;
		if (ticker == null) {
			tickers.remove(pos);
		} else {
			tickers.put(pos, ticker);
		}
	}

	@SuppressWarnings("unchecked")
	@Nullable
	private <T extends BlockEntity> Runnable makeTicker(EntityBlock block, BlockState state, BlockEntity be) {
		BlockEntityType<T> type = (BlockEntityType<T>) be.m_58903_();
		BlockEntityTicker<T> ticker = block.m_142354_(this, state, type);
		if (ticker == null) {
			return null;
		}
		BlockPos pos = be.m_58899_();
		return () -> {
			BlockState now = m_8055_(pos);
			if (type.m_155262_(now)) {
				ticker.m_155252_(this, pos, now, (T) be);
			}
		};
	}

	/** Host: runs every block entity ticker once (call once a tick; the game does this on the server). */
	public void hostTickBlockEntities() {
		for (Map.Entry<BlockPos, Runnable> e : new ArrayList<>(tickers.entrySet())) {
			BlockEntity be = blockEntities.get(e.getKey());
			if (be != null && !be.m_58901_() && tickers.get(e.getKey()) == e.getValue()) {
				e.getValue().run();
			}
		}
	}

	/** Host: every block entity of this level, in the order they were added. */
	public List<BlockEntity> hostBlockEntities() {
		return List.copyOf(blockEntities.values());
	}

	/** Host: every position holding something other than air. */
	public Map<BlockPos, BlockState> hostStates() {
		return Collections.unmodifiableMap(states);
	}

	/** Host: what a restart keeps: the block states and each block entity's saved tag (its mod's own save code). */
	public record Snapshot(Map<BlockPos, BlockState> states, Map<BlockPos, CompoundTag> blockEntities) {
	}

	/** Host: saves the level (block entities through saveWithFullMetadata). */
	public Snapshot hostSave() {
		Map<BlockPos, CompoundTag> tags = new LinkedHashMap<>();
		for (BlockEntity be : blockEntities.values()) {
			if (!be.m_58901_()) {
				tags.put(be.m_58899_(), be.m_187480_());
			}
		}
		return new Snapshot(new HashMap<>(states), tags);
	}

	/** Host: rebuilds the level from a save: states are put back as they were, block entities are made new and load their tag. */
	public void hostLoad(Snapshot snapshot) {
		for (BlockEntity be : blockEntities.values()) {
			be.m_7651_();
		}
		blockEntities.clear();
		tickers.clear();
		states.clear();
		states.putAll(snapshot.states());
		for (Map.Entry<BlockPos, CompoundTag> e : snapshot.blockEntities().entrySet()) {
			BlockState state = m_8055_(e.getKey());
			if (state.m_60734_() instanceof EntityBlock eb) {
				BlockEntity be = eb.m_142194_(e.getKey(), state);
				if (be != null) {
					be.m_142466_(e.getValue().m_6426_());
					m_151523_(be);
				}
			}
		}
	}

	// sendBlockUpdated: tells the clients that the block (and its block entity data) changed
	public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
		if (!f_46443_ && hostBlockUpdated != null) {
			hostBlockUpdated.changed(this, pos.m_7949_(), oldState, newState, flags);
		}
	}

	// blockUpdated: the neighbours are told that this block changed
	public void m_6289_(BlockPos pos, Block block) {
		m_46672_(pos, block);
	}

	// updateNeighborsAt: no block of the stand-in reacts to neighbour changes, so nothing happens
	public void m_46672_(BlockPos pos, Block block) {
	}

	// blockEvent: the block entity there runs the event (and, when it accepts it, the client copy too)
	public void m_7696_(BlockPos pos, Block block, int id, int param) {
		if (m_8055_(pos).m_60734_() != block) {
			return;
		}
		BlockEntity be = m_7702_(pos);
		if (be != null && be.m_7531_(id, param) && !f_46443_ && hostBlockEvent != null) {
			hostBlockEvent.sent(this, pos.m_7949_(), block, id, param);
		}
	}

	// scheduleTick: fluids do not flow in the stand-in, so the tick is dropped
	@Override
	public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
	}

	// playSound: printed as "[sound] <sound id> at <x y z>"
	public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		Out.line("sound", sound.m_11660_() + " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
	}

	// addParticle: printed on the client, e.g. "[render] particle minecraft:portal at 1.00 65.50 0.00"
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		Out.line("render", String.format(Locale.ROOT, "particle %s at %.2f %.2f %.2f", particle, x, y, z));
	}

	// addFreshEntity
	public boolean m_7967_(Entity entity) {
		if (!entities.contains(entity)) {
			entities.add(entity);
		}
		return true;
	}

	/** Host: takes an entity out of this level's list (it went to another level or was removed). */
	public void hostRemoveEntity(Entity entity) {
		entities.remove(entity);
	}

	/** Host: the entities in this level (removed ones are dropped from the list). */
	public List<Entity> hostEntities() {
		entities.removeIf(Entity::m_213877_);
		return Collections.unmodifiableList(entities);
	}

	// getEntitiesOfClass: entities of that class whose box touches the area
	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
		List<T> list = new ArrayList<>();
		for (Entity e : hostEntities()) {
			if (type.isInstance(e) && e.m_20191_().m_82381_(area)) {
				list.add(type.cast(e));
			}
		}
		return list;
	}

	@Override
	public String toString() {
		return (f_46443_ ? "ClientLevel[" : "ServerLevel[") + dimension.m_135782_() + "]";
	}
}
