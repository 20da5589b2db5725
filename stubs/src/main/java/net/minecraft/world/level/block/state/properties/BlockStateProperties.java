// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the shared block state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
	// WATERLOGGED
	public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
	// FACING (all six directions, in Direction order)
	public static final DirectionProperty f_61372_ = DirectionProperty.create("facing", d -> true);
	// HORIZONTAL_FACING (the four horizontal directions)
	public static final DirectionProperty f_61374_ = DirectionProperty.create("facing", d -> d.m_122434_() != Direction.Axis.Y);
}
