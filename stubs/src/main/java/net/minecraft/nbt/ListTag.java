// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ListTag, an ordered list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();
	private byte type = TAG_END;

	public ListTag() {
	}

	// getId
	@Override
	public byte m_7060_() {
		return TAG_LIST;
	}

	// getElementType: the type number shared by all elements (0 when empty)
	public byte m_7264_() {
		return type;
	}

	@Override
	public Tag get(int i) {
		return list.get(i);
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public Tag set(int i, Tag tag) {
		check(tag);
		return list.set(i, tag);
	}

	@Override
	public void add(int i, Tag tag) {
		check(tag);
		list.add(i, tag);
	}

	@Override
	public Tag remove(int i) {
		Tag t = list.remove(i);
		if (list.isEmpty())
			type = TAG_END;
		return t;
	}

	/** A list holds one element type only, as in the game. */
	private void check(Tag tag) {
		if (tag == null)
			throw new NullPointerException("Null tag in list");
		if (type == TAG_END || list.isEmpty())
			type = tag.m_7060_();
		else if (type != tag.m_7060_())
			throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
	}

	// getCompound: the element at i when it is a compound, else an empty one
	public CompoundTag m_128728_(int i) {
		if (i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c)
			return c;
		return new CompoundTag();
	}

	// copy
	@Override
	public ListTag m_6426_() {
		ListTag copy = new ListTag();
		for (Tag t : list)
			copy.add(t.m_6426_());
		return copy;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(list.isEmpty() ? TAG_END : type);
		out.writeInt(list.size());
		for (Tag t : list)
			t.write(out);
	}

	static ListTag readPayload(DataInput in, int depth) throws IOException {
		byte type = in.readByte();
		int n = in.readInt();
		ListTag l = new ListTag();
		for (int i = 0; i < n; i++)
			l.add(Tag.read(type, in, depth + 1));
		return l;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ListTag l && l.list.equals(list);
	}

	@Override
	public int hashCode() {
		return list.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < list.size(); i++) {
			if (i > 0)
				sb.append(',');
			sb.append(list.get(i));
		}
		return sb.append(']').toString();
	}
}
