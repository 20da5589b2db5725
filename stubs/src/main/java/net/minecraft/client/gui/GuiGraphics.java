// Stand-in of the host (Minecraft 1.20.4 / Forge 49): draws on a screen; records every text drawn, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
	/** Each non-empty text drawn, in drawing order (the host prints them as [screen]). */
	public final List<String> texts = new ArrayList<>();
	private final PoseStack pose = new PoseStack();

	// pose
	public PoseStack m_280168_() {
		return pose;
	}

	// blit: a part of a texture; nothing to record
	public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}

	// fill: a coloured rectangle; nothing to record
	public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {}

	// drawCenteredString
	public void m_280653_(Font font, Component text, int centerX, int y, int color) {
		String s = text.getString();
		record(s);
	}

	// drawString with or without shadow; returns the x after the text
	public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		String s = text.getString();
		record(s);
		return x + font.width(s);
	}

	// drawString with shadow
	public int m_280430_(Font font, Component text, int x, int y, int color) {
		return m_280614_(font, text, x, y, color, true);
	}

	// drawString of a plain string with shadow
	public int m_280488_(Font font, String text, int x, int y, int color) {
		if (text == null)
			return x;
		record(text);
		return x + font.width(text);
	}

	private void record(String s) {
		if (!s.isEmpty())
			texts.add(s);
	}
}
