// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a mod's config was loaded or reloaded (mod bus; only the types are used here).
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

public class ModConfigEvent extends Event {
	public static class Loading extends ModConfigEvent {
	}

	public static class Reloading extends ModConfigEvent {
	}
}
