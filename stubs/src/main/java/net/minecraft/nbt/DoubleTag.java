// Stand-in of the host (Minecraft 1.20.4 / Forge 49): DoubleTag, a double value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
	private final double data;

	private DoubleTag(double data) {
		this.data = data;
	}

	// valueOf
	public static DoubleTag m_128500_(double data) {
		return new DoubleTag(data);
	}

	// getId
	@Override
	public byte m_7060_() {
		return TAG_DOUBLE;
	}

	// copy
	@Override
	public Tag m_6426_() {
		return this; // immutable
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeDouble(data);
	}

	// getAsLong
	@Override
	public long m_7046_() {
		return (long) Math.floor(data);
	}

	// getAsInt
	@Override
	public int m_7047_() {
		return (int) Math.floor(data);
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
		return data + "d";
	}
}
