// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the position of a 16x16 chunk column.
package net.minecraft.world.level;

public class ChunkPos {
	// x (chunk coordinate)
	public final int f_45578_;
	// z (chunk coordinate)
	public final int f_45579_;

	public ChunkPos(int x, int z) {
		this.f_45578_ = x;
		this.f_45579_ = z;
	}

	// toLong: x in the low 32 bits, z in the high 32 bits
	public long m_45588_() {
		return m_45589_(f_45578_, f_45579_);
	}

	// asLong
	public static long m_45589_(int x, int z) {
		return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ChunkPos c && c.f_45578_ == f_45578_ && c.f_45579_ == f_45579_;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(m_45588_());
	}

	@Override
	public String toString() {
		return "[" + f_45578_ + ", " + f_45579_ + "]";
	}
}
