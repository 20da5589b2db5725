// Stand-in of the host (Minecraft 1.20.4 / Forge 49): IItemHandlerModifiable, an item handler whose slots can be set.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
	void setStackInSlot(int slot, ItemStack stack);
}
