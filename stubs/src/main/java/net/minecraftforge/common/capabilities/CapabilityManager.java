// Stand-in of the host (Minecraft 1.20.4 / Forge 49): CapabilityManager, one Capability per interface name.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public final class CapabilityManager {
	private static final Map<String, Capability<?>> CAPS = new HashMap<>();

	private CapabilityManager() {}

	/** The capability of the token's type (the same object for the same type, registered or not yet). */
	public static <T> Capability<T> get(CapabilityToken<T> token) {
		return get(token.getType());
	}

	@SuppressWarnings("unchecked")
	static synchronized <T> Capability<T> get(String name) {
		return (Capability<T>) CAPS.computeIfAbsent(name, Capability::new);
	}
}
