// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the renderer provider registered per block entity type.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import host.Out;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockEntityRenderers {
	/** Full sky and block light, packed. */
	private static final int FULL_BRIGHT = 0xF000F0;
	private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();
	private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();

	// register
	public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type,
			BlockEntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
		RENDERERS.remove(type);
	}

	/** The renderer for this type (made once from its provider), or null when none is registered. */
	@SuppressWarnings("unchecked")
	public static <T extends BlockEntity> BlockEntityRenderer<T> hostRenderer(BlockEntityType<?> type) {
		BlockEntityRendererProvider<?> provider = PROVIDERS.get(type);
		if (provider == null)
			return null;
		return (BlockEntityRenderer<T>) RENDERERS.computeIfAbsent(type,
				t -> provider.m_173570_(new BlockEntityRendererProvider.Context()));
	}

	/**
	 * Runs the block entity's renderer once as a frame would, seen from the camera: returns the vertices
	 * written per render type name, or null when it has no renderer or the renderer declines (too far).
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Map<String, Integer> hostRender(BlockEntity blockEntity, Vec3 camera) {
		BlockEntityRenderer renderer = hostRenderer(blockEntity.m_58903_());
		if (renderer == null)
			return null;
		if (!renderer.m_5932_(blockEntity) && !renderer.m_142756_(blockEntity, camera))
			return null;
		BlockPos pos = blockEntity.m_58899_();
		PoseStack poseStack = new PoseStack();
		poseStack.m_85837_(pos.m_123341_() - camera.f_82479_, pos.m_123342_() - camera.f_82480_,
				pos.m_123343_() - camera.f_82481_);
		MultiBufferSource.Counting buffers = new MultiBufferSource.Counting();
		renderer.m_6922_(blockEntity, 0.0F, poseStack, buffers, FULL_BRIGHT, OverlayTexture.f_118083_);
		if (poseStack.hostDepth() != 0)
			Out.line("error", "renderer left " + poseStack.hostDepth() + " poses pushed at " + where(pos));
		return buffers.counts();
	}

	/** Renders each block entity that has a renderer and prints "[render] <type id> at x y z: solid 96, ...". */
	public static void hostRenderAll(Iterable<? extends BlockEntity> blockEntities, Vec3 camera) {
		for (BlockEntity be : blockEntities) {
			if (hostRenderer(be.m_58903_()) == null)
				continue;
			ResourceLocation id = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(be.m_58903_());
			String name = (id == null ? be.getClass().getSimpleName() : id.toString()) + " at " + where(be.m_58899_());
			try {
				Map<String, Integer> counts = hostRender(be, camera);
				if (counts == null) {
					Out.line("render", name + ": not drawn (out of view)");
					continue;
				}
				StringBuilder sb = new StringBuilder();
				counts.forEach((t, n) -> sb.append(sb.length() == 0 ? "" : ", ").append(t).append(' ').append(n));
				Out.line("render", name + ": " + (sb.length() == 0 ? "nothing" : sb));
			} catch (RuntimeException e) {
				Out.line("error", name + ": renderer failed: " + e);
			}
		}
	}

	private static String where(BlockPos pos) {
		return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
	}
}
