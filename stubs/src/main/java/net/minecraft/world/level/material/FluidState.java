// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the fluid in one block position.
package net.minecraft.world.level.material;

public final class FluidState {
	private final Fluid type;
	private final boolean falling;

	FluidState(Fluid type, boolean falling) {
		this.type = type;
		this.falling = falling;
	}

	// getType
	public Fluid m_76152_() {
		return type;
	}

	@Override
	public String toString() {
		return type + (falling ? "[falling]" : "");
	}
}
