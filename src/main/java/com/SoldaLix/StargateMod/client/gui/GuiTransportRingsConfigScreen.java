/*
 * Builds a settings screen for a transport rings center tile entity. It shows the rings' address
 * and name in text boxes, redraws the address in a digital glyph font, and offers buttons to
 * rename the rings, copy the address and leave. Saving the name updates the tile entity on the
 * client, sends a packet carrying the name to the server, and calls updateButtons, which shows or
 * hides controls depending on whether the rings are complete. Every widget is positioned relative
 * to the middle of the screen in both directions.
 */
package com.SoldaLix.StargateMod.client.gui;

import com.SoldaLix.StargateMod.client.SGFonts;
import com.SoldaLix.StargateMod.network.PacketHandler;
import com.SoldaLix.StargateMod.network.packets.TransportRingsCenterSendNamePKT;
import com.SoldaLix.StargateMod.tileentity.TransportRingsCenterTileEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class GuiTransportRingsConfigScreen extends Screen
{
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Background texture; render copies a 256 by 140 region from its top-left corner, centred on
     * both axes.
     */
    public static ResourceLocation transport_rings_center_config_screen = new ResourceLocation("sgm:textures/gui/transport_rings_center_config_screen.png");

    /**
     * Read again on every render and updateButtons call, so a rename shows up at once.
     */
    private final TransportRingsCenterTileEntity centerTE;

    private EditBox addressField;
    private EditBox nameField;

    private Button buttonSaveName;
    private Button buttonCopyAddress;

    private final Component textAddress = new TranslatableComponent("transport_rings_config.gui.txt.address");
    private final Component textName = new TranslatableComponent("transport_rings_config.gui.txt.name");

    private final Component textButtonSaveName = new TranslatableComponent("transport_rings_config.gui.button.savename");

    public GuiTransportRingsConfigScreen(TransportRingsCenterTileEntity baseTEIn)
    {
        super(new TranslatableComponent("transport_rings_config.gui.title"));
        this.centerTE = baseTEIn;
    }

    /**
     * Returns true if this GUI should pause the game when it is displayed in single-player
     */
    @Override
    public boolean m_7043_()
    {
        return false;
    }

    /**
     * Adds the buttons (and other controls) to the screen in question. Called when the GUI is displayed and when the
     * window resizes.
     */
    @Override
    protected void m_7856_()
    {
        // Init keeps running after this call, so all widgets exist before updateButtons hides
        // them.
        if (!centerTE.isCompleteTransportRings())
            this.f_96541_.f_91074_.m_6915_();

        this.f_96541_.f_91068_.m_90926_(true);
        this.addressField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 40, this.f_96544_ / 2 - 32, 32, 10, (Component)null);
        // Unlike the stargate screen, the address is shown as returned, with no dash added.
        this.addressField.m_94144_(this.centerTE.getAddress());
        this.addressField.m_94194_(true);
        this.addressField.m_94190_(true);
        this.addressField.m_94202_(16711680);
        this.addressField.m_94205_(-1);
        this.addressField.m_94182_(true);
        this.addressField.m_94199_(9);
        this.addressField.m_94186_(false);
        this.m_7787_(this.addressField);

        this.nameField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 40, this.f_96544_ / 2 - 17, 149, 10, (Component)null);
        this.nameField.m_94144_(this.centerTE.getRingsName());
        this.nameField.m_94194_(true);
        this.nameField.m_94190_(false);
        this.nameField.m_94202_(-1);
        this.nameField.m_94205_(16776960);
        this.nameField.m_94182_(true);
        // Gets m_94199_(26), while the stargate name box gets no such call.
        this.nameField.m_94199_(26);
        this.m_7787_(this.nameField);
        this.m_94718_(this.nameField);

        // Reads the name box at click time; the packet carries the tile entity's m_58899_ value
        // together with the name so the receiver can match it to these rings.
        this.buttonSaveName = this.m_142416_(new Button(this.f_96543_ / 2 - 32, this.f_96544_ / 2 - 2, 65, 20, this.textButtonSaveName, (buttonConsumer) -> {
            if (this.centerTE.isCompleteTransportRings())
            {
                this.centerTE.setRingsName(this.nameField.m_94155_());
                TransportRingsCenterSendNamePKT updatePacket = new TransportRingsCenterSendNamePKT(this.centerTE.m_58899_(), this.nameField.m_94155_());
                PacketHandler.sendToServer(updatePacket);
            }
            else
                LOGGER.warn("Not complete rings");
            this.updateButtons();
        }));

        // Copies the full address text; the button sits just right of the 32-wide address box.
        this.buttonCopyAddress = this.m_142416_(new Button(this.f_96543_ / 2 - 3, this.f_96544_ / 2 - 34, 20, 12, new TranslatableComponent("^C"), (buttonConsumer) -> {
            this.clipboardConsumer(this.addressField.m_94155_());
        }));

        // Has no field, so updateButtons never hides it; it stays usable when the rings are
        // incomplete.
        this.m_142416_(new Button(this.f_96543_ / 2 - 26, this.f_96544_ / 2 + 28, 50, 20, CommonComponents.f_130655_, (buttonConsumer) -> {
            this.f_96541_.f_91074_.m_6915_();
        }));

        // Must run after both buttons exist; init creates new widgets each time it runs, so
        // visibility is set again here.
        this.updateButtons();
    }

    @Override
    public void m_96624_()
    {
        this.addressField.m_94120_();
        this.nameField.m_94120_();
    }

    /**
     * Update the the buttons statuses based on the stored variables
     */
    private void updateButtons()
    {
        // Visibility goes through f_93624_; the boxes are only hidden here, never re-shown, since
        // a later init replaces them.
        if (this.centerTE.isCompleteTransportRings())
        {
            this.buttonSaveName.f_93624_ = true;

            this.buttonCopyAddress.f_93624_ = true;
            this.buttonCopyAddress.setFGColor(65535);

        }
        else {
            LOGGER.error("Rings not completed");
            this.buttonSaveName.f_93624_ = false;
            this.addressField.f_93624_ = false;
            this.nameField.f_93624_ = false;
            this.buttonCopyAddress.f_93624_ = false;
        }
    }

    /**
     * Called when the screen is unloaded. Used to disable keyboard repeat events
     */
    @Override
    public void m_7861_() {
        super.m_7861_();
        // Undoes the m_90926_(true) call in init.
        this.f_96541_.f_91068_.m_90926_(false);
    }

    /**
     * Closes the screen on Escape, otherwise passes the key to the name field first.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
    {
        // 256 = Escape
        if (keyCode == 256)
        {
            this.f_96541_.f_91074_.m_6915_();

            return true;
        }
        else
        {
            // Non-Escape keys reach the name box first; the default screen handling runs only when
            // the box neither handled the key nor reports m_94204_ true.
            return  !this.nameField.m_7933_(keyCode, scanCode, modifiers) && !this.nameField.m_94204_() ?
                    super.m_7933_(keyCode, scanCode, modifiers) : true;
        }
    }

    @Override
    public boolean m_5534_(char typedChar, int modifiers) {
        // The parent runs first, then the name box gets the character if m_93696_ passes; the
        // method always reports the character as handled.
        super.m_5534_(typedChar, modifiers);
        if (this.nameField.m_93696_())
            this.nameField.m_5534_(typedChar, modifiers);
        return true;
    }

    /**
     * No-op when f_96541_ is null.
     */
    private void clipboardConsumer(String stringIn) {
        if (this.f_96541_ != null) {
            TextFieldHelper.m_95155_(this.f_96541_, stringIn);
        }
    }

    /**
     * Draws the screen and all the components in it. Args : mouseX, mouseY, renderPartialTicks
     */
    @Override
    public void m_6305_(PoseStack matrixStack, int mouseX, int mouseY, float partialTicks)
    {
        this.m_7522_((GuiEventListener)null);
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.m_157456_(0, transport_rings_center_config_screen);

        // Centres the 256 by 140 background, e.g. a 400 by 300 screen gives i = 72 and j = 80.
        int i = (this.f_96543_ - 256) / 2;
        int j = (this.f_96544_ - 140) / 2;
        this.m_93228_(matrixStack, i, j, 0, 0, 256, 140);
        m_93215_(matrixStack, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 52, -1);
        // Labels line up with the boxes at height/2 - 32 and height/2 - 17 and are omitted for
        // incomplete rings.
        if (this.centerTE.isCompleteTransportRings()) {
            m_93243_(matrixStack, this.f_96547_, this.textAddress, (this.f_96543_ / 2) - 100, this.f_96544_ / 2 - 32, -1);
            m_93243_(matrixStack, this.f_96547_, this.textName, (this.f_96543_ / 2) - 100, this.f_96544_ / 2 - 17, -1);
        }

        this.addressField.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
        this.nameField.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
        // The address is drawn again in the digital glyph font just right of the copy button, at
        // the box's height, with no scale change.
        this.f_96547_.m_92889_(matrixStack, SGFonts.applyFont(this.addressField.m_94155_(),
                        SGFonts.FONT_ANCIENT_DIGITAL, false),
                        this.f_96543_ / 2 + 23, this.f_96544_ / 2 - 31, 16729863);

        // Called last so the buttons draw over the background and text.
        super.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
    }
}
