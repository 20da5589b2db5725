// Stand-in of the host (Minecraft 1.20.4 / Forge 49): CollisionContext, who asks for a shape (nothing is read from it here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
