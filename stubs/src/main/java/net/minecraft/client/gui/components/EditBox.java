// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a one-line text field that really edits its text.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private static final int KEY_BACKSPACE = 259;
	private static final int KEY_DELETE = 261;
	private static final int KEY_RIGHT = 262;
	private static final int KEY_LEFT = 263;
	private static final int KEY_HOME = 268;
	private static final int KEY_END = 269;

	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private int cursorPos;
	private boolean bordered = true;
	private boolean canLoseFocus = true;
	private boolean isEditable = true;
	private int textColor = 0xE0E0E0;
	private int textColorUneditable = 0x707070;
	private Predicate<String> filter = Objects::nonNull;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	// setValue: replaced only when the filter accepts it; cut to the max length
	public void m_94144_(String text) {
		if (!filter.test(text))
			return;
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		cursorPos = value.length();
	}

	// getValue
	public String m_94155_() {
		return value;
	}

	// setFilter
	public void m_94153_(Predicate<String> filter) {
		this.filter = filter;
	}

	// setMaxLength: cuts the current text when longer
	public void m_94199_(int length) {
		maxLength = length;
		if (value.length() > length) {
			value = value.substring(0, length);
			cursorPos = Math.min(cursorPos, value.length());
		}
	}

	// setBordered
	public void m_94182_(boolean bordered) {
		this.bordered = bordered;
	}

	// setTextColor
	public void m_94202_(int color) {
		textColor = color;
	}

	// setTextColorUneditable
	public void m_94205_(int color) {
		textColorUneditable = color;
	}

	// setCanLoseFocus
	public void m_94190_(boolean canLoseFocus) {
		this.canLoseFocus = canLoseFocus;
	}

	// setEditable
	public void m_94186_(boolean editable) {
		isEditable = editable;
	}

	// setVisible
	public void m_94194_(boolean visible) {
		f_93624_ = visible;
	}

	// canConsumeInput: visible, focused and editable
	public boolean m_94204_() {
		return f_93624_ && m_93696_() && isEditable;
	}

	/** A field that cannot lose focus ignores being unfocused. */
	// setFocused
	@Override
	public void m_93692_(boolean focused) {
		if (canLoseFocus || focused)
			super.m_93692_(focused);
	}

	// charTyped
	@Override
	public boolean m_5534_(char codePoint, int modifiers) {
		if (!m_94204_())
			return false;
		if (allowedChatCharacter(codePoint)) {
			if (isEditable)
				insertText(Character.toString(codePoint));
			return true;
		}
		return false;
	}

	// keyPressed
	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (!m_94204_())
			return false;
		switch (keyCode) {
		case KEY_BACKSPACE:
			if (isEditable)
				deleteChars(-1);
			return true;
		case KEY_DELETE:
			if (isEditable)
				deleteChars(1);
			return true;
		case KEY_RIGHT:
			cursorPos = Math.min(value.length(), cursorPos + 1);
			return true;
		case KEY_LEFT:
			cursorPos = Math.max(0, cursorPos - 1);
			return true;
		case KEY_HOME:
			cursorPos = 0;
			return true;
		case KEY_END:
			cursorPos = value.length();
			return true;
		default:
			return false;
		}
	}

	/** Inserts at the cursor as much as fits; the whole new text must pass the filter. */
	private void insertText(String text) {
		StringBuilder kept = new StringBuilder();
		text.chars().filter(c -> allowedChatCharacter((char) c)).forEach(c -> kept.append((char) c));
		String add = kept.toString();
		int room = maxLength - value.length();
		if (room < add.length())
			add = add.substring(0, Math.max(0, room));
		String newValue = value.substring(0, cursorPos) + add + value.substring(cursorPos);
		if (filter.test(newValue)) {
			value = newValue;
			cursorPos += add.length();
		}
	}

	/** Deletes characters before (negative) or after (positive) the cursor, if the filter accepts the rest. */
	private void deleteChars(int count) {
		int from = Math.max(0, Math.min(cursorPos, cursorPos + count));
		int to = Math.min(value.length(), Math.max(cursorPos, cursorPos + count));
		if (from == to)
			return;
		String newValue = value.substring(0, from) + value.substring(to);
		if (filter.test(newValue)) {
			value = newValue;
			cursorPos = from;
		}
	}

	private static boolean allowedChatCharacter(char c) {
		return c != '\u00a7' && c >= ' ' && c != 127;
	}

	// renderWidget
	@Override
	protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		int color = isEditable ? textColor : textColorUneditable;
		int textX = bordered ? x + 4 : x;
		int textY = bordered ? y + (height - 8) / 2 : y;
		graphics.m_280488_(font, value, textX, textY, color);
	}
}
