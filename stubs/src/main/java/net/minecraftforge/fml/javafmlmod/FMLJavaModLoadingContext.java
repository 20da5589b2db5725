// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the loading context of the mod being constructed (its mod bus).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
	private static FMLJavaModLoadingContext current;

	private final IEventBus modEventBus;

	private FMLJavaModLoadingContext(String modId) {
		this.modEventBus = new EventBus("MOD:" + modId);
	}

	/** The context of the loading mod; the host starts one with begin(modId) first. */
	public static FMLJavaModLoadingContext get() {
		if (current == null)
			throw new IllegalStateException("No mod is loading: the host must call FMLJavaModLoadingContext.begin(modId) first");
		return current;
	}

	/** Host: starts the loading context of a mod (one mod in this stand-in). */
	public static FMLJavaModLoadingContext begin(String modId) {
		current = new FMLJavaModLoadingContext(modId);
		return current;
	}

	public IEventBus getModEventBus() {
		return this.modEventBus;
	}
}
