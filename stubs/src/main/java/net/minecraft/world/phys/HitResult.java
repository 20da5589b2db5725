// Stand-in of the host (Minecraft 1.20.4 / Forge 49): HitResult, what a player's aim hit.
package net.minecraft.world.phys;

public abstract class HitResult {
}
