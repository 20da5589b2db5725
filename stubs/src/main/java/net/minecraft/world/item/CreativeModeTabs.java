// Stand-in of the host (Minecraft 1.20.4 / Forge 49): CreativeModeTabs, the keys of the vanilla creative tabs.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * This stub holds only eight tab keys; Minecraft also defines colored_blocks, food_and_drinks,
 * op_blocks, hotbar, search and inventory.
 */
public class CreativeModeTabs {
	// BUILDING_BLOCKS
	public static final ResourceKey<CreativeModeTab> f_256788_ = key("building_blocks");
	// NATURAL_BLOCKS
	public static final ResourceKey<CreativeModeTab> f_256776_ = key("natural_blocks");
	// FUNCTIONAL_BLOCKS
	public static final ResourceKey<CreativeModeTab> f_256791_ = key("functional_blocks");
	// REDSTONE_BLOCKS
	public static final ResourceKey<CreativeModeTab> f_257028_ = key("redstone_blocks");
	// TOOLS_AND_UTILITIES
	public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities");
	// COMBAT
	public static final ResourceKey<CreativeModeTab> f_256797_ = key("combat");
	// INGREDIENTS
	public static final ResourceKey<CreativeModeTab> f_256968_ = key("ingredients");
	// SPAWN_EGGS
	public static final ResourceKey<CreativeModeTab> f_256731_ = key("spawn_eggs");

	private static ResourceKey<CreativeModeTab> key(String name) {
		return ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation(name));
	}
}
