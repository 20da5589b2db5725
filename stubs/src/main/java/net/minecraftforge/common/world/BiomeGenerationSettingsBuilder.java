// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the placed features of a biome, by generation step, being modified.
package net.minecraftforge.common.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettingsBuilder {
	private final Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features = new EnumMap<>(GenerationStep.Decoration.class);

	public BiomeGenerationSettingsBuilder(Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> original) {
		original.forEach((step, list) -> this.features.put(step, new ArrayList<>(list)));
	}

	// addFeature: adds a placed feature to a generation step
	public BiomeGenerationSettingsBuilder m_255419_(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
		this.features.computeIfAbsent(step, s -> new ArrayList<>()).add(feature);
		return this;
	}

	Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> copy() {
		Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> out = new EnumMap<>(GenerationStep.Decoration.class);
		this.features.forEach((step, list) -> out.put(step, List.copyOf(list)));
		return out;
	}
}
