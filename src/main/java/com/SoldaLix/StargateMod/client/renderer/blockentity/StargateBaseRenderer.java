/*
 * Draws a seven-block stargate for a complete gate base, picking textures and glyph tables by gate
 * type and lit parts from the block entity's chevron, power and wormhole state. The render method
 * orients one pushed pose so the gate centre is its origin, then hands a single vertex consumer to
 * helpers for faces, rings, lit chevrons, glyphs and event horizon. Pixel rectangles on a
 * 1024-square texture go through renderStargatePart, which turns them into 0-16 model units for
 * renderPart; renderPart scales those to blocks and emits four vertices through add. After the
 * pose is popped, renderBaseCamo draws up to seven camouflage blocks from the block entity's slots
 * straight into the buffer source.
 */
package com.SoldaLix.StargateMod.client.renderer.blockentity;

import com.SoldaLix.StargateMod.world.level.block.StargateBaseBlock;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity.GateType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.model.data.ModelData;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps no per-gate state; the two glyph tables are the only instance fields and nothing shown
 * writes to them after construction.
 */
@OnlyIn(Dist.CLIENT)
public class StargateBaseRenderer implements BlockEntityRenderer<StargateBaseBlockEntity> {

	@SuppressWarnings("unused")
	private static final Logger LOGGER = LogManager.getLogger();

	// TEXTURES
	// Static Stargate Textures
	public static final ResourceLocation STARGATE_MILKYWAY_FRONT_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/milkyway/stargate_milkyway_front");

	/**
	 * Like every texture constant here, this is looked up in the block atlas on each frame by the
	 * render method, not cached.
	 */
	public static final ResourceLocation STARGATE_PEGASUS_FRONT_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/pegasus/stargate_pegasus_front");
	
	public static final ResourceLocation STARGATE_UNIVERSE_FRONT_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/universe/stargate_universe_front");

	public static final ResourceLocation STARGATE_MILKYWAY_BACK_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/milkyway/stargate_milkyway_back");

	public static final ResourceLocation STARGATE_PEGASUS_BACK_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/pegasus/stargate_pegasus_back");
	
	public static final ResourceLocation STARGATE_UNIVERSE_BACK_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/universe/stargate_universe_back");

	// Stargate Ring Textures
	public static final ResourceLocation STARGATE_MILKYWAY_OUTER_RING_PART_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/milkyway/stargate_milkyway_outer_ring_part");

	public static final ResourceLocation STARGATE_MILKYWAY_INNER_RING_PART_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/milkyway/stargate_milkyway_inner_ring_part");

	public static final ResourceLocation STARGATE_PEGASUS_OUTER_RING_PART_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/pegasus/stargate_pegasus_outer_ring_part");

	public static final ResourceLocation STARGATE_PEGASUS_INNER_RING_PART_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/pegasus/stargate_pegasus_inner_ring_part");
	
	public static final ResourceLocation STARGATE_UNIVERSE_OUTER_RING_PART_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/universe/stargate_universe_outer_ring_part");

	public static final ResourceLocation STARGATE_UNIVERSE_INNER_RING_PART_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/universe/stargate_universe_inner_ring_part");

	// Event Horizon Textures
	public static final ResourceLocation EVENT_HORIZON_TEXTURE_TEMP = new ResourceLocation("sgm",
			"entity/stargates/event_horizon_temp");
	
	/**
	 * Used for Milky Way and Pegasus gates; only the Universe case swaps in the Universe horizon
	 * texture.
	 */
	public static final ResourceLocation EVENT_HORIZON_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/event_horizon");
	
	public static final ResourceLocation EVENT_HORIZON_UNIVERSE_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/event_horizon_universe");

	// Chevron and glyph light textures
	public static final ResourceLocation STARGATE_MILKYWAY_LIT_CHEVRONS_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/milkyway/stargate_milkyway_lit_chevrons");

	public static final ResourceLocation STARGATE_PEGASUS_LIT_CHEVRONS_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/pegasus/stargate_pegasus_lit_chevrons");

	/**
	 * Also the default glyph texture, so a Milky Way gate holds it without ever drawing it.
	 */
	public static final ResourceLocation STARGATE_PEGASUS_LIT_GLYPHS_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/pegasus/stargate_pegasus_lit_glyphs");
	
	public static final ResourceLocation STARGATE_UNIVERSE_LIT_CHEVRONS_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/universe/stargate_universe_lit_chevrons");

	public static final ResourceLocation STARGATE_UNIVERSE_LIT_GLYPHS_TEXTURE = new ResourceLocation("sgm",
			"entity/stargates/universe/stargate_universe_lit_glyphs");

	// Rect for lit glyphs texture
	private final Rect2i[] PEGASUS_GLYPH_LOCATIONS = {new Rect2i(0, 0, 1024, 1024),
												   new Rect2i(558, 72, 612, 110),
												   new Rect2i(631, 94, 684, 134),
												   new Rect2i(703, 120, 748, 166),
												   new Rect2i(760, 168, 808, 209),
												   new Rect2i(811, 210, 866, 266),
												   new Rect2i(864, 272, 904, 320),
												   new Rect2i(894, 343, 931, 392),
												   new Rect2i(911, 415, 950, 461),
												   new Rect2i(923, 488, 955, 537),
												   new Rect2i(915, 560, 947, 611),
												   new Rect2i(892, 630, 933, 679),
												   new Rect2i(866, 705, 907, 752),
												   new Rect2i(816, 762, 859, 809),
												   new Rect2i(759, 816, 814, 868),
												   new Rect2i(699, 868, 748, 902),
												   new Rect2i(630, 896, 691, 927),
												   new Rect2i(563, 914, 614, 952),
												   new Rect2i(488, 920, 537, 961),
												   new Rect2i(412, 914, 466, 952),
												   new Rect2i(350, 894, 387, 928),
												   new Rect2i(276, 863, 326, 905),
												   new Rect2i(213, 821, 270, 867),
												   new Rect2i(161, 765, 212, 809),
												   new Rect2i(119, 704, 162, 746),
												   new Rect2i(95, 632, 128, 686),
												   new Rect2i(72, 563, 111, 615),
												   new Rect2i(63, 496, 105, 529),
												   new Rect2i(83, 414, 115, 463),
												   new Rect2i(95, 342, 128, 392),
												   new Rect2i(122, 289, 169, 322),
												   new Rect2i(160, 216, 211, 257),
												   new Rect2i(209, 162, 265, 210),
												   new Rect2i(269, 115, 322, 161),
												   new Rect2i(341, 92, 392, 132),
												   new Rect2i(412, 68, 464, 116),
												   new Rect2i(484, 67, 540, 108)};
	/**
	 * Indexed exactly like the Pegasus table: entry 0 covers the whole texture and entries 1 to 36
	 * are single glyph rectangles, 37 entries in all, which matches the 0 to 36 bound in
	 * renderLitGlyphs.
	 */
	private final Rect2i[] UNIVERSE_GLYPH_LOCATIONS = {new Rect2i(0, 0, 1024, 1024),
			   			   							new Rect2i(576, 43, 597, 95),
			   			   							new Rect2i(628, 64, 652, 103),
			   			   							new Rect2i(678, 74, 709, 122),
			   			   							new Rect2i(728, 107, 756, 144),
			   			   							new Rect2i(837, 202, 873, 235),
			   			   							new Rect2i(869, 249, 908, 278),
			   			   							new Rect2i(896, 300, 936, 324),
			   			   							new Rect2i(918, 352, 957, 374),
			   			   							new Rect2i(939, 501, 987, 515),
			   			   							new Rect2i(940, 555, 980, 574),
			   			   							new Rect2i(928, 609, 970, 629),
			   			   							new Rect2i(910, 660, 959, 686),
			   			   							new Rect2i(841, 783, 881, 815),
			   			   							new Rect2i(805, 823, 837, 854),
			   			   							new Rect2i(763, 858, 795, 894),
			   			   							new Rect2i(718, 886, 750, 927),
			   			   							new Rect2i(587, 935, 605, 976),
			   			   							new Rect2i(530, 940, 553, 989),
			   			   							new Rect2i(474, 939, 493, 990),
			   			   							new Rect2i(420, 939, 441, 974),
			   			   							new Rect2i(276, 888, 306, 923),
			   			   							new Rect2i(228, 860, 257, 893),
			   			   							new Rect2i(182, 819, 223, 856),
			   			   							new Rect2i(147, 782, 183, 813),
			   			   							new Rect2i(66, 657, 117, 686),
			   			   							new Rect2i(50, 605, 101, 631),
			   			   							new Rect2i(42, 554, 89, 573),
			   			   							new Rect2i(37, 499, 86, 516),
			   			   							new Rect2i(67, 351, 111, 376),
			   			   							new Rect2i(93, 301, 129, 324),
			   			   							new Rect2i(116, 247, 160, 280),
			   			   							new Rect2i(154, 205, 191, 236),
			   			   							new Rect2i(266, 101, 301, 149),
			   			   							new Rect2i(318, 80, 350, 122),
			   			   							new Rect2i(372, 58, 401, 106),
			   			   							new Rect2i(430, 46, 453, 93)};

	/**
	 * The context is ignored; sprites and the block dispatcher are fetched from the client
	 * instance inside each call.
	 */
	public StargateBaseRenderer(BlockEntityRendererProvider.Context context) {
	}

	// Some override stuff is required
	@Override
	public boolean m_5932_(StargateBaseBlockEntity blockEntity) {
		return true; // Prevent culling
	}

	/**
	 * The client option value times 16, so a setting of 12 gives 192; m_142756_ uses this as its
	 * distance limit.
	 */
	@Override
	public int m_142163_() {
		int renderDistance = Minecraft.m_91087_().f_91066_.m_193772_();
		return renderDistance * 16;
	}

	@Override
	public boolean m_142756_(StargateBaseBlockEntity blockEntity, Vec3 vec3) {
		// Both the block position vector and the viewer vector are multiplied by (1, 0, 1), so
		// height is dropped and only horizontal separation enters the comparison against
		// m_142163_.
		return Vec3.m_82512_(blockEntity.m_58899_()).m_82542_(1, 0, 1)
				.m_82509_(vec3.m_82542_(1, 0, 1), this.m_142163_());
	}

	// The actual renderer
	@Override
	public void m_6922_(StargateBaseBlockEntity blockEntityIn, float partialTicks, PoseStack matrixStackIn,
			MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) {
		
		// Returning here also skips renderBaseCamo, so an incomplete gate draws neither the gate
		// nor its camouflage blocks.
		if (!blockEntityIn.isCompleteGate())return;
		
		BlockState blockstate = blockEntityIn.m_58900_();
		// The default setup will be for Milky Way
		ResourceLocation STARGATE_FRONT_TEXTURE = STARGATE_MILKYWAY_FRONT_TEXTURE;
		ResourceLocation STARGATE_BACK_TEXTURE = STARGATE_MILKYWAY_BACK_TEXTURE;
		ResourceLocation LIT_CHEVRONS = STARGATE_MILKYWAY_LIT_CHEVRONS_TEXTURE;
		// Pegasus glyph texture and table are defaults only; no Milky Way path below draws glyphs,
		// so they stay unused for that type.
		ResourceLocation LIT_GLYPHS = STARGATE_PEGASUS_LIT_GLYPHS_TEXTURE;
		ResourceLocation OUTER_RING = STARGATE_MILKYWAY_OUTER_RING_PART_TEXTURE;
		ResourceLocation INNER_RING = STARGATE_MILKYWAY_INNER_RING_PART_TEXTURE;
		ResourceLocation EVENT_HORIZON = EVENT_HORIZON_TEXTURE;
		// No case changes the temporary horizon texture, so every gate type shares it for opening
		// and closing.
		ResourceLocation EVENT_HORIZON_TEMP = EVENT_HORIZON_TEXTURE_TEMP;
		Rect2i[] GLYPHS = PEGASUS_GLYPH_LOCATIONS;
		
		// Change based on type
		switch (blockEntityIn.getGateType()) {
		// A gate type matching no case keeps all the Milky Way defaults set above.
		case MilkyWay:
			STARGATE_FRONT_TEXTURE = STARGATE_MILKYWAY_FRONT_TEXTURE;
			STARGATE_BACK_TEXTURE = STARGATE_MILKYWAY_BACK_TEXTURE;
			OUTER_RING = STARGATE_MILKYWAY_OUTER_RING_PART_TEXTURE;
			INNER_RING = STARGATE_MILKYWAY_INNER_RING_PART_TEXTURE;
			LIT_CHEVRONS = STARGATE_MILKYWAY_LIT_CHEVRONS_TEXTURE;
			break;
		case Pegasus:
			STARGATE_FRONT_TEXTURE = STARGATE_PEGASUS_FRONT_TEXTURE;
			STARGATE_BACK_TEXTURE = STARGATE_PEGASUS_BACK_TEXTURE;
			OUTER_RING = STARGATE_PEGASUS_OUTER_RING_PART_TEXTURE;
			INNER_RING = STARGATE_PEGASUS_INNER_RING_PART_TEXTURE;
			LIT_CHEVRONS = STARGATE_PEGASUS_LIT_CHEVRONS_TEXTURE;
			LIT_GLYPHS = STARGATE_PEGASUS_LIT_GLYPHS_TEXTURE;
			GLYPHS = PEGASUS_GLYPH_LOCATIONS;
			break;
		case Universe:
			STARGATE_FRONT_TEXTURE = STARGATE_UNIVERSE_FRONT_TEXTURE;
			STARGATE_BACK_TEXTURE = STARGATE_UNIVERSE_BACK_TEXTURE;
			OUTER_RING = STARGATE_UNIVERSE_OUTER_RING_PART_TEXTURE;
			INNER_RING = STARGATE_UNIVERSE_INNER_RING_PART_TEXTURE;
			LIT_CHEVRONS = STARGATE_UNIVERSE_LIT_CHEVRONS_TEXTURE;
			LIT_GLYPHS = STARGATE_UNIVERSE_LIT_GLYPHS_TEXTURE;
			GLYPHS = UNIVERSE_GLYPH_LOCATIONS;
			EVENT_HORIZON = EVENT_HORIZON_UNIVERSE_TEXTURE;
			break;
		}
		// Gather sprites
		TextureAtlasSprite sprite = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_)
				.apply(STARGATE_FRONT_TEXTURE);
		// All eight lookups use the same atlas and happen on every frame for every gate.
		TextureAtlasSprite spriteBack = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_)
				.apply(STARGATE_BACK_TEXTURE);
		TextureAtlasSprite spriteRingOuter = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(OUTER_RING);
		TextureAtlasSprite spriteRingInner = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(INNER_RING);
		TextureAtlasSprite spriteEventHorizon = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_)
				.apply(EVENT_HORIZON);
		TextureAtlasSprite spriteEventHorizonTemp = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_)
				.apply(EVENT_HORIZON_TEMP);
		TextureAtlasSprite spriteChevron = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_)
				.apply(LIT_CHEVRONS);
		TextureAtlasSprite spriteGlyphAll = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_)
				.apply(LIT_GLYPHS);

		// Every gate quad goes into this one consumer; only the camouflage blocks use bufferIn
		// with their own render type.
		VertexConsumer builder = bufferIn.m_6299_(RenderType.m_110457_());
		// Read once and used only for Universe gates, which spin as a whole.
		double angle = blockEntityIn.getRotationAngle();

		// Paired with the pop before renderBaseCamo; every helper that adds rotations pushes and
		// pops its own copy, so each part starts from this pose.
		matrixStackIn.m_85836_();

		if (blockstate.m_61143_(StargateBaseBlock.f_52588_).m_122434_() != Direction.Axis.Y) {
			// For cardinal directions
			float yaw = blockstate.m_61143_(StargateBaseBlock.f_52588_).m_122427_().m_122435_();
			// Gate quads span plus and minus 3.5 around this pivot, so the gate covers Y 0 to 7
			// above the base block's origin.
			matrixStackIn.m_85837_(0.5, 3.5, 0.5); // Offset to the centre of the gate
			// Rotate on Y axis depending on the direction
			matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(-yaw));
			
			// Universe gates rotate as a whole
			if (blockEntityIn.getGateType() == GateType.Universe) {
				// Applied after the facing rotation so the spin happens in the gate's own plane
				// around its centre.
				matrixStackIn.m_252781_(Axis.f_252529_.m_252977_((float) angle));
			}
		} else {
			// For upwards/downwards facing
			Direction horizontalFacing = blockEntityIn.getHorizontalFacing();
			float yaw = 0;
			float pitch = 0;
			// Facing up uses the opposite of the stored horizontal facing and tilts by -90
			// degrees; facing down uses the facing itself and +90, so both lay the gate flat with
			// a matching orientation.
			if (blockstate.m_61143_(StargateBaseBlock.f_52588_) == Direction.UP) {
				yaw = horizontalFacing.m_122424_().m_122427_().m_122435_();
				pitch = -90;
			} else {
				yaw = horizontalFacing.m_122427_().m_122435_();
				pitch = 90;
			}
			// Rotations here pivot about the block centre, unlike the horizontal case that moves
			// straight to the gate centre.
			matrixStackIn.m_85837_(0.5, 0.5, 0.5); // Offset to be in middle of block
			matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(-yaw));
			matrixStackIn.m_252781_(Axis.f_252393_.m_252977_(pitch));
			// Applied after the tilt, so these 3 blocks run along the tilted axis; with the 0.5
			// above, the gate centre again sits 3.5 blocks from the block origin.
			matrixStackIn.m_85837_(0, 3, 0);
			
			// Universe gates rotate as a whole
			if (blockEntityIn.getGateType() == GateType.Universe) {
				matrixStackIn.m_252781_(Axis.f_252529_.m_252977_((float) angle));
			}
		}
		
		// Faces and rings come before the lit overlays, which are placed 0.0016 units outside the
		// faces.
		renderFront(builder, matrixStackIn, sprite, combinedLightIn);
		renderBack(builder, matrixStackIn, spriteBack, combinedLightIn);
		renderOuterRing(builder, matrixStackIn, spriteRingOuter, combinedLightIn, blockEntityIn.getGateType());
		renderInnerRing(builder, matrixStackIn, spriteRingInner, combinedLightIn, blockEntityIn.getGateType());

		// Cases fall through on purpose: case N draws chevron N and every lower one down to 1.
		// With 3 locked, a Pegasus gate draws chevrons 3, 2, 1 and glyphs 12, 8, 4, while a
		// Universe gate draws no chevrons and glyphs 1, 16, 18. A count outside 0 to 9 matches no
		// case and lights nothing.
		switch (blockEntityIn.getChevronsLocked()) {
		case 9:
			// Universe gates never light single chevrons; they light the glyph index listed for
			// each step instead.
			if (blockEntityIn.getGateType() != GateType.Universe)renderLitChevrons(builder, matrixStackIn, spriteChevron, 9);
			if (blockEntityIn.getGateType() == GateType.Pegasus)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 16);
			if (blockEntityIn.getGateType() == GateType.Universe)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 28);
		case 8:
			if (blockEntityIn.getGateType() != GateType.Universe)renderLitChevrons(builder, matrixStackIn, spriteChevron, 8); 
			if (blockEntityIn.getGateType() == GateType.Pegasus)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 20);
			if (blockEntityIn.getGateType() == GateType.Universe)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 32);
		case 7:
			if (blockEntityIn.getGateType() != GateType.Universe)renderLitChevrons(builder, matrixStackIn, spriteChevron, 7); 
			if (blockEntityIn.getGateType() == GateType.Pegasus)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 36);
			if (blockEntityIn.getGateType() == GateType.Universe)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 21);
		case 6:
			if (blockEntityIn.getGateType() != GateType.Universe)renderLitChevrons(builder, matrixStackIn, spriteChevron, 6); 
			if (blockEntityIn.getGateType() == GateType.Pegasus)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 32);
			if (blockEntityIn.getGateType() == GateType.Universe)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 34);
		case 5:
			if (blockEntityIn.getGateType() != GateType.Universe)renderLitChevrons(builder, matrixStackIn, spriteChevron, 5); 
			if (blockEntityIn.getGateType() == GateType.Pegasus)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 28);
			if (blockEntityIn.getGateType() == GateType.Universe)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 15);
		case 4:
			if (blockEntityIn.getGateType() != GateType.Universe)renderLitChevrons(builder, matrixStackIn, spriteChevron, 4); 
			if (blockEntityIn.getGateType() == GateType.Pegasus)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 24);
			if (blockEntityIn.getGateType() == GateType.Universe)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 9);
		case 3:
			if (blockEntityIn.getGateType() != GateType.Universe)renderLitChevrons(builder, matrixStackIn, spriteChevron, 3); 
			if (blockEntityIn.getGateType() == GateType.Pegasus)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 12);
			if (blockEntityIn.getGateType() == GateType.Universe)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 1);
		case 2:
			if (blockEntityIn.getGateType() != GateType.Universe)renderLitChevrons(builder, matrixStackIn, spriteChevron, 2); 
			if (blockEntityIn.getGateType() == GateType.Pegasus)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 8);
			if (blockEntityIn.getGateType() == GateType.Universe)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 16);
		case 1:
			if (blockEntityIn.getGateType() != GateType.Universe)renderLitChevrons(builder, matrixStackIn, spriteChevron, 1); 
			if (blockEntityIn.getGateType() == GateType.Pegasus)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 4);
			if (blockEntityIn.getGateType() == GateType.Universe)renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 18);
		case 0:
			break;
		}
		
		// Chevron index 0 is the full 1024-square rectangle, so a powered Universe gate shows its
		// whole lit-chevron texture.
		if (blockEntityIn.getGateType() == GateType.Universe && blockEntityIn.gatePoweredOn())renderLitChevrons(builder, matrixStackIn, spriteChevron, 0);
		// Glyph 0 is the full rectangle, so a Pegasus gate lights its whole glyph ring when
		// nothing is locked or when it holds an incoming connection.
		if (blockEntityIn.getGateType() == GateType.Pegasus && (blockEntityIn.getChevronsLocked() == 0 || (blockEntityIn.isConnectedToOtherGate() && !blockEntityIn.isWormHoleOutgoing()))) {
			renderLitGlyphs(builder, matrixStackIn, spriteGlyphAll, GLYPHS, 0);
		}
		
		// Each horizon call passes a fixed light value in place of the world light. The three
		// checks are independent, so if more than one flag is true more than one horizon is drawn.
		if (blockEntityIn.establishingWormhole())renderEventHorizon(builder, matrixStackIn, spriteEventHorizonTemp, 240);
		if (blockEntityIn.stableWormholeEstablished())renderEventHorizon(builder, matrixStackIn, spriteEventHorizon, 240);
		if (blockEntityIn.disconnectingWormhole())renderEventHorizon(builder, matrixStackIn, spriteEventHorizonTemp, 140);
		
		// Restores the pose pushed earlier, so the camouflage pass below starts from the block's
		// own origin.
		matrixStackIn.m_85849_();
		
		// renderBaseCamo adds its translation and rotation without its own push, and they stay on
		// the caller's stack after this method returns.
		renderBaseCamo(matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn, blockEntityIn);
	}

	/**
	 * Depth 13 puts the face at X = 13/16 - 0.5 = 0.3125. The first rectangle swaps left and
	 * right, which lists the same corners and UVs in reverse order, so the two calls cover both
	 * facing directions.
	 */
	private static void renderFront(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
			int combinedLightIn) {
		float depth = 13f;
		renderStargatePart(builder, matrixStackIn, sprite, combinedLightIn, new Rect2i(1024, 0, 0, 1024), depth);
		renderStargatePart(builder, matrixStackIn, sprite, combinedLightIn, new Rect2i(0, 0, 1024, 1024), depth);
	}

	/**
	 * Depth 3 gives X = -0.3125, so front and back leave the gate 0.625 blocks thick.
	 */
	private static void renderBack(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
			int combinedLightIn) {
		float depth = 3f;
		renderStargatePart(builder, matrixStackIn, sprite, combinedLightIn, new Rect2i(1024, 0, 0, 1024), depth);
		renderStargatePart(builder, matrixStackIn, sprite, combinedLightIn, new Rect2i(0, 0, 1024, 1024), depth);
	}

	/**
	 * Depths 10 and 6 put the surfaces at X = 0.125 and -0.125, inside the slab between the faces.
	 * Only the back copy uses the swapped rectangle, so each surface faces one way.
	 */
	private static void renderEventHorizon(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
			int combinedLightIn) {
		float depthFront = 10f;
		float depthBack = 6f;
		renderStargatePart(builder, matrixStackIn, sprite, combinedLightIn, new Rect2i(0, 0, 1024, 1024), depthFront);
		renderStargatePart(builder, matrixStackIn, sprite, combinedLightIn, new Rect2i(1024, 0, 0, 1024), depthBack);
	}

	/**
	 * Lit chevrons always use light 240 instead of the world light passed to the faces.
	 */
	private static void renderLitChevrons(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
			int chevron) {
		// 0.0016 model units is 0.0001 of a block, enough to keep the overlay from coinciding with
		// the front face at 13 or the back face at 3.
		float chevronDepthFront = (13f + 0.0016f);
		float chevronDepthBack = (3f - 0.0016f);

		// Rejects indices that would fall outside the ten-entry array built below.
		if (!(chevron >= 0 && chevron <= 9)) {
			return;
		}

		// Chevron locations order by texture
		Rect2i[] chevrons = new Rect2i[10];
		// Slots are filled out of order, but only the index matters: the switch in the render
		// method asks for chevron N by number and index 0 is the whole texture.
		chevrons[0] = new Rect2i(0, 0, 1024, 1024);
		chevrons[1] = new Rect2i(770, 80, 893, 185);
		chevrons[2] = new Rect2i(950, 349, 1018, 501);
		chevrons[3] = new Rect2i(890, 693, 985, 828);
		chevrons[9] = new Rect2i(606, 930, 757, 1008);
		chevrons[8] = new Rect2i(268, 930, 416, 1008);
		chevrons[4] = new Rect2i(38, 693, 133, 828);
		chevrons[5] = new Rect2i(5, 349, 70, 501);
		chevrons[6] = new Rect2i(130, 80, 255, 185);
		chevrons[7] = new Rect2i(430, 6, 590, 57);
		
		renderStargatePart(builder, matrixStackIn, sprite, 240, chevrons[chevron], chevronDepthFront);
		// Swapping the values renderStargatePart reads as left and right reverses the corner
		// order, as in renderFront, so the back overlay faces outwards from the back face.
		Rect2i inverted = new Rect2i(chevrons[chevron].m_110090_(), chevrons[chevron].m_110086_(), chevrons[chevron].m_110085_(), chevrons[chevron].m_110091_());
		renderStargatePart(builder, matrixStackIn, sprite, 240, inverted, chevronDepthBack);
	}
	
	/**
	 * Glyphs are drawn on the front face only, with fixed light 240, and the rectangle comes from
	 * the table passed for the gate type.
	 */
	private static void renderLitGlyphs(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
			Rect2i[] glyphLocations, int glyph) {
		float glyphDepth = (13f + 0.0016f);

		// Both tables hold 37 entries, so 36 is the last valid index.
		if (!(glyph >= 0 && glyph <= 36)) {
			return;
		}
		
		renderStargatePart(builder, matrixStackIn, sprite, 240, glyphLocations[glyph], glyphDepth);
	}

	/**
	 * Builds the outer edge from 90 flat segments. With width 38.5 and vertical=true, renderPart
	 * gives one Y for all corners: 1 + 38.5/16 = 3.40625 from the centre. X runs from 3 to 13 (the
	 * gate thickness) and Z from 6 to 10, a 0.25-block strip.
	 */
	private static void renderOuterRing(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
			int combinedLightIn, GateType gateType) {
		float width = 38.5f;
		int newStartV = 0;
		int endV = 16;
		int newStartU = 0;
		int endU = 16;
		
		// The Universe ring sits at 1 + 39.5/16 = 3.46875.
		if (gateType == GateType.Universe)width += 1f;

		matrixStackIn.m_85836_();

		// 90 steps of 4 degrees close the circle. The circumference at radius 3.40625 is about
		// 21.4 blocks, roughly 0.238 per step, so the 0.25-wide strips overlap slightly and leave
		// no gaps.
		for (int i = 0; i < 90; i++) {
			renderPart(builder, matrixStackIn, sprite, 3f, 13f, -width, -width, 6f, 10f, newStartU, endU, newStartV,
					endV, combinedLightIn, true);
			matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(4f));
		}

		matrixStackIn.m_85849_();
	}

	/**
	 * Same 90-segment loop as the outer ring, but width is passed positive, so Y = 1 - 57.8/16 =
	 * -2.6125. The first strip sits below the centre at radius 2.6125, and the full turn makes its
	 * position irrelevant.
	 */
	private static void renderInnerRing(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
			int combinedLightIn, GateType gateType) {
		float width = 57.8f;
		int newStartV = 0;
		int endV = 16;
		int newStartU = 0;
		int endU = 16;
		
		// Universe inner radius becomes 58.6/16 - 1 = 2.6625.
		if (gateType == GateType.Universe)width += 0.8f;

		matrixStackIn.m_85836_();

		for (int i = 0; i < 90; i++) {
			renderPart(builder, matrixStackIn, sprite, 3f, 13f, width, width, 6f, 10f, newStartU, endU, newStartV,
					endV, combinedLightIn, true);
			matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(4f));
		}

		matrixStackIn.m_85849_();
	}

	/**
	 * Camouflage is drawn only for horizontally facing gates; for up and down facings this method
	 * draws nothing.
	 */
	private static void renderBaseCamo(PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn,
			int combinedOverlayIn, StargateBaseBlockEntity blockEntityIn) {
		BlockState blockstate = blockEntityIn.m_58900_();
		if (blockstate.m_61143_(StargateBaseBlock.f_52588_).m_122434_() != Direction.Axis.Y) {
			float rotation = blockstate.m_61143_(StargateBaseBlock.f_52588_).m_122427_().m_122435_();
			// Turns the pose about the block centre by the negative facing yaw, so the slot
			// offsets below run along the gate's line whatever the facing.
			matrixStackIn.m_85837_(0.5F, 0.0D, 0.5F);
			matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(-rotation));
			matrixStackIn.m_85837_(-0.5F, 0.0D, -0.5F);
			
			BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();

			// Slots 0 to 6 are read from the block entity, one camouflage block per slot.
			for (int i = 0; i < 7; i++) {
				renderBaseCamoBlock(matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn, blockRenderer,
						blockEntityIn.m_8020_(i), i, rotation);
			}
		}
	}

	private static void renderBaseCamoBlock(PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn,
			int combinedOverlayIn, BlockRenderDispatcher blockRenderer, ItemStack stack, int slot, float rotation) {
		matrixStackIn.m_85836_();
		// Slot i is shifted 3.5 - i along Z, so after the -0.5 below it occupies Z 3 - i to 4 - i.
		// Slot 0 spans 3 to 4, slot 3 sits on the base block itself and slot 6 spans -3 to -2.
		matrixStackIn.m_85837_(0.5F, 0, 3.5F - (float) slot);
		// Turning back by the same yaw undoes the outer rotation for the block model, so each
		// camouflage block keeps its default orientation while its position follows the gate.
		matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(rotation));
		matrixStackIn.m_85837_(-0.5F, 0, -0.5F);
		
		// The default state of the block for the slot's item is drawn, so any state held on a
		// placed block is not reflected.
		BlockState state = Block.m_49814_(stack.m_41720_()).m_49966_();
		blockRenderer.renderSingleBlock(state, matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn,
				ModelData.EMPTY, RenderType.m_110463_());
		
		matrixStackIn.m_85849_();
	}

	/**
	 * Takes a rectangle on the 1024-pixel texture and draws the matching part of a 7-block-square
	 * plane at the given depth. The same pixels select the texture area, so lit overlays line up
	 * with the faces.
	 */
	private static void renderStargatePart(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
			int combinedLightIn, Rect2i rectangle, float depth) {
		// Convert to normal numbers
		int pxLeft = rectangle.m_110085_();
		int pxRight = rectangle.m_110090_();
		int pxBottom = rectangle.m_110091_();
		int pxTop = rectangle.m_110086_();

		// Map 1024x1024 cords to XZ plane with Y being the third dimension
		float cubeLeft = ((float) pxLeft / 1024f) * 112f - 48f;
		float cubeRight = ((float) pxRight / 1024f) * 112f - 48f;
		float cubeBottom = -40f + ((float) pxBottom / 1024f) * 112f;
		float cubeTop = -40f + ((float) pxTop / 1024f) * 112f;

		// Normal UV Cords
		float startU = ((float) pxLeft / 1024f) * 16f;
		float endU = ((float) pxRight / 1024f) * 16f;
		float startV = ((float) pxTop / 1024f) * 16f;
		float endV = ((float) pxBottom / 1024f) * 16f;

		// Depth is passed for both X values, giving a flat quad, and the top value goes into the
		// upper slot so pixel row 0 ends up at the top.
		renderPart(builder, matrixStackIn, sprite, depth, depth, cubeTop, cubeBottom, cubeLeft, cubeRight, startU, endU,
				startV, endV, combinedLightIn, false);
	}

	private static void renderPart(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
			float leftXIn, float rightXIn, float upperYIn, float lowerYIn, float leftZIn, float rightZIn,
			float leftU, float rightU, float upperV, float lowerV, int combinedLightIn, boolean vertical) {
		// Scale coords down from 0-16 to 0-1
		float leftX = leftXIn / 16.0F - 0.5f;
		float rightX = rightXIn / 16.0F - 0.5f;

		// Y is flipped, so larger model values go downwards: -40 becomes 3.5 and 72 becomes -3.5.
		float upperY = 1 - (upperYIn / 16.0F);
		float lowerY = 1 - (lowerYIn / 16.0F);

		// Z is flipped and centred like Y, so model 6 becomes 0.125 and 10 becomes -0.125.
		float leftZ = 0.5f - (leftZIn / 16.0F);
		float rightZ = 0.5f - (rightZIn / 16.0F);

		// In the flat case X stays paired with Z, so equal X values give a quad in the Y-Z plane.
		if (!vertical) {
			// leftX = west(left), rightX = east(right), leftZ = north(front), rightZ =
			// south(back)

			add(builder, matrixStackIn, leftX, lowerY, leftZ, sprite.m_118367_(leftU),
					sprite.m_118393_(lowerV), combinedLightIn);
			add(builder, matrixStackIn, rightX, lowerY, rightZ, sprite.m_118367_(rightU),
					sprite.m_118393_(lowerV), combinedLightIn);
			add(builder, matrixStackIn, rightX, upperY, rightZ, sprite.m_118367_(rightU),
					sprite.m_118393_(upperV), combinedLightIn);
			add(builder, matrixStackIn, leftX, upperY, leftZ, sprite.m_118367_(leftU),
					sprite.m_118393_(upperV), combinedLightIn);
		} else {
			// leftX = top, rightX = bottom, leftZ = west(left), rightZ = east(right)
			add(builder, matrixStackIn, rightX, lowerY, leftZ, sprite.m_118367_(leftU),
					sprite.m_118393_(lowerV), combinedLightIn);
			add(builder, matrixStackIn, rightX, lowerY, rightZ, sprite.m_118367_(rightU),
					sprite.m_118393_(lowerV), combinedLightIn);
			add(builder, matrixStackIn, leftX, upperY, rightZ, sprite.m_118367_(rightU),
					sprite.m_118393_(upperV), combinedLightIn);
			add(builder, matrixStackIn, leftX, upperY, leftZ, sprite.m_118367_(leftU),
					sprite.m_118393_(upperV), combinedLightIn);
		}
	}

	/**
	 * Each vertex goes through the current pose matrix. The constant arguments give every vertex
	 * the same white colour and the same (1, 0, 0) vector, whatever the quad's orientation.
	 */
	private static void add(VertexConsumer renderer, PoseStack stack, float x, float y, float z, float u, float v,
			int combinedLightIn) {
		renderer.m_252986_(stack.m_85850_().m_252922_(), x, y, z).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(u, v)
				.m_85969_(combinedLightIn).m_5601_(1.0F, 0.0F, 0.0F).m_5752_();
	}
}
