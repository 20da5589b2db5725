/*
 * Client-side screen for the stargate base's storage menu. It shows the linked tile entity's
 * address in a field that cannot be edited and, for a complete gate, draws the address again as
 * glyphs scaled per gate type. The constructor caches the tile entity from the container, and
 * m_7856_ builds the field from that entity's address, so the address must be at least eight
 * characters long. m_7933_ copies part of the field to the clipboard, and the foreground pass adds
 * an energy readout taken from the container.
 */
package com.SoldaLix.StargateMod.client.gui;

import com.SoldaLix.StargateMod.client.SGFonts;
import com.SoldaLix.StargateMod.inventory.container.StargateBaseContainer;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class StargateBaseStorageScreen extends AbstractContainerScreen<StargateBaseContainer> {
	private static final Logger LOGGER = LogManager.getLogger();
	private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("sgm","textures/gui/container/stargate_base_storage.png");
	
	private EditBox addressField;
	private final Component textAddress = new TranslatableComponent("stargate_base.gui.txt.address");
	private final StargateBaseTileEntity baseTE;
	
	public StargateBaseStorageScreen(StargateBaseContainer screenContainer, Inventory inv, Component titleIn) {
		super(screenContainer, inv, titleIn);
		
		// Fixes the panel at 175 by 185 and sets f_97731_ to 92; the width and height also center
		// the background in m_7286_.
		this.f_97735_ = 0;
		this.f_97736_ = 0;
		this.f_97726_ = 175;
		this.f_97727_ = 185;
		this.f_97731_ = 92;
		
		// The tile entity is read from the container once here and used by every later method, so
		// it must be non-null.
		baseTE = f_97732_.tileEntity;
	}
	
	@Override
    protected void m_7856_() 
	{
    	super.m_7856_();
    	
    	// The rest of the setup still runs after this call, so the field is built even for an
    	// incomplete gate.
    	if (!baseTE.isCompleteGate()) this.f_96541_.f_91074_.m_6915_();
    	
    	this.addressField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 30, this.f_96544_ / 2 - 70, 63, 10, null);
    	
    	String address = baseTE.getAddress();
    	// The field shows the first seven characters, a dash, then the eighth, so an address
    	// "ABCDEFGH" becomes "ABCDEFG-H", nine characters; a shorter address throws here.
    	addressField.m_94144_(address.substring(0,7) + "-" + address.substring(7,8));
    	addressField.m_94194_(true);
    	addressField.m_94190_(false);
    	addressField.m_94202_(0xFF0000);
    	addressField.m_94205_(-1);
    	addressField.m_94182_(true);
    	addressField.m_94199_(9);
    	addressField.m_94186_(false);
        this.m_7787_(this.addressField);
    }
	
	@Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) 
	{
		if (Screen.m_96632_(keyCode))
		{
			// Only the seven characters before the dash are copied, so the eighth address
			// character never reaches the clipboard.
			this.clipboardConsumer(addressField.m_94155_().substring(0, 7));
		}
    	
		return super.m_7933_(keyCode, scanCode, modifiers);
    }
	
	private void clipboardConsumer(String stringIn) 
	{
	      // Copying needs f_96541_, so the text is dropped silently when it is null.
	      if (this.f_96541_ != null) {
	         TextFieldHelper.m_95155_(this.f_96541_, stringIn);
	      }
	}

	@Override
	protected void m_7286_(PoseStack matrixStackIn, float partialTicks, int mouseX, int mouseY) {
		
		RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.m_157456_(0, BACKGROUND_TEXTURE);
		// Centers the panel: with a screen width of 427, x is (427 - 175) / 2 = 126 by integer
		// division.
		int x = (this.f_96543_ - this.f_97726_) / 2;
		int y = (this.f_96544_ - this.f_97727_) / 2;
		
		this.m_93228_(matrixStackIn, x, y, 0, 0, this.f_97726_, this.f_97727_);
	}
	
	@Override
	public void m_6305_(PoseStack matrixStackIn, int mouseX, int mouseY, float partialTicks) 
	{
		// Draws the backdrop first, then what the superclass draws, then m_7025_ last so it sits
		// on top of both.
		this.m_7333_(matrixStackIn);
		super.m_6305_(matrixStackIn, mouseX, mouseY, partialTicks);
		this.m_7025_(matrixStackIn, mouseX, mouseY);
		
		// The label, glyphs and field are drawn only for a complete gate; otherwise only the super
		// call's output shows.
		if (baseTE.isCompleteGate())
		{
			f_96547_.m_92889_(matrixStackIn, textAddress, this.f_96543_ / 2 - 79, this.f_96544_ / 2 - 69, 0x404040);

			// Changes the font size to render the gate address text in the center of the gate image
			
			matrixStackIn.m_85836_();
			// Each case scales the pose and then divides the half-screen position by the same
			// factor, so the offsets that follow are in scaled units. For example, a screen width
			// of 427 at the 1.4 MilkyWay scale gives (int)(213 / 1.4) - 40 = 112, about 157 pixels
			// on screen. Unlisted gate types draw nothing.
			switch (baseTE.getGateType()) 
			{
				case MilkyWay:
				{
					matrixStackIn.m_85841_(1.4f, 1.4f, 1f);
			      	f_96547_.m_92889_(matrixStackIn, SGFonts.applyFont(addressField.m_94155_().replace('-', ' '), SGFonts.FONT_STARGATE_MILKYWAY_GLYPHS, false),(int)((this.f_96543_/2)/1.4) - 40f, (int)((this.f_96544_/2)/1.4) - 37f , 0xFF4707);
					
					break;
				}
				case Pegasus:
				{
			      	matrixStackIn.m_85841_(0.8f, 0.8f, 1f);
			      	f_96547_.m_92889_(matrixStackIn, SGFonts.applyFont(addressField.m_94155_().replace('-', ' '), SGFonts.FONT_STARGATE_PEGASUS_GLYPHS, false),(int)((this.f_96543_/2)/0.8) - 100f, (int)((this.f_96544_/2)/0.8) - 60f , 0xFF);
			      	
			      	break;
				}
				case Universe:
				{
					// Universe scales the two axes differently, so x divides by 2.5 and y by 1.5.
					matrixStackIn.m_85841_(2.5f, 1.5f, 1f);
			      	f_96547_.m_92889_(matrixStackIn, SGFonts.applyFont(addressField.m_94155_().replace('-', ' '), SGFonts.FONT_STARGATE_UNIVERSE_GLYPHS, false),(int)((this.f_96543_/2)/2.5) - 10f, (int)((this.f_96544_/2)/1.5) - 36f , 0x000000);
			      	
			      	break;
				}
				default:
					break;
			}
			
			// Closes the pose scope opened before the switch, so the per-type scale does not carry
			// over to the field drawn next.
			matrixStackIn.m_85849_();
			
			// Render the address as text as well
			addressField.m_6305_(matrixStackIn, mouseX, mouseY, partialTicks);
		}
	}
	
	@Override
	protected void m_7027_(PoseStack matrixStack, int mouseX, int mouseY) 
	{
		// Energy is drawn at (10, 57) in white as an untranslated string.
		m_93236_(matrixStack, Minecraft.m_91087_().f_91062_, "Energy: " + String.valueOf(this.f_97732_.getEnergy()), 10, 57, 0xFFFFFF);
		
		super.m_7027_(matrixStack, mouseX, mouseY);
	}
}
