// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ParticleTypes, the particle kinds the mod spawns.
package net.minecraft.core.particles;

public class ParticleTypes {
	// END_ROD
	public static final SimpleParticleType f_123810_ = new SimpleParticleType("minecraft:end_rod");
	// EXPLOSION
	public static final SimpleParticleType f_123813_ = new SimpleParticleType("minecraft:explosion");
}
