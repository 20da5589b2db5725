/*
 * Draws a transport ring platform, 5 blocks square and 1 block tall, around a block entity, plus a
 * stack of rings above it, and spawns particles during the two transport states. Nothing is drawn
 * unless the block entity reports a complete structure. When it does, m_6922_ moves the pose to
 * the block's center and draws the platform and then the rings, all into one vertex consumer.
 * Geometry is given in sixteenths of a block and scaled down in renderPart and renderNonRectPart,
 * which pass every vertex to add. Every pose push is matched by a pop in the same method, so the
 * caller's pose comes back unchanged.
 */
package com.SoldaLix.StargateMod.client.renderer.blockentity;

import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joml.Vector3f;

/**
 * Holds no per-instance state: every drawing helper is static and reads sprites and ring positions
 * afresh on each call.
 */
@OnlyIn(Dist.CLIENT)
public class TransportRingsCenterRenderer implements BlockEntityRenderer<TransportRingsCenterBlockEntity> {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Textures for individual parts of Transport Rings
     */
    // Platform
    public static final ResourceLocation TRANSPORT_RINGS_TOP_TEXTURE =
            new ResourceLocation("sgm", "entity/transport_rings/transport_rings_top");
    /**
     * Each texture path is looked up in the atlas obtained through
     * m_91258_(InventoryMenu.f_39692_) at draw time, so each must name a sprite present in that
     * atlas.
     */
    public static final ResourceLocation TRANSPORT_RINGS_SIDE_TEXTURE =
            new ResourceLocation("sgm", "entity/transport_rings/transport_rings_side");
    public static final ResourceLocation TRANSPORT_RINGS_BOTTOM_TEXTURE =
            new ResourceLocation("sgm", "entity/transport_rings/transport_rings_bottom");
    public static final ResourceLocation TRANSPORT_RINGS_INSIDE_INNER_TEXTURE =
            new ResourceLocation("sgm", "entity/transport_rings/transport_rings_inside_inner");
    public static final ResourceLocation TRANSPORT_RINGS_INSIDE_OUTER_TEXTURE =
            new ResourceLocation("sgm", "entity/transport_rings/transport_rings_inside_outer");
    // Transport Ring
    public static final ResourceLocation TRANSPORT_RINGS_RING_SEGMENT1_TEXTURE =
            new ResourceLocation("sgm", "entity/transport_rings/transport_ring_segment1");
    public static final ResourceLocation TRANSPORT_RINGS_RING_SEGMENT2_TEXTURE =
            new ResourceLocation("sgm", "entity/transport_rings/transport_ring_segment2");

    /**
     * The context is not stored; nothing here needs it after construction.
     */
    public TransportRingsCenterRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public boolean m_5932_(TransportRingsCenterBlockEntity blockEntity) {
        // Returns true for every block entity, whatever its state.
        return true;

    }

    @Override
    public int m_142163_() {
        // The value stored in renderDistance is scaled by 16, so a setting of 12 gives 192.
        int renderDistance = Minecraft.m_91087_().f_91066_.m_193772_();
        return renderDistance * 16;
    }

    @Override
    public boolean m_142756_(TransportRingsCenterBlockEntity blockEntity, Vec3 vec3) {
        // Both positions pass through m_82542_(1, 0, 1) before being compared with the m_142163_
        // value, so the Y component is given a factor of 0 on both sides.
        return Vec3.m_82512_(blockEntity.m_58899_()).m_82542_(1, 0, 1).m_82509_(vec3.m_82542_(1, 0, 1),
                this.m_142163_());
    }

    @Override
    public void m_6922_(TransportRingsCenterBlockEntity blockEntityIn, float partialTicks, PoseStack matrixStackIn,
                        MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) {
        // An incomplete structure draws nothing and spawns no particles.
        if (blockEntityIn.isCompleteTransportRings()) {
            // One consumer serves the platform and all rings, so every face uses the same render
            // type.
            VertexConsumer builder = bufferIn.m_6299_(RenderType.m_110463_());

            // This push is popped at the end of the block; the translation below puts the origin
            // at the block's center, so all later geometry is symmetric about that point.
            matrixStackIn.m_85836_();
            //move to center
            matrixStackIn.m_85837_(0.5D, 0.5D, 0.5D);

            //Render components here
            renderTransportRingsPlatform(builder, matrixStackIn, combinedLightIn);

            // Rings are drawn after the platform, inside the same pushed pose, so their Y offsets
            // are relative to the block center too.
            renderTransportRings(builder, matrixStackIn, combinedLightIn, blockEntityIn);
            // If it started, spawn particles
            if (blockEntityIn.getTransportRingsState() == TransportRingsCenterBlockEntity.TransportRingsState.TransportStart) {
                // A new Random is made on each call, and the eight particles this loop spawns are
                // added every time this method runs while the state lasts.
                final Random rand = new Random();
                // Particle positions come from the block position in world coordinates, not from
                // the pose stack, so the translation above does not affect them.
                final BlockPos pos = blockEntityIn.m_58899_();
                for (int i = 0; i < 4; i++) {
                    // Each coordinate is the block coordinate plus a float in [0, 1), keeping X
                    // and Z inside the block's own column.
                    double firstX = pos.m_123341_() + rand.nextFloat();
                    // The extra 2 puts particles 2 to 3 blocks above the block's base, e.g. block
                    // Y 64 gives a Y in [66, 67).
                    double firstY = pos.m_123342_() + rand.nextFloat() + 2.f;
                    double firstZ = pos.m_123343_() + rand.nextFloat();

                    // (r - 0.5) * 0.2 spreads each velocity over [-0.1, 0.1); r = 0.9 gives 0.08.
                    double firstVelocityX = (rand.nextFloat() - 0.5D) * 0.2D;
                    double firstVelocityY = (rand.nextFloat() - 0.5D) * 0.2D;
                    double firstVelocityZ = (rand.nextFloat() - 0.5D) * 0.2D;

                    double secondX = pos.m_123341_() + rand.nextFloat();
                    double secondY = pos.m_123342_() + rand.nextFloat() + 2.f;
                    double secondZ = pos.m_123343_() + rand.nextFloat();

                    // The second particle gets a wider spread: (r - 0.5) * 0.5 lies in [-0.25,
                    // 0.25), so r = 0.9 gives 0.2.
                    double secondVelocityX = (rand.nextFloat() - 0.5D) * 0.5D;
                    double secondVelocityY = (rand.nextFloat() - 0.5D) * 0.5D;
                    double secondVelocityZ = (rand.nextFloat() - 0.5D) * 0.5D;

                    // Each iteration calls m_7106_ twice, once with each particle type, so four
                    // iterations give eight particles.
                    blockEntityIn.m_58904_().m_7106_(ParticleTypes.f_123810_, firstX,
                            firstY, firstZ, firstVelocityX, firstVelocityY, firstVelocityZ);
                    blockEntityIn.m_58904_().m_7106_(ParticleTypes.f_123813_, secondX,
                            secondY, secondZ, secondVelocityX, secondVelocityY, secondVelocityZ);
                }
            }
            // If it ended, spawn particles
            if (blockEntityIn.getTransportRingsState() == TransportRingsCenterBlockEntity.TransportRingsState.TransportEnd) {
                // Same spawning as the TransportStart branch: four iterations of two particles,
                // with identical ranges.
                final Random rand = new Random();
                final BlockPos pos = blockEntityIn.m_58899_();
                for (int i = 0; i < 4; i++) {
                    double firstX = pos.m_123341_() + rand.nextFloat();
                    double firstY = pos.m_123342_() + rand.nextFloat() + 2.f;
                    double firstZ = pos.m_123343_() + rand.nextFloat();

                    double firstVelocityX = (rand.nextFloat() - 0.5D) * 0.2D;
                    double firstVelocityY = (rand.nextFloat() - 0.5D) * 0.2D;
                    double firstVelocityZ = (rand.nextFloat() - 0.5D) * 0.2D;

                    double secondX = pos.m_123341_() + rand.nextFloat();
                    double secondY = pos.m_123342_() + rand.nextFloat() + 2.f;
                    double secondZ = pos.m_123343_() + rand.nextFloat();

                    double secondVelocityX = (rand.nextFloat() - 0.5D) * 0.5D;
                    double secondVelocityY = (rand.nextFloat() - 0.5D) * 0.5D;
                    double secondVelocityZ = (rand.nextFloat() - 0.5D) * 0.5D;

                    blockEntityIn.m_58904_().m_7106_(ParticleTypes.f_123810_, firstX,
                            firstY, firstZ, firstVelocityX, firstVelocityY, firstVelocityZ);
                    blockEntityIn.m_58904_().m_7106_(ParticleTypes.f_123813_, secondX,
                            secondY, secondZ, secondVelocityX, secondVelocityY, secondVelocityZ);
                }
            }

            // Undoes the push made before the center translation.
            matrixStackIn.m_85849_();
        }
    }

    /**
     * Platform faces, from the top down and then the inner walls, all draw at the current pose
     * without pushing their own, except the two round walls, which rotate inside their own push.
     */
    private static void renderTransportRingsPlatform(VertexConsumer builder, PoseStack matrixStackIn, int combinedLightIn) {
        // Sprites are fetched from the atlas on every call rather than cached.
        TextureAtlasSprite spriteTransportRingsTop = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_TOP_TEXTURE);
        TextureAtlasSprite spriteTransportRingsSide = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_SIDE_TEXTURE);
        TextureAtlasSprite spriteTransportRingsBottom = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_BOTTOM_TEXTURE);
        TextureAtlasSprite spriteTransportRingsInsideInner = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_INSIDE_INNER_TEXTURE);
        TextureAtlasSprite spriteTransportRingsInsideOuter = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_INSIDE_OUTER_TEXTURE);

        // Top, sides and bottom together form a box from -40 to 40 px in X and Z and from -8 to 8
        // px in Y, that is 5 by 1 by 5 blocks.
        renderTransportRingsTop(builder, matrixStackIn, spriteTransportRingsTop, combinedLightIn);
        renderTransportRingsSides(builder, matrixStackIn, spriteTransportRingsSide, combinedLightIn);
        renderTransportRingsBottom(builder, matrixStackIn, spriteTransportRingsBottom, combinedLightIn);

        // The inner and outer round walls share the platform's 16 px height.
        renderTransportRingsInsideInner(builder, matrixStackIn, spriteTransportRingsInsideInner, combinedLightIn);
        renderTransportRingsInsideOuter(builder, matrixStackIn, spriteTransportRingsInsideOuter, combinedLightIn);
        // The inside floor reuses the inside-inner sprite; no separate texture is defined for it.
        renderTransportRingsInsideBottom(builder, matrixStackIn, spriteTransportRingsInsideInner, combinedLightIn);
    }

    /**
     * Ring 1 is drawn in every state once the structure is complete.
     */
    private static void renderTransportRings(VertexConsumer builder, PoseStack matrixStackIn, int combinedLightIn, TransportRingsCenterBlockEntity blockEntityIn) {
        matrixStackIn.m_85836_();
        // The offset from the block entity is passed to the translation as is, with no division by
        // 16, unlike the part coordinates below.
        matrixStackIn.m_85837_(0, blockEntityIn.getRing1Position(), 0);
        renderTransportRing(builder, matrixStackIn, combinedLightIn);
        matrixStackIn.m_85849_();

        // Rings 2 to 5 are drawn only in these four states; in any other state only ring 1 is
        // shown.
        if (blockEntityIn.getTransportRingsState() == TransportRingsCenterBlockEntity.TransportRingsState.DeployRings ||
                blockEntityIn.getTransportRingsState() == TransportRingsCenterBlockEntity.TransportRingsState.TransportStart ||
                blockEntityIn.getTransportRingsState() == TransportRingsCenterBlockEntity.TransportRingsState.TransportEnd ||
                blockEntityIn.getTransportRingsState() == TransportRingsCenterBlockEntity.TransportRingsState.RetractRings) {
            // Each ring gets its own push and pop, so each offset is measured from the platform
            // center and not added to the previous ring's offset.
            matrixStackIn.m_85836_();
            matrixStackIn.m_85837_(0, blockEntityIn.getRing2Position(), 0);
            renderTransportRing(builder, matrixStackIn, combinedLightIn);
            matrixStackIn.m_85849_();

            matrixStackIn.m_85836_();
            matrixStackIn.m_85837_(0, blockEntityIn.getRing3Position(), 0);
            renderTransportRing(builder, matrixStackIn, combinedLightIn);
            matrixStackIn.m_85849_();

            matrixStackIn.m_85836_();
            matrixStackIn.m_85837_(0, blockEntityIn.getRing4Position(), 0);
            renderTransportRing(builder, matrixStackIn, combinedLightIn);
            matrixStackIn.m_85849_();

            matrixStackIn.m_85836_();
            matrixStackIn.m_85837_(0, blockEntityIn.getRing5Position(), 0);
            renderTransportRing(builder, matrixStackIn, combinedLightIn);
            matrixStackIn.m_85849_();
        }
    }

    /**
     * Builds one ring from 36 wedge segments and 36 spacer pieces, each spacer rotated half a step
     * from the wedges.
     */
    private static void renderTransportRing(VertexConsumer builder, PoseStack matrixStackIn, int combinedLightIn) {
        // Both sprites are fetched again for each ring, so drawing five rings makes ten atlas
        // lookups.
        TextureAtlasSprite spriteTransportRingsRingSegment1 = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_RING_SEGMENT1_TEXTURE);
        TextureAtlasSprite spriteTransportRingsRingSegment2 = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_RING_SEGMENT2_TEXTURE);
        // The angle step is 360 / 36 = 10 degrees in integer division, exact because 36 divides
        // 360; the spacer offset is 10 / 2 = 5 degrees.
        int numberOfSegments = 36;
        // Radii are in pixels from the ring axis: 25.3125 px is about 1.58 blocks and 37.5 px is
        // 2.34375 blocks.
        float innerRadius = 25.3125f;
        float interimRadius = 27f;
        float outerRadius = 37.5f;
        float segment2OuterRadius = 38.125f;
        // Heights are half-thicknesses: wedges span -1.2 to 1.2 px in Y and spacers span -1.5 to
        // 1.5 px, so spacers stand slightly proud of the wedges.
        float segment1Height = 1.2f;
        float segment1WidthInner = 1.9f;
        float segment1WidthInterim = 2f;
        float segment1WidthOuter = 2.6f;
        float segment2Height = 1.5f;
        float segment2WidthInner = 0.5f;
        float segment2WidthOuter = 0.75f;
        // The first push keeps the caller's pose; the second holds the wedge rotations. Popping
        // the second discards the full 360 degrees of turning before the spacer offset is applied
        // to the first.
        matrixStackIn.m_85836_();
        matrixStackIn.m_85836_();

        // Each iteration emits six quads, namely two top panels, two walls and two bottom panels,
        // so this loop makes 216 quads per ring.
        for (int i = 0; i < numberOfSegments; i++) {
            //roughly aligned y=0 since its an outer ring
            //inner enclave
            Vector3f segment1InnerTopCornerLL = new Vector3f(innerRadius, segment1Height, -segment1WidthInner);
            Vector3f segment1InnerTopCornerLR = new Vector3f(innerRadius, segment1Height, segment1WidthInner);
            // The outer edge is wider (±2 px at radius 27) than the inner edge (±1.9 px at
            // 25.3125), making the panel a trapezoid that widens outward.
            Vector3f segment1InnerTopCornerUR = new Vector3f(interimRadius, segment1Height, segment1WidthInterim);
            Vector3f segment1InnerTopCornerUL = new Vector3f(interimRadius, segment1Height, -segment1WidthInterim);
            //rendering the top inner panel of segment1
            renderNonRectPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, segment1InnerTopCornerLL,
                    segment1InnerTopCornerLR, segment1InnerTopCornerUR, segment1InnerTopCornerUL,
                    0, 5, 13, 16, combinedLightIn);

            //outer enclave
            Vector3f segment1OuterTopCornerLL = new Vector3f(interimRadius, segment1Height, -segment1WidthInterim);
            Vector3f segment1OuterTopCornerLR = new Vector3f(interimRadius, segment1Height, segment1WidthInterim);
            // The outer panel widens further, from ±2 px at radius 27 to ±2.6 px at radius 37.5,
            // which keeps neighbouring wedges close at the rim as the circumference grows.
            Vector3f segment1OuterTopCornerUR = new Vector3f(outerRadius, segment1Height, segment1WidthOuter);
            Vector3f segment1OuterTopCornerUL = new Vector3f(outerRadius, segment1Height, -segment1WidthOuter);
            //rendering the top outer panel of segment1
            renderNonRectPart(builder, matrixStackIn, spriteTransportRingsRingSegment1, segment1OuterTopCornerLL,
                    segment1OuterTopCornerLR, segment1OuterTopCornerUR, segment1OuterTopCornerUL,
                    0, 13, 0, 15, combinedLightIn);

            //insideT
            renderPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, innerRadius, innerRadius,
                    segment1Height, -segment1Height, -segment1WidthInner, segment1WidthInner,
                    0, 9, 0, 5, combinedLightIn, false);
            //insideT2
            renderPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, outerRadius, outerRadius,
                    segment1Height, -segment1Height, segment1WidthOuter, -segment1WidthOuter,
                    0, 9, 0, 5, combinedLightIn, false);

            //bottom part
            //inner enclave
            Vector3f segment1InnerBottomCornerLL = new Vector3f(innerRadius, -segment1Height, segment1WidthInner);
            // Bottom corners repeat the top outline with Z signs swapped, which reverses the
            // winding so this panel faces the opposite way from its top counterpart.
            Vector3f segment1InnerBottomCornerLR = new Vector3f(innerRadius, -segment1Height, -segment1WidthInner);
            Vector3f segment1InnerBottomCornerUR = new Vector3f(interimRadius, -segment1Height, -segment1WidthInterim);
            Vector3f segment1InnerBottomCornerUL = new Vector3f(interimRadius, -segment1Height, segment1WidthInterim);
            //rendering the bottom inner panel of segment1
            renderNonRectPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, segment1InnerBottomCornerLL,
                    segment1InnerBottomCornerLR, segment1InnerBottomCornerUR, segment1InnerBottomCornerUL,
                    0, 5, 13, 16, combinedLightIn);

            //outer enclave
            Vector3f segment1OuterBottomCornerLL = new Vector3f(interimRadius, -segment1Height, segment1WidthInterim);
            // Same outline as the outer top panel at -1.2 px, again with Z signs swapped to
            // reverse the winding.
            Vector3f segment1OuterBottomCornerLR = new Vector3f(interimRadius, -segment1Height, -segment1WidthInterim);
            Vector3f segment1OuterBottomCornerUR = new Vector3f(outerRadius, -segment1Height, -segment1WidthOuter);
            Vector3f segment1OuterBottomCornerUL = new Vector3f(outerRadius, -segment1Height, segment1WidthOuter);
            //rendering the bottom outer panel of segment1
            renderNonRectPart(builder, matrixStackIn, spriteTransportRingsRingSegment1, segment1OuterBottomCornerLL,
                    segment1OuterBottomCornerLR, segment1OuterBottomCornerUR, segment1OuterBottomCornerUL,
                    0, 13, 0, 15, combinedLightIn);

            //rotating them 10 degrees
            matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(360 / numberOfSegments));
        }

        // Drops the 36 accumulated wedge rotations, returning to the pose from the first push.
        matrixStackIn.m_85849_();
        //offsetting segment2 by horizontal 5 degrees to align with segment1
        matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(360 / numberOfSegments / 2));
        // The 5-degree offset stays in the outer pose, and this push holds the spacer rotations,
        // so both are gone after the two pops at the end.
        matrixStackIn.m_85836_();

        // Each spacer also emits six quads (top, four walls, bottom), another 216 per ring, making
        // 432 quads for one ring.
        for (int i = 0; i < numberOfSegments; i++) {
            //top part
            Vector3f segment2TopCornerLL = new Vector3f(innerRadius, segment2Height, -segment2WidthInner);
            Vector3f segment2TopCornerLR = new Vector3f(innerRadius, segment2Height, segment2WidthInner);
            Vector3f segment2TopCornerUR = new Vector3f(segment2OuterRadius, segment2Height, segment2WidthOuter);
            Vector3f segment2TopCornerUL = new Vector3f(segment2OuterRadius, segment2Height, -segment2WidthOuter);
            //rendering top panel of segment2
            renderNonRectPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, segment2TopCornerLL,
                    segment2TopCornerLR, segment2TopCornerUR, segment2TopCornerUL,
                    9, 16, 0, 16, combinedLightIn);

            //outer out bridge
            renderPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, innerRadius, innerRadius,
                    segment2Height, -segment2Height, -segment2WidthInner, segment2WidthInner,
                    0, 3, 5, 8, combinedLightIn, false);
            // The outer wall sits at radius 38.125 with its Z order reversed from the inner wall
            // above it, flipping its winding.
            renderPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, segment2OuterRadius, segment2OuterRadius,
                    segment2Height, -segment2Height, segment2WidthOuter, -segment2WidthOuter,
                    0, 3, 5, 8, combinedLightIn, false);
            // With X and Z roles swapped, these two walls span radius 25.3125 to 38.125 along Z,
            // at X offsets of 0.5 to 0.75 px on either side.
            renderPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, segment2WidthOuter, segment2WidthInner,
                    segment2Height, -segment2Height, segment2OuterRadius, innerRadius,
                    0, 3, 5, 8, combinedLightIn, false);
            // Mirror of the previous wall at negative X, with its endpoints swapped so the winding
            // is reversed.
            renderPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, -segment2WidthInner, -segment2WidthOuter,
                    segment2Height, -segment2Height, innerRadius, segment2OuterRadius,
                    0, 3, 5, 8, combinedLightIn, false);

            //bottom part
            Vector3f segment2BottomCornerLL = new Vector3f(innerRadius, -segment2Height, segment2WidthInner);
            Vector3f segment2BottomCornerLR = new Vector3f(innerRadius, -segment2Height, -segment2WidthInner);
            Vector3f segment2BottomCornerUR = new Vector3f(segment2OuterRadius, -segment2Height, -segment2WidthOuter);
            Vector3f segment2BottomCornerUL = new Vector3f(segment2OuterRadius, -segment2Height, segment2WidthOuter);
            //rendering bottom panel of segment2
            renderNonRectPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, segment2BottomCornerLL,
                    segment2BottomCornerLR, segment2BottomCornerUR, segment2BottomCornerUL,
                    9, 16, 0, 16, combinedLightIn);

            // Advances 10 degrees per spacer; the 36 steps add up to a full turn, which the pop
            // below discards.
            matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(360 / numberOfSegments));
        }

        // Removes the spacer rotations.
        matrixStackIn.m_85849_();

        // Removes the 5-degree offset, leaving the pose as the caller had it.
        matrixStackIn.m_85849_();

    }

    private static void renderTransportRingsTop(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn) {
        // Trace: with vertical set, corners come out as (2.5, 0.5, 2.5), (2.5, 0.5, -2.5), (-2.5,
        // 0.5, -2.5), (-2.5, 0.5, 2.5) in blocks, a flat square one block above the block's base
        // once the center offset is added.
        renderPart(builder, matrixStackIn, sprite, -40, 40, 8, 8, 40, -40, 0, 16, 0, 16, combinedLightIn, true);
    }

    /**
     * Each wall takes equal Z (south and north) or equal X (west and east) for both ends and runs
     * Y from 8 to -8 px; the end order sets which way each wall's winding runs.
     */
    private static void renderTransportRingsSides(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn) {
        //south side (positive z)
        renderPart(builder, matrixStackIn, sprite, -40f, 40f, 8f, -8f, 40f, 40f, 0f, 16.f, 0f, 16.f, combinedLightIn, false);
        //north side (negative z)
        renderPart(builder, matrixStackIn, sprite, 40f, -40f, 8f, -8f, -40f, -40f, 0f, 16.f, 0f, 16.f, combinedLightIn, false);
        //west side (negative x)
        renderPart(builder, matrixStackIn, sprite, -40f, -40f, 8f, -8f, -40f, 40f, 0f, 16.f, 0f, 16.f, combinedLightIn, false);
        //east side (positive x)
        renderPart(builder, matrixStackIn, sprite, 40f, 40f, 8f, -8f, 40f, -40f, 0f, 16.f, 0f, 16.f, combinedLightIn, false);
    }

    /**
     * Same square as the top at -8 px, but with Z running -40 to 40, which reverses the winding so
     * it faces the opposite way.
     */
    private static void renderTransportRingsBottom(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn) {
        //main section
        renderPart(builder, matrixStackIn, sprite, -40f, 40f, -8f, -8f, -40f, 40f, 0f, 16.f, 0f, 16.f, combinedLightIn, true);
    }

    /**
     * Approximates a cylinder wall with flat 4 px strips at radius 25.2 px, rotated around the
     * center.
     */
    private static void renderTransportRingsInsideInner(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn) {
        float width = 25.2f;
        // 90 sections give an integer step of 360 / 90 = 4 degrees, covering exactly one turn.
        int numberOfSections = 90;

        // The push confines the 90 rotations to this method; without it the platform's later faces
        // would start from a turned pose.
        matrixStackIn.m_85836_();

        for (int i = 0; i < numberOfSections; i++) {
            // Each strip sits at X = -25.2 px, with Z from -2 to 2 px and the full 16 px of
            // height.
            renderPart(builder, matrixStackIn, sprite, -width, -width, 8f, -8.f, -2.f, 2.f,
                    0f, 16.f, 0f, 16f, combinedLightIn, false);

            //rotating them number of sections
            matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(360 / numberOfSections));
        }

        matrixStackIn.m_85849_();
    }

    private static void renderTransportRingsInsideOuter(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn) {
        // The outer wall uses radius 37.5 px, the same value as the ring's outer radius.
        float width = 37.5f;
        int numberOfSections = 90;

        matrixStackIn.m_85836_();

        for (int i = 0; i < numberOfSections; i++) {
            // Z runs 2 to -2, the reverse of the inner wall, so its strips wind the opposite way.
            renderPart(builder, matrixStackIn, sprite, -width, -width, 8f, -8.f, 2.f, -2.f,
                    0f, 16.f, 0f, 16f, combinedLightIn, false);

            //rotating them number of sections
            matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(360 / numberOfSections));
        }

        // Restores the pose after the 90 rotations.
        matrixStackIn.m_85849_();
    }

    /**
     * An inner floor at -7.5 px, half a pixel above the bottom face, sampling only the 15 to 16 px
     * corner of the sprite in both U and V.
     */
    private static void renderTransportRingsInsideBottom(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn) {
        //main section
        renderPart(builder, matrixStackIn, sprite, -40f, 40f, -7.5f, -7.5f, 40f, -40f, 15.f, 16.f, 15.f, 16.f, combinedLightIn, true);
    }

    /**
     * All position inputs are in pixels and are divided by 16 here. For example, 40 becomes 2.5
     * blocks. UV inputs stay in pixels, because the sprite lookup divides them itself.
     */
    private static void renderPart(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
                                   float leftXIn, float rightXIn, float upperYIn, float lowerYIn,
                                   float leftZIn, float rightZIn, float leftU, float rightU, float upperV,
                                   float lowerV, int combinedLightIn, boolean vertical) {
        // Normalize incoming values if given on 16 pixels (like Minecraft assets usually are)
        float leftX = leftXIn / 16.f;
        // Positions are divided by 16 but UVs are not; those go to the sprite lookups as given.
        float rightX = rightXIn / 16.f;
        float upperY = upperYIn / 16.f;
        float lowerY = lowerYIn / 16.f;
        float leftZ = leftZIn / 16.f;
        float rightZ = rightZIn / 16.f;
        // Non-vertical quads join (leftX, leftZ) to (rightX, rightZ) at both heights, giving an
        // upright wall; e.g. the south side becomes a wall at Z 2.5 spanning X -2.5 to 2.5 and Y
        // -0.5 to 0.5.
        if (!vertical) {
            add(builder, matrixStackIn, leftX, lowerY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);
            add(builder, matrixStackIn, rightX, lowerY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);
            add(builder, matrixStackIn, rightX, upperY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(upperV), combinedLightIn);
            add(builder, matrixStackIn, leftX, upperY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(upperV), combinedLightIn);
        } else {
            // With vertical set, X follows Y instead of Z (rightX at lowerY, leftX at upperY), so
            // equal Y values give a flat quad spanning both X and Z.
            add(builder, matrixStackIn, rightX, lowerY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);
            add(builder, matrixStackIn, rightX, lowerY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);
            add(builder, matrixStackIn, leftX, upperY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(upperV), combinedLightIn);
            add(builder, matrixStackIn, leftX, upperY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(upperV), combinedLightIn);
        }
    }

    //creating a renderPart for nonRectangular parts
    private static void renderNonRectPart(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
                                          Vector3f corner1, Vector3f corner2, Vector3f corner3, Vector3f corner4,
                                          float startU, float endU, float startV, float endV,
                                          int combinedLightIn) {
        //layout of corner placement should be counter clockwise to ensure correct render
        add(builder, matrixStackIn, corner1.x() / 16.f, corner1.y() / 16.f, corner1.z() / 16.f, sprite.m_118367_(startU / 16.f), sprite.m_118393_(endV / 16.f), combinedLightIn);
        // Corners pair with fixed UV corners: corner1 gets (startU, endV), corner2 (endU, endV),
        // corner3 (endU, startV) and corner4 (startU, startV). Positions and UVs are both divided
        // by 16 here, so an endU of 13 reaches the sprite lookup as 0.8125.
        add(builder, matrixStackIn, corner2.x() / 16.f, corner2.y() / 16.f, corner2.z() / 16.f, sprite.m_118367_(endU / 16.f), sprite.m_118393_(endV / 16.f), combinedLightIn);
        add(builder, matrixStackIn, corner3.x() / 16.f, corner3.y() / 16.f, corner3.z() / 16.f, sprite.m_118367_(endU / 16.f), sprite.m_118393_(startV / 16.f), combinedLightIn);
        add(builder, matrixStackIn, corner4.x() / 16.f, corner4.y() / 16.f, corner4.z() / 16.f, sprite.m_118367_(startU / 16.f), sprite.m_118393_(startV / 16.f), combinedLightIn);
    }

    /**
     * Every quad from either part helper ends here, four vertices at a time, all transformed by
     * the stack's current top matrix.
     */
    private static void add(VertexConsumer renderer, PoseStack stack, float x, float y, float z, float u, float v,
                            int combinedLightIn) {
        // Each vertex gets the same four 1.0 values, the given light value and a fixed (1, 0, 0)
        // triple, whatever the face; m_5752_ ends the vertex.
        renderer.m_252986_(stack.m_85850_().m_252922_(), x, y, z).m_85950_(1.f, 1.f, 1.f, 1.f).m_7421_(u, v)
                .m_85969_(combinedLightIn).m_5601_(1.f, 0.f, 0.f).m_5752_();
    }
}
