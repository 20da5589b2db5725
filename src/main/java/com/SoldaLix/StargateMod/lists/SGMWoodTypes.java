/*
 * Holds the trinium wood type, built with the block set type f_271132_ and passed through
 * WoodType.m_61844_ once, when the class loads.
 */
package com.SoldaLix.StargateMod.lists;

import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

public class SGMWoodTypes
{
    public static final WoodType TRINIUM = WoodType.m_61844_(new WoodType("trinium", BlockSetType.f_271132_));
}
