// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ClientboundBlockEntityDataPacket, a block entity's update tag sent to the client.
package net.minecraft.network.protocol.game;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
	private final CompoundTag tag;

	private ClientboundBlockEntityDataPacket(CompoundTag tag) {
		this.tag = tag;
	}

	// create: carries the block entity's update tag (getUpdateTag), taken now
	public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) {
		CompoundTag t = be.m_5995_();
		return new ClientboundBlockEntityDataPacket(t == null ? null : t.m_6426_());
	}

	// getTag: the update tag (a copy the client may keep)
	public CompoundTag m_131708_() {
		return tag;
	}
}
