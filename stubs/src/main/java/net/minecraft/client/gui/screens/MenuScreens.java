// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the screen factory registered per menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

	// register
	public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type,
			ScreenConstructor<M, U> factory) {
		if (SCREENS.put(type, factory) != null)
			throw new IllegalStateException("Duplicate screen registration for " + type);
	}

	/**
	 * Opens the screen for a client menu as the game does when the server opens a menu: builds it with the
	 * local player's inventory, makes the menu the player's open menu and shows the screen. False when no
	 * screen is registered for the type.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static boolean hostOpen(MenuType<?> type, AbstractContainerMenu menu, Component title) {
		ScreenConstructor factory = SCREENS.get(type);
		if (factory == null)
			return false;
		Minecraft mc = Minecraft.m_91087_();
		Inventory inventory = mc.f_91074_.m_150109_();
		Screen screen = factory.m_96214_(menu, inventory, title);
		mc.f_91074_.f_36096_ = menu;
		mc.m_91152_(screen);
		return true;
	}

	@FunctionalInterface
	public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
		// create
		U m_96214_(T menu, Inventory inventory, Component title);
	}
}
