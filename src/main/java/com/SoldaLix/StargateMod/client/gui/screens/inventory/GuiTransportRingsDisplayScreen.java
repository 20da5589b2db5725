/*
 * Shows a transport rings center's address and name in two edit fields, draws the address again in
 * the ancient digital font, and offers a button that copies the address text to the clipboard.
 * m_7856_ builds the fields and buttons from the block entity's current values. Its last call,
 * updateButtons, either turns on the copy button for complete rings or switches the fields and
 * button off for incomplete ones. The render method draws the centred texture, the title and
 * labels, then the fields. Key presses go to the name field before the base screen sees them.
 */
package com.SoldaLix.StargateMod.client.gui.screens.inventory;

import com.SoldaLix.StargateMod.client.gui.font.SGFonts;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class GuiTransportRingsDisplayScreen extends Screen
{
    private static final Logger LOGGER = LogManager.getLogger();
    public static ResourceLocation transport_rings_center_display_screen = new ResourceLocation("sgm:textures/gui/transport_rings_center_display_screen.png");

    /**
     * Source of the address, name and completeness flag; this screen only reads it and writes
     * nothing back.
     */
    private final TransportRingsCenterBlockEntity centerBlockEntity;
    private EditBox addressField;
    private EditBox nameField;

    private final Component textAddress = Component.m_237115_("transport_rings_display.gui.txt.address");
    private final Component textName = Component.m_237115_("transport_rings_display.gui.txt.name");

    private Button buttonCopyAddress;

    public GuiTransportRingsDisplayScreen(TransportRingsCenterBlockEntity centerBlockEntityIn)
    {
        super(Component.m_237115_("transport_rings_display.gui.title"));
        centerBlockEntity = centerBlockEntityIn;
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    protected void m_7856_()
    {
        // Exit Gui if Rings are not complete
        if(!centerBlockEntity.isCompleteTransportRings())
        {
            // Closes the screen for incomplete rings, but the rest of this method still runs, so
            // the widgets below are built anyway and updateButtons then switches them off.
            f_96541_.f_91074_.m_6915_();
        }

        // Add text field for Rings address management
        addressField = new EditBox(f_96547_, f_96543_ / 2 - 40, f_96544_ / 2 - 17, 32, 10, null);
        addressField.m_94144_(centerBlockEntity.getAddress());
        addressField.m_94182_(true);
        addressField.m_94186_(false);
        addressField.m_94202_(0xFF0000);
        addressField.m_94205_(-1);
        addressField.m_94190_(true);
        addressField.m_94199_(9);
        addressField.m_94194_(true);
        this.m_7787_(addressField);

        // Add text field for Rings name management
        nameField = new EditBox(f_96547_, f_96543_ / 2 - 40, f_96544_ / 2 - 2, 149, 10, null);
        nameField.m_94144_(centerBlockEntity.getRingsName());
        nameField.m_94194_(true);
        nameField.m_94182_(true);
        nameField.m_94186_(false);
        nameField.m_94202_(0xFFFF00);
        nameField.m_94205_(0xAAAAFF);
        nameField.m_94190_(false);
        this.m_7787_(nameField);
        // The name field becomes the initially focused widget.
        this.m_264313_(nameField);

        // Copies whatever the address field holds at click time, through clipboardConsumer, rather
        // than reading the block entity again.
        this.buttonCopyAddress = (Button) this.m_142416_(Button.m_253074_(Component.m_237115_("^C"), 
            buttonConsumer -> this.clipboardConsumer(this.addressField.m_94155_())).m_252987_(f_96543_ / 2 - 3, f_96544_ / 2 - 19, 20, 12).m_253136_());

        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, 
            buttonConsumer -> this.f_96541_.f_91074_.m_6915_()).m_252987_(this.f_96543_ / 2 - 26, this.f_96544_ / 2 + 16, 50, 20).m_253136_());
        
        // Must run after both fields and the copy button exist, because updateButtons touches all
        // three.
        updateButtons();
    }

    /**
     * Update enabled state of Buttons and EditBox
     */
    private void updateButtons()
    {
        // Completeness is checked again here, so the visibility of the widgets matches the rings'
        // state at the moment of the call.
        if(centerBlockEntity.isCompleteTransportRings())
        {
            this.buttonCopyAddress.f_93624_ = true;
            this.buttonCopyAddress.setFGColor(0x00FFFF);
        }
        else
        {
            LOGGER.error("Rings not completed");
            this.addressField.f_93624_ = false;
            this.nameField.f_93624_ = false;
            this.buttonCopyAddress.f_93624_ = false;
        }
    }

    @Override
    public void m_7861_()
    {
        super.m_7861_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
    {
        // 256 is the GLFW Escape code; the screen closes through the player and the key is
        // consumed.
        if(keyCode == 256) //Escape-Key
        {
            f_96541_.f_91074_.m_6915_();
            return true;
        }

        // The name field gets the key first, and the key also counts as handled whenever the field
        // reports it can take input, so the base screen sees it only otherwise.
        if(this.nameField.m_7933_(keyCode, scanCode, modifiers) || this.nameField.m_94204_())
        {
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private void clipboardConsumer(String stringIn)
    {
        // No copy happens when no client instance is attached.
        if(this.f_96541_ != null)
        {
            TextFieldHelper.m_95155_(this.f_96541_, stringIn);
        }
    }

    @Override
    public void m_280273_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks)
    {
        super.m_280273_(guiGraphics, mouseX, mouseY, partialTicks);

        // Focus is cleared on every frame, so no widget keeps focus from one render to the next.
        this.m_7522_((GuiEventListener)null);

        // Centres the 256x109 background: on a 400x300 screen, i = 72 and j = 95.
        int i = (this.f_96543_ - 256) / 2;
        int j = (this.f_96544_ - 109) / 2;

        //Draw dialog background
        guiGraphics.m_280218_(transport_rings_center_display_screen, i, j, 0, 0, 256, 109);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 36, -1);

        // Labels are drawn only for complete rings, at the same vertical offsets (-17 and -2) as
        // the two fields.
        if(this.centerBlockEntity.isCompleteTransportRings())
        {
            guiGraphics.m_280430_(this.f_96547_, textAddress, this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 17, -1);
            guiGraphics.m_280430_(this.f_96547_, textName, this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 2, -1);
        }

        //Render text edit fields for Rings address and name
        addressField.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        nameField.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        //Render address in the ancient font
        guiGraphics.m_280430_(this.f_96547_, SGFonts.applyFont(addressField.m_94155_(), SGFonts.FONT_ANCIENT_DIGITAL, false), this.f_96543_ / 2 + 23, this.f_96544_ / 2 - 16, 0xFF4707);
    }
}
