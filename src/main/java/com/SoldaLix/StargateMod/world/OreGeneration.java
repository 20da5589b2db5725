/*
 * Adds naquadah and trinium ore, each in a plain and a deepslate form, to a biome's generation
 * settings when a biome loading event is handled. generateOres passes the event's generation
 * builder to generateOre once per ore block. generateOre wraps that block's state in an
 * OreConfiguration and adds the resulting feature at the underground ores decoration step.
 */
package com.SoldaLix.StargateMod.world;

import com.SoldaLix.StargateMod.lists.SGBlocks;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.event.world.BiomeLoadingEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OreGeneration
{
    private static Logger LOGGER = LogManager.getLogger();

    public static void generateOres(final BiomeLoadingEvent event)
    {
        // All four calls use vein size 6, min height 6 and amount 2, and naquadah's max height is
        // 20 while trinium's is 24. Each plain and deepslate pair differs only in its filler
        // predicate, f_161028_ versus f_161029_.
        generateOre(event.getGeneration(), OreConfiguration.Predicates.f_161028_, (SGBlocks.NAQUADAH_ORE.get()).m_49966_(), 6,
                6, 20, 2);
        generateOre(event.getGeneration(), OreConfiguration.Predicates.f_161029_, (SGBlocks.DEEPSLATE_NAQUADAH_ORE.get()).m_49966_(),
                6, 6, 20, 2);
        generateOre(event.getGeneration(), OreConfiguration.Predicates.f_161028_, (SGBlocks.TRINIUM_ORE.get()).m_49966_(), 6,
                6, 24, 2);
        generateOre(event.getGeneration(), OreConfiguration.Predicates.f_161029_, (SGBlocks.DEEPSLATE_TRINIUM_ORE.get()).m_49966_(),
                6, 6, 24, 2);
    }




    private static void generateOre(BiomeGenerationSettingsBuilder settings, RuleTest fillerType, BlockState state,
                                    int veinSize, int minHeight, int maxHeight, int amount)
    {
        // Both heights go through VerticalAnchor.m_158922_ before being passed to m_158245_, and
        // amount goes last, to m_64158_.
        settings.m_47842_(GenerationStep.Decoration.UNDERGROUND_ORES, Feature.f_65731_.m_65815_(new OreConfiguration(fillerType, state, veinSize)).m_158245_(VerticalAnchor.m_158922_(minHeight), VerticalAnchor.m_158922_(maxHeight)).m_64152_().m_64158_(amount));
    }
}
