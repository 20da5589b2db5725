// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Shapes, makers of block shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public class Shapes {
	private static final VoxelShape EMPTY = new VoxelShape(List.of());
	private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

	// block: the full cube
	public static VoxelShape m_83144_() {
		return BLOCK;
	}

	// box: one box in block units (0..1); a box with no volume is empty
	public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
		if (x1 > x2 || y1 > y2 || z1 > z2)
			throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
		if (x1 == x2 || y1 == y2 || z1 == z2)
			return EMPTY;
		return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
	}

	// or: the union of the shapes
	public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
		List<AABB> all = new ArrayList<>(first.m_83299_());
		for (VoxelShape s : others)
			all.addAll(s.m_83299_());
		return new VoxelShape(all);
	}
}
