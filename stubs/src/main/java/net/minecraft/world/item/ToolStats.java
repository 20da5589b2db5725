// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the "When in Main Hand" tooltip lines of weapons and tools.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;

final class ToolStats {
	private ToolStats() {}

	/** Player base damage 1 and base attack speed 4 plus the tool's modifiers. */
	static void lines(List<Component> tooltip, float damage, float speed) {
		tooltip.add(Component.m_237113_(""));
		tooltip.add(Component.m_237113_("When in Main Hand:"));
		tooltip.add(Component.m_237113_(" " + num(1.0 + damage) + " Attack Damage"));
		tooltip.add(Component.m_237113_(" " + num(4.0 + speed) + " Attack Speed"));
	}

	private static String num(double v) {
		double r = Math.round(v * 100.0) / 100.0;
		return r == Math.floor(r) ? String.valueOf((long) r) : String.valueOf(r);
	}
}
