// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a mod's config was loaded or reloaded (mod bus).
package net.minecraftforge.fml.event.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.Event;

public class ModConfigEvent extends Event {
	private final ForgeConfigSpec spec;

	protected ModConfigEvent(ForgeConfigSpec spec) {
		this.spec = spec;
	}

	/** The spec whose config was loaded. */
	public ForgeConfigSpec getSpec() {
		return this.spec;
	}

	public static class Loading extends ModConfigEvent {
		public Loading(ForgeConfigSpec spec) {
			super(spec);
		}
	}

	public static class Reloading extends ModConfigEvent {
		public Reloading(ForgeConfigSpec spec) {
			super(spec);
		}
	}
}
