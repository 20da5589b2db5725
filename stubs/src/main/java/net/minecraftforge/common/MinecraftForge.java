// Stand-in of the host (Minecraft 1.20.4 / Forge 49): holder of the game event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
	/** The game bus: commands, gameplay events. */
	public static final IEventBus EVENT_BUS = new EventBus("FORGE");
}
