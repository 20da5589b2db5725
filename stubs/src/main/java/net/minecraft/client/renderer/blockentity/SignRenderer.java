// Stand-in of the host (Minecraft 1.20.4 / Forge 49): draws a sign; plain, each part of its model is a cube.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.properties.WoodType;

public class SignRenderer implements BlockEntityRenderer<SignBlockEntity> {
	/** The sign sheet's textures are drawn cut out and from both sides. */
	private static final RenderType SIGN = new RenderType("entity_cutout_no_cull");

	public SignRenderer(BlockEntityRendererProvider.Context context) {}

	// render: the model of the sign's block in its wood type's texture, which must be on the sign sheets
	@Override
	public void m_6922_(SignBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
			int packedLight, int packedOverlay) {
		Block block = blockEntity.m_58900_().m_60734_();
		WoodType type = ((SignBlock) block).hostWoodType();
		if (!Sheets.hostHasWoodType(type))
			throw new IllegalStateException("no sign texture for wood type " + type.name());
		VertexConsumer consumer = buffers.m_6299_(SIGN);
		for (int part = hostParts(block); part > 0; part--)
			BlockRenderDispatcher.Cube.write(consumer, poseStack, packedLight);
	}

	/** The parts of the model: the board, and the stick of a standing sign. */
	protected int hostParts(Block block) {
		return block instanceof StandingSignBlock ? 2 : 1;
	}
}
