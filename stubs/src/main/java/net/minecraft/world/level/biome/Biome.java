// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a biome; the host makes a few by id (and tags of them).
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

public class Biome {
	private static final ResourceKey<net.minecraft.core.Registry<Biome>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("worldgen/biome"));
	private static final Map<ResourceLocation, Holder<Biome>> BIOMES = new LinkedHashMap<>();
	private static final Map<ResourceLocation, List<ResourceLocation>> TAGS = new LinkedHashMap<>();

	// LIST_CODEC: "#namespace:tag", "namespace:biome" or a list of biome ids
	public static final Codec<HolderSet<Biome>> f_47432_ = new Codec<>() {
		@Override
		public <T> DataResult<HolderSet<Biome>> parse(DynamicOps<T> ops, T input) {
			DataResult<String> single = ops.getStringValue(input);
			if (single.result().isPresent()) {
				String s = single.result().get();
				return s.startsWith("#") ? tag(s.substring(1)) : one(s).map(h -> HolderSet.m_205800_(List.of(h)));
			}
			return ops.getList(input).flatMap(list -> {
				List<Holder<Biome>> holders = new ArrayList<>();
				for (T t : list) {
					DataResult<Holder<Biome>> r = ops.getStringValue(t).flatMap(Biome::one);
					if (r.error().isPresent()) {
						return DataResult.error(r.error().get());
					}
					holders.add(r.result().get());
				}
				return DataResult.success(HolderSet.m_205800_(holders));
			});
		}

		@Override
		public String toString() {
			return "Biome list";
		}
	};

	private final ResourceLocation id;
	/**
	 * The info starts empty here, whereas Forge builds a biome's modifiable info from its climate,
	 * effects, generation and mob settings, so biome modifiers see no prior features or spawns.
	 */
	private final ModifiableBiomeInfo info = new ModifiableBiomeInfo(ModifiableBiomeInfo.BiomeInfo.empty());

	private Biome(ResourceLocation id) {
		this.id = id;
	}

	/** Host: makes a stand-in biome of that id (or gives the one made before). */
	public static Holder<Biome> hostRegister(ResourceLocation id) {
		return BIOMES.computeIfAbsent(id, k -> new Holder.Direct<>(new Biome(k), ResourceKey.m_135785_(REGISTRY, k)));
	}

	/** Host: a biome tag listing these biome ids. */
	public static void hostTag(ResourceLocation tag, List<ResourceLocation> biomes) {
		TAGS.put(tag, List.copyOf(biomes));
	}

	/** Host: every stand-in biome, in the order made. */
	public static List<Holder<Biome>> hostBiomes() {
		return List.copyOf(BIOMES.values());
	}

	/** Forge: the biome's info that biome modifiers change. */
	public ModifiableBiomeInfo modifiableBiomeInfo() {
		return info;
	}

	public ResourceLocation id() {
		return id;
	}

	private static DataResult<Holder<Biome>> one(String s) {
		ResourceLocation id = ResourceLocation.m_135820_(s);
		Holder<Biome> h = id == null ? null : BIOMES.get(id);
		return h == null ? DataResult.error("Unknown registry key in worldgen/biome: " + s) : DataResult.success(h);
	}

	/**
	 * A "#" id gives a fixed direct list of the tag's biomes as they are when parsed, unlike the
	 * game, which gives a named set tied to the tag.
	 */
	private static DataResult<HolderSet<Biome>> tag(String s) {
		ResourceLocation id = ResourceLocation.m_135820_(s);
		List<ResourceLocation> ids = id == null ? null : TAGS.get(id);
		if (ids == null) {
			return DataResult.error("Missing tag: worldgen/biome #" + s);
		}
		List<Holder<Biome>> holders = new ArrayList<>();
		for (ResourceLocation b : ids) {
			Holder<Biome> h = BIOMES.get(b);
			if (h != null) {
				holders.add(h);
			}
		}
		return DataResult.success(HolderSet.m_205800_(holders));
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
