// Stand-in of the host (Minecraft 1.20.4 / Forge 49): InventoryMenu, only its block texture atlas name.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

public class InventoryMenu {
	// BLOCK_ATLAS
	public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");
}
