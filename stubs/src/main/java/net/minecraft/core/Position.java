// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Position, a point with double coordinates.
package net.minecraft.core;

public interface Position {
	// x
	double m_7096_();

	// y
	double m_7098_();

	// z
	double m_7094_();
}
