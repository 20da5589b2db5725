// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Tag, one value of the NBT tree.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
	byte TAG_END = 0;
	byte TAG_BYTE = 1;
	byte TAG_INT = 3;
	byte TAG_LONG = 4;
	byte TAG_DOUBLE = 6;
	byte TAG_STRING = 8;
	byte TAG_LIST = 9;
	byte TAG_COMPOUND = 10;
	byte TAG_ANY_NUMERIC = 99;

	// getId: the type number of this tag
	byte m_7060_();

	// copy: a deep copy
	Tag m_6426_();

	/** Writes the payload (without the type byte) in binary form. */
	void write(DataOutput out) throws IOException;

	/** Reads a payload of the given type, as written by write. */
	static Tag read(byte type, DataInput in, int depth) throws IOException {
		if (depth > 512)
			throw new IOException("NBT tree too deep");
		switch (type) {
			case TAG_BYTE: return ByteTag.m_128266_(in.readByte());
			case TAG_INT: return IntTag.m_128679_(in.readInt());
			case TAG_LONG: return LongTag.m_128882_(in.readLong());
			case TAG_DOUBLE: return DoubleTag.m_128500_(in.readDouble());
			case TAG_STRING: return StringTag.m_129297_(in.readUTF());
			case TAG_LIST: return ListTag.readPayload(in, depth);
			case TAG_COMPOUND: return CompoundTag.readPayload(in, depth);
			default: throw new IOException("Unknown NBT tag type " + type);
		}
	}
}
