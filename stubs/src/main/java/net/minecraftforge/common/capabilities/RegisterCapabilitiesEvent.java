// Stand-in of the host (Minecraft 1.20.4 / Forge 49): RegisterCapabilitiesEvent, registers capability interfaces (mod bus).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
	public <T> void register(Class<T> type) {
		CapabilityManager.get(type.getName());
	}
}
