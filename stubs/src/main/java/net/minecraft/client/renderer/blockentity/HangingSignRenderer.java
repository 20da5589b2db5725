// Stand-in of the host (Minecraft 1.20.4 / Forge 49): draws a hanging sign; plain, each part of its model is a cube.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WallHangingSignBlock;

public class HangingSignRenderer extends SignRenderer {
	public HangingSignRenderer(BlockEntityRendererProvider.Context context) {
		super(context);
	}

	/** The parts of the model: the board and its chains, and the bar of a sign hung on a wall. */
	@Override
	protected int hostParts(Block block) {
		return block instanceof WallHangingSignBlock ? 3 : 2;
	}
}
