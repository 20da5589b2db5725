// Stand-in of the host (Minecraft 1.20.4 / Forge 49): DiggerItem, a mining tool with attack stats.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class DiggerItem extends TieredItem {
	/** Attack damage added to the player's base of 1 (modifier + tier bonus). */
	private final float attackDamage;
	/** Attack speed modifier added to the base of 4. */
	private final float attackSpeed;

	public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Properties properties) {
		super(tier, properties);
		this.attackDamage = attackDamage + tier.m_6631_();
		this.attackSpeed = attackSpeed;
	}

	@Override
	void addAttributeLines(List<Component> tooltip) {
		ToolStats.lines(tooltip, attackDamage, attackSpeed);
	}
}
