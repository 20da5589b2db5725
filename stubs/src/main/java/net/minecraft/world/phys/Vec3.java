// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Vec3, an immutable vector of three doubles.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position {
	// ZERO
	public static final Vec3 f_82478_ = new Vec3(0, 0, 0);

	// x
	public final double f_82479_;
	// y
	public final double f_82480_;
	// z
	public final double f_82481_;

	public Vec3(double x, double y, double z) {
		this.f_82479_ = x;
		this.f_82480_ = y;
		this.f_82481_ = z;
	}

	// atCenterOf: the centre of the block at that position
	public static Vec3 m_82512_(Vec3i v) {
		return new Vec3(v.m_123341_() + 0.5, v.m_123342_() + 0.5, v.m_123343_() + 0.5);
	}

	// multiply: each coordinate by its factor
	public Vec3 m_82542_(double fx, double fy, double fz) {
		return new Vec3(f_82479_ * fx, f_82480_ * fy, f_82481_ * fz);
	}

	// closerThan: strictly nearer than the distance
	public boolean m_82509_(Position p, double distance) {
		double dx = p.m_7096_() - f_82479_, dy = p.m_7098_() - f_82480_, dz = p.m_7094_() - f_82481_;
		return dx * dx + dy * dy + dz * dz < distance * distance;
	}

	// yRot: turned around the Y axis by the angle in radians
	public Vec3 m_82524_(float angle) {
		double c = Math.cos(angle), s = Math.sin(angle);
		return new Vec3(f_82479_ * c + f_82481_ * s, f_82480_, f_82481_ * c - f_82479_ * s);
	}

	// x
	@Override
	public double m_7096_() {
		return f_82479_;
	}

	// y
	@Override
	public double m_7098_() {
		return f_82480_;
	}

	// z
	@Override
	public double m_7094_() {
		return f_82481_;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Vec3 v && Double.compare(v.f_82479_, f_82479_) == 0 && Double.compare(v.f_82480_, f_82480_) == 0
				&& Double.compare(v.f_82481_, f_82481_) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(f_82479_) * 961 + Double.hashCode(f_82480_) * 31 + Double.hashCode(f_82481_);
	}

	@Override
	public String toString() {
		return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
	}
}
