// Stand-in of the host (Minecraft 1.20.4 / Forge 49): IntProvider, a source of int values (e.g. experience dropped).
package net.minecraft.util.valueproviders;

import java.util.Random;

public abstract class IntProvider {
	// getMinValue
	public abstract int m_142739_();

	// getMaxValue
	public abstract int m_142737_();

	/** One value drawn with the given random. */
	public abstract int sample(Random random);
}
