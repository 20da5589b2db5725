// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ContainerSynchronizer, where a server menu sends its changes.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
	// sendSlotChange: slot index in the menu and its new stack as the client reads it (share tag, no capabilities)
	void m_142074_(AbstractContainerMenu menu, int slot, ItemStack stack);

	// sendDataChange: data slot index and its new value
	void m_142145_(AbstractContainerMenu menu, int id, int value);
}
