// Stand-in of the host (Minecraft 1.20.4 / Forge 49): DoubleTag, a double value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
	private final double data;

	private DoubleTag(double data) {
		super(data, "d");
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

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeDouble(data);
	}

	// getAsLong: rounded down
	@Override
	public long m_7046_() {
		return (long) Math.floor(data);
	}

	// getAsInt: rounded down
	@Override
	public int m_7047_() {
		return (int) Math.floor(data);
	}
}
