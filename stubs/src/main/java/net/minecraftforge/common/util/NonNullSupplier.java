// Stand-in of the host (Minecraft 1.20.4 / Forge 49): NonNullSupplier, a supplier that never gives null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
	T get();
}
