// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a feature placed in the world, known by its data id (its JSON must exist; it is not read).
package net.minecraft.world.level.levelgen.placement;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class PlacedFeature {
	private static final ResourceKey<net.minecraft.core.Registry<PlacedFeature>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("worldgen/placed_feature"));
	private static final Map<ResourceLocation, Holder<PlacedFeature>> BY_ID = new HashMap<>();

	// CODEC: a placed feature by its id, e.g. "sgm:ore_naquadah"
	public static final Codec<Holder<PlacedFeature>> f_191773_ = new Codec<>() {
		@Override
		public <T> DataResult<Holder<PlacedFeature>> parse(DynamicOps<T> ops, T input) {
			return ops.getStringValue(input).flatMap(s -> {
				ResourceLocation id = ResourceLocation.m_135820_(s);
				if (id == null)
					return DataResult.error("Not a valid resource location: " + s);
				// the data packs hold a placed feature only where its JSON is
				if (PlacedFeature.class.getClassLoader().getResource("data/" + id.m_135827_() + "/worldgen/placed_feature/" + id.m_135815_() + ".json") == null)
					return DataResult.error("Unknown registry key in " + REGISTRY.m_135782_() + ": " + id);
				return DataResult.success(byId(id));
			});
		}

		@Override
		public String toString() {
			return "PlacedFeature";
		}
	};

	private final ResourceLocation id;

	private PlacedFeature(ResourceLocation id) {
		this.id = id;
	}

	/** The placed feature of that id (one object per id). */
	public static Holder<PlacedFeature> byId(ResourceLocation id) {
		return BY_ID.computeIfAbsent(id, k -> new Holder.Direct<>(new PlacedFeature(k), ResourceKey.m_135785_(REGISTRY, k)));
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
