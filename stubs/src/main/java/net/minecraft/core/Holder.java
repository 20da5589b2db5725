// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Holder, a reference to a registered value.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
	// value
	T m_203334_();

	// unwrapKey: the registry key, when the holder has one
	Optional<ResourceKey<T>> m_203543_();

	/** A holder of a known value, with an optional key (the host makes keyed ones for registry entries). */
	record Direct<T>(T value, ResourceKey<T> key) implements Holder<T> {
		// value
		@Override
		public T m_203334_() {
			return value;
		}

		// unwrapKey
		@Override
		public Optional<ResourceKey<T>> m_203543_() {
			return Optional.ofNullable(key);
		}

		@Override
		public String toString() {
			return key != null ? key.m_135782_().toString() : "Direct{" + value + "}";
		}
	}
}
