// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a mod's list of entries, created when their registry fills.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
	private final ResourceKey<? extends Registry<T>> registryKey;
	private final String modid;
	private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
	private final List<RegistryObject<T>> entryList = new ArrayList<>();
	private boolean registeredToBus;
	private boolean seenRegisterEvent;

	private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
		this.registryKey = registryKey;
		this.modid = modid;
	}

	public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
		return new DeferredRegister<>(registry.getRegistryKey(), modid);
	}

	public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
		return new DeferredRegister<>(key, modid);
	}

	/** Adds an entry "modid:name"; its supplier runs when the registry's RegisterEvent is posted. */
	@SuppressWarnings("unchecked")
	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
		if (this.seenRegisterEvent)
			throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
		// A null supplier is accepted here and fails only when the registry's RegisterEvent calls
		// it, unlike Forge, which rejects a null supplier at once with a NullPointerException.
		ResourceLocation id = new ResourceLocation(this.modid, name);
		for (RegistryObject<T> ro : this.entryList)
			if (ro.getId().equals(id))
				throw new IllegalArgumentException("Duplicate registration " + name);
		RegistryObject<I> ro = new RegistryObject<>(id, (ForgeRegistry<? super I>) RegistryManager.get(this.registryKey));
		this.entries.put((RegistryObject<T>) ro, sup);
		this.entryList.add((RegistryObject<T>) ro);
		return ro;
	}

	/** Subscribes to RegisterEvent on the mod bus. */
	public void register(IEventBus bus) {
		if (this.registeredToBus)
			throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
		this.registeredToBus = true;
		bus.addListener((RegisterEvent event) -> this.addEntries(event));
	}

	private void addEntries(RegisterEvent event) {
		if (!event.getRegistryKey().m_135782_().equals(this.registryKey.m_135782_()))
			return;
		this.seenRegisterEvent = true;
		for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : this.entries.entrySet()) {
			Supplier<? extends T> sup = e.getValue();
			event.register(this.registryKey, e.getKey().getId(), () -> sup.get());
		}
	}

	/** Every entry, in order of registration. */
	public Collection<RegistryObject<T>> getEntries() {
		return Collections.unmodifiableList(this.entryList);
	}
}
