// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the side the game runs as (the host is a client, single player).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
	public static Dist dist = Dist.CLIENT;
}
