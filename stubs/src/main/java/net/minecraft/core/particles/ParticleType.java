// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ParticleType, a kind of particle, named for printing.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
	private final String name;

	protected ParticleType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
