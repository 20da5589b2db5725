// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Packet, a message of the game's own protocol.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
