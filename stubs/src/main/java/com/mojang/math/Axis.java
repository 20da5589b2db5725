// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a rotation axis giving joml quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
	// XP: positive X
	Axis f_252529_ = rad -> new Quaternionf().rotationX(rad);
	// YP: positive Y
	Axis f_252436_ = rad -> new Quaternionf().rotationY(rad);
	// ZN: negative Z
	Axis f_252393_ = rad -> new Quaternionf().rotationZ(-rad);
	// ZP: positive Z
	Axis f_252403_ = rad -> new Quaternionf().rotationZ(rad);

	// rotation: radians
	Quaternionf m_252961_(float radians);

	// rotationDegrees
	default Quaternionf m_252977_(float degrees) {
		return m_252961_((float) Math.toRadians(degrees));
	}
}
