// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a level that blocks may read and schedule ticks in.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.material.Fluid;

public interface LevelAccessor extends LevelReader {
	// scheduleTick (a fluid tick after the given delay)
	void m_186469_(BlockPos pos, Fluid fluid, int delay);
}
