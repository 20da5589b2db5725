// Stand-in of the host (Minecraft 1.20.4 / Forge 49): UniformInt, an int drawn evenly from min..max.
package net.minecraft.util.valueproviders;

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

	@Override
	public String toString() {
		return "[" + min + "-" + max + "]";
	}
}
