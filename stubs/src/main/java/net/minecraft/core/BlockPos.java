// Stand-in of the host (Minecraft 1.20.4 / Forge 49): BlockPos, the position of a block.
package net.minecraft.core;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
	// ZERO
	public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

	// Bits of asLong: 26 for x, 26 for z, 12 for y.
	private static final int XZ_BITS = 26, Y_BITS = 12;
	private static final long XZ_MASK = (1L << XZ_BITS) - 1, Y_MASK = (1L << Y_BITS) - 1;

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public BlockPos(Vec3i v) {
		this(v.m_123341_(), v.m_123342_(), v.m_123343_());
	}

	// containing: the block holding the point
	public static BlockPos m_274561_(double x, double y, double z) {
		return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
	}

	// containing(Position)
	public static BlockPos m_274446_(Position p) {
		return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_());
	}

	// asLong: packs the position into one long
	public long m_121878_() {
		return ((long) x & XZ_MASK) << (XZ_BITS + Y_BITS) | ((long) z & XZ_MASK) << Y_BITS | ((long) y & Y_MASK);
	}

	// of(long): unpacks asLong
	public static BlockPos m_122022_(long packed) {
		int px = (int) (packed << 64 - XZ_BITS - XZ_BITS - Y_BITS >> 64 - XZ_BITS);
		int pz = (int) (packed << 64 - XZ_BITS - Y_BITS >> 64 - XZ_BITS);
		int py = (int) (packed << 64 - Y_BITS >> 64 - Y_BITS);
		return new BlockPos(px, py, pz);
	}

	// offset(dx, dy, dz)
	public BlockPos m_7918_(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
	}

	// below
	public BlockPos m_7495_() {
		return m_121945_(Direction.DOWN);
	}

	// relative: the neighbour on that side
	public BlockPos m_121945_(Direction d) {
		return m_5484_(d, 1);
	}

	// relative(direction, n)
	public BlockPos m_5484_(Direction d, int n) {
		return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n);
	}

	// immutable: a fixed copy (this when already fixed)
	public BlockPos m_7949_() {
		return this;
	}

	/** A position that can be moved in place; use immutable() before keeping it. */
	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			this(0, 0, 0);
		}

		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}

		// set(x, y, z)
		public MutableBlockPos m_122178_(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		// Offsets of a mutable position give fixed positions, so a kept result does not move.
		@Override
		public BlockPos m_7918_(int dx, int dy, int dz) {
			return new BlockPos(x + dx, y + dy, z + dz);
		}

		// immutable
		@Override
		public BlockPos m_7949_() {
			return new BlockPos(this);
		}
	}
}
