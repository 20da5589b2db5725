// Stand-in of the host (Minecraft 1.20.4 / Forge 49): posted on the mod bus once per registry to fill it.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
	private final ForgeRegistry<?> registry;

	/** Host: one event per registry; blocks first, then items, then the rest. */
	public RegisterEvent(ForgeRegistry<?> registry) {
		this.registry = registry;
	}

	public ResourceKey<? extends Registry<?>> getRegistryKey() {
		return this.registry.getRegistryKey();
	}

	/** Creates the value and registers it, when this event is for that registry. */
	@SuppressWarnings("unchecked")
	public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation id, Supplier<T> value) {
		if (!key.m_135782_().equals(this.registry.getRegistryName()))
			return;
		T v = value.get();
		if (v == null)
			throw new NullPointerException("Registry entry " + id + " was supplied as null");
		((ForgeRegistry<T>) this.registry).register(id, v);
	}
}
