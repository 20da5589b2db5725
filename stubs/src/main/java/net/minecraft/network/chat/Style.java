// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Style, the look of a text (colour, formats, click and hover, font); immutable.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

/**
 * Has no insertion field, unlike the game's Style, so equality, hashing and the text form here
 * leave shift-click insertion out.
 */
public final class Style {
	// EMPTY: no colour, no format, no events, default font
	public static final Style f_131099_ = new Style(null, null, null, null, null, null, null, null, null);

	private final TextColor color;
	private final Boolean bold;
	private final Boolean italic;
	private final Boolean underlined;
	private final Boolean strikethrough;
	private final Boolean obfuscated;
	private final ClickEvent clickEvent;
	private final HoverEvent hoverEvent;
	private final ResourceLocation font;

	private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated,
			ClickEvent clickEvent, HoverEvent hoverEvent, ResourceLocation font) {
		this.color = color;
		this.bold = bold;
		this.italic = italic;
		this.underlined = underlined;
		this.strikethrough = strikethrough;
		this.obfuscated = obfuscated;
		this.clickEvent = clickEvent;
		this.hoverEvent = hoverEvent;
		this.font = font;
	}

	// getColor
	public TextColor m_131135_() {
		return color;
	}

	// withColor(TextColor)
	public Style m_131148_(TextColor c) {
		return new Style(c, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, font);
	}

	// withClickEvent
	public Style m_131142_(ClickEvent e) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated, e, hoverEvent, font);
	}

	// withHoverEvent
	public Style m_131144_(HoverEvent e) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, e, font);
	}

	// withFont
	public Style m_131150_(ResourceLocation f) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, f);
	}

	// applyFormat: a colour code sets the colour, a format code turns that format on, RESET clears all
	public Style m_131140_(ChatFormatting f) {
		TextColor c = color;
		Boolean b = bold, i = italic, u = underlined, s = strikethrough, o = obfuscated;
		switch (f) {
			case OBFUSCATED: o = true; break;
			case BOLD: b = true; break;
			case STRIKETHROUGH: s = true; break;
			case UNDERLINE: u = true; break;
			case ITALIC: i = true; break;
			case RESET: return f_131099_;
			default: c = TextColor.m_131270_(f);
		}
		return new Style(c, b, i, u, s, o, clickEvent, hoverEvent, font);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Style s && Objects.equals(s.color, color) && Objects.equals(s.bold, bold) && Objects.equals(s.italic, italic)
				&& Objects.equals(s.underlined, underlined) && Objects.equals(s.strikethrough, strikethrough)
				&& Objects.equals(s.obfuscated, obfuscated) && Objects.equals(s.clickEvent, clickEvent)
				&& Objects.equals(s.hoverEvent, hoverEvent) && Objects.equals(s.font, font);
	}

	@Override
	public int hashCode() {
		return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, font);
	}

	/** Lists only what is set, e.g. "{color=red,bold}". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		if (color != null) sb.append("color=").append(color).append(',');
		if (bold != null) sb.append(bold ? "" : "!").append("bold,");
		if (italic != null) sb.append(italic ? "" : "!").append("italic,");
		if (underlined != null) sb.append(underlined ? "" : "!").append("underlined,");
		if (strikethrough != null) sb.append(strikethrough ? "" : "!").append("strikethrough,");
		if (obfuscated != null) sb.append(obfuscated ? "" : "!").append("obfuscated,");
		if (clickEvent != null) sb.append("clickEvent=").append(clickEvent).append(',');
		if (hoverEvent != null) sb.append("hoverEvent=").append(hoverEvent).append(',');
		if (font != null) sb.append("font=").append(font).append(',');
		if (sb.length() > 1) sb.setLength(sb.length() - 1);
		return sb.append('}').toString();
	}
}
