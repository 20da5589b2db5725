/*
 * Shows a storage screen for a gate base block entity, which it takes from the container. While
 * the gate reports itself complete, it draws an address label, the address in a glyph font chosen
 * by gate type, and an edit box filled from the block entity's address. If the gate is incomplete,
 * m_7856_ calls m_6915_ on f_91074_. The key handler reads the edit box text, so it depends on
 * m_7856_ having created addressField first. m_280003_ adds an energy line read from the
 * container.
 */
package com.SoldaLix.StargateMod.client.gui.screens.inventory;

import com.SoldaLix.StargateMod.client.gui.font.SGFonts;
import com.SoldaLix.StargateMod.world.inventory.StargateBaseContainer;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class StargateBaseStorageScreen extends AbstractContainerScreen<StargateBaseContainer> {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final ResourceLocation BACKGROUND_TEXTURE =
            new ResourceLocation("sgm", "textures/gui/container/stargate_base_storage.png");
    
    private EditBox addressField;
    private final Component textAddress = Component.m_237115_("stargate_base.gui.txt.address");
    /**
     * Taken once from the container in the constructor; every later frame asks this same object
     * for completeness, address and gate type.
     */
    private final StargateBaseBlockEntity baseBlockEntity;

    public StargateBaseStorageScreen(StargateBaseContainer screenContainer, Inventory inv, Component titleIn) {
        super(screenContainer, inv, titleIn);
        this.f_97735_ = 0;
        this.f_97736_ = 0;
        // Panel width and height; m_7286_ centres the background using exactly these sizes and
        // draws it at that size.
        this.f_97726_ = 175;
        this.f_97727_ = 185;
        this.f_97731_ = 92;
        this.baseBlockEntity = this.f_97732_.blockEntity;
    }

    @Override
    protected void m_7856_()
    {
        super.m_7856_();
        
        // Nothing returns early here, so the edit box below is still built and added even after
        // m_6915_ was called.
        if(!baseBlockEntity.isCompleteGate())
            this.f_96541_.f_91074_.m_6915_();

        addressField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 30, this.f_96544_ / 2 - 70, 63, 10, null);
        String address = baseBlockEntity.getAddress();

        // The address must have at least 8 characters or substring throws; "ABCDEFGH" becomes
        // "ABCDEFG-H", nine characters, and anything past index 8 is dropped.
        addressField.m_94144_(address.substring(0, 7) + '-' + address.substring(7, 8));
        addressField.m_94194_(true);
        addressField.m_94190_(false);
        addressField.m_94202_(0xFF0000);
        addressField.m_94205_(0xFFFFFFFF);
        addressField.m_94182_(true);
        addressField.m_94199_(9);
        addressField.m_94186_(false);

        this.m_7787_(addressField);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only the first seven characters are copied, so "ABCDEFG-H" puts "ABCDEFG" on the
        // clipboard without the dash or last glyph; the key still goes on to the superclass.
        if (Screen.m_96632_(keyCode))
            clipboardConsumer(addressField.m_94155_().substring(0, 7));

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private void clipboardConsumer(String stringIn)
    {
        // Skip when no client instance is available.
        if (this.f_96541_ != null)
            TextFieldHelper.m_95155_(this.f_96541_, stringIn);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        // With f_96543_ at 427, x = (427 - 175) / 2 = 126.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        guiGraphics.m_280218_(BACKGROUND_TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);

        if(baseBlockEntity.isCompleteGate())
        {
            guiGraphics.m_280614_(this.f_96547_, textAddress, this.f_96543_ / 2 - 79, this.f_96544_ / 2 - 69, 0x404040, false);
            // The push before the per-type scale and the pop after the switch keep the scale off
            // the edit box; the default case pushes and pops too, so the stack stays balanced.
            guiGraphics.m_280168_().m_85836_();

            switch(baseBlockEntity.getGateType())
            {
                case MilkyWay:
                    guiGraphics.m_280168_().m_85841_(1.4F, 1.4F, 1);
                    // Coordinates are divided by the scale so they land as intended once scaled:
                    // 427 / 2 = 213 by integer division, 213 / 1.4 gives 152, minus 40 is 112,
                    // which is drawn at about 157. Dashes become spaces before the font is
                    // applied.
                    guiGraphics.m_280614_(this.f_96547_, SGFonts.applyFont(addressField.m_94155_().replace('-', ' '), SGFonts.FONT_STARGATE_MILKYWAY_GLYPHS, false), (int)(this.f_96543_ / 2 / 1.4) - 40, (int)(this.f_96544_ / 2 / 1.4) - 37, 0xFF4707, false);
                    break;

                case Pegasus:
                    guiGraphics.m_280168_().m_85841_(0.8F, 0.8F, 1);
                    guiGraphics.m_280614_(this.f_96547_, SGFonts.applyFont(addressField.m_94155_().replace('-', ' '), SGFonts.FONT_STARGATE_PEGASUS_GLYPHS, false), (int)(this.f_96543_ / 2 / 0.8) - 100, (int)(this.f_96544_ / 2 / 0.8) - 60, 255, false);
                    break;

                case Universe:
                    guiGraphics.m_280168_().m_85841_(2.5F, 1.5F, 1);
                    guiGraphics.m_280614_(this.f_96547_, SGFonts.applyFont(addressField.m_94155_().replace('-', ' '), SGFonts.FONT_STARGATE_UNIVERSE_GLYPHS, false), (int)(this.f_96543_ / 2/2.5) - 10, (int)(this.f_96544_ / 2/1.5) - 36, 0, false);
                    break;

                default:
                    break;
            }

            guiGraphics.m_280168_().m_85849_();
            addressField.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280488_(this.f_96547_, "Energy: " + ((StargateBaseContainer)this.f_97732_).getEnergy(), 10, 57, 16777215);
        super.m_280003_(guiGraphics, mouseX, mouseY);
    }
}
