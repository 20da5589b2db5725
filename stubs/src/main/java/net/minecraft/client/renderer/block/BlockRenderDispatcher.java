// Stand-in of the host (Minecraft 1.20.4 / Forge 49): draws single block models; plain, a block is a cube.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
	/** Draws the block's model (a cube, 6 faces of 4 vertices) into the render type; air draws nothing. */
	public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int packedLight,
			int packedOverlay, ModelData modelData, RenderType renderType) {
		if (state.m_60795_())
			return;
		Cube.write(buffers.m_6299_(renderType), poseStack, packedLight);
	}

	/** Writes a unit cube; shared with the item renderer. */
	public static final class Cube {
		private static final float[][] FACES = {
				{ 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1 }, { 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0 },
				{ 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0 }, { 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1 },
				{ 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0 }, { 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1 } };

		private Cube() {}

		public static void write(VertexConsumer consumer, PoseStack poseStack, int packedLight) {
			for (float[] f : FACES) {
				for (int i = 0; i < 12; i += 3) {
					consumer.m_252986_(poseStack.m_85850_().m_252922_(), f[i], f[i + 1], f[i + 2])
							.m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(0.0F, 0.0F).m_85969_(packedLight)
							.m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
				}
			}
		}
	}
}
