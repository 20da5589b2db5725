// Stand-in of the host (Minecraft 1.20.4 / Forge 49): UniformInt, an int drawn evenly from min..max.
package net.minecraft.util.valueproviders;

import java.util.Random;

public class UniformInt extends IntProvider {
	private final int min;
	private final int max;

	private UniformInt(int min, int max) {
		this.min = min;
		this.max = max;
	}

	// of: both ends included
	public static UniformInt m_146622_(int min, int max) {
		if (max < min)
			throw new IllegalArgumentException("Max must be at least min, min_inclusive: " + min + ", max_inclusive: " + max);
		return new UniformInt(min, max);
	}

	// getMinValue
	@Override
	public int m_142739_() {
		return min;
	}

	// getMaxValue
	@Override
	public int m_142737_() {
		return max;
	}

	@Override
	public int sample(Random random) {
		return min + random.nextInt(max - min + 1);
	}

	@Override
	public String toString() {
		return "[" + min + "-" + max + "]";
	}
}
