// Stand-in of the host (Minecraft 1.20.4 / Forge 49): drops the items of a container into the world (printed).
package net.minecraft.world;

import java.util.Locale;

import host.Out;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
	// dropContents: each stack that is not empty drops at the block
	public static void m_19010_(Level level, BlockPos pos, NonNullList<ItemStack> items) {
		for (ItemStack stack : items) {
			m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
		}
	}

	// dropItemStack: printed as "[item] dropped <stack> at x y z"
	public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
		if (stack.m_41619_()) {
			return;
		}
		Out.line("item", String.format(Locale.ROOT, "dropped %s at %d %d %d", stack, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)));
	}
}
