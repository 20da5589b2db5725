// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the fluids of the game.
package net.minecraft.world.level.material;

public class Fluids {
	// EMPTY
	public static final Fluid f_76191_ = new Fluid("minecraft:empty", 0);
	// WATER
	public static final FlowingFluid f_76193_ = new FlowingFluid("minecraft:water", 5);
}
