// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a kind of fluid (empty or water here).
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public class Fluid {
	private final String name;
	private final int tickDelay;
	private final FluidState defaultState;

	protected Fluid(String name, int tickDelay) {
		this.name = name;
		this.tickDelay = tickDelay;
		this.defaultState = new FluidState(this, false);
	}

	// defaultFluidState
	public FluidState m_76145_() {
		return defaultState;
	}

	// getTickDelay
	public int m_6718_(LevelReader level) {
		return tickDelay;
	}

	@Override
	public String toString() {
		return name;
	}
}
