// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ByteTag, a byte value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
	private final byte data;

	private ByteTag(byte data) {
		super(data, "b");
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

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(data);
	}
}
