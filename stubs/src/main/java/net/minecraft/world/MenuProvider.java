// Stand-in of the host (Minecraft 1.20.4 / Forge 49): MenuProvider, what builds a menu for a player.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuProvider {
	// getDisplayName: the menu's title
	Component m_5446_();

	// createMenu: builds the server menu with this window id
	AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player);
}
