// Stand-in of the host (Minecraft 1.20.4 / Forge 49): TooltipFlag, normal or advanced tooltips.
package net.minecraft.world.item;

public interface TooltipFlag {
	// NORMAL
	TooltipFlag f_256752_ = () -> false;

	// isAdvanced
	boolean m_7050_();
}
