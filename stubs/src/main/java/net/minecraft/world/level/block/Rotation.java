// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a rotation around the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
	NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

	// rotate: the direction turned by this rotation (up and down stay)
	public Direction m_55954_(Direction direction) {
		if (direction.m_122434_() == Direction.Axis.Y) {
			return direction;
		}
		return switch (this) {
			case CLOCKWISE_90 -> direction.m_122427_();
			case CLOCKWISE_180 -> direction.m_122424_();
			case COUNTERCLOCKWISE_90 -> direction.m_122428_();
			default -> direction;
		};
	}
}
