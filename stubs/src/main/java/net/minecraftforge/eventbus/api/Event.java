// Stand-in of the host (Minecraft 1.20.4 / Forge 49): base class of every event posted on a bus.
package net.minecraftforge.eventbus.api;

public class Event {
	public Event() {}
}
