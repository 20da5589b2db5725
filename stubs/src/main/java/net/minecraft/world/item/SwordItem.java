// Stand-in of the host (Minecraft 1.20.4 / Forge 49): SwordItem, a weapon whose damage adds the tier bonus.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SwordItem extends TieredItem {
	private final float attackDamage;
	private final float attackSpeed;

	public SwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
		super(tier, properties);
		this.attackDamage = (float) attackDamage + tier.m_6631_();
		this.attackSpeed = attackSpeed;
	}

	// canAttackBlock: a sword does not break blocks in creative mode
	@Override
	public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
		return !player.m_7500_();
	}

	@Override
	void addAttributeLines(List<Component> tooltip) {
		ToolStats.lines(tooltip, attackDamage, attackSpeed);
	}
}
