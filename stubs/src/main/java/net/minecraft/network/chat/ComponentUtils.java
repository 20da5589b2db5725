// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ComponentUtils, component helpers.
package net.minecraft.network.chat;

public class ComponentUtils {
	// wrapInSquareBrackets: "[text]", keeping the inner component's style
	public static MutableComponent m_130748_(Component c) {
		return Component.m_237110_("chat.square_brackets", c);
	}
}
