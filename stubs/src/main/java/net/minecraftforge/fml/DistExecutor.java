// Stand-in of the host (Minecraft 1.20.4 / Forge 49): runs code only on the given physical side.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class DistExecutor {
	/** Runs the runnable from the supplier when the game runs as that side (the host is a client). */
	public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
		if (FMLEnvironment.dist == dist)
			toRun.get().run();
	}
}
