// Stand-in of the host (Minecraft 1.20.4 / Forge 49): draws item models; plain, an item is a cube.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
	private static final RenderType ITEM = new RenderType("entity_cutout");

	// renderStatic: draws the stack's model; an empty stack draws nothing
	public void m_269128_(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
			PoseStack poseStack, MultiBufferSource buffers, Level level, int seed) {
		if (stack.m_41619_())
			return;
		BlockRenderDispatcher.Cube.write(buffers.m_6299_(ITEM), poseStack, packedLight);
	}
}
