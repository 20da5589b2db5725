/*
 * Draws the cart block entity on the client: each frame it turns the pose about the vertical axis
 * by the block's facing and, only when the cart holds a ZPM, draws a flat power gauge from the
 * cart texture plus the item in slot 0. renderGauge works out the gauge width from the entity's
 * power percent and passes texel-space corners to renderPart, which maps them to block-centred
 * coordinates and emits four vertices through add. Whether the cart is drawn at all depends on
 * horizontal distance from the camera, compared with the client's render distance times 16.
 */
package com.SoldaLix.StargateMod.client.renderer.blockentity;

import com.SoldaLix.StargateMod.world.level.block.DHDBlock;
import com.SoldaLix.StargateMod.world.level.block.entity.ZPMCartBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class ZPMCartRenderer implements BlockEntityRenderer<ZPMCartBlockEntity> {

    @SuppressWarnings("unused")
	private static final Logger LOGGER = LogManager.getLogger();
    /**
     * The sprite is fetched from the block atlas by this location on every frame rather than being
     * cached.
     */
    public static final ResourceLocation CART_TEXTURE = new ResourceLocation("sgm", "block/zpm_cart");

    public ZPMCartRenderer(@SuppressWarnings("unused") BlockEntityRendererProvider.Context context) {
    	
    }
    
    @Override
    public boolean m_5932_(ZPMCartBlockEntity blockEntity) {
    	return true;
    }
    
    public int m_142163_() {
		// The range is the client's render-distance setting times 16, so a setting of 12 gives 192
		// blocks.
		int renderDistance = Minecraft.m_91087_().f_91066_.m_193772_();
		return renderDistance * 16;
	}
    
    /**
	 * This method deems whether the renderer should render or not.
	 * @param blockEntity the block entity being rendered
	 * @param vec3 Position of the client's camera (Player's eye position)
	 */
    @Override
    public boolean m_142756_(ZPMCartBlockEntity blockEntity, Vec3 vec3) {
    	// Both points have Y multiplied by 0, so only horizontal distance counts. For example, a
    	// cart at (0,64,0) gives (0.5,0,0.5), and a camera at (100,80,0) is about 99.5 away, which
    	// is inside a 192 range.
    	return Vec3.m_82512_(blockEntity.m_58899_()).m_82542_(1, 0, 1).m_82509_(vec3.m_82542_(1, 0, 1), this.m_142163_());
    }

    @Override
    public void m_6922_(ZPMCartBlockEntity blockEntityIn, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn,
                      int combinedLightIn, int combinedOverlayIn) {
        TextureAtlasSprite cartSprite = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(CART_TEXTURE);
        VertexConsumer builder = bufferIn.m_6299_(RenderType.m_110451_());
        BlockState blockstate = blockEntityIn.m_58900_();
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        // The angle comes from the block-state property declared on DHDBlock, so the cart's block
        // state must carry that property.
        float f = blockstate.m_61143_(DHDBlock.f_54117_).m_122427_().m_122435_();

        // The pose pushed here is popped at the end of the method; moving the origin to the block
        // centre makes the rotation turn about the centre and matches the -0.5 offsets in
        // renderPart.
        matrixStackIn.m_85836_();
        matrixStackIn.m_85837_(0.5,0.5,0.5);

        matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(-f));
        
        if (blockEntityIn.hasZPM()) {
        	//Render gauge
    		ZPMCartRenderer.renderGauge(builder, matrixStackIn, cartSprite, blockEntityIn.getZPMPowerPercent(), combinedLightIn);
    		//Render ZPM
    		renderZPMInSlot(blockEntityIn, matrixStackIn, bufferIn, combinedLightIn, itemRenderer);
        }
        // This pop pairs with the push above, so the translation and rotation do not carry over
        // into later rendering.
        matrixStackIn.m_85849_();
    }
    
    /**
     * Slot 0 is drawn 0.173 above the block centre, scaled by 1.33 and turned 90 degrees about Y,
     * all within the already rotated cart frame.
     */
    private void renderZPMInSlot(ZPMCartBlockEntity blockEntityIn, PoseStack poseStack, MultiBufferSource bufferIn, int combinedLightIn, ItemRenderer itemRenderer) {
		float scale = 1.33f;
		double leftXOffset = 0.0d;
		double height = 0.173d;
		double depth = 0.0d;
		float ypRotation = 90f;
		float zpRotation = 0f;
	    renderItem(poseStack, blockEntityIn, itemRenderer, 0, leftXOffset, height, depth, scale, ypRotation, zpRotation, combinedLightIn, bufferIn);
	}
    
    private static void renderItem(PoseStack poseStack, ZPMCartBlockEntity blockEntityIn, ItemRenderer itemRenderer, int slot, double leftRightOffSet, double downUpOffset, double inOutOffset, float scale, float ypRotation, float zpRotation, int combinedLightIn, MultiBufferSource bufferIn) {
		// The transforms are applied in the order translate, rotate Y, rotate Z, scale, so the
		// offset is measured in the cart frame and the scale in the rotated item frame; the push
		// and pop keep them out of the caller's pose.
		poseStack.m_85836_();
		poseStack.m_85837_(leftRightOffSet, downUpOffset, inOutOffset);
		poseStack.m_252781_(Axis.f_252436_.m_252977_(ypRotation));
		poseStack.m_252781_(Axis.f_252403_.m_252977_(zpRotation));
		poseStack.m_85841_(scale, scale, scale);
		ItemStack itemStack = blockEntityIn.m_8020_(slot);
		// An empty slot draws nothing, but the pose is still popped.
		if (!itemStack.m_41619_()){
			itemRenderer.m_269128_(itemStack, ItemDisplayContext.FIXED, combinedLightIn, OverlayTexture.f_118083_, poseStack, bufferIn, blockEntityIn.m_58904_(), 0);
		}
		poseStack.m_85849_();
	}
    
    private static void renderGauge(VertexConsumer builder, PoseStack matrixStackIn,
							        TextureAtlasSprite sprite, double percent, int combinedLightIn) {
    	
    	// All positions are in 1/16-block texels. The full gauge runs from 3 to 13 along the face,
    	// 6 to 7 in height, and uses the same texel range of the sprite.
    	int gaugeTop = 7;
    	int gaugeBottom = 6;
    	int gaugeLeft = 3;
    	int gaugeRight = 13;
    	// Because 16.011/16 - 0.5 is about 0.5007, the quad lies just beyond the block face at
    	// 0.5.
    	float depth = 16.011f;
    	float gaugeTopV = 1.0f;
    	float gaugeBottomV = 1.0f + 1;
    	float gaugeLeftU = 3.0f;
    	float gaugeRightU = 13.0f;
    	
        // Percents of zero or below, or above 100, draw nothing.
        if (percent > 0 && percent <= 100) {
        	if (percent < 100) {
        		// Each started 10 percent adds one texel. For example, 37 gives ceil(3.7)=4, so
        		// the right edge is 7; any value above 90 and below 100 gives 10, the same as
        		// full.
        		gaugeRight = gaugeLeft + (int) Math.ceil(percent / 10);
            	gaugeRightU = gaugeLeftU + (int) Math.ceil(percent / 10);
        	}
            // A fixed light value of 240 is passed instead of combinedLightIn, so the gauge's
            // lighting does not follow combinedLightIn.
            ZPMCartRenderer.renderPart(
		        builder,
		        matrixStackIn,
		        sprite,
		        depth, depth, gaugeTop, gaugeBottom, gaugeLeft, gaugeRight, gaugeLeftU, gaugeRightU, gaugeTopV, gaugeBottomV, 240, false
            );
        }
    }

    /**
     * Texel values 0 to 16 become -0.5 to 0.5, with Z reversed. With the gauge inputs, 3 becomes Z
     * 0.3125, 13 becomes -0.3125, 7 becomes Y -0.0625 and 6 becomes -0.125.
     */
    private static void renderPart(VertexConsumer builder, PoseStack matrixStackIn,
                                   TextureAtlasSprite sprite,
                                   float leftXIn, float rightXIn,
                                   float upperYIn, float lowerYIn, 
                                   float leftZIn, float rightZIn,
                                   float leftU, float rightU,
                                   float upperV, float lowerV, 
                                   int combinedLightIn, boolean vertical) {
        float leftX = leftXIn / 16.0f - 0.5f;
        float rightX = rightXIn / 16.0f - 0.5f;
        float upperY = upperYIn / 16.0f - 0.5f;
        float lowerY = lowerYIn / 16.0f - 0.5f;
        float leftZ = 0.5f - leftZIn / 16.0f;
        float rightZ = 0.5f - rightZIn / 16.0f;
        
        // In this branch both X values come from the same depth, so the quad sits in a plane of
        // constant X and spans Z. The other branch varies X along the edges instead.
        if (!vertical) {
            //WEST POV FACING EAST

            // Lower left corner 1
            ZPMCartRenderer.add(builder, matrixStackIn, leftX, lowerY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);

            // Lower right corner 2
            ZPMCartRenderer.add(builder, matrixStackIn, rightX, lowerY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);

            // Upper right corner  3
            ZPMCartRenderer.add(builder, matrixStackIn, rightX, upperY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(upperV), combinedLightIn);

            // Upper left corner 4
            ZPMCartRenderer.add(builder, matrixStackIn, leftX, upperY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(upperV), combinedLightIn);
        } else {
        	//SOUTH POV FACING NORTH

            // Lower left corner 1
            ZPMCartRenderer.add(builder, matrixStackIn, rightX, lowerY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);

            // Lower right corner 2
            ZPMCartRenderer.add(builder, matrixStackIn, rightX, lowerY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);

            // Upper right corner  3
            ZPMCartRenderer.add(builder, matrixStackIn, leftX, upperY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(upperV), combinedLightIn);

            // Upper left corner 4
            ZPMCartRenderer.add(builder, matrixStackIn, leftX, upperY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(upperV), combinedLightIn);
        }
    }

    private static void add(VertexConsumer renderer, PoseStack stack,
                            float x, float y, float z, float u, float v, int combinedLightIn) {
        // Each vertex is transformed by the current pose matrix and gets the same white colour and
        // the (1,0,0) vector. Only the position, UV and light differ between the four calls.
        renderer.m_252986_(stack.m_85850_().m_252922_(), x, y, z)
                .m_85950_(1, 1, 1, 1).m_7421_(u, v).m_85969_(combinedLightIn).m_5601_(1.0F, 0.0F, 0.0F)
                .m_5752_();
    }
}
