/*
 * Builds a settings screen for one stargate base tile entity. It shows the gate's address, name
 * and unique address in text boxes, and redraws both addresses in a glyph font picked by the gate
 * type. Its buttons rename the gate, toggle its listed flag, cycle its gate type and copy
 * addresses. Each setting button changes the tile entity on the client, sends a packet carrying
 * the same new value to the server, and then calls updateButtons. updateButtons chooses which of
 * the overlapping buttons is visible from the tile entity's current state. For an incomplete gate,
 * init makes the same call the Done button makes, and updateButtons hides every field and setting
 * button.
 */
package com.SoldaLix.StargateMod.client.gui;

import com.SoldaLix.StargateMod.client.SGFonts;
import com.SoldaLix.StargateMod.network.PacketHandler;
import com.SoldaLix.StargateMod.network.packets.StargateBaseSendNamePKT;
import com.SoldaLix.StargateMod.network.packets.StargateBaseSetGateTypePKT;
import com.SoldaLix.StargateMod.network.packets.StargateBaseSetListedPKT;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;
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
public class GuiStargateConfigScreen extends Screen
{
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Background texture; the render method copies a 256 by 213 region from its top-left corner.
     */
    public static ResourceLocation stargate_base_config_screen = new ResourceLocation("sgm:textures/gui/stargate_base_config_screen.png");

    /**
     * The only source of state for the screen: fields are filled from it in init, and render and
     * updateButtons read it again on each call, so local changes made by the buttons show up at
     * once.
     */
    private final StargateBaseTileEntity baseTE;

    private EditBox addressField;
    private EditBox nameField;
    private EditBox uniqueAddressField;

    private Button buttonSaveName;
    private Button buttonListed;
    private Button buttonUnlisted;
    private Button buttonGateTypeMilkway;
    private Button buttonGateTypePegasus;
    private Button buttonGateTypeUniverse;

    private Button buttonCopyAddress;
    private Button buttonCopyUniqueAddress;

    private final Component textAddress = new TranslatableComponent("stargate_config.gui.txt.address");
    private final Component textName = new TranslatableComponent("stargate_config.gui.txt.name");
    private final Component text9ChevronAddress = new TranslatableComponent("stargate_config.gui.txt.uniqueaddress");

    private final Component textButtonSaveName = new TranslatableComponent("stargate_config.gui.button.savename");
    private final Component textButtonListed = new TranslatableComponent("stargate_config.gui.button.listed");
    private final Component textButtonUnlisted = new TranslatableComponent("stargate_config.gui.button.unlisted");
    private final Component textButtonGateTypeMilkyway = new TranslatableComponent("stargate_config.gui.button.gatetype.milkyway");
    private final Component textButtonGateTypePegasus = new TranslatableComponent("stargate_config.gui.button.gatetype.pegasus");
    private final Component textButtonGateTypeUniverse = new TranslatableComponent("stargate_config.gui.button.gatetype.universe");

    public GuiStargateConfigScreen(StargateBaseTileEntity baseTEIn)
    {
        super(new TranslatableComponent("stargate_config.gui.title"));
        this.baseTE = baseTEIn;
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
        // Init does not stop after this call; all widgets are still built, so the fields and
        // buttons it uses stay non-null, and updateButtons hides them afterwards.
        if (!baseTE.isCompleteGate())
            this.f_96541_.f_91074_.m_6915_();

        this.f_96541_.f_91068_.m_90926_(true);
        this.addressField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 40, 40, 63, 10, (Component)null);
        // The address needs at least 8 characters, because a shorter string makes substring throw.
        String Address = this.baseTE.getAddress();
        // Splits the address after its seventh character, e.g. "ABCDEFGH" becomes "ABCDEFG-H"; the
        // copy button and the glyph rendering both read this dashed text back from the field.
        this.addressField.m_94144_(Address.substring(0, 7) + "-" + Address.substring(7,8));
        this.addressField.m_94194_(true);
        this.addressField.m_94190_(true);
        this.addressField.m_94202_(16711680);
        this.addressField.m_94205_(-1);
        this.addressField.m_94182_(true);
        this.addressField.m_94199_(9);
        this.addressField.m_94186_(false);
        this.m_7787_(this.addressField);

        // 140 wide, the widest of the three boxes; it is the only one without the m_94190_(true)
        // and m_94186_(false) settings.
        this.nameField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 40, 71, 140, 10, (Component)null);
        this.nameField.m_94144_(this.baseTE.getGateName());
        this.nameField.m_94194_(true);
        this.nameField.m_94190_(false);
        this.nameField.m_94202_(-1);
        this.nameField.m_94205_(16776960);
        this.nameField.m_94182_(true);
        this.m_7787_(this.nameField);
        this.m_94718_(this.nameField);

        this.uniqueAddressField = new EditBox(this.f_96547_, this.f_96543_ / 2 + 18, 140, 63, 10, (Component)null);
        this.uniqueAddressField.m_94144_(this.baseTE.getUniqueAddress());
        this.uniqueAddressField.m_94194_(true);
        this.uniqueAddressField.m_94190_(true);
        this.uniqueAddressField.m_94202_(16711680);
        this.uniqueAddressField.m_94205_(7829367);
        this.uniqueAddressField.m_94182_(true);
        this.uniqueAddressField.m_94199_(9);
        this.uniqueAddressField.m_94186_(false);
        this.m_7787_(this.uniqueAddressField);

        // Reads the name box at click time, so whatever was typed is stored locally and sent; the
        // packet carries the tile entity's m_58899_ value, which lets the receiver find the same
        // gate.
        this.buttonSaveName = this.m_142416_(new Button(this.f_96543_ / 2 - 32, 86, 65, 20, this.textButtonSaveName, (buttonConsumer) -> {
            if (this.baseTE.isCompleteGate())
            {
                this.baseTE.setGateName(this.nameField.m_94155_());
                StargateBaseSendNamePKT updatePacket = new StargateBaseSendNamePKT(this.baseTE.m_58899_(), this.nameField.m_94155_());
                PacketHandler.sendToServer(updatePacket);
            }
            else
                LOGGER.warn("Not complete gate");
            this.updateButtons();
        }));

        // Shown while the gate is listed; clicking it unlists the gate. Example: listed true,
        // click, setListed(false), then updateButtons hides this button and shows buttonUnlisted
        // at the same spot.
        this.buttonListed = this.m_142416_(new Button(this.f_96543_ / 2 - 85, 112, 70, 20, this.textButtonListed, (buttonConsumer) -> {
            if (this.baseTE.isCompleteGate())
            {
                this.baseTE.setListed(false);
                StargateBaseSetListedPKT updatePacket = new StargateBaseSetListedPKT(this.baseTE.m_58899_(), false);
                PacketHandler.sendToServer(updatePacket);
            }
            else
                LOGGER.warn("Not complete gate");
            this.updateButtons();
        }));

        // Same position as buttonListed and the opposite action, so the pair works as one toggle
        // whose label shows the current state.
        this.buttonUnlisted = this.m_142416_(new Button(this.f_96543_ / 2 - 85, 112, 70, 20, this.textButtonUnlisted, (buttonConsumer) -> {
            if (this.baseTE.isCompleteGate())
            {
                this.baseTE.setListed(true);
                StargateBaseSetListedPKT updatePacket = new StargateBaseSetListedPKT(this.baseTE.m_58899_(), true);
                PacketHandler.sendToServer(updatePacket);
            }
            else
                LOGGER.warn("Not complete gate");
            this.updateButtons();
        }));

        // Each gate type button switches to the next type: Milky Way -> Pegasus -> Universe -> Milky Way
        this.buttonGateTypeMilkway = this.m_142416_(new Button(this.f_96543_ / 2 + 15, 112, 70, 20, this.textButtonGateTypeMilkyway, (buttonConsumer) -> {
            if (this.baseTE.isCompleteGate())
            {
                this.baseTE.setGateType(StargateBaseTileEntity.GateType.Pegasus);
                StargateBaseSetGateTypePKT updatePacket = new StargateBaseSetGateTypePKT(this.baseTE.m_58899_(), StargateBaseTileEntity.GateType.Pegasus);
                PacketHandler.sendToServer(updatePacket);
            }
            else
                LOGGER.warn("Not complete gate");
            this.updateButtons();
        }));

        this.buttonGateTypePegasus = this.m_142416_(new Button(this.f_96543_ / 2 + 15, 112, 70, 20, this.textButtonGateTypePegasus, (buttonConsumer) -> {
            if (this.baseTE.isCompleteGate())
            {
                this.baseTE.setGateType(StargateBaseTileEntity.GateType.Universe);
                StargateBaseSetGateTypePKT updatePacket = new StargateBaseSetGateTypePKT(this.baseTE.m_58899_(), StargateBaseTileEntity.GateType.Universe);
                PacketHandler.sendToServer(updatePacket);
            }
            else
                LOGGER.warn("Not complete gate");
            this.updateButtons();
        }));

        this.buttonGateTypeUniverse = this.m_142416_(new Button(this.f_96543_ / 2 + 15, 112, 70, 20, this.textButtonGateTypeUniverse, (buttonConsumer) -> {
            if (this.baseTE.isCompleteGate())
            {
                this.baseTE.setGateType(StargateBaseTileEntity.GateType.MilkyWay);
                StargateBaseSetGateTypePKT updatePacket = new StargateBaseSetGateTypePKT(this.baseTE.m_58899_(), StargateBaseTileEntity.GateType.MilkyWay);
                PacketHandler.sendToServer(updatePacket);
            }
            else
                LOGGER.warn("Not complete gate");
            this.updateButtons();
        }));

        // Copies only the first seven characters of the dashed field text, so "ABCDEFG-H" copies
        // as "ABCDEFG" and the dash and eighth character are dropped.
        this.buttonCopyAddress = this.m_142416_(new Button(this.f_96543_ / 2 + 26, 38, 20, 12, new TranslatableComponent("^C"), (buttonConsumer) -> {
            this.clipboardConsumer(this.addressField.m_94155_().substring(0, 7));
        }));

        // Copies the unique address box's full text without trimming.
        this.buttonCopyUniqueAddress = this.m_142416_(new Button(this.f_96543_ / 2 + 84, 138, 20, 12, new TranslatableComponent("^C"), (buttonConsumer) -> {
            this.clipboardConsumer(this.uniqueAddressField.m_94155_());
        }));

        // Not stored in a field, so updateButtons never hides it; it is the only control left for
        // an incomplete gate.
        this.m_142416_(new Button(this.f_96543_ / 2 - 26, 178, 50, 20, CommonComponents.f_130655_, (buttonConsumer) -> {
            this.f_96541_.f_91074_.m_6915_();
        }));

        // Runs last because it needs every button and field assigned; because init builds new
        // widgets each time it runs, visibility must be applied again here.
        this.updateButtons();
    }

    @Override
    public void m_96624_()
    {
        this.addressField.m_94120_();
        this.nameField.m_94120_();
        this.uniqueAddressField.m_94120_();
    }

    /**
     * Update the the buttons statuses based on the stored variables
     */
    private void updateButtons()
    {
        if (this.baseTE.isCompleteGate())
        {
            this.buttonSaveName.f_93624_ = true;

            if (this.baseTE.getListed()) {
                this.buttonListed.f_93624_ = true;
                this.buttonUnlisted.f_93624_ = false;
            }
            else {
                this.buttonListed.f_93624_ = false;
                this.buttonUnlisted.f_93624_ = true;
                // Foreground colours given to setFGColor are packed RGB integers, so each gate
                // type and the unlisted state get their own label tint.
                this.buttonUnlisted.setFGColor(11184810);
            }

            // Only these three constants are handled; any other value leaves the type buttons'
            // visibility as it was.
            switch (this.baseTE.getGateType()){
                case MilkyWay: {
                    this.buttonGateTypeMilkway.f_93624_ = true;
                    this.buttonGateTypeMilkway.setFGColor(16737792);
                    this.buttonGateTypePegasus.f_93624_ = false;
                    this.buttonGateTypeUniverse.f_93624_ = false;
                    break;
                }
                case Pegasus: {
                    this.buttonGateTypeMilkway.f_93624_ = false;
                    this.buttonGateTypePegasus.f_93624_ = true;
                    this.buttonGateTypePegasus.setFGColor(43775);
                    this.buttonGateTypeUniverse.f_93624_ = false;
                    break;
                }
                case Universe: {
                    this.buttonGateTypeMilkway.f_93624_ = false;
                    this.buttonGateTypePegasus.f_93624_ = false;
                    this.buttonGateTypeUniverse.f_93624_ = true;
                    this.buttonGateTypeUniverse.setFGColor(16777164);
                    break;
                }
            }

            this.buttonCopyAddress.f_93624_ = true;
            this.buttonCopyAddress.setFGColor(65535);
            this.buttonCopyUniqueAddress.f_93624_ = true;
            this.buttonCopyUniqueAddress.setFGColor(65535);
        }
        else {
            // The Done button is the only control this branch leaves usable, since it has no field
            // here.
            LOGGER.error("Gate not completed");
            this.buttonSaveName.f_93624_ = false;
            this.buttonListed.f_93624_ = false; this.buttonUnlisted.f_93624_ = false;
            this.buttonGateTypeMilkway.f_93624_ = false; this.buttonGateTypePegasus.f_93624_ = false; this.buttonGateTypeUniverse.f_93624_ = false;
            this.addressField.f_93624_ = false;
            this.nameField.f_93624_ = false;
            this.uniqueAddressField.f_93624_ = false;
            this.buttonCopyAddress.f_93624_ = false;
            this.buttonCopyUniqueAddress.f_93624_ = false;
        }
    }

    /**
     * Called when the screen is unloaded. Used to disable keyboard repeat events
     */
    @Override
    public void m_7861_() {
        super.m_7861_();
        // Reverses the m_90926_(true) call made in init, so that setting does not outlive the
        // screen.
        this.f_96541_.f_91068_.m_90926_(false);
    }

    /**
     * Closes the screen on Escape, otherwise passes the key to the name field first.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // 256 = Escape
        if (keyCode == 256)
        {
            this.f_96541_.f_91074_.m_6915_();

            return true;
        }
        else
        {
            // A non-Escape key goes to the name box first; the screen's default handling runs only
            // when the box neither handled it nor reports m_94204_ true, and otherwise the key is
            // reported as handled.
            return  !this.nameField.m_7933_(keyCode, scanCode, modifiers) && !this.nameField.m_94204_() ?
                    super.m_7933_(keyCode, scanCode, modifiers) : true;
        }
    }

    @Override
    public boolean m_5534_(char typedChar, int modifiers) {
        // The parent handler runs first, then the name box receives the character again if its
        // m_93696_ check passes; the method reports the character as handled whatever happened.
        super.m_5534_(typedChar, modifiers);
        if (this.nameField.m_93696_())
             this.nameField.m_5534_(typedChar, modifiers);
        return true;
    }

    /**
     * Shared by both copy buttons; it does nothing when f_96541_ is null.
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
        RenderSystem.m_157456_(0, stargate_base_config_screen);

        // Centres the 256-wide background horizontally, e.g. a width of 400 gives i = 72; it is
        // drawn at a fixed y of 2, unlike the vertically centred rings screen.
        int i = (this.f_96543_ - 256) / 2;
        this.m_93228_(matrixStack, i, 2, 0, 0, 256, 213);
        m_93215_(matrixStack, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, -1);
        // Labels use the same y values as their boxes (40, 71, 140) and are skipped for an
        // incomplete gate, which leaves only the background, title and Done button.
        if (this.baseTE.isCompleteGate()) {
            m_93243_(matrixStack, this.f_96547_, this.textAddress, (this.f_96543_ / 2) - 100, 40, -1);
            m_93243_(matrixStack, this.f_96547_, this.textName, (this.f_96543_ / 2) - 100, 71, -1);
            m_93243_(matrixStack, this.f_96547_, this.text9ChevronAddress, (this.f_96543_ / 2) - 100, 140, -1);
        }

        // Drawn here directly; each box's own visibility flag decides whether it actually appears.
        this.addressField.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
        this.nameField.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
        this.uniqueAddressField.m_6305_(matrixStack, mouseX, mouseY, partialTicks);

        matrixStack.m_85836_();
        // Each case passes a factor to m_85841_ and divides the x positions by that factor, e.g.
        // Pegasus at width 400: (int)(200 / 0.9) - 98 = 222 - 98 = 124; Universe: 400 / 2 / 2 - 16
        // = 84. These calls sit between the two matrixStack calls around the switch, so the factor
        // is in place only for the glyph text.
        switch (this.baseTE.getGateType()){
            case MilkyWay:{
                matrixStack.m_85841_(1, 1, 1);
                // The dash added in init becomes a space, so "ABCDEFG-H" is drawn as "ABCDEFG H"
                // in the Milky Way glyph font under the plain box.
                this.f_96547_.m_92889_(matrixStack, SGFonts.applyFont(this.addressField.m_94155_().replace('-', ' '),
                        SGFonts.FONT_STARGATE_MILKYWAY_GLYPHS, false), this.f_96543_ / 2 - 45, 56, 16729863);

                this.f_96547_.m_92889_(matrixStack, SGFonts.applyFont(this.uniqueAddressField.m_94155_(),
                        SGFonts.FONT_STARGATE_MILKYWAY_GLYPHS, false), this.f_96543_ / 2 + 5, 160, 16729863);

                break;
            }
            case Pegasus:{
                matrixStack.m_85841_(0.9f, 0.9f, 1);
                this.f_96547_.m_92889_(matrixStack, SGFonts.applyFont(this.addressField.m_94155_().replace('-', ' '),
                                SGFonts.FONT_STARGATE_PEGASUS_GLYPHS, false),
                        (int)(this.f_96543_ / 2 / 0.9) - 98, 67, 9295870);

                this.f_96547_.m_92889_(matrixStack, SGFonts.applyFont(this.uniqueAddressField.m_94155_(),
                                SGFonts.FONT_STARGATE_PEGASUS_GLYPHS, false),
                        (int)(this.f_96543_ / 2 / 0.9) - 115, 177, 9295870);

                break;
            }
            case Universe:{
                matrixStack.m_85841_(2, 1.3f, 1);
                this.f_96547_.m_92889_(matrixStack, SGFonts.applyFont(this.addressField.m_94155_().replace('-', ' '),
                                SGFonts.FONT_STARGATE_UNIVERSE_GLYPHS, false),
                        this.f_96543_ / 2 / 2 - 16, 42, -1);

                this.f_96547_.m_92889_(matrixStack, SGFonts.applyFont(this.uniqueAddressField.m_94155_(),
                                SGFonts.FONT_STARGATE_UNIVERSE_GLYPHS, false),
                        this.f_96543_ / 2 / 2 + 14, 120, -1);

                break;
            }
        }
        matrixStack.m_85849_();

        // Called last so the buttons are drawn over the background and text.
        super.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
    }
}
