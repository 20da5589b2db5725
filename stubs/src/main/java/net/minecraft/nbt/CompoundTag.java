// Stand-in of the host (Minecraft 1.20.4 / Forge 49): CompoundTag, named tags in a map (kept in insertion order).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public CompoundTag() {
	}

	// getId
	@Override
	public byte m_7060_() {
		return TAG_COMPOUND;
	}

	// getAllKeys
	public Set<String> m_128431_() {
		return tags.keySet();
	}

	// size
	public int m_128440_() {
		return tags.size();
	}

	// isEmpty
	public boolean m_128456_() {
		return tags.isEmpty();
	}

	// put: stores the tag, returns the one it replaced
	public Tag m_128365_(String key, Tag tag) {
		if (tag == null)
			throw new NullPointerException("Invalid null NBT value with key " + key);
		return tags.put(key, tag);
	}

	// putByte
	public void m_128344_(String key, byte value) {
		tags.put(key, ByteTag.m_128266_(value));
	}

	// putInt
	public void m_128405_(String key, int value) {
		tags.put(key, IntTag.m_128679_(value));
	}

	// putLong
	public void m_128356_(String key, long value) {
		tags.put(key, LongTag.m_128882_(value));
	}

	// putDouble
	public void m_128347_(String key, double value) {
		tags.put(key, DoubleTag.m_128500_(value));
	}

	// putString
	public void m_128359_(String key, String value) {
		tags.put(key, StringTag.m_129297_(value));
	}

	// putBoolean: stored as a byte 1/0
	public void m_128379_(String key, boolean value) {
		tags.put(key, ByteTag.m_128273_(value));
	}

	// get: the tag under key, or null
	public Tag m_128423_(String key) {
		return tags.get(key);
	}

	// getTagType: the type number under key, 0 when absent
	public byte m_128435_(String key) {
		Tag t = tags.get(key);
		return t == null ? TAG_END : t.m_7060_();
	}

	// contains(key)
	public boolean m_128441_(String key) {
		return tags.containsKey(key);
	}

	// contains(key, type): present with that type; 99 accepts any number
	public boolean m_128425_(String key, int type) {
		byte t = m_128435_(key);
		if (t == type)
			return true;
		if (type != TAG_ANY_NUMERIC)
			return false;
		return t == TAG_BYTE || t == TAG_INT || t == TAG_LONG || t == TAG_DOUBLE;
	}

	private NumericTag num(String key) {
		return tags.get(key) instanceof NumericTag n ? n : null;
	}

	// getByte: 0 when absent or not a number
	public byte m_128445_(String key) {
		NumericTag n = num(key);
		return n == null ? 0 : n.m_7063_();
	}

	// getInt: 0 when absent or not a number
	public int m_128451_(String key) {
		NumericTag n = num(key);
		return n == null ? 0 : n.m_7047_();
	}

	// getLong: 0 when absent or not a number
	public long m_128454_(String key) {
		NumericTag n = num(key);
		return n == null ? 0L : n.m_7046_();
	}

	// getDouble: 0 when absent or not a number
	public double m_128459_(String key) {
		NumericTag n = num(key);
		return n == null ? 0.0 : n.m_7061_();
	}

	// getBoolean: a non-zero byte
	public boolean m_128471_(String key) {
		return m_128445_(key) != 0;
	}

	// getString: "" when absent or not text
	public String m_128461_(String key) {
		return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
	}

	// getCompound: an empty compound when absent or of another type
	public CompoundTag m_128469_(String key) {
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	// getList: the list under key when its elements have that type (or it is empty), else an empty list
	public ListTag m_128437_(String key, int type) {
		if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type))
			return l;
		return new ListTag();
	}

	// remove
	public void m_128473_(String key) {
		tags.remove(key);
	}

	// copy: a deep copy
	@Override
	public CompoundTag m_6426_() {
		CompoundTag c = new CompoundTag();
		for (Map.Entry<String, Tag> e : tags.entrySet())
			c.tags.put(e.getKey(), e.getValue().m_6426_());
		return c;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			out.writeByte(e.getValue().m_7060_());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(TAG_END);
	}

	static CompoundTag readPayload(DataInput in, int depth) throws IOException {
		CompoundTag c = new CompoundTag();
		byte type;
		while ((type = in.readByte()) != TAG_END) {
			String key = in.readUTF();
			c.tags.put(key, Tag.read(type, in, depth + 1));
		}
		return c;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag c && c.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	/** The tree as SNBT-like text, e.g. {Address:"ABCDEFG",Listed:1b}. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			if (sb.length() > 1)
				sb.append(',');
			String k = e.getKey();
			sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.quote(k)).append(':').append(e.getValue());
		}
		return sb.append('}').toString();
	}
}
