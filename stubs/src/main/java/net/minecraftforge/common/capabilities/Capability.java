// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Capability, the key under which a provider offers an interface.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public final class Capability<T> {
	private final String name;

	Capability(String name) {
		this.name = name;
	}

	/** The instance when toCheck is this capability, else empty. */
	public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
		return this == toCheck ? inst.cast() : LazyOptional.empty();
	}

	@Override
	public String toString() {
		return "Capability[" + name + "]";
	}
}
