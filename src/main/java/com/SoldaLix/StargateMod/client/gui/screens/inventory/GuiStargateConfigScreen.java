/*
 * Builds the client-side configuration panel for a stargate base block entity: it shows the
 * entity's address, name, unique address and gate type, and lets the player rename the gate,
 * toggle its listed flag and cycle its gate type. init creates the edit boxes and buttons from the
 * block entity's current values, then calls updateButtons, which sets visibility and colours
 * depending on whether the gate is complete. Each handler changes the local block entity first,
 * sends a matching serverbound packet with the entity's block position, and calls updateButtons
 * again so the panel shows the new state. render draws the background, the labels and the three
 * edit boxes, then draws both addresses again in the glyph font of the current gate type.
 */
package com.SoldaLix.StargateMod.client.gui.screens.inventory;

import com.SoldaLix.StargateMod.client.gui.font.SGFonts;
import com.SoldaLix.StargateMod.network.protocol.PacketHandler;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundStargateBaseSendNamePacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundStargateBaseSetGateTypePacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundStargateBaseSetListedPacket;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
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
public class GuiStargateConfigScreen extends Screen {
	
    private static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * Background texture that render draws as a 256 by 213 panel.
     */
    public static ResourceLocation stargate_base_config_screen = new ResourceLocation("sgm:textures/gui/stargate_base_config_screen.png");


	/**
	 * Supplies every initial value and is written to directly by the handlers, so the client copy
	 * changes before the server replies.
	 */
	private final StargateBaseBlockEntity baseBlockEntity;
	
	/**
	 * Buttons and Textfields
	 */
	private EditBox addressField;
    private EditBox nameField;
    private EditBox uniqueAddressField;
    
    private Button buttonSaveName;
    private Button buttonListed;
    private Button buttonUnlisted;
    /**
     * Steps through the GateType constants in declaration order and shows only the current value's
     * text.
     */
    private CycleButton<StargateBaseBlockEntity.GateType> buttonGateType;
    private Button buttonCopyAddress;
    private Button buttonCopyUniqueAddress;
    
    private final Component textAddress = Component.m_237115_("stargate_config.gui.txt.address");
    private final Component textName = Component.m_237115_("stargate_config.gui.txt.name");
    private final Component text9ChevronAddress = Component.m_237115_("stargate_config.gui.txt.uniqueaddress");
	private final Component textButtonSaveName = Component.m_237115_("stargate_config.gui.button.savename");
	private final Component textButtonListed = Component.m_237115_("stargate_config.gui.button.listed");
	private final Component textButtonUnlisted = Component.m_237115_("stargate_config.gui.button.unlisted");
	
	public GuiStargateConfigScreen(StargateBaseBlockEntity baseBlockEntityIn) {
        super(Component.m_237115_("stargate_config.gui.title"));
        this.baseBlockEntity = baseBlockEntityIn;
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
    	// Setup carries on after closing, so every widget field is still assigned and
    	// updateButtons and render never meet a null widget; updateButtons then hides the widgets.
    	if(!baseBlockEntity.isCompleteGate()) {
    		this.f_96541_.f_91074_.m_6915_();
    	}
    	
        this.addressField = new EditBox(this.f_96547_, this.f_96543_ / 2 -40, 40, 63, 10, null);
        // The stored address must have at least eight characters or substring throws. Only the
        // first eight are shown, split after the seventh: "ABCDEFGH" becomes "ABCDEFG-H", which is
        // nine characters and fits the limit of 9 set below.
        String address = this.baseBlockEntity.getAddress();
        this.addressField.m_94144_(address.substring(0,7)+"-"+address.substring(7,8));
        this.addressField.m_94194_(true);
        this.addressField.m_94190_(true);
        this.addressField.m_94202_(0xFF0000);
        this.addressField.m_94205_(-1);
        this.addressField.m_94182_(true);
        this.addressField.m_94199_(9);
        // Display only: the player can read and copy the address but cannot type into it.
        this.addressField.m_94186_(false);
        // Registered for input only, not as a renderable, so render has to draw the three edit
        // boxes itself.
        m_7787_(addressField);
        

        this.nameField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 40, 71, 140, 10, null);
        this.nameField.m_94144_(this.baseBlockEntity.getGateName());
        this.nameField.m_94194_(true);
        this.nameField.m_94190_(false);
        this.nameField.m_94202_(-1);
        this.nameField.m_94205_(0xFFFF00);
        this.nameField.m_94182_(true);
        m_7787_(nameField);
        // The name field starts focused, and it is the only field that keyPressed and charTyped
        // forward input to.
        m_264313_(this.nameField);
        
        this.uniqueAddressField = new EditBox(this.f_96547_, this.f_96543_ / 2 + 18, 140, 63, 10, null);
        this.uniqueAddressField.m_94144_(this.baseBlockEntity.getUniqueAddress());
        this.uniqueAddressField.m_94194_(true);
        this.uniqueAddressField.m_94190_(true);
        this.uniqueAddressField.m_94202_(0xFF0000);
        this.uniqueAddressField.m_94205_(0x777777);
        this.uniqueAddressField.m_94182_(true);
        this.uniqueAddressField.m_94199_(9);
        this.uniqueAddressField.m_94186_(false);
        m_7787_(uniqueAddressField);
        
        // Stores the name field's current text in the block entity, then sends the same text with
        // the block position to the server. For an incomplete gate it only logs a warning.
        this.buttonSaveName = this.m_142416_(Button.m_253074_(this.textButtonSaveName,(button) -> {
           if(this.baseBlockEntity.isCompleteGate()) {

        	   this.baseBlockEntity.setGateName(this.nameField.m_94155_());
               ServerboundStargateBaseSendNamePacket updatePacket = new ServerboundStargateBaseSendNamePacket(this.baseBlockEntity.m_58899_(), this.nameField.m_94155_());
               PacketHandler.sendToServer(updatePacket);
           }else {
        	   LOGGER.warn("Not complete gate");
           }
           this.updateButtons();
        }).m_252987_(this.f_96543_ /2 -32, 86, 65, 20).m_253136_());
        
        // Shown while the gate is listed, and pressing it unlists the gate. It has the same bounds
        // as buttonUnlisted, and updateButtons shows only one of the two, so the same spot works
        // as a toggle.
        this.buttonListed = this.m_142416_(Button.m_253074_(this.textButtonListed,(button) -> {
               if(this.baseBlockEntity.isCompleteGate()) {
            	   	this.baseBlockEntity.setListed(false);
               		ServerboundStargateBaseSetListedPacket updatePacket = new ServerboundStargateBaseSetListedPacket(this.baseBlockEntity.m_58899_(), false);
               		PacketHandler.sendToServer(updatePacket);
               }else {
            	   LOGGER.warn("Not complete gate");
               }
               this.updateButtons();
        }).m_252987_(this.f_96543_ /2 -85, 112, 70, 20).m_253136_());
        
        // Mirror of buttonListed: it is shown while the gate is unlisted, and pressing it sets
        // listed to true.
        this.buttonUnlisted = this.m_142416_(Button.m_253074_(this.textButtonUnlisted,(button) -> {
            if(this.baseBlockEntity.isCompleteGate()) {
            		this.baseBlockEntity.setListed(true); 
                   
            		ServerboundStargateBaseSetListedPacket updatePacket = new ServerboundStargateBaseSetListedPacket(this.baseBlockEntity.m_58899_(), true);
                    PacketHandler.sendToServer(updatePacket);
            }else {
            	LOGGER.warn("Not complete gate");
            }
            this.updateButtons();
        }).m_252987_(this.f_96543_ /2 -85, 112, 70, 20).m_253136_());
        
        // Starts on the block entity's current type. Each click moves to the next constant and
        // wraps after the last one; the new type is applied locally and then sent to the server.
        this.buttonGateType = this.m_142416_(CycleButton.m_168894_(StargateBaseBlockEntity.GateType::getText).m_168961_(StargateBaseBlockEntity.GateType.values()).m_168929_().m_168948_(this.baseBlockEntity.getGateType()).m_168936_(this.f_96543_ /2 +15, 112, 70, 20, Component.m_237113_("GATETYPE"), (button, gateType) -> {
        	if(this.baseBlockEntity.isCompleteGate()) {
        		this.baseBlockEntity.setGateType(gateType);
        		ServerboundStargateBaseSetGateTypePacket updatePacket = new ServerboundStargateBaseSetGateTypePacket(this.baseBlockEntity.m_58899_(), gateType);
        		PacketHandler.sendToServer(updatePacket);
        	}else {
        		LOGGER.warn("Not complete gate");
            }
        	this.updateButtons();
        }));
        
        this.buttonCopyAddress = this.m_142416_(Button.m_253074_(Component.m_237115_("^C"),(button) -> {
             // Copies only the first seven characters of the displayed text, which drops the dash
             // and the eighth character: "ABCDEFG-H" copies as "ABCDEFG".
             this.clipboardConsumer(this.addressField.m_94155_().substring(0, 7));
        }).m_252987_(this.f_96543_ /2 + 26, 38, 20, 12).m_253136_());
        
        this.buttonCopyUniqueAddress = this.m_142416_(Button.m_253074_(Component.m_237115_("^C"),(button) -> {
            this.clipboardConsumer(this.uniqueAddressField.m_94155_());
        }).m_252987_(this.f_96543_ /2 + 84, 138, 20, 12).m_253136_());
        
        // Done button; it only closes the container.
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_,(button) -> {
            this.f_96541_.f_91074_.m_6915_();
        }).m_252987_(this.f_96543_ /2 -26, 178, 50, 20).m_253136_());
        
        this.updateButtons();
    }
    
    /**
     * Visibility and colours come only from the block entity, so calling this after every change
     * keeps the panel in sync. For a complete gate it shows save, one of the listed/unlisted pair
     * and both copy buttons, and tints the gate type button by type. Otherwise it hides every
     * button and edit box. The edit boxes and the gate type button are not switched visible in the
     * complete branch.
     */
    private void updateButtons() {
    	 if(this.baseBlockEntity.isCompleteGate()) {
    		 	this.buttonSaveName.f_93624_ = true;
             
    		 	if(this.baseBlockEntity.getListed()) {
    	            this.buttonListed.f_93624_ = true;
    	            this.buttonUnlisted.f_93624_ = false;
             }else {
            	 this.buttonListed.f_93624_ = false;
            	 this.buttonUnlisted.f_93624_ = true;
            	 this.buttonUnlisted.setFGColor(0xAAAAAA);
             }
    		 	
             switch(this.baseBlockEntity.getGateType()) {
             	case MilkyWay : this.buttonGateType.setFGColor(0xFF6600); break;
             	case Pegasus : this.buttonGateType.setFGColor(0x00AAFF); break;
             	case Universe : this.buttonGateType.setFGColor(0xFFFFCC); break;
             };
             
             this.buttonCopyAddress.f_93624_ = true;
             this.buttonCopyAddress.setFGColor(0x00FFFF);
             
             this.buttonCopyUniqueAddress.f_93624_ = true;
             this.buttonCopyUniqueAddress.setFGColor(0x00FFFF);
         }else {
        	 LOGGER.error("Gate not completed");
        	 this.buttonSaveName.f_93624_ = false;
             this.buttonListed.f_93624_ = false;
             this.buttonUnlisted.f_93624_ = false;
             this.buttonGateType.f_93624_ = false;
             this.addressField.f_93624_ = false;
             this.nameField.f_93624_ = false;
             this.uniqueAddressField.f_93624_ = false;
             this.buttonCopyAddress.f_93624_ = false;
             this.buttonCopyUniqueAddress.f_93624_ = false;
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
        // also reach Screen's default handling; otherwise falls back to Screen.
        return !this.nameField.m_7933_(keyCode, scanCode, modifiers) && !this.nameField.m_94204_() ? super.m_7933_(keyCode, scanCode, modifiers) : true;
    }

    public boolean m_5534_(char codePoint, int modifiers) {

        // The result of the super call is ignored, and the method always reports the character as
        // handled.
        super.m_5534_(codePoint, modifiers);

        //Forward typing to text field
        if(this.nameField.m_93696_()) {
            this.nameField.m_5534_(codePoint, modifiers);
        }
        return true;
    }

    /**
     * Puts the text on the system clipboard. Nothing happens when there is no client instance.
     */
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
    
    // Centres the 256-wide panel horizontally: a width of 480 gives left 112.
    int left = (this.f_96543_ - 256) / 2;
    guiGraphics.m_280218_(stargate_base_config_screen, left, 2, 0, 0, 256, 213);
    // Draws the title centred at y 20; -1 is opaque white.
    guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, -1);

    // Labels are drawn only for a complete gate, in line with updateButtons hiding the fields
    // otherwise.
    if(this.baseBlockEntity.isCompleteGate()) {
    	guiGraphics.m_280430_(this.f_96547_, this.textAddress, this.f_96543_ / 2 - 100, 40, -1);
    	guiGraphics.m_280430_(this.f_96547_, this.textName, this.f_96543_ / 2 - 100, 71, -1);
    	guiGraphics.m_280430_(this.f_96547_, this.text9ChevronAddress, this.f_96543_ / 2 - 100, 140, -1);
    }
    
    this.addressField.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    this.nameField.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    this.uniqueAddressField.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

    
    // Pushes the pose so that the per-type scale affects only the glyph text; it is popped at the
    // end.
    guiGraphics.m_280168_().m_85836_();
    	switch(this.baseBlockEntity.getGateType()) {
        	case MilkyWay : 
	        	guiGraphics.m_280168_().m_85841_(1.0F, 1.0F, 1.0F);
	        	// The dash is replaced by a space before the address is converted to the glyph
	        	// font.
	        	guiGraphics.m_280614_(this.f_96547_, SGFonts.applyFont(this.addressField.m_94155_().replace('-',' '), SGFonts.FONT_STARGATE_MILKYWAY_GLYPHS, false), this.f_96543_ / 2 - 45, 56, 0xFF4707, false);
	        	guiGraphics.m_280614_(this.f_96547_, SGFonts.applyFont(this.uniqueAddressField.m_94155_(), SGFonts.FONT_STARGATE_MILKYWAY_GLYPHS, false), this.f_96543_ / 2 + 5, 160, 0xFF4707, false);
	        	break;
        	case Pegasus: 
	        	// Text coordinates are in scaled space, so x is divided by 0.9 first. With width
	        	// 480, (int)(240/0.9) is 266; minus 98 gives 168, which lands at about 151 on
	        	// screen.
	        	guiGraphics.m_280168_().m_85841_(0.9F, 0.9F, 1.0F);
	        	guiGraphics.m_280614_(this.f_96547_, SGFonts.applyFont(this.addressField.m_94155_().replace('-',' '), SGFonts.FONT_STARGATE_PEGASUS_GLYPHS, false), (int)((this.f_96543_ / 2)/0.9)-98, 67, 0x8DD7FE, false);
	        	guiGraphics.m_280614_(this.f_96547_, SGFonts.applyFont(this.uniqueAddressField.m_94155_(), SGFonts.FONT_STARGATE_PEGASUS_GLYPHS, false), (int)((this.f_96543_ / 2)/0.9)-115, 177, 0x8DD7FE, false);
	        	break;
        	case Universe: 
	        	// Scales by 2 horizontally and 1.3 vertically. x starts from width/4 because the
	        	// scale doubles it: width 480 gives 120 - 16 = 104, drawn at 208; y 42 lands near
	        	// 55.
	        	guiGraphics.m_280168_().m_85841_(2.0F, 1.3F, 1.0F);
	        	guiGraphics.m_280614_(this.f_96547_, SGFonts.applyFont(this.addressField.m_94155_().replace('-',' '), SGFonts.FONT_STARGATE_UNIVERSE_GLYPHS, false), this.f_96543_ /2/2 - 16, 42, -1, false);
	        	guiGraphics.m_280614_(this.f_96547_, SGFonts.applyFont(this.uniqueAddressField.m_94155_(), SGFonts.FONT_STARGATE_UNIVERSE_GLYPHS, false), this.f_96543_ /2/2 + 14, 120, -1, false);
	        	break;
    	};
    
    // Pops the pose so that later drawing is not scaled.
    guiGraphics.m_280168_().m_85849_();
}

}
