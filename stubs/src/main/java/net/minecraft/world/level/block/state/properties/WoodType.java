// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a wood type (used by signs), kept in a list when registered.
package net.minecraft.world.level.block.state.properties;

import java.util.LinkedHashMap;
import java.util.Map;

public record WoodType(String name, BlockSetType setType) {
	private static final Map<String, WoodType> TYPES = new LinkedHashMap<>();

	// register
	public static WoodType m_61844_(WoodType type) {
		TYPES.put(type.name(), type);
		return type;
	}
}
