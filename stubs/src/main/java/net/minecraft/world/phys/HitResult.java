// Stand-in of the host (Minecraft 1.20.4 / Forge 49): HitResult, what a player's aim hit.
package net.minecraft.world.phys;

public abstract class HitResult {
	protected final Vec3 location;

	protected HitResult(Vec3 location) {
		this.location = location;
	}

	// getLocation: the point hit
	public Vec3 m_82450_() {
		return location;
	}

	// getType
	public abstract Type m_6662_();

	public enum Type {
		MISS, BLOCK, ENTITY
	}
}
