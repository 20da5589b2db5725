// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Container, a fixed list of item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container extends Clearable {
	// getContainerSize
	int m_6643_();

	// isEmpty
	boolean m_7983_();

	// getItem
	ItemStack m_8020_(int slot);

	// removeItem: takes up to count items out of the slot
	ItemStack m_7407_(int slot, int count);

	// removeItemNoUpdate: takes the whole stack out of the slot
	ItemStack m_8016_(int slot);

	// setItem
	void m_6836_(int slot, ItemStack stack);

	// setChanged
	void m_6596_();

	// stillValid: whether the player may still use it
	boolean m_6542_(Player player);

	// getMaxStackSize
	default int m_6893_() {
		return 64;
	}

	// startOpen
	default void m_5856_(Player player) {
	}

	// stopOpen
	default void m_5785_(Player player) {
	}

	// canPlaceItem
	default boolean m_7013_(int slot, ItemStack stack) {
		return true;
	}
}
