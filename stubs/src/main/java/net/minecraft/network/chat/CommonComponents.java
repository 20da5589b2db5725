// Stand-in of the host (Minecraft 1.20.4 / Forge 49): CommonComponents, texts shared by many screens.
package net.minecraft.network.chat;

public class CommonComponents {
	// GUI_DONE: the "Done" button text
	public static final Component f_130655_ = Component.m_237115_("gui.done");
}
