// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Forge's additions to every block entity (update data, render box).
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public interface IForgeBlockEntity extends ICapabilityProvider {
	/** A box that is never culled. */
	AABB INFINITE_EXTENT_AABB = new AABB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
			Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

	/** Client side: the update packet sent by the server's copy arrived. */
	void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt);

	/** Client side: the update tag arrived with the chunk. */
	void handleUpdateTag(CompoundTag tag);

	/** The box inside which the block entity's renderer draws. */
	AABB getRenderBoundingBox();
}
