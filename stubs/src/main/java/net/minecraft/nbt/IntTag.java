// Stand-in of the host (Minecraft 1.20.4 / Forge 49): IntTag, a int value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
	private final int data;

	private IntTag(int data) {
		this.data = data;
	}

	// valueOf
	public static IntTag m_128679_(int data) {
		return new IntTag(data);
	}

	// getId
	@Override
	public byte m_7060_() {
		return TAG_INT;
	}

	// copy
	@Override
	public Tag m_6426_() {
		return this; // immutable
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(data);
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
		return data + "";
	}
}
