// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a box of block positions, corners included.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Vec3i;

public class BoundingBox {
	private final int minX, minY, minZ, maxX, maxY, maxZ;

	/**
	 * Inverted bounds are quietly swapped here; Minecraft's constructor reports them as an error.
	 */
	public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		this.minX = Math.min(minX, maxX);
		this.minY = Math.min(minY, maxY);
		this.minZ = Math.min(minZ, maxZ);
		this.maxX = Math.max(minX, maxX);
		this.maxY = Math.max(minY, maxY);
		this.maxZ = Math.max(minZ, maxZ);
	}

	// fromCorners
	public static BoundingBox m_162375_(Vec3i a, Vec3i b) {
		return new BoundingBox(a.m_123341_(), a.m_123342_(), a.m_123343_(), b.m_123341_(), b.m_123342_(), b.m_123343_());
	}

	// minX
	public int m_162395_() {
		return minX;
	}

	// minY
	public int m_162396_() {
		return minY;
	}

	// minZ
	public int m_162398_() {
		return minZ;
	}

	// maxX
	public int m_162399_() {
		return maxX;
	}

	// maxY
	public int m_162400_() {
		return maxY;
	}

	// maxZ
	public int m_162401_() {
		return maxZ;
	}

	@Override
	public String toString() {
		return "BoundingBox[" + minX + " " + minY + " " + minZ + " -> " + maxX + " " + maxY + " " + maxZ + "]";
	}
}
