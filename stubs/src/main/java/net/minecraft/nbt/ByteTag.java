// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ByteTag, a byte value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
	private final byte data;

	private ByteTag(byte data) {
		this.data = data;
	}

	// valueOf
	public static ByteTag m_128266_(byte data) {
		return new ByteTag(data);
	}

	// valueOf(boolean): 1 for true, 0 for false
	public static ByteTag m_128273_(boolean value) {
		return new ByteTag((byte) (value ? 1 : 0));
	}

	// getId
	@Override
	public byte m_7060_() {
		return TAG_BYTE;
	}

	// copy
	@Override
	public Tag m_6426_() {
		return this; // immutable
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(data);
	}

	// getAsLong
	@Override
	public long m_7046_() {
		return (long) data;
	}

	// getAsInt
	@Override
	public int m_7047_() {
		return (int) data;
	}

	// getAsDouble
	@Override
	public double m_7061_() {
		return data;
	}

	// getAsNumber
	@Override
	public Number m_8103_() {
		return data;
	}

	@Override
	public String toString() {
		return data + "b";
	}
}
