/*
 * Registers under the sgm namespace the codec that reads biome modifiers of type
 * add_ore_filtered_biomes into SGMBiomeModifierOreFilteredBiomes.
 */
package com.SoldaLix.StargateMod.lists;

import com.SoldaLix.StargateMod.data.worldgen.SGMBiomeModifierOreFilteredBiomes;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registration of custom biome modifiers */
public class SGMBiomeModifiers {

    public static DeferredRegister<Codec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS = DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "sgm");

    /**
     * Maps the serialized field biomes through Biome.f_47432_ and feature through
     * PlacedFeature.f_191773_, reads them back through the record accessors, and builds the record
     * with its constructor in that field order.
     */
    public static RegistryObject<Codec<SGMBiomeModifierOreFilteredBiomes>> ADD_ORE_FILTERED_BIOMES = BIOME_MODIFIER_SERIALIZERS.register("add_ore_filtered_biomes",
		() -> RecordCodecBuilder.create(builder -> builder.group(
			Biome.f_47432_.fieldOf("biomes").forGetter(SGMBiomeModifierOreFilteredBiomes::biomes),
			PlacedFeature.f_191773_.fieldOf("feature").forGetter(SGMBiomeModifierOreFilteredBiomes::feature))
		.apply(builder, SGMBiomeModifierOreFilteredBiomes::new))
	);
}
