// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the vanilla blocks the mod and the host use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Blocks {
	// AIR
	public static final Block f_50016_ = vanilla("minecraft:air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()) {
		@Override
		public RenderShape m_7514_(BlockState state) {
			return RenderShape.INVISIBLE;
		}
	});
	// BARRIER
	public static final Block f_50375_ = vanilla("minecraft:barrier", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.8F).m_60955_()) {
		@Override
		public RenderShape m_7514_(BlockState state) {
			return RenderShape.INVISIBLE;
		}
	});

	private static Block vanilla(String id, Block block) {
		block.vanillaId = id;
		return block;
	}
}
