/*
 * Defines a creative-mode tab created with the label "stargate", whose m_6976_ returns a stack
 * made from the item tied to the DHD block.
 */
package com.SoldaLix.StargateMod;

import com.SoldaLix.StargateMod.lists.SGBlocks;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class StargateItemGroup extends CreativeModeTab
{

    public StargateItemGroup()
    {
        super("stargate");
    }

    @Override
    public ItemStack m_6976_()
    {
        return new ItemStack(Item.f_41373_.get(SGBlocks.DHD_BLOCK.get()));
    }
    
}
