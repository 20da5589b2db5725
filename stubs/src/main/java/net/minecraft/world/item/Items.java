// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Items, the vanilla items the mod uses.
package net.minecraft.world.item;

public class Items {
	// AIR: the item of an empty stack
	public static final Item f_41852_ = named(new Item(new Item.Properties()), "minecraft:air");
	// PAINTING
	public static final Item f_42487_ = named(new Item(new Item.Properties()), "minecraft:painting");

	private static Item named(Item item, String id) {
		item.vanillaId = id;
		return item;
	}
}
