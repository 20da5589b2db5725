// Stand-in of the host (Minecraft 1.20.4 / Forge 49): text editing helpers; only the clipboard is used.
package net.minecraft.client.gui.font;

import host.Out;
import net.minecraft.client.Minecraft;

public class TextFieldHelper {
	// setClipboardContents
	public static void m_95155_(Minecraft minecraft, String text) {
		Out.line("screen", "clipboard: " + text);
	}
}
