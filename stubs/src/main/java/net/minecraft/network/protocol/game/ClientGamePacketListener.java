// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ClientGamePacketListener, the client side of the game protocol (the host implements it).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
	/** A block entity's update packet arrived. */
	void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);

	/** The server asked to stop a sound. */
	void handleStopSoundEvent(ClientboundStopSoundPacket packet);
}
