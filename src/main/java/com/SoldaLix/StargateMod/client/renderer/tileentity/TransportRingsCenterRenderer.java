/*
 * Draws the transport rings block when the tile entity reports a complete set: a square platform
 * with two circular inner walls, then up to five rings at heights the tile entity supplies, plus
 * particles during the two transport states. Control runs from m_6922_ into
 * renderTransportRingsPlatform and renderTransportRings, then down into renderPart and
 * renderNonRectPart, which both end in add. One VertexConsumer and one PoseStack are passed down
 * the whole chain. Helpers that change the stack pair each m_85836_ with an m_85849_ in the same
 * method. Every geometry value given to the helpers is in sixteenths of a block and is divided by
 * 16 just before the vertex is written.
 */
package com.SoldaLix.StargateMod.client.renderer.tileentity;

import com.SoldaLix.StargateMod.tileentity.TransportRingsCenterTileEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no per-instance state: every helper is static and gets the tile entity, consumer, stack
 * and light value as arguments.
 */
@OnlyIn(Dist.CLIENT)
public class TransportRingsCenterRenderer implements BlockEntityRenderer<TransportRingsCenterTileEntity> {
	
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Texture locations in the sgm namespace. Each is resolved to a sprite through the atlas
	 * getter on every draw and is never stored in a field.
	 */
	public static final ResourceLocation TRANSPORT_RINGS_TOP_TEXTURE = new ResourceLocation("sgm", "entity/transport_rings/transport_rings_top");
	public static final ResourceLocation TRANSPORT_RINGS_SIDE_TEXTURE = new ResourceLocation("sgm", "entity/transport_rings/transport_rings_side");
	public static final ResourceLocation TRANSPORT_RINGS_BOTTOM_TEXTURE = new ResourceLocation("sgm", "entity/transport_rings/transport_rings_bottom");
	public static final ResourceLocation TRANSPORT_RINGS_INSIDE_INNER_TEXTURE = new ResourceLocation("sgm", "entity/transport_rings/transport_rings_inside_inner");
	public static final ResourceLocation TRANSPORT_RINGS_INSIDE_OUTER_TEXTURE = new ResourceLocation("sgm", "entity/transport_rings/transport_rings_inside_outer");
	/**
	 * Used only by renderTransportRing. The segment 2 texture also covers the inner strips and
	 * side walls of segment 1, with different u/v sub-ranges picking different regions of it.
	 */
	public static final ResourceLocation TRANSPORT_RINGS_RING_SEGMENT1_TEXTURE = new ResourceLocation("sgm", "entity/transport_rings/transport_ring_segment1");
	public static final ResourceLocation TRANSPORT_RINGS_RING_SEGMENT2_TEXTURE = new ResourceLocation("sgm", "entity/transport_rings/transport_ring_segment2");
	
	/**
	 * The provider context is accepted but nothing is read from it.
	 */
	public TransportRingsCenterRenderer(BlockEntityRendererProvider.Context rendererDispatcherIn) {
	}

	/**
	 * Returns true for every tile entity, whatever its state.
	 */
	@Override
	public boolean m_5932_(TransportRingsCenterTileEntity te)
	{
		return true;
	}
	 
	/**
	 * Draws nothing unless isCompleteTransportRings is true. Otherwise it draws the platform, then
	 * the rings, then any particles, between one m_85836_ and m_85849_. All helper coordinates are
	 * applied to the pose as it stands after the m_85837_ call with 0.5 on each axis.
	 */
	@Override
	public void m_6922_(TransportRingsCenterTileEntity tileEntityIn, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) {
		
		if (tileEntityIn.isCompleteTransportRings()) {
			// One consumer for the m_110463_ render type is fetched per call and shared by every
			// part. Changing it here changes it for the platform and all rings at once.
			VertexConsumer builder = bufferIn.m_6299_(RenderType.m_110463_());
			
			//Start rendering the transport rings
			
			//Start pushing the matrix stack
			matrixStackIn.m_85836_();
			matrixStackIn.m_85837_(0.5D, 0.5D, 0.5D);
			
			// The platform and the rings are drawn from the same pose and the same consumer,
			// platform first.
			renderTransportRingsPlatform(builder, matrixStackIn, combinedLightIn);
			renderTransportRings(builder, matrixStackIn, combinedLightIn, tileEntityIn);
			
			// Particles are spawned from the render call itself, so their number follows how often
			// this method runs. The four passes emit two particles each, eight per call.
			if (tileEntityIn.getTransportRingsState() == TransportRingsCenterTileEntity.TransportRingsState.TransportStart) {
				// A new Random is created on each call, so positions differ from call to call.
				Random rand = new Random();
				BlockPos pos = tileEntityIn.m_58899_();
	            for(int i = 0; i < 4; i++) {
	            	// Start points fall inside the block's column, two to three blocks above it.
	            	// For a block at y = 64 with nextFloat 0.3, y = 64 + 0.3 + 2 = 66.3. x and z
	            	// get a random 0 to 1 offset.
	            	double d4 = pos.m_123341_() + rand.nextFloat();
	 	            double d5 = pos.m_123342_() + rand.nextFloat() + 2.0F;
	 	            double d6 = pos.m_123343_() + rand.nextFloat();
	 	            // First particle velocities span [-0.1, 0.1). For example, nextFloat 0.75
	 	            // gives (0.75 - 0.5) * 0.2 = 0.05.
	 	            double d7 = (rand.nextFloat() - 0.5D) * 0.2D;
	 	            double d8 = (rand.nextFloat() - 0.5D) * 0.2D;
	 	            double d9 = (rand.nextFloat() - 0.5D) * 0.2D;
	 	            
	 	            double d10 = pos.m_123341_() + rand.nextFloat();
	 	            double d11 = pos.m_123342_() + rand.nextFloat() + 2.0F;
	 	            double d12 = pos.m_123343_() + rand.nextFloat();
	 	            // The second particle uses a 0.5 scale, so each velocity component spans
	 	            // [-0.25, 0.25), a wider spread than the first.
	 	            double d13 = (rand.nextFloat() - 0.5D) * 0.5D;
	 	            double d14 = (rand.nextFloat() - 0.5D) * 0.5D;
	 	            double d15 = (rand.nextFloat() - 0.5D) * 0.5D;
	 	            
	 	            // Each pass emits one particle of each of the two ParticleTypes constants
	 	            // through the object returned by m_58904_.
	 	            tileEntityIn.m_58904_().m_7106_(ParticleTypes.f_123810_, d4, d5, d6, d7, d8, d9);
	 	            tileEntityIn.m_58904_().m_7106_(ParticleTypes.f_123813_, d10, d11, d12, d13, d14, d15);	 	            
	                     	
	            }
			}
			
			// Uses the same counts, offsets and velocity ranges as the TransportStart branch. An
			// edit to one branch has to be repeated in the other to keep the two effects alike.
			if (tileEntityIn.getTransportRingsState() == TransportRingsCenterTileEntity.TransportRingsState.TransportEnd) {
				Random rand = new Random();
				BlockPos pos = tileEntityIn.m_58899_();
	            for(int i = 0; i < 4; i++) {
	            	double d4 = pos.m_123341_() + rand.nextFloat();
	 	            double d5 = pos.m_123342_() + rand.nextFloat() + 2.0F;
	 	            double d6 = pos.m_123343_() + rand.nextFloat();
	 	            double d7 = (rand.nextFloat() - 0.5D) * 0.2D;
	 	            double d8 = (rand.nextFloat() - 0.5D) * 0.2D;
	 	            double d9 = (rand.nextFloat() - 0.5D) * 0.2D;
	 	            
	 	            double d10 = pos.m_123341_() + rand.nextFloat();
	 	            double d11 = pos.m_123342_() + rand.nextFloat() + 2.0F;
	 	            double d12 = pos.m_123343_() + rand.nextFloat();
	 	            double d13 = (rand.nextFloat() - 0.5D) * 0.5D;
	 	            double d14 = (rand.nextFloat() - 0.5D) * 0.5D;
	 	            double d15 = (rand.nextFloat() - 0.5D) * 0.5D;
	 	            
	 	            tileEntityIn.m_58904_().m_7106_(ParticleTypes.f_123810_, d4, d5, d6, d7, d8, d9);
	 	            tileEntityIn.m_58904_().m_7106_(ParticleTypes.f_123813_, d10, d11, d12, d13, d14, d15);
	            }
	        }
			
			//Stop pushing the matrix stack
			matrixStackIn.m_85849_();
			//Stop rendering the transport rings
		}
	}
	
	/**
	 * Builds an 80 by 16 sixteenths box, which the /16 in renderPart turns into 5 blocks wide and
	 * 1 block high. Inside it sit two 90-panel circular walls and a floor just above the bottom
	 * face. All five sprites are looked up again on every call.
	 */
	private static void renderTransportRingsPlatform(VertexConsumer builder, PoseStack matrixStackIn, int combinedLightIn) {
		
		TextureAtlasSprite spriteTransportRingsTop = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_TOP_TEXTURE);
		TextureAtlasSprite spriteTransportRingsSide = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_SIDE_TEXTURE);
		TextureAtlasSprite spriteTransportRingsBottom = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_BOTTOM_TEXTURE);
		TextureAtlasSprite spriteTransportRingsInsideInner = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_INSIDE_INNER_TEXTURE);
		TextureAtlasSprite spriteTransportRingsInsideOuter = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_INSIDE_OUTER_TEXTURE);
		
		renderTransportRingsTop(builder, matrixStackIn, spriteTransportRingsTop, combinedLightIn);
        renderTransportRingsSides(builder, matrixStackIn, spriteTransportRingsSide, combinedLightIn);
        renderTransportRingsBottom(builder, matrixStackIn, spriteTransportRingsBottom, combinedLightIn);
        renderTransportRingsInsideInner(builder, matrixStackIn, spriteTransportRingsInsideInner, combinedLightIn);
        renderTransportRingsInsideOuter(builder, matrixStackIn, spriteTransportRingsInsideOuter, combinedLightIn);
        // The inside floor reuses the inside-inner sprite; there is no separate texture constant
        // for it.
        renderTransportRingsInsideBottom(builder, matrixStackIn, spriteTransportRingsInsideInner, combinedLightIn);
		
	}
	
	/**
	 * Ring 1 is drawn in every state. Rings 2 to 5 are added only in the four states listed, so in
	 * any other state exactly one ring shows. Each ring's offset sits inside its own
	 * m_85836_/m_85849_ pair, which keeps the offsets from adding up across rings.
	 */
	private static void renderTransportRings(VertexConsumer builder, PoseStack matrixStackIn, int combinedLightIn, TransportRingsCenterTileEntity tileEntityIn) {
		
		//Start rendering ring1
		matrixStackIn.m_85836_();
		// Ring positions go straight into m_85837_ and are not divided by 16, unlike the
		// coordinates handed to renderPart.
		matrixStackIn.m_85837_(0, tileEntityIn.getRing1Position(), 0);
		renderTransportRing(builder, matrixStackIn, combinedLightIn);
		matrixStackIn.m_85849_();
		//Stop rendering ring1
		
		if (tileEntityIn.getTransportRingsState() == TransportRingsCenterTileEntity.TransportRingsState.DeployRings ||
				tileEntityIn.getTransportRingsState() == TransportRingsCenterTileEntity.TransportRingsState.TransportStart ||
				tileEntityIn.getTransportRingsState() == TransportRingsCenterTileEntity.TransportRingsState.TransportEnd ||
				tileEntityIn.getTransportRingsState() == TransportRingsCenterTileEntity.TransportRingsState.RetractRings) {
			
			//Start rendering ring2
			matrixStackIn.m_85836_();
			matrixStackIn.m_85837_(0, tileEntityIn.getRing2Position(), 0);
			renderTransportRing(builder, matrixStackIn, combinedLightIn);
			matrixStackIn.m_85849_();
			//Stop rendering ring2
			
			//Start rendering ring3
			matrixStackIn.m_85836_();
			matrixStackIn.m_85837_(0, tileEntityIn.getRing3Position(), 0);
			renderTransportRing(builder, matrixStackIn, combinedLightIn);
			matrixStackIn.m_85849_();
			//Stop rendering ring3
			
			//Start rendering ring4
			matrixStackIn.m_85836_();
			matrixStackIn.m_85837_(0, tileEntityIn.getRing4Position(), 0);
			renderTransportRing(builder, matrixStackIn, combinedLightIn);
			matrixStackIn.m_85849_();
			//Stop rendering ring4
			
			//Start rendering ring5
			matrixStackIn.m_85836_();
			matrixStackIn.m_85837_(0, tileEntityIn.getRing5Position(), 0);
			renderTransportRing(builder, matrixStackIn, combinedLightIn);
			matrixStackIn.m_85849_();
			//Stop rendering ring5
		}
		
	}
	
	/**
	 * Builds one ring from two sets of 36 segments. Segment 1 is a flat wedge from the inner to
	 * the outer radius, 2.4 sixteenths tall. Segment 2 is a taller one, 3 sixteenths, that sticks
	 * out slightly past the outer edge. Segment 2 is turned half a step so each one lands between
	 * two segment 1 pieces. Both segment sprites are resolved on every call, so up to five times
	 * per frame.
	 */
	private static void renderTransportRing(VertexConsumer builder, PoseStack matrixStackIn, int combinedLightIn) {
		TextureAtlasSprite spriteTransportRingsRingSegment1 = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_RING_SEGMENT1_TEXTURE);
		TextureAtlasSprite spriteTransportRingsRingSegment2 = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(TRANSPORT_RINGS_RING_SEGMENT2_TEXTURE);
		
		// The step angle is 360/numberOfSegments in integer arithmetic: 36 gives exactly 10, and
		// the half step is 360/36/2 = 5. A count that does not divide 360 would be truncated, and
		// the segments would no longer close the circle.
		int numberOfSegments = 36;
		// These values are in sixteenths. For example, innerRadius = 30 * 0.84375 = 25.3125 (about
		// 1.58 blocks), interimRadius = 27 and outerRadius = 37.5 (about 2.34 blocks).
		float innerRadius = (30.0F*0.84375F);
		float interimRadius = (30.0F*0.90F);
		float outerRadius = (30.0F*1.25F);
		// 30 * 1.27083333 is about 38.125, just beyond segment 1's outer edge at 37.5.
		float segment2OuterRadius = (30.0F * 1.27083333F);
		float segment1Height = 1.2F;
		// These are half-widths: each face runs from -width to +width on z. Segment 1 is therefore
		// 3.8 wide at the inner radius, 4.0 at interimRadius and 5.2 at the outer radius, widening
		// outward.
		float segment1WidthInner = 1.9F;
		float segment1WidthInterim = 2.0F;
		float segment1WidthOuter = 2.6F;
		float segment2Height = 1.5F;
		// Segment 2 half-widths, giving 1.0 across at the inner radius and 1.5 at the outer
		// radius.
		float segment2WidthInner = 0.5F;
		float segment2WidthOuter = 0.75F;
		
		//Render segment 1 in the root of the stack
		matrixStackIn.m_85836_();
		//Start pushing matrix stack once for each segment 1
		matrixStackIn.m_85836_();
		// Each pass draws one segment 1 at the current angle and then rotates by one step. The
		// accumulated 360 is dropped by the m_85849_ after the loop.
		for(int i = 0; i < numberOfSegments; i++) {
			
			//Top
			Vector3f segment1InnerTopCornerLL = new Vector3f(innerRadius, segment1Height, -segment1WidthInner);
			Vector3f segment1InnerTopCornerLR = new Vector3f(innerRadius, segment1Height, segment1WidthInner);
			Vector3f segment1InnerTopCornerUR = new Vector3f(interimRadius, segment1Height, segment1WidthInterim);
			Vector3f segment1InnerTopCornerUL = new Vector3f(interimRadius, segment1Height, -segment1WidthInterim);
			
			renderNonRectPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, segment1InnerTopCornerLL, segment1InnerTopCornerLR, segment1InnerTopCornerUR, segment1InnerTopCornerUL, 0F, 5F, 13F, 16F, combinedLightIn);
			
			Vector3f segment1OuterTopCornerLL = new Vector3f(interimRadius, segment1Height, -segment1WidthInterim);
			Vector3f segment1OuterTopCornerLR = new Vector3f(interimRadius, segment1Height, segment1WidthInterim);
			Vector3f segment1OuterTopCornerUR = new Vector3f(outerRadius, segment1Height, segment1WidthOuter);
			Vector3f segment1OuterTopCornerUL = new Vector3f(outerRadius, segment1Height, -segment1WidthOuter);
			
			renderNonRectPart(builder, matrixStackIn, spriteTransportRingsRingSegment1, segment1OuterTopCornerLL, segment1OuterTopCornerLR, segment1OuterTopCornerUR, segment1OuterTopCornerUL, 0F, 13F, 0F, 15F, combinedLightIn);
			
			//Sides
			renderPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, innerRadius, innerRadius, segment1Height, -segment1Height, -segment1WidthInner, segment1WidthInner, 0F, 9F, 0F, 5F, combinedLightIn, false);
			
			renderPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, outerRadius, outerRadius, segment1Height, -segment1Height, segment1WidthOuter, -segment1WidthOuter, 0F, 9F, 0F, 5F, combinedLightIn, false);
			
			//Bottom
			Vector3f segment1InnerBottomCornerLL = new Vector3f(innerRadius, -segment1Height, segment1WidthInner);
			Vector3f segment1InnerBottomCornerLR = new Vector3f(innerRadius, -segment1Height, -segment1WidthInner);
			Vector3f segment1InnerBottomCornerUR = new Vector3f(interimRadius, -segment1Height, -segment1WidthInterim);
			Vector3f segment1InnerBottomCornerUL = new Vector3f(interimRadius, -segment1Height, segment1WidthInterim);
			
			renderNonRectPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, segment1InnerBottomCornerLL, segment1InnerBottomCornerLR, segment1InnerBottomCornerUR, segment1InnerBottomCornerUL, 0F, 5F, 13F, 16F, combinedLightIn);
			
			Vector3f segment1OuterBottomCornerLL = new Vector3f(interimRadius, -segment1Height, segment1WidthInterim);
			Vector3f segment1OuterBottomCornerLR = new Vector3f(interimRadius, -segment1Height, -segment1WidthInterim);
			Vector3f segment1OuterBottomCornerUR = new Vector3f(outerRadius, -segment1Height, -segment1WidthOuter);
			Vector3f segment1OuterBottomCornerUL = new Vector3f(outerRadius, -segment1Height, segment1WidthOuter);
			
			renderNonRectPart(builder, matrixStackIn, spriteTransportRingsRingSegment1, segment1OuterBottomCornerLL, segment1OuterBottomCornerLR, segment1OuterBottomCornerUR, segment1OuterBottomCornerUL, 0F, 13F, 0F, 15F, combinedLightIn);
			
			//Stop rendering segment 1 on this section, then rotate over one segment and then continue
			matrixStackIn.m_85845_(Vector3f.f_122225_.m_122240_(360/numberOfSegments));
		}
		//Popping the matrix stack finished at the number of segments rendered
		matrixStackIn.m_85849_();
		//Rotate by half so that they are staggered
		matrixStackIn.m_85845_(Vector3f.f_122225_.m_122240_(360/numberOfSegments/2));
		//Start pushing the matrix stack again for segment 2
		matrixStackIn.m_85836_();
		
		// Same 36-step pattern as segment 1: each pass draws a top, four walls and a bottom, then
		// rotates one step.
		for(int i = 0; i < numberOfSegments; i++) {
			
			Vector3f segment2TopCornerLL = new Vector3f(innerRadius, segment2Height, -segment2WidthInner);
			Vector3f segment2TopCornerLR = new Vector3f(innerRadius, segment2Height, segment2WidthInner);
			Vector3f segment2TopCornerUR = new Vector3f(segment2OuterRadius, segment2Height, segment2WidthOuter);
			Vector3f segment2TopCornerUL = new Vector3f(segment2OuterRadius, segment2Height, -segment2WidthOuter);
			
			// Top and bottom both use u 9–16 and the full v range of the segment 2 sprite.
			renderNonRectPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, segment2TopCornerLL, segment2TopCornerLR, segment2TopCornerUR, segment2TopCornerUL, 9F, 16F, 0F, 16F, combinedLightIn);
			
			renderPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, innerRadius, innerRadius, segment2Height, -segment2Height, -segment2WidthInner, segment2WidthInner, 0F, 3F, 5F, 8F, combinedLightIn, false);
			
			renderPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, segment2OuterRadius, segment2OuterRadius, segment2Height, -segment2Height, segment2WidthOuter, -segment2WidthOuter, 0F, 3F, 5F, 8F, combinedLightIn, false);
			
			renderPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, segment2WidthOuter, segment2WidthInner, segment2Height, -segment2Height, segment2OuterRadius, innerRadius, 0F, 3F, 5F, 8F, combinedLightIn, false);
			
			renderPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, -segment2WidthInner, -segment2WidthOuter, segment2Height, -segment2Height, innerRadius, segment2OuterRadius, 0F, 3F, 5F, 8F, combinedLightIn, false);
			
			Vector3f segment2BottomCornerLL = new Vector3f(innerRadius, -segment2Height, segment2WidthInner);
			Vector3f segment2BottomCornerLR = new Vector3f(innerRadius, -segment2Height, -segment2WidthInner);
			Vector3f segment2BottomCornerUR = new Vector3f(segment2OuterRadius, -segment2Height, -segment2WidthOuter);
			Vector3f segment2BottomCornerUL = new Vector3f(segment2OuterRadius, -segment2Height, segment2WidthOuter);
			
			renderNonRectPart(builder, matrixStackIn, spriteTransportRingsRingSegment2, segment2BottomCornerLL, segment2BottomCornerLR, segment2BottomCornerUR, segment2BottomCornerUL, 9F, 16F, 0F, 16F, combinedLightIn);
			
			//Rotate one section
			matrixStackIn.m_85845_(Vector3f.f_122225_.m_122240_(360/numberOfSegments));
		}
		//Finish popping the matrix stack
		matrixStackIn.m_85849_();
		//Finished rendering final segment in the root of the stack and finished pushing second matrix stack
		matrixStackIn.m_85849_();
		
	}
	
	/**
	 * A single flat quad at y = 8 covering -40 to 40 on x and z, which is 5 by 5 blocks. With
	 * vertical set, the vertices run (x,z) = (40,40), (40,-40), (-40,-40), (-40,40).
	 */
	private static void renderTransportRingsTop(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn) {
		
		renderPart(builder, matrixStackIn, sprite, -40F, 40F, 8F, 8F, 40F, -40F, 0F, 16F, 0F, 16F, combinedLightIn, true);
        
	}
	
	/**
	 * Four walls from y = +8 to -8, at z = 40, z = -40, x = -40 and x = 40. Walls on opposite
	 * sides list their endpoints in opposite directions.
	 */
	private static void renderTransportRingsSides(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn) {
		
		renderPart(builder, matrixStackIn, sprite, -40F, 40F, 8F, -8F, 40F, 40F, 0F, 16F, 0F, 16F, combinedLightIn, false);
		
		renderPart(builder, matrixStackIn, sprite, 40F, -40F, 8F, -8F, -40F, -40F, 0F, 16F, 0F, 16F, combinedLightIn, false);
		
		renderPart(builder, matrixStackIn, sprite, -40F, -40F, 8F, -8F, -40F, 40F, 0F, 16F, 0F, 16F, combinedLightIn, false);
		
		renderPart(builder, matrixStackIn, sprite, 40F, 40F, 8F, -8F, 40F, -40F, 0F, 16F, 0F, 16F, combinedLightIn, false);
        
	}
	
	/**
	 * Same square as the top but at y = -8, with leftZ and rightZ swapped. The vertices therefore
	 * come out reversed: (40,-40), (40,40), (-40,40), (-40,-40).
	 */
	private static void renderTransportRingsBottom(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn) {
		
		renderPart(builder, matrixStackIn, sprite, -40F, 40F, -8F, -8F, -40F, 40F, 0F, 16F, 0F, 16F, combinedLightIn, true);
        
	}
	
	/**
	 * Approximates a round wall of radius 25.2 sixteenths with 90 panels, each 4 wide and rotated
	 * 360/90 = 4 from the last. 25.2 sits just inside the rings' innerRadius of 25.3125.
	 */
	private static void renderTransportRingsInsideInner(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn) {
		
		float width = 25.2F;
		int numberOfSections = 90;
		
		//Start pushing the matrix stack
		matrixStackIn.m_85836_();
		
		for(int i = 0; i < numberOfSections; i++) {
			renderPart(builder, matrixStackIn, sprite, -width, -width, 8F, -8F, -2.0F, 2.0F, 0F, 16F, 0F, 16F, combinedLightIn, false);
			
			//Rotate one section
			matrixStackIn.m_85845_(Vector3f.f_122225_.m_122240_(360/numberOfSections));
		}
		//Finish popping the matrix stack
		matrixStackIn.m_85849_();
        
	}
	
	/**
	 * Outer round wall at 37.5, the same value as the rings' outerRadius, using the same 90-panel
	 * layout. z runs 2 to -2 here against -2 to 2 for the inner wall, reversing each panel's
	 * vertex order.
	 */
	private static void renderTransportRingsInsideOuter(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn) {
		
		float width = (30.0F * 1.25F);
		int numberOfSections = 90;
		
		//Start pushing the matrix stack
		matrixStackIn.m_85836_();
		
		for(int i = 0; i < numberOfSections; i++) {
			renderPart(builder, matrixStackIn, sprite, -width, -width, 8F, -8F, 2.0F, -2.0F, 0F, 16F, 0F, 16F, combinedLightIn, false);
			
			//Rotate one section
			matrixStackIn.m_85845_(Vector3f.f_122225_.m_122240_(360/numberOfSections));
		}
		//Finish popping the matrix stack
		matrixStackIn.m_85849_();
        
	}
	
	/**
	 * Floor at y = -7.5, half a sixteenth above the bottom face at -8, spanning the full 80 by 80
	 * square. u and v both cover only 15 to 16, so one sixteenth of the sprite in each direction
	 * is stretched across it.
	 */
	private static void renderTransportRingsInsideBottom(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn) {
		
		renderPart(builder, matrixStackIn, sprite, -40F, 40F, -7.5F, -7.5F, 40F, -40F, 15F, 16F, 15F, 16F, combinedLightIn, true);
        
	}
	
	/**
	 * Emits one four-vertex quad after dividing every coordinate by 16. With vertical false, x and
	 * z change together along each edge and y separates the lower and upper edges, which suits
	 * walls. With vertical true, z changes along each edge and x changes between the lower and
	 * upper edge, so equal upperY and lowerY give a flat horizontal quad.
	 */
	private static void renderPart(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, float leftXIn, float rightXIn, float upperYIn, float lowerYIn, float leftZIn, float rightZIn, float leftU, float rightU, float upperV, float lowerV, int combinedLightIn, boolean vertical) {
		// For example, -40 becomes -2.5 and 8 becomes 0.5, so the platform spans 5 blocks across
		// and 1 block high.
		float leftX = leftXIn/16F;
        float rightX = rightXIn/16F;
        float upperY = upperYIn/16F;
        float lowerY = lowerYIn/16F;
        float leftZ = leftZIn/16F;
        float rightZ = rightZIn/16F;
        
        // Vertices go lower-left, lower-right, upper-right, upper-left, with left/right picking u
        // and upper/lower picking v. Reordering these calls changes the winding.
        if(!vertical) {
        	add(builder, matrixStackIn, leftX, lowerY, leftZ,  sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);
            add(builder, matrixStackIn, rightX, lowerY, rightZ,  sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);
            add(builder, matrixStackIn, rightX, upperY, rightZ,  sprite.m_118367_(rightU), sprite.m_118393_(upperV), combinedLightIn);
            add(builder, matrixStackIn, leftX, upperY, leftZ,  sprite.m_118367_(leftU), sprite.m_118393_(upperV), combinedLightIn);
        }
        else {
        	// Here x comes from rightX on the lower edge and from leftX on the upper edge, while
        	// the u/v pairing matches the other branch.
        	add(builder, matrixStackIn, rightX, lowerY, leftZ,  sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);
            add(builder, matrixStackIn, rightX, lowerY, rightZ,  sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);
            add(builder, matrixStackIn, leftX, upperY, rightZ,  sprite.m_118367_(rightU), sprite.m_118393_(upperV), combinedLightIn);
            add(builder, matrixStackIn, leftX, upperY, leftZ,  sprite.m_118367_(leftU), sprite.m_118393_(upperV), combinedLightIn);
        }
        
	}
	
	/**
	 * Draws a quad through four arbitrary corners, for the wedge faces whose inner and outer edges
	 * differ in width. Corners keep the given order and are divided by 16. Corners 1 and 2 get
	 * endV and corners 3 and 4 get startV, while u runs start, end, end, start.
	 */
	private static void renderNonRectPart(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, Vector3f corner1, Vector3f corner2, Vector3f corner3, Vector3f corner4, float startU, float endU, float startV, float endV, int combinedLightIn) {
        add(builder, matrixStackIn, corner1.m_122239_()/16F, corner1.m_122260_()/16F, corner1.m_122269_()/16F,  sprite.m_118367_(startU), sprite.m_118393_(endV), combinedLightIn);
        add(builder, matrixStackIn, corner2.m_122239_()/16F, corner2.m_122260_()/16F, corner2.m_122269_()/16F,  sprite.m_118367_(endU), sprite.m_118393_(endV), combinedLightIn);
        add(builder, matrixStackIn, corner3.m_122239_()/16F, corner3.m_122260_()/16F, corner3.m_122269_()/16F,  sprite.m_118367_(endU), sprite.m_118393_(startV), combinedLightIn);
        add(builder, matrixStackIn, corner4.m_122239_()/16F, corner4.m_122260_()/16F, corner4.m_122269_()/16F,  sprite.m_118367_(startU), sprite.m_118393_(startV), combinedLightIn);
	}
	
    /**
     * Writes one vertex, with its position combined with stack.m_85850_().m_85861_(), so the
     * offsets and rotations set up by the callers reach the vertex here. Only position, u, v and
     * light vary; the other chained arguments are the same for every vertex.
     */
    private static void add(VertexConsumer renderer, PoseStack stack, float x, float y, float z, float u, float v, int combinedLightIn) {
        renderer.m_85982_(stack.m_85850_().m_85861_(), x, y, z).m_85950_(1F, 1F, 1F, 1F).m_7421_(u, v).m_85969_(combinedLightIn).m_5601_(1.0F, 0.0F, 0.0F).m_5752_();
    }

}
