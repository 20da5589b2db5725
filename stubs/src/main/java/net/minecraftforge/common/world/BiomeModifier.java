// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a data-driven change to biomes, read from data/*/forge/biome_modifier/*.json.
package net.minecraftforge.common.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;

public interface BiomeModifier {
	/** Reads {"type": "<serializer id>", ...fields}: the serializer codec registered under "type" reads the rest. */
	Codec<BiomeModifier> DIRECT_CODEC = new Codec<>() {
		@Override
		@SuppressWarnings("unchecked")
		public <T> DataResult<BiomeModifier> parse(DynamicOps<T> ops, T input) {
			return ops.getMapValues(input).flatMap(map -> {
				T type = map.get("type");
				if (type == null)
					return DataResult.error("No key type in MapLike" + map.keySet());
				return ops.getStringValue(type).flatMap(s -> {
					ResourceLocation id = ResourceLocation.m_135820_(s);
					Codec<? extends BiomeModifier> codec = id == null ? null
							: RegistryManager.get(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS).getValue(id);
					if (codec == null)
						return DataResult.error("Unknown biome modifier type: " + s);
					return ((Codec<BiomeModifier>) codec).parse(ops, input);
				});
			});
		}
	};

	/** Changes the biome in one phase (called once per phase, in order). */
	void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder);

	/** The codec this modifier is read with (registered in BIOME_MODIFIER_SERIALIZERS). */
	Codec<? extends BiomeModifier> codec();

	enum Phase {
		BEFORE_EVERYTHING,
		ADD,
		REMOVE,
		MODIFY,
		AFTER_EVERYTHING
	}
}
