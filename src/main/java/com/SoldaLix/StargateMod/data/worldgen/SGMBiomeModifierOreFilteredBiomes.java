package com.SoldaLix.StargateMod.data.worldgen;

import com.SoldaLix.StargateMod.lists.SGMBiomeModifiers;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

/**
 * Biome modifier of type "sgm:add_ore_filtered_biomes": adds one placed ore feature to the
 * underground ores of each biome in the given set, in the add phase.
 */
public record SGMBiomeModifierOreFilteredBiomes(HolderSet<Biome> biomes, Holder<PlacedFeature> feature) implements BiomeModifier {

	@Override
	public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
		if (phase == Phase.ADD && this.biomes.m_203333_(biome)) {
			builder.getGenerationSettings().m_255419_(GenerationStep.Decoration.UNDERGROUND_ORES, this.feature);
		}
	}

	@Override
	public Codec<? extends BiomeModifier> codec() {
		return SGMBiomeModifiers.ADD_ORE_FILTERED_BIOMES.get();
	}
}
