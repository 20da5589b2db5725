// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a registry backed by a map, in order of registration.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> implements IForgeRegistry<T> {
	private final ResourceKey<Registry<T>> key;
	private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
	private final Map<ResourceLocation, Holder<T>> holders = new LinkedHashMap<>();

	ForgeRegistry(ResourceKey<Registry<T>> key) {
		this.key = key;
	}

	@Override
	public ResourceKey<Registry<T>> getRegistryKey() {
		return this.key;
	}

	public ResourceLocation getRegistryName() {
		return this.key.m_135782_();
	}

	/** Adds a value under an id; ids are checked (valid, unique) and a value is registered once. */
	public void register(ResourceLocation id, T value) {
		if (id == null || value == null)
			throw new IllegalArgumentException("Null id or value registered in " + this.getRegistryName());
		if (this.values.containsKey(id))
			throw new IllegalStateException("Duplicate id " + id + " in registry " + this.getRegistryName());
		if (this.keys.containsKey(value))
			throw new IllegalStateException("Value of " + id + " is already registered as " + this.keys.get(value) + " in " + this.getRegistryName());
		this.values.put(id, value);
		this.keys.put(value, id);
		this.holders.put(id, new Holder.Direct<>(value, ResourceKey.m_135785_(this.key, id)));
	}

	@Override
	public T getValue(ResourceLocation id) {
		return this.values.get(id);
	}

	@Override
	public ResourceLocation getKey(T value) {
		return this.keys.get(value);
	}

	@Override
	public Set<ResourceLocation> getKeys() {
		return Collections.unmodifiableSet(this.values.keySet());
	}

	/** The holder of a registered id (it carries the entry's key). */
	public Optional<Holder<T>> getHolder(ResourceLocation id) {
		return Optional.ofNullable(this.holders.get(id));
	}

	@Override
	public String toString() {
		return "Registry[" + this.getRegistryName() + "]";
	}
}
