/*
 * Builds the client-side configuration panel for a transport rings center block entity: it shows
 * the rings' address and lets the player rename them. init fills the address and name edit boxes
 * from the block entity, adds save, copy and done buttons, then calls updateButtons, which hides
 * the controls if the rings are incomplete. Saving writes the name to the local block entity
 * first, then sends it with the block position in a serverbound packet. Every widget is placed
 * relative to the screen centre on both axes, and render draws the address a second time in the
 * ancient digital font.
 */
package com.SoldaLix.StargateMod.client.gui.screens.inventory;

import com.SoldaLix.StargateMod.client.gui.font.SGFonts;
import com.SoldaLix.StargateMod.network.protocol.PacketHandler;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundTransportRingsCenterSendNamePacket;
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
public class GuiTransportRingsConfigScreen extends Screen {
	
    private static final Logger LOGGER = LogManager.getLogger();
    
    public static ResourceLocation transport_rings_center_config_screen = new ResourceLocation("sgm:textures/gui/transport_rings_center_config_screen.png");


	/**
	 * Supplies the initial address and name and receives local name updates.
	 */
	private final TransportRingsCenterBlockEntity centerBlockEntity;
	
	/**
	 * Buttons and Textfields
	 */
	private EditBox addressField;
    private EditBox nameField;
    
    private Button buttonSaveName;
    private Button buttonCopyAddress;
    
    private final Component textAddress = Component.m_237115_("transport_rings_config.gui.txt.address");
    private final Component textName = Component.m_237115_("transport_rings_config.gui.txt.name");
	private final Component textButtonSaveName = Component.m_237115_("transport_rings_config.gui.button.savename");
	
	public GuiTransportRingsConfigScreen(TransportRingsCenterBlockEntity baseBlockEntityIn) {
        super(Component.m_237115_("transport_rings_config.gui.title"));
        this.centerBlockEntity = baseBlockEntityIn;
    }

    /**
     * Returns true if this GUI should pause the game when it is displayed in single-player
     */
    public boolean m_7043_() {
        return false;
    }
    
    /**
     * Adds buttons (and other controls) to the screen in question. Called when the GUI is displayed and when the
     * window resizes, the buttonList is cleared beforehand.
     */
    protected void m_7856_() {
    	// Setup carries on after closing, so every widget field is still assigned for
    	// updateButtons and render.
    	if(!centerBlockEntity.isCompleteTransportRings()) {
    		this.f_96541_.f_91074_.m_6915_();
    	}
    	
        // Placed 32 pixels above the vertical centre: a height of 260 puts it at y 98. render
        // draws the address label at the same offset.
        this.addressField = new EditBox(this.f_96547_, this.f_96543_ / 2 -40, this.f_96544_ / 2 -32, 32, 10, null);
        this.addressField.m_94144_(this.centerBlockEntity.getAddress());
        this.addressField.m_94194_(true);
        this.addressField.m_94190_(true);
        this.addressField.m_94202_(0xFF0000);
        this.addressField.m_94205_(-1);
        this.addressField.m_94182_(true);
        this.addressField.m_94199_(9);
        // Display only; the copy button is the way to get the address out.
        this.addressField.m_94186_(false);
        // Registered for input only, so render draws this field and the name field itself.
        m_7787_(addressField);
        

        this.nameField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 40, this.f_96544_ / 2 - 17, 149, 10, null);
        this.nameField.m_94144_(this.centerBlockEntity.getRingsName());
        this.nameField.m_94194_(true);
        this.nameField.m_94190_(false);
        this.nameField.m_94202_(-1);
        this.nameField.m_94205_(0xFFFF00);
        this.nameField.m_94182_(true);
        // Names longer than 26 characters cannot be entered.
        this.nameField.m_94199_(26);
        m_7787_(nameField);
        // Starts focused, and keyPressed and charTyped forward input to it.
        m_264313_(this.nameField);
        
        // For complete rings, stores the typed name locally and then sends it to the server;
        // otherwise it only logs a warning. Either way the buttons are refreshed.
        this.buttonSaveName = this.m_142416_(Button.m_253074_(this.textButtonSaveName,(button) -> {
           if(this.centerBlockEntity.isCompleteTransportRings()) {
        	   this.centerBlockEntity.setRingsName(this.nameField.m_94155_());
               ServerboundTransportRingsCenterSendNamePacket updatePacket = new ServerboundTransportRingsCenterSendNamePacket(this.centerBlockEntity.m_58899_(), this.nameField.m_94155_());
               PacketHandler.sendToServer(updatePacket);
           }else {
        	   LOGGER.warn("Not complete rings");
           }
           this.updateButtons();
        }).m_252987_(this.f_96543_ /2 -32, this.f_96544_ /2 -2, 65, 20).m_253136_());
        
        // Copies the whole address field value, with nothing trimmed.
        this.buttonCopyAddress = this.m_142416_(Button.m_253074_(Component.m_237115_("^C"),(button) -> {
            this.clipboardConsumer(this.addressField.m_94155_());
       }).m_252987_(this.f_96543_ /2 -3, this.f_96544_ /2 -34, 20, 12).m_253136_());
        
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_,(button) -> {
            this.f_96541_.f_91074_.m_6915_();
        }).m_252987_(this.f_96543_ /2 -26, this.f_96544_ /2 +28, 50, 20).m_253136_());
        
        this.updateButtons();
    }
    
    /**
     * For complete rings, shows the save and copy buttons and tints copy cyan. Otherwise hides
     * both buttons and both edit boxes. The edit boxes are not switched visible in the complete
     * branch.
     */
    private void updateButtons() {
    	 if(this.centerBlockEntity.isCompleteTransportRings()) {
    		 	this.buttonSaveName.f_93624_ = true;
             
             this.buttonCopyAddress.f_93624_ = true;
             this.buttonCopyAddress.setFGColor(0x00FFFF);
         }else {
        	 LOGGER.error("Rings not completed");
        	 this.buttonSaveName.f_93624_ = false;
             this.addressField.f_93624_ = false;
             this.nameField.f_93624_ = false;
             this.buttonCopyAddress.f_93624_ = false;
         }
    }

    public void m_7861_() {
        super.m_7861_();
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {

        // 256 is the GLFW escape key, which closes the screen before the name field sees the key.
        if(keyCode == 256) {
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }
        // Returns true when the name field handled the key or can take input, so the key does not
        // also reach Screen's default handling.
        return !this.nameField.m_7933_(keyCode, scanCode, modifiers) && !this.nameField.m_94204_() ? super.m_7933_(keyCode, scanCode, modifiers) : true;
    }

    public boolean m_5534_(char codePoint, int modifiers) {

        // The super result is ignored, and the character is always reported as handled.
        super.m_5534_(codePoint, modifiers);

        //Forward typing to text field
        if(this.nameField.m_93696_()) {
            this.nameField.m_5534_(codePoint, modifiers);
        }
        return true;
    }

    private void clipboardConsumer(String stringIn) {
        if(f_96541_ != null)
            TextFieldHelper.m_95155_(this.f_96541_, stringIn);
    }
    
   

/**
 * Draws the screen and all the components in it.
 */
public void m_280273_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
    super.m_280273_(guiGraphics, mouseX, mouseY, partialTicks);

    // Clears the screen's focused element on every frame.
    super.m_7522_((GuiEventListener)null);
    
    int left = (this.f_96543_ - 256) / 2;
    // Centres the 256 by 140 panel on both axes: 480 by 260 gives left 112 and top 60.
    int top = ((this.f_96544_ - 140) / 2);
    guiGraphics.m_280218_(transport_rings_center_config_screen, left, top, 0, 0, 256, 140);
    // Draws the title centred, 52 pixels above the vertical centre.
    guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, (this.f_96544_/2)-52, -1);

    if(this.centerBlockEntity.isCompleteTransportRings()) {
    	guiGraphics.m_280430_(this.f_96547_, this.textAddress, this.f_96543_ / 2 - 100, (this.f_96544_/2)-32, -1);
    	guiGraphics.m_280430_(this.f_96547_, this.textName, this.f_96543_ / 2 - 100, (this.f_96544_/2)-17, -1);
    }
    
    this.addressField.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    this.nameField.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

    // Draws the address again in orange in the ancient digital font, 23 pixels right of the centre
    // and one pixel below the field's y.
    guiGraphics.m_280430_(this.f_96547_, SGFonts.applyFont(this.addressField.m_94155_(), SGFonts.FONT_ANCIENT_DIGITAL, false), this.f_96543_ / 2 + 23, (this.f_96544_/2)-31, 0xFF4707);
}


}
