// Stand-in of the host (Minecraft 1.20.4 / Forge 49): every registry by its key.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryManager {
	private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

	/** The registry of that key, made on first use (Forge's and vanilla's alike, e.g. worldgen/biome). */
	@SuppressWarnings("unchecked")
	public static synchronized <T> ForgeRegistry<T> get(ResourceKey<? extends Registry<T>> key) {
		return (ForgeRegistry<T>) REGISTRIES.computeIfAbsent(key.m_135782_(), k -> new ForgeRegistry<>((ResourceKey<Registry<T>>) key));
	}

	/** Every registry, in order of creation. */
	public static synchronized Collection<ForgeRegistry<?>> all() {
		return Collections.unmodifiableCollection(new ArrayList<>(REGISTRIES.values()));
	}
}
