/*
 * Builds the world-generation data for naquadah and trinium ore. For each ore, a target list pairs
 * the OreFeatures rule tests f_195072_ and f_195073_ with the default states of the plain and
 * deepslate ore blocks. Two OreConfiguration sizes per ore are then registered through
 * FeatureUtils.m_206488_ with Feature.f_65731_, and SGOrePlacements wraps the resulting holders.
 * All fields are static and initialize in textual order when the class loads, which is also when
 * the SGBlocks .get() calls run.
 */
package com.SoldaLix.StargateMod.data.worldgen.features;

import com.SoldaLix.StargateMod.lists.SGBlocks;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.data.worldgen.features.FeatureUtils;
import net.minecraft.data.worldgen.features.OreFeatures;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SGOreFeatures
{

    private static Logger LOGGER = LogManager.getLogger();

    /**
     * Each list has two entries, so one configuration covers both stone variants; these lists must
     * stay above the holders that read them, or those holders would be built from a null list.
     */
    public static final List<OreConfiguration.TargetBlockState> ORE_NAQUADAH_TARGET_LIST = List.of(OreConfiguration.m_161021_(OreFeatures.f_195072_, ((Block) SGBlocks.NAQUADAH_ORE.get()).m_49966_()), OreConfiguration.m_161021_(OreFeatures.f_195073_, ((Block) SGBlocks.DEEPSLATE_NAQUADAH_ORE.get()).m_49966_()));
    public static final List<OreConfiguration.TargetBlockState> ORE_TRINIUM_TARGET_LIST = List.of(OreConfiguration.m_161021_(OreFeatures.f_195072_, ((Block) SGBlocks.TRINIUM_ORE.get()).m_49966_()), OreConfiguration.m_161021_(OreFeatures.f_195073_, ((Block) SGBlocks.DEEPSLATE_TRINIUM_ORE.get()).m_49966_()));

    /**
     * The second OreConfiguration argument is the size: 6 for the large naquadah variant and 3 for
     * the small one.
     */
    public static final Holder<ConfiguredFeature<OreConfiguration, ?>> ORE_NAQUADAH_LARGE = FeatureUtils.m_206488_("ore_naquadah_large", Feature.f_65731_, new OreConfiguration(ORE_NAQUADAH_TARGET_LIST, 6));
    public static final Holder<ConfiguredFeature<OreConfiguration, ?>> ORE_NAQUADAH_SMALL = FeatureUtils.m_206488_("ore_naquadah_small", Feature.f_65731_, new OreConfiguration(ORE_NAQUADAH_TARGET_LIST, 3));

    /**
     * Trinium uses 7 for its large variant and the same 3 as naquadah for the small one.
     */
    public static final Holder<ConfiguredFeature<OreConfiguration, ?>> ORE_TRINIUM_LARGE = FeatureUtils.m_206488_("ore_trinium_large", Feature.f_65731_, new OreConfiguration(ORE_TRINIUM_TARGET_LIST, 7));
    public static final Holder<ConfiguredFeature<OreConfiguration, ?>> ORE_TRINIUM_SMALL = FeatureUtils.m_206488_("ore_trinium_small", Feature.f_65731_, new OreConfiguration(ORE_TRINIUM_TARGET_LIST, 3));
}
