// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Direction, the six sides of a block.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public enum Direction {
	DOWN(1, -1, Axis.Y, 0, -1, 0),
	UP(0, -1, Axis.Y, 0, 1, 0),
	NORTH(3, 2, Axis.Z, 0, 0, -1),
	SOUTH(2, 0, Axis.Z, 0, 0, 1),
	WEST(5, 1, Axis.X, -1, 0, 0),
	EAST(4, 3, Axis.X, 1, 0, 0);

	private final int oppositeIndex;
	private final int data2d;
	private final Axis axis;
	private final Vec3i normal;

	Direction(int oppositeIndex, int data2d, Axis axis, int nx, int ny, int nz) {
		this.oppositeIndex = oppositeIndex;
		this.data2d = data2d;
		this.axis = axis;
		this.normal = new Vec3i(nx, ny, nz);
	}

	// toYRot: the yaw angle of this horizontal direction (south 0, west 90, north 180, east 270)
	public float m_122435_() {
		return (float) ((data2d & 3) * 90);
	}

	// getOpposite
	public Direction m_122424_() {
		return values()[oppositeIndex];
	}

	// getClockWise: turned right around the Y axis, seen from above (north to east)
	public Direction m_122427_() {
		switch (this) {
			case NORTH: return EAST;
			case EAST: return SOUTH;
			case SOUTH: return WEST;
			case WEST: return NORTH;
			default: throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
		}
	}

	// getCounterClockWise: turned left around the Y axis (north to west)
	public Direction m_122428_() {
		switch (this) {
			case NORTH: return WEST;
			case WEST: return SOUTH;
			case SOUTH: return EAST;
			case EAST: return NORTH;
			default: throw new IllegalStateException("Unable to get CCW facing of " + this);
		}
	}

	// getAxis
	public Axis m_122434_() {
		return axis;
	}

	// getStepX
	public int m_122429_() {
		return normal.m_123341_();
	}

	// getStepY
	public int m_122430_() {
		return normal.m_123342_();
	}

	// getStepZ
	public int m_122431_() {
		return normal.m_123343_();
	}

	// getName: lower case, e.g. "north"
	public String m_122433_() {
		return name().toLowerCase(Locale.ROOT);
	}

	// byName: the direction of a lower-case name, or null
	public static Direction m_122402_(String name) {
		if (name == null)
			return null;
		for (Direction d : values())
			if (d.m_122433_().equals(name))
				return d;
		return null;
	}

	@Override
	public String toString() {
		return m_122433_();
	}

	/** The three axes. */
	public enum Axis implements Predicate<Direction> {
		X, Y, Z;

		// getName
		public String m_122477_() {
			return name().toLowerCase(Locale.ROOT);
		}

		// test: the direction lies along this axis
		@Override
		public boolean test(Direction d) {
			return d != null && d.m_122434_() == this;
		}

		@Override
		public String toString() {
			return m_122477_();
		}
	}

	/** The horizontal and the vertical plane; iterating gives their directions. */
	public enum Plane implements Iterable<Direction>, Predicate<Direction> {
		HORIZONTAL(NORTH, EAST, SOUTH, WEST),
		VERTICAL(UP, DOWN);

		private final List<Direction> faces;

		Plane(Direction... faces) {
			this.faces = List.of(faces);
		}

		@Override
		public Iterator<Direction> iterator() {
			return faces.iterator();
		}

		@Override
		public boolean test(Direction d) {
			return d != null && faces.contains(d);
		}
	}
}
