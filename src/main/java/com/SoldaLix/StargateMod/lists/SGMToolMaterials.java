/*
 * Supplies one tool tier, TRINIUM, whose fixed numbers are returned by the Tier methods and whose
 * repair ingredient is built from the trinium ingot only when asked for. getTag and getTagFromTier
 * map the tier to the block tag for blocks that need a tool of this tier.
 */
package com.SoldaLix.StargateMod.lists;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public enum SGMToolMaterials implements Tier
{
    /**
     * Arguments follow the constructor order: harvest level 5, 3500 uses, efficiency 12.0, attack
     * damage 5.0, enchantability 8. The ingredient sits behind a supplier, so
     * SGMItems.TRINIUM_INGOT is read only when m_6282_ runs, not when the enum loads.
     */
    TRINIUM(5, 3500, 12.0F, 5.0F, 8, () -> {
            return Ingredient.m_43929_(new ItemLike[] {(ItemLike)SGMItems.TRINIUM_INGOT.get()});
        });

    private final float attackDamage;
    private final float efficiency;
    private int maxUses;
    private final int harvestLevel;
    private final int enchantability;
    private final Supplier<Ingredient> repairIngredient;

    private SGMToolMaterials(int harvestLevelIn, int maxUsesIn, float efficiencyIn, float attackDamageIn, int enchantabilityIn, Supplier<Ingredient> repairMaterialIn)
    {
        this.attackDamage = attackDamageIn;
        this.efficiency = efficiencyIn;
        this.maxUses = maxUsesIn;
        this.harvestLevel = harvestLevelIn;
        this.enchantability = enchantabilityIn;
        this.repairIngredient = repairMaterialIn;
    }

    public int m_6609_()
    {
        return this.maxUses;
    }

    public float m_6624_()
    {
        return this.efficiency;
    }

    public float m_6631_()
    {
        return this.attackDamage;
    }

    public int m_6604_()
    {
        return this.harvestLevel;
    }

    public int m_6601_()
    {
        return this.enchantability;
    }

    public Ingredient m_6282_()
    {
        // Each call runs the supplier again and builds a new Ingredient from the ingot.
        return this.repairIngredient.get();
    }

    @Nullable
    public TagKey<Block> getTag() {
    	// Delegates to the static switch below, so a tier added to the enum also needs a case
    	// there.
    	return getTagFromTier(this);
    }

    /**
     * Only TRINIUM has a case, so any other constant reaching this switch throws an error instead
     * of returning a tag.
     */
    public static TagKey<Block> getTagFromTier(SGMToolMaterials tier) {
        switch (tier) {
            case TRINIUM -> {
                return SGMTags.NEEDS_TRINIUM_TOOL;
            }
            default -> {
                throw new IncompatibleClassChangeError();
            }
        }
    }
}
