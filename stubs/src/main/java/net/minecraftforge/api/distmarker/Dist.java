// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the physical side the game runs as.
package net.minecraftforge.api.distmarker;

public enum Dist {
	CLIENT,
	DEDICATED_SERVER
}
