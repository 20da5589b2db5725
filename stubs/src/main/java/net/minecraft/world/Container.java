// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Container, a fixed list of item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container extends Clearable {
	// getContainerSize
	int m_6643_();

	// getItem
	ItemStack m_8020_(int slot);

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
}
