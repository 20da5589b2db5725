// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the sign sheets; a wood type's sign textures are there once added.
package net.minecraft.client.renderer;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.level.block.state.properties.WoodType;

public class Sheets {
	private static final Set<WoodType> SIGN_WOOD_TYPES = new LinkedHashSet<>();

	/** Forge's: puts the wood type's sign and hanging sign textures on the sheets. */
	public static void addWoodType(WoodType type) {
		SIGN_WOOD_TYPES.add(type);
	}

	/** Whether the wood type's sign textures are on the sheets. */
	public static boolean hostHasWoodType(WoodType type) {
		return SIGN_WOOD_TYPES.contains(type);
	}
}
