/*
 * Draws a small button on a DHD block, textured from one atlas sprite according to the linked
 * gate's type. m_6922_ reads the block's facing and builds the pose from it. renderButton then
 * picks the texture region and light and sends five quads through renderPart, which converts pixel
 * coordinates to block units. add writes each vertex through the current pose. m_142756_ limits
 * drawing by horizontal distance.
 */
package com.SoldaLix.StargateMod.client.renderer.blockentity;

import com.SoldaLix.StargateMod.world.level.block.DHDBlock;
import com.SoldaLix.StargateMod.world.level.block.entity.DHDBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class DHDRenderer implements BlockEntityRenderer<DHDBlockEntity> {
    private static final Logger LOGGER = LogManager.getLogger();
    public static final ResourceLocation DHD_BUTTONS_TEXTURE =
            new ResourceLocation("sgm", "entity/dhd/pedestal_buttons");
    
    public DHDRenderer(BlockEntityRendererProvider.Context context) { }

    @Override
    public boolean m_5932_(DHDBlockEntity blockEntity) {
        return true;
    }

    public int m_142163_() {
        // The value read from f_91066_ is multiplied by 16, so 12 gives a limit of 192.
        int renderDistance = (Minecraft.m_91087_().f_91066_.m_193772_());
        return renderDistance * 16;
    }

    @Override
    public boolean m_142756_(DHDBlockEntity blockEntity, Vec3 cameraPos) {
        // Both vectors have their Y multiplied by 0, so only the X/Z distance is compared with
        // m_142163_ and height difference does not count.
        return Vec3.m_82512_(blockEntity.m_58899_()).m_82542_(1, 0, 1)
                .m_82509_(cameraPos.m_82542_(1, 0, 1), m_142163_());
    }

    @Override
    public void m_6922_(DHDBlockEntity blockEntityIn, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) {
        TextureAtlasSprite dhdButtonsAll = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(DHD_BUTTONS_TEXTURE);
        VertexConsumer builder = bufferIn.m_6299_(RenderType.m_110451_());
        BlockState blockstate = blockEntityIn.m_58900_();
        float rotation = ((Direction) blockstate.m_61143_(DHDBlock.f_54117_)).m_122427_().m_122435_();
 
        // The order is translate to the block centre, turn by the facing, shift to the button
        // spot, then tilt by -22.5. Each vertex that add writes uses this pose, and the pop below
        // restores it.
        matrixStackIn.m_85836_();
        matrixStackIn.m_85837_(0.5D, 0.5D, 0.5D);
        matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(-rotation));
        matrixStackIn.m_85837_(-0.11D, 0.06D, 0D);
        matrixStackIn.m_252781_(Axis.f_252403_.m_252977_(-22.5F));
        if (blockEntityIn.isLinkedToGate() && blockEntityIn.getBaseBlockEntity() != null)
        {
            renderButton(builder, matrixStackIn, dhdButtonsAll, blockEntityIn.getBaseBlockEntity().getGateType(), blockEntityIn.getBaseBlockEntity().getGateState() != StargateBaseBlockEntity.GateState.Idle, combinedLightIn);
        }
        else
        {
            // A DHD that is unlinked, or whose base block entity is null, passes a null type,
            // which selects a separate texture region.
            renderButton(builder, matrixStackIn, dhdButtonsAll, null, false, combinedLightIn);
        }
        matrixStackIn.m_85849_();
    }

    private static void renderButton(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, @Nullable StargateBaseBlockEntity.GateType gateTypeIn, Boolean lit, int combinedLightIn) {
        // Light is 240 only for a typed, lit button; otherwise the passed-in light is used.
        int lightLevel = gateTypeIn == null || !lit ? combinedLightIn : 240;
        int startV = lit ? 11 : 0;
        int endV = lit ? 16 : 5;
        int startU = 0;
        int endU = 16;

        // The null case overrides both ranges whatever lit is. A MilkyWay gate that is not Idle
        // gets U 5 to 10, V 11 to 16 and light 240; when idle it gets V 0 to 5.
        if(gateTypeIn == null)
        {
            startV = 6;
            endV = 10;
            startU = 0;
            endU = 4;
        }
        else
        {
            switch(gateTypeIn) {
                case Universe:
                    startU = 0;
                    endU = 5;
                    break;

                case MilkyWay:
                    startU = 5;
                    endU = 10;
                    break;

                case Pegasus:
                    startU = 10;
                    endU = 15;
                    break;

                default:
                    startU = 0;
                    endU = 4;
                    break;
            }
        }

        // Together these form a 2 by 2 by 1 pixel button. This first quad has equal upper and
        // lower Y, so the true flag gives the flat top at Y 8. The other four are the sides at x
        // 9, z 9, x 7 and z 7, each running from Y 8 to 9.
        renderPart(builder, matrixStackIn, sprite, 7, 9, 8, 8, 7, 9, startU, endU, startV, endV, lightLevel, true);
        renderPart(builder, matrixStackIn, sprite, 9, 9, 8, 9, 7, 9, startU, endU, startV, endV, lightLevel, false);
        renderPart(builder, matrixStackIn, sprite, 9, 7, 8, 9, 9, 9, startU, endU, startV, endV, lightLevel, false);
        renderPart(builder, matrixStackIn, sprite, 7, 7, 8, 9, 9, 7, startU, endU, startV, endV, lightLevel, false);
        renderPart(builder, matrixStackIn, sprite, 7, 9, 8, 9, 7, 7, startU, endU, startV, endV, lightLevel, false);
    }

    private static void renderPart(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, float leftXIn, float rightXIn, float upperYIn, float lowerYIn, float leftZIn, float rightZIn, float leftU, float rightU, float upperV, float lowerV, int combinedLightIn, boolean vertical) {
        // Z is mirrored and Y is measured down from 1: x 7 gives -0.0625, z 7 gives 0.0625, y 8
        // gives 0.5 and y 9 gives 0.4375.
        float leftX = leftXIn / 16.0F - 0.5F;
        float rightX = rightXIn / 16.0F - 0.5F;
        float upperY = 1.0F - upperYIn / 16.0F;
        float lowerY = 1.0F - lowerYIn / 16.0F;
        float leftZ = 0.5F - leftZIn / 16.0F;
        float rightZ = 0.5F - rightZIn / 16.0F;
        // UVs stay in sixteenths of the sprite, because the sprite lookup scales them itself, so
        // U 5 to 10 covers 0.3125 to 0.625 of the sprite.

        if (!vertical) {
           // This branch runs along one X/Z edge at two heights, which makes side faces. The other
           // branch pairs rightX with lowerY and leftX with upperY, which with equal heights spans
           // a flat square.
           add(builder, matrixStackIn, leftX, lowerY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);
           add(builder, matrixStackIn, rightX, lowerY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);
           add(builder, matrixStackIn, rightX, upperY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(upperV), combinedLightIn);
           add(builder, matrixStackIn, leftX, upperY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(upperV), combinedLightIn);
        } else {
           add(builder, matrixStackIn, rightX, lowerY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);
           add(builder, matrixStackIn, rightX, lowerY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);
           add(builder, matrixStackIn, leftX, upperY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(upperV), combinedLightIn);
           add(builder, matrixStackIn, leftX, upperY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(upperV), combinedLightIn);
        }
    }

    private static void add(VertexConsumer renderer, PoseStack stack, float x, float y, float z, float u, float v, int combinedLightIn) {
        // Besides position, UV and light, each vertex gets the same constant arguments, including
        // 1, 0, 0 for m_5601_, and m_5752_ finishes it.
        renderer.m_252986_(stack.m_85850_().m_252922_(), x, y, z).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(u, v).m_85969_(combinedLightIn).m_5601_(1.0F, 0.0F, 0.0F).m_5752_();
    }
}
