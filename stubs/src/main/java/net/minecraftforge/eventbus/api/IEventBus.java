// Stand-in of the host (Minecraft 1.20.4 / Forge 49): an event bus (game bus or a mod's bus).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
	/** Subscribes the @SubscribeEvent methods: static ones of a Class, instance ones of an object. */
	void register(Object target);

	/** Adds a listener for the event type of the consumer's parameter. */
	<T extends Event> void addListener(Consumer<T> consumer);

	/** Calls every listener whose event type the event is an instance of, in order of subscription. */
	boolean post(Event event);
}
