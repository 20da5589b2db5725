// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Connection, the link between client and server (one in-memory link here).
package net.minecraft.network;

public class Connection {
}
