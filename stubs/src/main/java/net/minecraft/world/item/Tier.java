// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Tier, a tool material with its stats.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public interface Tier {
	// getUses: durability of tools of this tier
	int m_6609_();

	// getSpeed: mining speed on fitting blocks
	float m_6624_();

	// getAttackDamageBonus
	float m_6631_();

	// getLevel: harvest level
	int m_6604_();

	// getEnchantmentValue
	int m_6601_();

	// getRepairIngredient
	Ingredient m_6282_();

	/** Forge: the block tag of blocks needing this tier, or null. */
	@Nullable
	default TagKey<Block> getTag() {
		return null;
	}
}
