// Stand-in of the host (Minecraft 1.20.4 / Forge 49): SimpleParticleType, a particle kind without options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
	public SimpleParticleType(String name) {
		super(name);
	}
}
