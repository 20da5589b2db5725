// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the data object that stands in a block position (saved through tags).
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.extensions.IForgeBlockEntity;
import net.minecraftforge.common.util.LazyOptional;

public abstract class BlockEntity implements IForgeBlockEntity {
	private final BlockEntityType<?> type;
	// level (null until the block entity is added to a level)
	@Nullable
	protected Level f_58857_;
	// worldPosition
	protected final BlockPos f_58858_;
	private BlockState blockState;
	private boolean removed;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.f_58858_ = pos.m_7949_();
		this.blockState = state;
	}

	// getType
	public BlockEntityType<?> m_58903_() {
		return type;
	}

	// getLevel
	@Nullable
	public Level m_58904_() {
		return f_58857_;
	}

	// setLevel
	public void m_142339_(Level level) {
		this.f_58857_ = level;
	}

	// getBlockPos
	public BlockPos m_58899_() {
		return f_58858_;
	}

	// getBlockState
	public BlockState m_58900_() {
		return blockState;
	}

	// setBlockState (the level calls it when the state at the position changes but the block entity stays)
	public void m_155250_(BlockState state) {
		this.blockState = state;
	}

	// load: reads the block entity's own data
	public void m_142466_(CompoundTag tag) {
	}

	// saveAdditional: writes the block entity's own data
	protected void m_183515_(CompoundTag tag) {
	}

	// saveWithoutMetadata
	public final CompoundTag m_187482_() {
		CompoundTag tag = new CompoundTag();
		m_183515_(tag);
		return tag;
	}

	// saveWithId: own data plus "id"
	public final CompoundTag m_187481_() {
		CompoundTag tag = m_187482_();
		ResourceLocation id = type.hostId();
		if (id == null) {
			throw new RuntimeException(getClass() + " is missing a mapping! This is a bug!");
		}
		tag.m_128359_("id", id.toString());
		return tag;
	}

	// saveWithFullMetadata: own data plus "id", "x", "y", "z"
	public final CompoundTag m_187480_() {
		CompoundTag tag = m_187481_();
		tag.m_128405_("x", f_58858_.m_123341_());
		tag.m_128405_("y", f_58858_.m_123342_());
		tag.m_128405_("z", f_58858_.m_123343_());
		return tag;
	}

	// setChanged: marks the data as changed (the chunk is saved later); nothing else to do here
	public void m_6596_() {
	}

	// getUpdatePacket: what the server sends to the client copy (none by default)
	@Nullable
	public Packet<ClientGamePacketListener> m_58483_() {
		return null;
	}

	// getUpdateTag: what the client copy gets with the chunk (empty by default)
	public CompoundTag m_5995_() {
		return new CompoundTag();
	}

	// triggerEvent: a block event sent with Level.blockEvent (not handled by default)
	public boolean m_7531_(int id, int param) {
		return false;
	}

	// isRemoved
	public boolean m_58901_() {
		return removed;
	}

	// setRemoved
	public void m_7651_() {
		this.removed = true;
	}

	// clearRemoved
	public void m_6339_() {
		this.removed = false;
	}

	/** Forge: the client copy reads the update packet; by default it loads the packet's tag. */
	@Override
	public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
		CompoundTag tag = pkt.m_131708_();
		if (tag != null) {
			m_142466_(tag);
		}
	}

	/** Forge: the client copy reads the update tag; by default it loads it. */
	@Override
	public void handleUpdateTag(CompoundTag tag) {
		m_142466_(tag);
	}

	/** Forge: the box the renderer draws in (the block's cube by default). */
	@Override
	public AABB getRenderBoundingBox() {
		return new AABB(f_58858_);
	}

	/** Forge: capabilities offered on a side (none by default). */
	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
		return LazyOptional.empty();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "@" + f_58858_;
	}
}
