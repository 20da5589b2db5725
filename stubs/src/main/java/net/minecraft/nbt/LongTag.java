// Stand-in of the host (Minecraft 1.20.4 / Forge 49): LongTag, a long value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
	private final long data;

	private LongTag(long data) {
		super(data, "L");
		this.data = data;
	}

	// valueOf
	public static LongTag m_128882_(long data) {
		return new LongTag(data);
	}

	// getId
	@Override
	public byte m_7060_() {
		return TAG_LONG;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeLong(data);
	}
}
