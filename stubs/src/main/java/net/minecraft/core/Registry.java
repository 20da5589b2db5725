// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Registry, the type that registry keys point at.
package net.minecraft.core;

/** Only used as a type here: the registries themselves are Forge's IForgeRegistry. */
public interface Registry<T> {
}
