// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a fluid that has source and flowing states.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
	private final FluidState falling;

	protected FlowingFluid(String name, int tickDelay) {
		super(name, tickDelay);
		this.falling = new FluidState(this, true);
	}

	// getSource (falling or not)
	public FluidState m_76068_(boolean falling) {
		return falling ? this.falling : m_76145_();
	}
}
