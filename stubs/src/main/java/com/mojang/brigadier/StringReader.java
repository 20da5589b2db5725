// Stand-in of the host (brigadier, used by Minecraft 1.20.4): reads a command line word by word.
package com.mojang.brigadier;

public class StringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public String getString() {
		return this.string;
	}

	public int getCursor() {
		return this.cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public boolean canRead() {
		return this.cursor < this.string.length();
	}

	public char peek() {
		return this.string.charAt(this.cursor);
	}

	public void skip() {
		this.cursor++;
	}

	public static boolean isAllowedInUnquotedString(char c) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
	}

	/** Reads letters, digits and _-.+ up to anything else. */
	public String readUnquotedString() {
		int start = this.cursor;
		while (this.canRead() && isAllowedInUnquotedString(this.peek()))
			this.skip();
		return this.string.substring(start, this.cursor);
	}
}
