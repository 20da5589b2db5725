// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ParticleOptions, what a particle to spawn is.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
