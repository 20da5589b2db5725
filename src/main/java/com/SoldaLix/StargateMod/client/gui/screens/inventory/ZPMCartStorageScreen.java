/*
 * Shows a ZPM cart container as a 175 by 205 panel with an energy bar and two coloured readouts.
 * m_7286_ draws the background, then a bar whose pixel width follows the container's energy
 * percent. m_280003_ uses that same percent to pick one colour for both the raw energy value and
 * the six-decimal percentage.
 */
package com.SoldaLix.StargateMod.client.gui.screens.inventory;

import com.SoldaLix.StargateMod.world.inventory.ZPMCartContainer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class ZPMCartStorageScreen extends AbstractContainerScreen<ZPMCartContainer> {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final ResourceLocation BACKGROUND_TEXTURE =
            new ResourceLocation("sgm", "textures/gui/container/zpm_cart_storage.png");
    
    private final Component textEnergy = Component.m_237115_("zpm_cart.gui.energy");
    private final Component textPercentRemaining = Component.m_237115_("zpm_cart.gui.percent_remaining");

    public ZPMCartStorageScreen(ZPMCartContainer screenContainer, Inventory inv, Component titleIn) {
        super(screenContainer, inv, titleIn);
        this.f_97735_ = 0;
        this.f_97736_ = 0;
        this.f_97726_ = 175;
        this.f_97727_ = 205;
        this.f_97731_ = 112;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        guiGraphics.m_280218_(BACKGROUND_TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);
        // Copies a strip starting at u 38, v 216 of the same texture, five pixels high and
        // ceil(percent) pixels wide: 42.3 percent gives 43 pixels, 0 gives none, 100 gives 100.
        guiGraphics.m_280218_(BACKGROUND_TEXTURE,
                this.f_97735_ + 38,
                this.f_97736_ + 50,
                38,
                216,
                (int)Math.ceil(f_97732_.getEnergyPercent()),
                5);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int energyColor = 0;
        int percentColor = 0;

        // The bands are checked in order: exactly 0 is dark red, below 10 is red, 10 up to below
        // 40 is yellow, and 40 or more is green. A negative percent also lands in the red band.
        if(f_97732_.getEnergyPercent() == 0)
        {
            energyColor = 0x99_00_00;
            percentColor = 0x99_00_00;
        }
        else if(f_97732_.getEnergyPercent() < 10)
        {
            energyColor = 0xFF_00_00;
            percentColor = 0xFF_00_00;
        }
        else if(f_97732_.getEnergyPercent() < 40)
        {
            energyColor = 0xFF_FF_00;
            percentColor = 0xFF_FF_00;
        }
        else
        {
            energyColor = 0x00_FF_00;
            percentColor = 0x00_FF_00;
        }

        guiGraphics.m_280430_(this.f_96547_, textEnergy, 12, 20, 16777215);
        // The value is drawn 50 units to the right of its label on the same row, in the band
        // colour.
        guiGraphics.m_280430_(this.f_96547_, Component.m_237113_(String.valueOf(f_97732_.getEnergy())), 62, 20, energyColor);
        guiGraphics.m_280430_(this.f_96547_, textPercentRemaining, 12, 35, 16777215);
        // Formatted with six decimals, so 42.5 prints as "42.500000".
        guiGraphics.m_280430_(this.f_96547_, Component.m_237113_(String.format("%.6f", f_97732_.getEnergyPercent())), 108, 35, percentColor);
        super.m_280003_(guiGraphics, mouseX, mouseY);
    }
}
