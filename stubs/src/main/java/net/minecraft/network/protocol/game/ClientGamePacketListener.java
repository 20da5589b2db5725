// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ClientGamePacketListener, the client side of the game protocol.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
