// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a reference to an entry that exists once its registry was filled.
package net.minecraftforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
	private final ResourceLocation id;
	private final ForgeRegistry<? super T> registry;

	RegistryObject(ResourceLocation id, ForgeRegistry<? super T> registry) {
		this.id = id;
		this.registry = registry;
	}

	/** The entry; fails before the registry's RegisterEvent was posted. */
	@Override
	@SuppressWarnings("unchecked")
	public T get() {
		Object v = this.registry.getValue(this.id);
		if (v == null)
			throw new NullPointerException("Registry Object not present: " + this.id);
		return (T) v;
	}

	public ResourceLocation getId() {
		return this.id;
	}

	/** The entry's holder, empty while not registered. */
	@SuppressWarnings("unchecked")
	public Optional<Holder<T>> getHolder() {
		return this.registry.getHolder(this.id).map(h -> (Holder<T>) h);
	}

	@Override
	public String toString() {
		return "RegistryObject[" + this.id + "]";
	}
}
