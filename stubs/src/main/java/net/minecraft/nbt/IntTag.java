// Stand-in of the host (Minecraft 1.20.4 / Forge 49): IntTag, a int value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
	private final int data;

	private IntTag(int data) {
		super(data, "");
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

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(data);
	}
}
