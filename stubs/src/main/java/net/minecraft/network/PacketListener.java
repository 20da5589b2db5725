// Stand-in of the host (Minecraft 1.20.4 / Forge 49): PacketListener, the side that handles packets.
package net.minecraft.network;

public interface PacketListener {
}
