// Stand-in of the host (Minecraft 1.20.4 / Forge 49): NonNullFunction, a function of a non-null value.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
	R apply(T t);
}
