// Stand-in of the host (Minecraft 1.20.4 / Forge 49): StringTag, a text value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
	private final String data;

	private StringTag(String data) {
		this.data = data;
	}

	// valueOf
	public static StringTag m_129297_(String data) {
		if (data == null)
			throw new NullPointerException("Null string not allowed");
		return new StringTag(data);
	}

	// getId
	@Override
	public byte m_7060_() {
		return TAG_STRING;
	}

	// copy
	@Override
	public Tag m_6426_() {
		return this; // immutable
	}

	// getAsString
	public String m_7916_() {
		return data;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeUTF(data);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StringTag t && t.data.equals(data);
	}

	@Override
	public int hashCode() {
		return data.hashCode();
	}

	@Override
	public String toString() {
		return quote(data);
	}

	static String quote(String s) {
		// Always double quotes, unlike the game, which uses single quotes when a double quote
		// appears first.
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
