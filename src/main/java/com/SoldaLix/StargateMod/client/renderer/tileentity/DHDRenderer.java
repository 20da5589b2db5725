package com.SoldaLix.StargateMod.client.renderer.tileentity;

import com.SoldaLix.StargateMod.blocks.DHDBlock;
import com.SoldaLix.StargateMod.tileentity.DHDTileEntity;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class DHDRenderer implements BlockEntityRenderer<DHDTileEntity> {
	private static final Logger LOGGER = LogManager.getLogger();
	
	/// Reference to the Texture file that stores all the pedestal texture combinations
	public static final ResourceLocation DHD_BUTTONS_TEXTURE = new ResourceLocation("sgm", "entity/dhd/pedestal_buttons");
	
	public DHDRenderer(BlockEntityRendererProvider.Context rendererDispatcherIn){
	}
	
	@Override
	public void m_6922_(DHDTileEntity tileEntityIn, float partialTicks, PoseStack matrixStackIn, 
			MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) 
	{
		// The sprite is looked up from the f_39692_ atlas on every render call.
		final TextureAtlasSprite dhdButtonsAll = (TextureAtlasSprite) Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(DHD_BUTTONS_TEXTURE);
		
		VertexConsumer builder = bufferIn.m_6299_(RenderType.m_110451_());
        
		BlockState blockstate = tileEntityIn.m_58900_();

		float yRotation = ((Direction) blockstate.m_61143_(DHDBlock.f_54117_)).m_122427_().m_122435_();
		matrixStackIn.m_85836_();

		
		// 0.5 is needed in all 3 to set the model to the center of the block space
		matrixStackIn.m_85837_(0.5, 0.5, 0.5);
		// This needs to be inverted to have the direction placed face the player
		matrixStackIn.m_85845_(Vector3f.f_122225_.m_122240_(-yRotation));
		// This shifts the model pieces to the correct position to align the model piece with the model after rotation
		matrixStackIn.m_85837_(-0.11, 0.06, 0.0);
		// Sets the tilt of the DHD to face up at the player. 
		matrixStackIn.m_85845_(Vector3f.f_122227_.m_122240_(-22.5f));
		
		// Both the link flag and a non-null base are required. Otherwise the crystals use the
		// basic texture, unlit, at the passed-in light.
		if (tileEntityIn.isLinkedToGate() && tileEntityIn.getBaseTE() != null)
			renderButton(builder, matrixStackIn, dhdButtonsAll, tileEntityIn.getBaseTE().getGateType(),
					tileEntityIn.getBaseTE().getGateState() != StargateBaseTileEntity.GateState.Idle, combinedLightIn);
		else
		{
			renderButton(builder, matrixStackIn, dhdButtonsAll, null,
					false, combinedLightIn);
		}
		
		matrixStackIn.m_85849_();
	}
	
	/**
	 * This does the hard work of vertex-mapping the faces of each control crystal.
	 * @param gateTypeIn This affects where to grab the sprite on the sprite sheet.
	 * null: basic
	 * MilkyWay: Milky Way
	 * Pegasus: Pegasus
	 * Universe: Universe
	 * @param lit Whether or not the crystal is lit up. This affects the glow of the rune
	 * @param combinedLightIn Determines the light level
	 */
	private static void renderButton(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
			@Nullable StargateBaseTileEntity.GateType gateTypeIn, Boolean lit, int combinedLightIn) 
	{
		// Full brightness only when linked to a gate and lit
		final int lightLevel = (gateTypeIn != null && lit) ? 0xF0 : combinedLightIn;
		
		// Target X,Y coordinates used to figure out where to grab the texture.
		int startV = lit ? 0xB : 0;
		// lit is a Boolean, so a null value would throw on unboxing here and above. Both callers
		// pass primitive booleans. Lit crystals use V 11 to 16 and unlit ones use V 0 to 5.
		int endV = lit ? 0x10 : 5;
		
		// Predefined endU values for each button. Also has control for a default texture if no gate is selected
		int startU = 0;
		int endU = 0x10;
		// With no gate, V 6 to 10 and U 0 to 4 replace the values set above, whatever lit is.
		if(gateTypeIn == null)
		{
			startV = 6;
			endV = 0xA;
			startU = 0x0;
			endU = 0x4;
		}
		else
		{
			// The gate type picks a 5-wide U column: Universe 0 to 5, MilkyWay 5 to 10, Pegasus 10
			// to 15. Any other value falls back to U 0 to 4 but keeps the lit or unlit V band.
			switch(gateTypeIn)
			{
			case MilkyWay:
				startU = 0x5;
				endU = 0xA;
				break;
			case Pegasus:
				startU = 0xA;
				endU = 0xF;
				break;
			case Universe:				
				startU = 0x0;
				endU = 0x5;
				break;
			default:
				startU = 0x0;
				endU = 0x4;
				break;
			}
		}
		
		// The north (front) face
		// The UL corner lies at (7,9),(7,7), and the LR corner lies at (9,9),(9,7)
		renderPart(builder, matrixStackIn, sprite, 7f, 9f, 8f, 8f, 7f, 9f, startU, endU, startV, endV, lightLevel, true);
		// The east (right) face
		renderPart(builder, matrixStackIn, sprite, 9f, 9f, 8f, 9f, 7f, 9f, startU, endU, startV, endV, lightLevel, false);
		// The south (back) face
		renderPart(builder, matrixStackIn, sprite, 9f, 7f, 8f, 9f, 9f, 9f, startU, endU, startV, endV, lightLevel, false);
		// The west (left) face
		renderPart(builder, matrixStackIn, sprite, 7f, 7f, 8f, 9f, 9f, 7f, startU, endU, startV, endV, lightLevel, false);
		// The top face
		// This one is modified to render clockwise for some reason
		renderPart(builder, matrixStackIn, sprite, 7f, 9f, 8f, 9f, 7f, 7f, startU, endU, startV, endV, lightLevel, false);
	}
	
	/**
	 * Inputs are in sixteenths of a block. X becomes pixel/16 - 0.5 and Z becomes 0.5 - pixel/16,
	 * so 7 gives -0.0625 in X and 0.0625 in Z. Y becomes 1 - pixel/16, so a larger Y input sits
	 * lower: 8 gives 0.5 and 9 gives 0.4375.
	 */
	private static void renderPart(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite,
			float leftXIn, float rightXIn, float upperYIn, float lowerYIn, float leftZIn, float rightZIn,
			float leftU, float rightU, float upperV, float lowerV, int combinedLightIn, boolean vertical) 
	{
		// The values are being manipulated here to keep the values in a single scope
		float leftX = leftXIn/16f -0.5f;
		float rightX = rightXIn/16f -0.5f;
		float upperY = 1 - upperYIn/16f;
		float lowerY = 1 - lowerYIn/16f;
		float leftZ = 0.5f - leftZIn/16f;
		float rightZ = 0.5f - rightZIn/16f;
		
		// When vertical is false, each corner keeps its X paired with its own Z, so the quad
		// stands upright along the line from (leftX, leftZ) to (rightX, rightZ). When it is true,
		// the bottom edge sits at rightX and the top edge at leftX. With equal upper and lower Y,
		// as the front face passes 8 and 8, the quad then lies flat in one Y plane.
		if(!vertical)
		{
			// Bottom left corner
			add(builder, matrixStackIn, leftX, lowerY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);
			// Bottom right corner
			add(builder, matrixStackIn, rightX, lowerY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);
			// Top right corner
			add(builder, matrixStackIn, rightX, upperY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(upperV), combinedLightIn);
			// Top left corner
			add(builder, matrixStackIn, leftX, upperY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(upperV), combinedLightIn);
		}
		else
		{
			// Bottom left corner
			add(builder, matrixStackIn, rightX, lowerY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);
			// Bottom right corner
			add(builder, matrixStackIn, rightX, lowerY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);
			// Top right corner
			add(builder, matrixStackIn, leftX, upperY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(upperV), combinedLightIn);
			// Top left corner
			add(builder, matrixStackIn, leftX, upperY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(upperV), combinedLightIn);
		}
	}
	
	/**
	 * Hard codes a few values that would be constant anyways to decrease the amount of arguments this function takes
	 */
	private static void add(VertexConsumer renderer, PoseStack stack, float x, float y, float z, float u, float v, int combinedLightIn)
	{
	      // Every vertex gets opaque white colour, and m_5601_ receives 1, 0, 0 whichever face the
	      // vertex belongs to.
	      renderer.m_85982_(stack.m_85850_().m_85861_(), x, y, z).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(u, v).m_85969_(combinedLightIn)
	      	.m_5601_(1.0F, 0.0F, 0.0F).m_5752_();
	}
}
