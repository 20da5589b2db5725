/*
 * Defines the block tag key sgm:needs_trinium_tool; the blocks in it come from data pack tag
 * files.
 */
package com.SoldaLix.StargateMod.lists;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class SGMTags 
{
	public static final TagKey<Block> NEEDS_TRINIUM_TOOL = BlockTags.create(new ResourceLocation("sgm", "needs_trinium_tool"));
}
