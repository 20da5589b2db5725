// Stand-in of the host (Minecraft 1.20.4 / Forge 49): which way a packet travels.
package net.minecraftforge.network;

public enum NetworkDirection {
	PLAY_TO_SERVER,
	PLAY_TO_CLIENT
}
