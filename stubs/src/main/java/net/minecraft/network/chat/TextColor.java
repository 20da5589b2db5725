// Stand-in of the host (Minecraft 1.20.4 / Forge 49): TextColor, a text colour (0xRRGGBB, with its legacy name when it has one).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
	private final int value;
	private final String name;

	private TextColor(int value, String name) {
		this.value = value & 0xFFFFFF;
		this.name = name;
	}

	// fromLegacyFormat: the colour of a colour code, or null for a format code
	public static TextColor m_131270_(ChatFormatting format) {
		Integer c = format.m_126665_();
		return c == null ? null : new TextColor(c, format.m_126666_());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TextColor t && t.value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	/** The legacy name (e.g. "red") or "#RRGGBB". */
	@Override
	public String toString() {
		return name != null ? name : String.format("#%06X", value);
	}
}
