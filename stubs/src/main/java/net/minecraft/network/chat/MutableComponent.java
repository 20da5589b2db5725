// Stand-in of the host (Minecraft 1.20.4 / Forge 49): MutableComponent, a component whose style and siblings can change.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String literal; // null for a translated one
	private final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.f_131099_;

	private MutableComponent(String literal, String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(text == null ? "null" : text, null, new Object[0]);
	}

	static MutableComponent translatable(String key, Object[] args) {
		return new MutableComponent(null, key, args == null ? new Object[0] : args.clone());
	}

	@Override
	public String ownText() {
		if (literal != null)
			return literal;
		return format(Language.m_128107_().m_6834_(key), args);
	}

	/** Fills %s, %d and %n$s with the arguments (components give their text); %% is a percent sign. */
	static String format(String pattern, Object[] args) {
		StringBuilder sb = new StringBuilder();
		int next = 0;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c != '%' || i + 1 >= pattern.length()) {
				sb.append(c);
				continue;
			}
			char d = pattern.charAt(i + 1);
			if (d == '%') {
				sb.append('%');
				i++;
			} else if (d == 's' || d == 'd') {
				// Unlike the game, %d is filled like %s; the game accepts only s after a percent
				// sign and shows the translation unformatted.
				sb.append(arg(args, next++));
				i++;
			} else {
				int j = i + 1;
				while (j < pattern.length() && Character.isDigit(pattern.charAt(j)))
					j++;
				if (j > i + 1 && j + 1 < pattern.length() && pattern.charAt(j) == '$'
						&& (pattern.charAt(j + 1) == 's' || pattern.charAt(j + 1) == 'd')) {
					sb.append(arg(args, Integer.parseInt(pattern.substring(i + 1, j)) - 1));
					i = j + 1;
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	private static String arg(Object[] args, int i) {
		// Empty for a missing argument; the game instead shows the whole translation unformatted.
		if (i < 0 || i >= args.length)
			return "";
		Object a = args[i];
		return a instanceof Component comp ? comp.getString() : String.valueOf(a);
	}

	// getStyle
	@Override
	public Style m_7383_() {
		return style;
	}

	// getSiblings
	@Override
	public List<Component> m_7360_() {
		return siblings;
	}

	// setStyle
	public MutableComponent m_6270_(Style s) {
		this.style = s;
		return this;
	}

	// withStyle(UnaryOperator<Style>): the style changed by the function
	public MutableComponent m_130938_(UnaryOperator<Style> f) {
		return m_6270_(f.apply(style));
	}

	// withStyle(ChatFormatting): the format applied to the style
	public MutableComponent m_130940_(ChatFormatting f) {
		return m_6270_(style.m_131140_(f));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MutableComponent m && java.util.Objects.equals(m.literal, literal) && java.util.Objects.equals(m.key, key)
				&& Arrays.equals(m.args, args) && m.style.equals(style) && m.siblings.equals(siblings);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(literal, key, Arrays.hashCode(args), style, siblings);
	}

	@Override
	public String toString() {
		// Plain text, unlike the game's debug listing of contents, siblings and style.
		return getString();
	}
}
