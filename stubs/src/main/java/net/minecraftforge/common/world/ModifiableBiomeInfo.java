// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a biome's info (its placed features) before and after biome modifiers.
package net.minecraftforge.common.world;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class ModifiableBiomeInfo {
	private final BiomeInfo original;
	private BiomeInfo modified;

	public ModifiableBiomeInfo(BiomeInfo original) {
		this.original = original;
	}

	/** The modified info once modifiers were applied, else the original. */
	public BiomeInfo get() {
		return this.modified != null ? this.modified : this.original;
	}

	/** Host: runs every modifier on the biome, phase by phase in order; the result is get(). */
	public void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
		BiomeInfo.Builder builder = BiomeInfo.Builder.copyOf(this.original);
		for (BiomeModifier.Phase phase : BiomeModifier.Phase.values())
			for (BiomeModifier modifier : modifiers)
				modifier.modify(biome, phase, builder);
		this.modified = builder.build();
	}

	/** What a biome modifier can change here: the placed features by generation step. */
	public record BiomeInfo(Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features) {
		public static BiomeInfo empty() {
			return new BiomeInfo(new EnumMap<>(GenerationStep.Decoration.class));
		}

		public static class Builder {
			private final BiomeGenerationSettingsBuilder generationSettings;

			private Builder(BiomeGenerationSettingsBuilder generationSettings) {
				this.generationSettings = generationSettings;
			}

			public static Builder copyOf(BiomeInfo original) {
				return new Builder(new BiomeGenerationSettingsBuilder(original.features()));
			}

			public BiomeGenerationSettingsBuilder getGenerationSettings() {
				return this.generationSettings;
			}

			public BiomeInfo build() {
				return new BiomeInfo(this.generationSettings.copy());
			}
		}
	}
}
