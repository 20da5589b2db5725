// Stand-in of the host (Minecraft 1.20.4 / Forge 49): NonNullConsumer, a consumer of a non-null value.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
	void accept(T t);
}
