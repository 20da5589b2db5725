// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the player on the client side.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	/** Set by the host: tells the server side to close the player's menu (the packet the game sends). */
	public static Runnable hostCloseContainer;

	public LocalPlayer(ClientLevel level, String name) {
		super(level, name);
	}

	// closeContainer: tells the server, closes the client's menu and the open screen
	@Override
	public void m_6915_() {
		if (hostCloseContainer != null)
			hostCloseContainer.run();
		super.m_6915_();
		Minecraft.m_91087_().m_91152_(null);
	}
}
