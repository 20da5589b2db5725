/*
 * Draws a ZPM model and a charge gauge on a cart block entity, on the client only. For each block
 * entity, the entry method fetches two atlas sprites and pushes a pose centred on the block and
 * turned by the block's direction property. Only when the cart holds a ZPM does it call renderZPM
 * and renderGauge. Those two describe every face as a quad in sixteenth-of-a-block units and hand
 * it to renderPart, which converts it to block-centred coordinates and emits four vertices through
 * add. All quads share one vertex consumer and the single pose pushed at the start, which is
 * popped at the end.
 */
package com.SoldaLix.StargateMod.client.renderer.tileentity;

import com.SoldaLix.StargateMod.blocks.DHDBlock;
import com.SoldaLix.StargateMod.tileentity.ZPMCartTileEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no per-instance state; everything drawn comes from the block entity and the constants
 * below.
 */
@OnlyIn(Dist.CLIENT)
public class ZPMCartRenderer implements BlockEntityRenderer<ZPMCartTileEntity> {

	private static final Logger LOGGER = LogManager.getLogger();
	
	/**
	 * Sprite for the pedestal, top plate and crystals drawn by renderZPM.
	 */
	public static final ResourceLocation ZPM_TEXTURE = new ResourceLocation("sgm", "entity/zpm/zpm_all");
	/**
	 * Sprite whose strip at U 3 to 13, V 1 to 2 supplies the gauge bar.
	 */
	public static final ResourceLocation CART_TEXTURE = new ResourceLocation("sgm", "block/zpm_cart");


	/**
	 * The context is not kept; the sprites are looked up on each draw instead.
	 */
	public ZPMCartRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public void m_6922_(ZPMCartTileEntity tileEntityIn, float partialTicks, PoseStack matrixStackIn,
			MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) 
	{
		// Both sprites are resolved by location from the same atlas on every call.
		TextureAtlasSprite zpmSprite = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(ZPM_TEXTURE);
		TextureAtlasSprite cartSprite = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(CART_TEXTURE);
		
		// One consumer of a single render type receives every quad below, ZPM and gauge alike.
		VertexConsumer builder = bufferIn.m_6299_(RenderType.m_110451_());
		BlockState blockstate = tileEntityIn.m_58900_();
		// Angle derived from the block state's direction property. It is applied negated after the
		// origin moves to the block centre, so the rotation pivots about that centre rather than a
		// corner.
		float rotation = ((Direction)blockstate.m_61143_(DHDBlock.f_54117_)).m_122427_().m_122435_();
		// Every part draws under this pushed pose; the pop at the end must stay paired with it or
		// the transform carries into later renders.
		matrixStackIn.m_85836_();
		matrixStackIn.m_85837_(0.5D, 0.5D, 0.5D);
		matrixStackIn.m_85845_(Vector3f.f_122225_.m_122240_(-rotation));
		
		// With no ZPM nothing is drawn, but the pose is still pushed and popped.
		if (tileEntityIn.hasZPM()) 
		{
			renderZPM(builder, matrixStackIn, zpmSprite, true, combinedLightIn);
			// The percentage is cut to an int first, so 9.9 becomes 9 and draws one segment, while
			// 0.9 becomes 0 and draws nothing.
			renderGauge(builder, matrixStackIn, cartSprite, (int)tileEntityIn.getZPMPowerPercent(), combinedLightIn);
		}

		matrixStackIn.m_85849_();
	}
	
	/**
	 * Builds an octagonal pedestal over the upper half of the block, a thin plate on top and four
	 * crystal strips around the plate, each face as one quad; the lit flag only chooses the light
	 * value.
	 */
	private static void renderZPM(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, Boolean lit, int combinedLightIn)
	{
		// The only caller passes true, so the model uses the fixed value 240 regardless of world
		// light.
		int lightLevel = lit ? 240 : combinedLightIn;
		// UV rectangle U 10 to 14, V 2 to 10, shared by all eight pedestal sides.
		int topV = 2;
		int bottomV = 10;
		int leftU = 10;
		int rightU = 14; 
		// Pixel positions 6 and 10 are where the flat pedestal sides sit in X and Z; despite the U
		// and V names they are used as positions too.
		float technobabbleLeftU = 6;
		float technobabbleRightU = 10;
		float technobabbleTopV = 6;
		float technobabbleBottomV = 10;
		
		// Pixel positions 7 and 9 bound each flat side, and the corner quads bevel diagonally from
		// them out to 6 or 10.
		float pedstalLeftU = 7;
		float pedstalRightU = 9;
		float pedstalTopV = 7;
		float pedstalBottomV = 9;
		
		// Pedestal walls run from pixel height 16 down to 8, so it fills the top half of the
		// block.
		float pedstalTop = 16;
		float pedstalBottom = 8;
		
		//pedestal faces
		renderPart(builder, matrixStackIn, sprite, technobabbleBottomV, technobabbleBottomV, pedstalTop, pedstalBottom, pedstalLeftU, pedstalRightU, leftU, rightU, topV, bottomV, lightLevel, false);
		// Opposite side of the x 10 face: X is 6 and the Z ends are swapped, so the corner order
		// runs the other way round.
		renderPart(builder, matrixStackIn, sprite, technobabbleTopV, technobabbleTopV, pedstalTop, pedstalBottom, pedstalRightU, pedstalLeftU, leftU, rightU, topV, bottomV, lightLevel, false);
		renderPart(builder, matrixStackIn, sprite, pedstalTopV, pedstalBottomV, pedstalTop, pedstalBottom, technobabbleLeftU, technobabbleLeftU, leftU, rightU, topV, bottomV, lightLevel, false);
		renderPart(builder, matrixStackIn, sprite, pedstalBottomV, pedstalTopV, pedstalTop, pedstalBottom, technobabbleRightU, technobabbleRightU, leftU, rightU, topV, bottomV, lightLevel, false);
		
		//pedestal corners
		renderPart(builder, matrixStackIn, sprite, pedstalBottomV, technobabbleBottomV, pedstalTop, pedstalBottom, technobabbleLeftU, pedstalLeftU, leftU, rightU, topV, bottomV, lightLevel, false);
		renderPart(builder, matrixStackIn, sprite, technobabbleBottomV, pedstalBottomV, pedstalTop, pedstalBottom, pedstalRightU, technobabbleRightU, leftU, rightU, topV, bottomV, lightLevel, false);
		renderPart(builder, matrixStackIn, sprite, pedstalTopV, technobabbleTopV, pedstalTop, pedstalBottom, technobabbleRightU, pedstalRightU, leftU, rightU, topV, bottomV, lightLevel, false);
		renderPart(builder, matrixStackIn, sprite, technobabbleTopV, pedstalTopV, pedstalTop, pedstalBottom, pedstalLeftU, technobabbleLeftU, leftU, rightU, topV, bottomV, lightLevel, false);
		
		//top plate
		renderPart(builder, matrixStackIn, sprite, technobabbleLeftU, technobabbleRightU, 16.5F, 16.5F, 6, 10, 1, 7, 1, 7, lightLevel, true);
		
		//top plate edges
		renderPart(builder, matrixStackIn, sprite, technobabbleRightU, technobabbleRightU, 16.5F, 16, technobabbleLeftU, technobabbleRightU, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		// Rim walls span heights 16 to 16.5, making the plate half a pixel thick above the block
		// top; this is the z 6 side, and the neighbouring calls close the other three.
		renderPart(builder, matrixStackIn, sprite, 6,10, 16.5f, 16, 6, 6, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		renderPart(builder, matrixStackIn, sprite, 6,6, 16.5f, 16,10, 6, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		renderPart(builder, matrixStackIn, sprite, 10,6, 16.5f, 16,10, 10, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		
		//crystal at x 10 to 10.5
		renderPart(builder, matrixStackIn, sprite, technobabbleRightU, technobabbleRightU + 0.5F, 16.5F, 16.5F, technobabbleLeftU + 0.5F, technobabbleRightU - 0.5F, 1.7F, 6.3F, 7, 7.6F, lightLevel, true);
		
		// Outer wall of the crystal at x 10 to 10.5, followed by its two end walls at z 6.5 and
		// 9.5; each crystal below is closed the same way.
		renderPart(builder, matrixStackIn, sprite, 10.5F, 10.5F, 16.5f, 16.0f, 6.5F, 9.5F, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		renderPart(builder, matrixStackIn, sprite, 10, 10.5F, 16.5f, 16.0f, 6.5F, 6.5F, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		renderPart(builder, matrixStackIn, sprite, 10.5F, 10, 16.5f, 16.0f, 9.5F, 9.5F, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);

		
		//crystal at z 5.5 to 6
		renderPart(builder, matrixStackIn, sprite, 6.5F, 9.5F, 16.5F, 16.5F, 5.5F, 6, 0.4F, 1, 1.7F, 6.3F, lightLevel, true);
		
		// Walls of the z 5.5 to 6 crystal; its top quad puts the long 1.7 to 6.3 span on V instead
		// of U because flat quads run U along Z and V along X.
		renderPart(builder, matrixStackIn, sprite, 6.5F, 9.5F, 16.5f, 16.0f, 5.5F, 5.5F, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		renderPart(builder, matrixStackIn, sprite, 6.5F, 6.5F, 16.5f, 16.0f, 6, 5.5F, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		renderPart(builder, matrixStackIn, sprite, 9.5F, 9.5F, 16.5f, 16.0f, 5.5F, 6, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		//crystal at x 5.5 to 6
		renderPart(builder, matrixStackIn, sprite, 5.5F, 6, 16.5F, 16.5F, 6.5F, 9.5F, 1.7F, 6.3F, 0.4F, 1, lightLevel, true);
		
		// Walls of the x 5.5 to 6 crystal, mirroring the x 10 crystal on the opposite side.
		renderPart(builder, matrixStackIn, sprite, 5.5F, 5.5F, 16.5F, 16.0F, 9.5F, 6.5F, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		renderPart(builder, matrixStackIn, sprite, 5.5F, 6, 16.5F, 16.0F, 6.5F, 6.5F, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		renderPart(builder, matrixStackIn, sprite, 6, 5.5F, 16.5F, 16.0F, 9.5F, 9.5F, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		//crystal at z 10 to 10.5
		renderPart(builder, matrixStackIn, sprite, 6.5F, 9.5F, 16.5F, 16.5F, 10, 10.5F, 7, 7.6F, 1.7F, 6.3F, lightLevel, true);
		
		renderPart(builder, matrixStackIn, sprite, 9.5F, 6.5F, 16.5f, 16.0f, 10.5F, 10.5F, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		renderPart(builder, matrixStackIn, sprite, 6.5F, 6.5F, 16.5f, 16.0f, 10.5F, 10, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
		
		renderPart(builder, matrixStackIn, sprite, 9.5F, 9.5F, 16.5f, 16.0f, 10, 10.5F, leftU - 0.5F, rightU + 0.5F, 1.2F, 1.7F, lightLevel, false);
	}
	
	/**
	 * Draws one full-bright bar on the x 16 face whose length grows with charge; nothing is drawn
	 * outside 0 < percent <= 100.
	 */
	private static void renderGauge(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, double percent, int combinedLightIn)
	{
		float textureRight = 13;
		float textureLeft = 3;
		float textureTop = 7;
		float textureBottom = 6;
		// 16.011 pixels maps to about 0.5007 blocks, just beyond the block face at 0.5, so the bar
		// sits slightly outside it.
		float depth = 16.011f;
		float textureBottomV = 2;
		float textureTopV = 1;
		float u0 = textureLeft;
		float u1 = textureRight;
		
		// Zero, negative and over-100 values return early; exactly 100 skips the next branch and
		// keeps the full ten-pixel bar from 3 to 13.
		if (percent <= 0 || percent > 100) 
		{
			return;
		}	
		else if (percent < 100)
		{
			// one gauge segment per started 10 percent
			int gaugePercent = (int)((percent / 10)) + 1;
			// Example: 45 gives 45 / 10 = 4.5, cut to 4, plus 1 = 5, so the bar and its texture
			// both span 3 to 8; 99 gives 10 and looks full.
			textureRight = textureLeft + gaugePercent;
			u1 = u0 + gaugePercent;
		}
		
		// Fixed like the ZPM's light, ignoring the light value passed in.
		int lightLevel = 240;
		renderPart(builder, matrixStackIn, sprite, depth, depth, textureTop, textureBottom, textureLeft, textureRight, u0, u1, textureTopV, textureBottomV, lightLevel, false);
	}
	
	/**
	 * Positions are in pixels of a 16-pixel block; left and right name the two ends of a quad edge
	 * in both X and Z, and upper and lower the Y range.
	 */
	private static void renderPart(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, float leftXIn, float rightXIn, float upperYIn, float lowerYIn, float leftZIn, float rightZIn, float leftU, float rightU, float upperV, float lowerV, int combinedLightIn, boolean vertical) {
		// Example: X 10 becomes 10 / 16 - 0.5 = 0.125, and height 16.5 becomes 0.53125, half a
		// pixel above the block top.
		float textureLeftX = leftXIn / 16.0F - 0.5F;
		float textureRightX = rightXIn / 16.0F - 0.5F;
		float textureUpperY = upperYIn / 16.0F - 0.5F;
		float textureLowerY = lowerYIn / 16.0F - 0.5F;
		// Z is mirrored, so pixel 6 becomes 0.5 - 0.375 = 0.125 and pixel 10 becomes -0.125.
		float textureLeftZ = 0.5F - leftZIn / 16.0F;
		float textureRightZ = 0.5F - rightZIn / 16.0F;
		
		// Wall quad: the bottom edge runs from (left X, left Z) to (right X, right Z) and the top
		// edge repeats it, with U following that edge and V following height.
		if (!vertical) {
			add(builder, matrixStackIn, textureLeftX, textureLowerY, textureLeftZ, sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);
			add(builder, matrixStackIn, textureRightX, textureLowerY, textureRightZ, sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);
			add(builder, matrixStackIn, textureRightX, textureUpperY, textureRightZ, sprite.m_118367_(rightU), sprite.m_118393_(upperV),  combinedLightIn);
			add(builder, matrixStackIn, textureLeftX, textureUpperY, textureLeftZ, sprite.m_118367_(leftU), sprite.m_118393_(upperV),  combinedLightIn);
		
		} else {
			// Flat quad: X is right at the lower height and left at the upper, and Z goes left
			// then right. This gives a rectangle only when both heights are equal, as in every
			// vertical call here; U runs along Z and V along X.
			add(builder, matrixStackIn, textureRightX, textureLowerY, textureLeftZ, sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);
			add(builder, matrixStackIn, textureRightX, textureLowerY, textureRightZ, sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);
			add(builder, matrixStackIn, textureLeftX, textureUpperY, textureRightZ, sprite.m_118367_(rightU), sprite.m_118393_(upperV),  combinedLightIn);
			add(builder, matrixStackIn, textureLeftX, textureUpperY, textureLeftZ, sprite.m_118367_(leftU), sprite.m_118393_(upperV),  combinedLightIn);
		}
	}
	
	/**
	 * Emits one vertex transformed by the current pose matrix, with all-ones colour, the given UV
	 * and light, and the same fixed 1, 0, 0 vector for every face.
	 */
	private static void add(VertexConsumer renderer, PoseStack stack, float x, float y, float z, float u, float v, int combinedLightIn) {
		renderer.m_85982_(stack.m_85850_().m_85861_(), x, y, z).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(u, v).m_85969_(combinedLightIn).m_5601_(1.0F, 0.0F, 0.0F).m_5752_();
	}
}
