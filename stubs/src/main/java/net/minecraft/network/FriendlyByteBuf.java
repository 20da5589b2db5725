// Stand-in of the host (Minecraft 1.20.4 / Forge 49): FriendlyByteBuf, the game's read/write helpers over a netty ByteBuf.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
	private final ByteBuf source;

	/** The longest string readUtf() accepts without a limit given. */
	public static final int MAX_STRING_LENGTH = 32767;

	/** Wraps the buffer, e.g. new FriendlyByteBuf(Unpooled.buffer()); reads and writes go through to it. */
	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	// writeVarInt: 7 bits a byte, high bit set while more follow
	public FriendlyByteBuf m_130130_(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		writeByte(value);
		return this;
	}

	// readVarInt
	public int m_130242_() {
		int value = 0, shift = 0;
		byte b;
		do {
			b = readByte();
			value |= (b & 0x7F) << shift;
			shift += 7;
			if (shift > 35)
				throw new IllegalStateException("VarInt too big");
		} while ((b & 0x80) != 0);
		return value;
	}

	// writeBlockPos: the position packed into a long
	public FriendlyByteBuf m_130064_(BlockPos pos) {
		writeLong(pos.m_121878_());
		return this;
	}

	// readBlockPos
	public BlockPos m_130135_() {
		return BlockPos.m_122022_(readLong());
	}

	// writeEnum: the constant's ordinal
	public FriendlyByteBuf m_130068_(Enum<?> value) {
		return m_130130_(value.ordinal());
	}

	// readEnum
	public <T extends Enum<T>> T m_130066_(Class<T> type) {
		int i = m_130242_();
		T[] values = type.getEnumConstants();
		if (i < 0 || i >= values.length)
			throw new IllegalStateException("Invalid ordinal " + i + " for " + type.getSimpleName());
		return values[i];
	}

	// writeUtf: UTF-8 bytes after their count
	public FriendlyByteBuf m_130070_(String s) {
		return m_130072_(s, MAX_STRING_LENGTH);
	}

	// writeUtf(s, maxLength): refuses a string longer than maxLength characters
	public FriendlyByteBuf m_130072_(String s, int maxLength) {
		if (s.length() > maxLength)
			throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		m_130130_(bytes.length);
		writeBytes(bytes);
		return this;
	}

	// readUtf(maxLength): fails when the string is longer than maxLength characters
	public String m_130136_(int maxLength) {
		int byteLen = m_130242_();
		if (byteLen > maxLength * 3)
			throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + byteLen + " > " + maxLength * 3 + ")");
		if (byteLen < 0)
			throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
		byte[] bytes = new byte[byteLen];
		readBytes(bytes);
		String s = new String(bytes, StandardCharsets.UTF_8);
		if (s.length() > maxLength)
			throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
		return s;
	}

	// writeNbt: the compound in binary NBT, or a single 0 byte for null
	public FriendlyByteBuf m_130079_(CompoundTag tag) {
		if (tag == null) {
			writeByte(Tag.TAG_END);
			return this;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(Tag.TAG_COMPOUND);
			tag.write(out);
			out.flush();
			writeBytes(bytes.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException("Failed to write NBT", e);
		}
		return this;
	}

	// readNbt: the compound written by writeNbt, or null
	public CompoundTag m_130260_() {
		byte type = readByte();
		if (type == Tag.TAG_END)
			return null;
		if (type != Tag.TAG_COMPOUND)
			throw new IllegalStateException("Expected a compound tag, got type " + type);
		try {
			Tag t = Tag.read(type, new DataInputStream(new ByteBufInputStream(this.source)), 0);
			return (CompoundTag) t;
		} catch (IOException e) {
			throw new IllegalStateException("Failed to read NBT", e);
		}
	}

	// writeItem: a stack as the network sends it (Forge: with its item's share tag, without capabilities)
	public FriendlyByteBuf m_130055_(ItemStack stack) {
		if (stack.m_41619_()) {
			writeBoolean(false);
			return this;
		}
		writeBoolean(true);
		m_130070_(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
		writeByte(stack.m_41613_());
		m_130079_(stack.m_41720_().getShareTag(stack));
		return this;
	}

	// readItem: the stack written by writeItem (Forge: the share tag is applied through readShareTag)
	public ItemStack m_130267_() {
		if (!readBoolean())
			return ItemStack.f_41583_;
		String id = m_130136_(MAX_STRING_LENGTH);
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
		int count = readByte();
		CompoundTag tag = m_130260_();
		if (item == null)
			return ItemStack.f_41583_;
		ItemStack stack = new ItemStack(item, count);
		item.readShareTag(stack, tag);
		return stack;
	}

	// The plain ByteBuf calls that the mod and the host make, handed on to the wrapped netty buffer.

	public boolean readBoolean() {
		return this.source.readBoolean();
	}

	public FriendlyByteBuf writeBoolean(boolean value) {
		this.source.writeBoolean(value);
		return this;
	}

	public byte readByte() {
		return this.source.readByte();
	}

	public FriendlyByteBuf writeByte(int value) {
		this.source.writeByte(value);
		return this;
	}

	public long readLong() {
		return this.source.readLong();
	}

	public FriendlyByteBuf writeLong(long value) {
		this.source.writeLong(value);
		return this;
	}

	public FriendlyByteBuf readBytes(byte[] into) {
		this.source.readBytes(into);
		return this;
	}

	public FriendlyByteBuf writeBytes(byte[] from) {
		this.source.writeBytes(from);
		return this;
	}

	public int readableBytes() {
		return this.source.readableBytes();
	}
}
