// Stand-in of the host (Minecraft 1.20.4 / Forge 49): makes a block entity renderer.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
	// create
	BlockEntityRenderer<T> m_173570_(Context context);

	/** What a renderer may use when it is made; the mod's renderers take nothing from it. */
	class Context {
		public Context() {}
	}
}
