/*
 * Client-side screen for the ZPM cart's menu that shows stored energy as a number, a percentage
 * and a bar. The background pass draws the centered panel texture and then a 5-pixel-high strip
 * from the same texture, whose width is the energy percent. The foreground pass picks one color
 * for both values from the percent thresholds, then draws the translated labels and the values
 * before handing on to the superclass.
 */
package com.SoldaLix.StargateMod.client.gui;

import com.SoldaLix.StargateMod.inventory.container.ZPMCartContainer;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class ZPMCartStorageScreen extends AbstractContainerScreen<ZPMCartContainer> {
	private static final Logger LOGGER = LogManager.getLogger();
	private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("sgm","textures/gui/container/zpm_cart_storage.png");
	
	private final Component textEnergy = new TranslatableComponent("zpm_cart.gui.energy");
	private final Component textPercentRemaining = new TranslatableComponent("zpm_cart.gui.percent_remaining");
	
	
	public ZPMCartStorageScreen(ZPMCartContainer screenContainer, Inventory inv, Component titleIn) {
		super(screenContainer, inv, titleIn);
		
		this.f_97735_ = 0;
		this.f_97736_ = 0;
		this.f_97726_ = 175;
		// The 175 by 205 size is also used in m_7286_ to center the background.
		this.f_97727_ = 205;
		this.f_97731_ = 112;
	}

	@Override
	protected void m_7286_(PoseStack matrixStackIn, float partialTicks, int mouseX, int mouseY) {
		
		RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.m_157456_(0, BACKGROUND_TEXTURE);
		int x = (this.f_96543_ - this.f_97726_) / 2;
		int y = (this.f_96544_ - this.f_97727_) / 2;

		this.m_93228_(matrixStackIn, x, y, 0, 0, f_97726_, f_97727_);
		// The bar is cut from texture position (38, 216) below the panel image. The percent is
		// cast to int, so 57.9 gives a width of 57 and 100 gives 100.
		this.m_93228_(matrixStackIn, f_97735_ + 38, f_97736_ + 50, 38, 216, (int)this.f_97732_.getEnergyPercent(), 5);
	}
	
	@Override
	public void m_6305_(PoseStack matrixStackIn, int mouseX, int mouseY, float partialTicks) 
	{
		// Backdrop first, then the superclass, then m_7025_ last so it draws over both.
		this.m_7333_(matrixStackIn);
		super.m_6305_(matrixStackIn, mouseX, mouseY, partialTicks);
		this.m_7025_(matrixStackIn, mouseX, mouseY);
	}
	
	@Override
	 protected void m_7027_(PoseStack matrixStack, int mouseX, int mouseY) 
	{
		// These variables set the color of the text depending on how much energy is stored. 
		// Red means low energy, yellow means medium, and green means high
		int energyColor = 0;
		int percentColor = 0;
		
		// The tests run in order: exactly 0 gives dark red, below 10 red, below 40 yellow, and
		// anything else green, including values above 100. For example, 25.5 fails the first two
		// tests and lands on yellow.
		if (this.f_97732_.getEnergyPercent() == 0)
		{
			energyColor = 0x990000;
			percentColor = 0x990000;
		}
		else if (this.f_97732_.getEnergyPercent() < 10)
		{
			energyColor = 0xFF0000;
			percentColor = 0xFF0000;
		}
		else if (this.f_97732_.getEnergyPercent() < 40)
		{
			energyColor = 0xFFFF00;
			percentColor = 0xFFFF00;
		}
		else
		{
			energyColor = 0x00FF00;
			percentColor = 0x00FF00;
		}
		
		this.f_96547_.m_92889_(matrixStack, textEnergy, 15, 20, 0xFFFFFF);
		// The raw energy value sits at x 98 on the label's row, in the threshold color.
		this.f_96547_.m_92889_(matrixStack, new TextComponent(String.valueOf(this.f_97732_.getEnergy())), 98, 20, energyColor);
		
		this.f_96547_.m_92889_(matrixStack, textPercentRemaining, 15, 35, 0xFFFFFF);
		// Formatted to two decimals, so 37.456 shows as 37.46, using the default locale's decimal
		// separator.
		this.f_96547_.m_92889_(matrixStack, new TextComponent(String.format("%.2f", this.f_97732_.getEnergyPercent())), 126, 35, percentColor);
		
		super.m_7027_(matrixStack, mouseX, mouseY);
	}

}
