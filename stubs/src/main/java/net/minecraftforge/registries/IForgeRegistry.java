// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a registry of ids to values (blocks, items, ...).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
	ResourceKey<Registry<T>> getRegistryKey();

	ResourceLocation getRegistryName();

	/** Adds a value under an id; ids are checked (valid, unique) and a value is registered once. */
	void register(ResourceLocation key, T value);

	boolean containsKey(ResourceLocation key);

	T getValue(ResourceLocation key);

	ResourceLocation getKey(T value);

	Set<ResourceLocation> getKeys();

	Collection<T> getValues();

	/** The holder of a registered id (it carries the entry's key). */
	Optional<Holder<T>> getHolder(ResourceLocation key);
}
