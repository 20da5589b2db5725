// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the text font; plain, every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
	/** Width in pixels of the text as drawn. */
	int width(String text) {
		return text.length() * 6;
	}
}
