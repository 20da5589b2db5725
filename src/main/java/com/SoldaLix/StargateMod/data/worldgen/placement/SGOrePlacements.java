/*
 * Turns the configured ore features from SGOreFeatures into placed features and attaches them to
 * biomes. Each ore gets a "most" placement, which uses the large configuration in a height band
 * set by m_191692_. It also gets a "spread" placement, which uses the small configuration with
 * m_191680_ anchored at m_158921_. commonOrePlacement builds each modifier list and forwards to
 * orePlacement. generateOres then adds all four holders to the UNDERGROUND_ORES step of the
 * event's generation settings.
 */
package com.SoldaLix.StargateMod.data.worldgen.placement;

import com.SoldaLix.StargateMod.data.worldgen.features.SGOreFeatures;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.data.worldgen.placement.PlacementUtils;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraftforge.event.world.BiomeLoadingEvent;

public class SGOrePlacements
{
    //Naquadah Ore
    public static final Holder<PlacedFeature> ORE_NAQUADAH_MOST_PLACED = PlacementUtils.m_206509_("ore_naquadah_most", SGOreFeatures.ORE_NAQUADAH_LARGE, commonOrePlacement(7, HeightRangePlacement.m_191692_(VerticalAnchor.m_158930_(-24), VerticalAnchor.m_158930_(24))));
    /**
     * The spread placement runs from m_158921_ to m_158922_(8) with a count of 9, while the line
     * above uses a count of 7 between -24 and 24.
     */
    public static final Holder<PlacedFeature> ORE_NAQUADAH_SPREAD_PLACED = PlacementUtils.m_206509_("ore_naquadah_spread", SGOreFeatures.ORE_NAQUADAH_SMALL, commonOrePlacement(9, HeightRangePlacement.m_191680_(VerticalAnchor.m_158921_(), VerticalAnchor.m_158922_(8))));

    ///Trinium Ore
    public static final Holder<PlacedFeature> ORE_TRINIUM_MOST_PLACED = PlacementUtils.m_206509_("ore_trinium_most", SGOreFeatures.ORE_TRINIUM_LARGE, commonOrePlacement(7, HeightRangePlacement.m_191692_(VerticalAnchor.m_158930_(-32), VerticalAnchor.m_158930_(32))));
    /**
     * Trinium's bands are wider than naquadah's: -32 to 32 for the large variant, and up to
     * m_158922_(16) with a count of 10 for the small one.
     */
    public static final Holder<PlacedFeature> ORE_TRINIUM_SPREAD_PLACED = PlacementUtils.m_206509_("ore_trinium_spread", SGOreFeatures.ORE_TRINIUM_SMALL, commonOrePlacement(10, HeightRangePlacement.m_191680_(VerticalAnchor.m_158921_(), VerticalAnchor.m_158922_(16))));

    /**
     * Each call adds the same four holders to the biome's generation settings, naquadah before
     * trinium, all in one decoration step.
     */
    public static void generateOres(BiomeLoadingEvent biome)
    {
        biome.getGeneration().m_204201_(GenerationStep.Decoration.UNDERGROUND_ORES, ORE_NAQUADAH_MOST_PLACED);
        biome.getGeneration().m_204201_(GenerationStep.Decoration.UNDERGROUND_ORES, ORE_NAQUADAH_SPREAD_PLACED);

        biome.getGeneration().m_204201_(GenerationStep.Decoration.UNDERGROUND_ORES, ORE_TRINIUM_MOST_PLACED);
        biome.getGeneration().m_204201_(GenerationStep.Decoration.UNDERGROUND_ORES, ORE_TRINIUM_SPREAD_PLACED);
    }

    private static List<PlacementModifier> orePlacement(PlacementModifier placementAmount, PlacementModifier placementParams)
    {
        // Modifiers are applied in list order: the count makes copies of the origin,
        // InSquarePlacement spreads them horizontally, the height modifier sets their y, and
        // BiomeFilter checks the final positions last.
        return List.of(placementAmount, InSquarePlacement.m_191715_(), placementParams, BiomeFilter.m_191561_());
    }

    private static List<PlacementModifier> commonOrePlacement(int amount, PlacementModifier placementModifier)
    {
        // For example, commonOrePlacement(7, h) yields [CountPlacement.m_191628_(7),
        // InSquarePlacement.m_191715_(), h, BiomeFilter.m_191561_()].
        return orePlacement(CountPlacement.m_191628_(amount), placementModifier);
    }

}
