/*
 * Client-side screen for a DHD block entity. The player types a gate address into a filtered text
 * field, and each edit is sent to the server as two packets plus a click sound. Dial, Disconnect
 * and a third button also send packets keyed by the DHD's block position. updateButtons reads the
 * linked gate's state on init, on every tick and after input, and shows or hides the buttons to
 * match. The render method reads that state again to pick a status line and to draw the typed text
 * in a glyph font chosen by gate type.
 */
package com.SoldaLix.StargateMod.client.gui;

import com.SoldaLix.StargateMod.client.SGFonts;
import com.SoldaLix.StargateMod.data.StargateAddress;
import com.SoldaLix.StargateMod.lists.SGSoundEvents;
import com.SoldaLix.StargateMod.network.PacketHandler;
import com.SoldaLix.StargateMod.network.packets.DHDSendAddressPKT;
import com.SoldaLix.StargateMod.network.packets.DHDSendAddressToDialPKT;
import com.SoldaLix.StargateMod.network.packets.DHDSendDialPKT;
import com.SoldaLix.StargateMod.network.packets.DHDSendDisconnectPKT;
import com.SoldaLix.StargateMod.tileentity.DHDTileEntity;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringUtil;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class GuiDHDScreen extends Screen
{
	//Initialize logger
	private static final Logger LOGGER = LogManager.getLogger();
	
	//Define GUI resource location
	public static ResourceLocation dhd_screen = new ResourceLocation("sgm:textures/gui/dhd_screen.png");
	
	/**
	 * The DHD this screen drives. Its block position identifies the target in every packet, and
	 * its linked gate is read on each update and render.
	 */
	private final DHDTileEntity dhdTE;
    private EditBox addressField;
    private Button buttonDial;
    private Button buttonDisconnect;
    private final Component textNoGate = new TranslatableComponent("dhd.noGate");
    private final Component textEnterAddress = new TranslatableComponent("dhd.enterAddress");
    private final Component textDialing = new TranslatableComponent("dhd.dialing");
    private final Component textOutgoingWormhole = new TranslatableComponent("dhd.outgoingWormhole");
    private final Component textIncomingWormhole = new TranslatableComponent("dhd.incomingWormhole");
    
    //Accept empty input or valid address characters only
    private final Predicate<String> addressFilter = (stringIn) -> {
        // When StringUtil.m_14408_ accepts the input it passes without reaching the address check.
        if (StringUtil.m_14408_(stringIn)) {
            return true;
        }
        // An IllegalArgumentException from the validator rejects the text rather than escaping the
        // field's input handling.
        try {
            return StargateAddress.isValidAddressChars(stringIn);
        } catch (IllegalArgumentException illegalargumentexception) {
            return false;
        }
     };
    
	public GuiDHDScreen(DHDTileEntity dhdTEIn)
	{
		super(new TranslatableComponent("dhd.title"));
		this.dhdTE = dhdTEIn;
	}

	@Override
	public boolean m_7043_()
	{
		return false;
	}
	
	//Initialize GUI
	@Override
	protected void m_7856_()
	{
		// Passes true here; m_7861_ makes the same call with false when the screen closes, so the
		// two calls must stay paired.
		this.f_96541_.f_91068_.m_90926_(true);
		
		this.addressField = new EditBox(f_96547_, this.f_96543_ / 2 - 32, 60, 63, 10, null);
		// The DHD's stored address is passed in on open, and handleAddressChange sends the field
		// text back with DHDSendAddressPKT, keeping the two in step.
		this.addressField.m_94144_(this.dhdTE.getEnteredAddress());
		addressField.m_94178_(false);
		addressField.m_94194_(true);
		addressField.m_94190_(false);
		addressField.m_94202_(-1);
		addressField.m_94205_(16776960);
		addressField.m_94182_(false);
		addressField.m_94199_(9);
		addressField.m_94153_(addressFilter);
		m_7787_(addressField);
		m_94718_(addressField);
		
		// Dial and Disconnect overlap at y 75. updateButtons sets Dial visible only in the branch
		// that hides Disconnect, so the two are never shown together.
		buttonDial = this.m_142416_(new Button(this.f_96543_ / 2 - 20, 75, 30, 20, new TranslatableComponent("dhd.buttonDial"), (button) ->
	      {
    	  this.handleDial();
    	  this.updateButtons();
	      }));
		
	    // Sends a disconnect only when the DHD is linked and the gate is connected, otherwise it
	    // only logs. The field is cleared in every case.
	    buttonDisconnect = this.m_142416_(new Button(this.f_96543_ / 2 - 40, 75, 70, 20, new TranslatableComponent("dhd.buttonDisconnect"), (button) ->
	    {	    	  
    	  if(this.dhdTE.isLinkedToGate()) {
    		  StargateBaseTileEntity baseTE = this.dhdTE.getBaseTE();
         	  if(baseTE.isConnectedToOtherGate()) {
         	 	DHDSendDisconnectPKT updatePacket = new DHDSendDisconnectPKT(this.dhdTE.m_58899_());
         	 	PacketHandler.sendToServer(updatePacket);
         	  } else {
         		LOGGER.warn("Gate not dialed, why are we trying to disconnect!"); 
         	  }
    	  } else {
    		  LOGGER.error("DHD not linked");
    	  }
    	  this.addressField.m_94144_("");
    	  this.updateButtons();
	    }));
		
	    this.m_142416_(new Button(this.f_96543_ / 2 - 30, 140, 50, 20, CommonComponents.f_130655_, (button) ->
	      {
    		this.f_96541_.f_91074_.m_6915_();
	      }));
		
		this.updateButtons();
	}
	
	@Override
	public void m_96624_()
	{
	   // Running updateButtons every tick lets visibility follow gate changes made on the server
	   // while the screen stays open.
	   this.addressField.m_94120_();
	   this.updateButtons();
	}
	
	//Update colour and visibility of the Dial and Disconnect buttons
	private void updateButtons()
	{
		// The first matching branch wins: error state, then connected, then dial received, then
		// idle. Gate types not named in the switch keep their previous colours.
		if(this.dhdTE.isLinkedToGate()) {
			StargateBaseTileEntity baseTE = this.dhdTE.getBaseTE();
		
			switch (baseTE.getGateType())
			{
				case MilkyWay:
		
					this.buttonDial.setFGColor(0xFF6600);
					this.buttonDisconnect.setFGColor(0xFF6600);
					break;

				case Pegasus:
			
					this.buttonDial.setFGColor(0x00AAFF);
					this.buttonDisconnect.setFGColor(0x00AAFF);
					break;

				case Universe:

					buttonDial.setFGColor(0xFFFFCC);
					buttonDisconnect.setFGColor(0xFFFFCC);
					break;
			}
		
			if(baseTE.getErrorState() != StargateBaseTileEntity.ErrorState.NoError) {
    		  //In error state cannot do anything
    	      this.buttonDial.f_93624_ = false;
    	      this.buttonDisconnect.f_93624_ = false;
			  this.addressField.m_94144_("");
    	  	} else if(baseTE.isConnectedToOtherGate()) {
    	  	  //If connected can only disconnect the gate
    	  	  addressField.m_94186_(false);
      		  addressField.m_94178_(false);
      		  this.buttonDial.f_93624_ = false;
      		  this.buttonDisconnect.f_93624_ = true;
      		  this.addressField.f_93623_ = true;
    	  	} else if (baseTE.getDialReceived()) {
    	  	  //Cannot dial again while dial procedures are active
    		  this.buttonDial.f_93624_ = false;
    	  	} else if (baseTE.getErrorState() == StargateBaseTileEntity.ErrorState.NoError){
    	  	  addressField.m_94186_(true);
    		  addressField.m_94178_(true);
  	  		  // Dial needs at least 7 characters. For example, "ABCDEF" (6) keeps it hidden and
  	  		  // "ABCDEFG" (7) shows it.
  	  		  if(this.addressField.m_94155_().length() < 7) {
      			  this.buttonDial.f_93624_ = false;
      		  } else {
      			  this.buttonDial.f_93624_ = true;
      		  }
      	  	  this.buttonDisconnect.f_93624_ = false;
      	  	  this.addressField.f_93623_ = true;
    	   	}
		} else {
			// An unlinked DHD hides both buttons whatever the field holds.
			this.buttonDial.f_93624_ = false;
			this.buttonDisconnect.f_93624_ = false;
			addressField.m_94186_(false);
		}
	}
	
	//Disable key repeat again when the screen closes
	@Override
	public void m_7861_()
	{
		super.m_7861_();
		this.f_96541_.f_91068_.m_90926_(false);
	}
	
	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers)
	{
		// 256 is GLFW's Escape key. It is checked before the field sees the key, so Escape always
		// takes this path and returns true.
		if (keyCode == 256)
		{
			this.m_7379_();
			return true;
		} 
		else
		{
			// Enter keys dial the gate
			if(keyCode == 257 || keyCode == 335) {
				// handleDial does not check address length, so Enter can dial while the Dial
				// button is hidden. The key is still passed to the field below.
				handleDial();
			}
			
			//Handle delete/backspace
			int addressFieldLength = this.addressField.m_94155_().length();
		    // The field gets the key first. Screen's handler runs only if the field returns false
		    // and m_94204_ is also false, otherwise the key counts as handled.
		    Boolean status = !this.addressField.m_7933_(keyCode, scanCode, modifiers) && !this.addressField.m_94204_() ? super.m_7933_(keyCode, scanCode, modifiers) : true;
		    if((keyCode == 259 || keyCode ==261)) {
		    	if(addressFieldLength > 0) {
		    		handleAddressChange();
		    		updateButtons();
		    	}
		    } else {
		    	// Other keys accepted by Screen.m_96630_ send the address without updateButtons;
		    	// the next tick refreshes the buttons.
		    	if(Screen.m_96630_(keyCode)) {
		    		handleAddressChange();
		    	}
		    }
		    return status;
		}
	}
	
	//Handle typed characters, entered in upper case
	@Override
	public boolean m_5534_(char codePoint, int modifiers)
	{
		// The character is upper-cased before being forwarded, so 'a' reaches the field and its
		// filter as 'A'. The method returns true in every case.
		super.m_5534_(codePoint, modifiers);
		if(this.addressField.m_93696_()) {
			char charUpper = Character.toUpperCase(codePoint);
			this.addressField.m_5534_(charUpper, modifiers);
			handleAddressChange();
			updateButtons();
		}
		return true;	
	}
	
	/**
	 * Runs after each change, including deletions, and sends the whole current text rather than a
	 * delta. The second packet carries lockChevronsInstant, which is false only for Universe
	 * gates.
	 */
	private void handleAddressChange()
	{
		//Send current address to server
		DHDSendAddressPKT updatePacket = new DHDSendAddressPKT(this.dhdTE.m_58899_(), this.addressField.m_94155_());
		PacketHandler.sendToServer(updatePacket);
		StargateBaseTileEntity baseTE = this.dhdTE.getBaseTE();
		
		Boolean lockChevronsInstant = true;
		
		//Universe DHD does not lock chevrons instantly
		if(baseTE.getGateType() == StargateBaseTileEntity.GateType.Universe) {
			lockChevronsInstant = false;
		}
		DHDSendAddressToDialPKT updatePacket1 = new DHDSendAddressToDialPKT(this.dhdTE.m_58899_(), lockChevronsInstant);
		PacketHandler.sendToServer(updatePacket1);
		
		//Handle sound by gate type
		if(baseTE.getGateType() == StargateBaseTileEntity.GateType.MilkyWay) {
			//Play symbol click in client for player interaction
			Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SGSoundEvents.RANDOM_STARGATE_MILKYWAY_DHD_BUTTON.get(), 1.0F));			
		} else if(baseTE.getGateType() == StargateBaseTileEntity.GateType.Pegasus) {
			//Play symbol click in client for player interaction
			Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SGSoundEvents.RANDOM_STARGATE_PEGASUS_DHD_BUTTON.get(), 1.0F));			
		}
	}
	
	//Dial function
	private void handleDial()
	{
		// Sends a dial only when linked and not yet connected. Otherwise it logs and sends
		// nothing.
		if(this.dhdTE.isLinkedToGate()) {
			StargateBaseTileEntity baseTE = this.dhdTE.getBaseTE();
			if(!baseTE.isConnectedToOtherGate()) {
				DHDSendDialPKT updatePacket = new DHDSendDialPKT(this.dhdTE.m_58899_());
				PacketHandler.sendToServer(updatePacket);
			} else {
				LOGGER.warn("Gate already connected, why are we trying to dial!");
			}
		} else {
			LOGGER.error("DHD not linked");
		}
	}
	
	//Custom GUI design
	@Override
	public void m_6305_(PoseStack matrixStack, int mouseX, int mouseY, float partialTicks)
	{
		this.m_7522_((GuiEventListener)null);
		RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.m_157456_(0, dhd_screen);
		// Centres the 256×192 background; with a screen width of 400, left = (400 - 256) / 2 = 72.
		int left = ((this.f_96543_ - 256)/2);
		this.m_93228_(matrixStack, left, 2, 0, 0, 256, 192);
		this.m_93215_(matrixStack, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, -1);
		
		if(this.dhdTE.isLinkedToGate()) {			
			// The gate is looked up in the level through getGatePos here, not through getBaseTE as
			// in the other methods.
			StargateBaseTileEntity baseTE = (StargateBaseTileEntity) this.dhdTE.m_58904_().m_7702_(this.dhdTE.getGatePos());
			// The status checks connection first, then error state, the reverse of updateButtons'
			// order.
			if(baseTE.isConnectedToOtherGate()) {
				if(baseTE.isWormHoleOutgoing()) {
					this.m_93215_(matrixStack, this.f_96547_, this.textOutgoingWormhole, this.f_96543_ / 2, 40, -1);
				} else{
					this.m_93215_(matrixStack, this.f_96547_, this.textIncomingWormhole, this.f_96543_ / 2, 40, -1);
				}
	        } else {
	        	if(baseTE.getErrorState() != StargateBaseTileEntity.ErrorState.NoError) {
	        		this.m_93215_(matrixStack, this.f_96547_, new TranslatableComponent(baseTE.getErrorMessageUL()), this.f_96543_ / 2, 40, 16711680);
	        	} else if(baseTE.getDialReceived()) {
	        		this.m_93215_(matrixStack, this.f_96547_, this.textDialing, this.f_96543_ / 2, 40, -1);
	        	} else {
	        		this.m_93215_(matrixStack, this.f_96547_, this.textEnterAddress, this.f_96543_ / 2, 40, -1);
	        	}
	        }
			// Each gate type's scaling sits between m_85836_ and m_85849_, so the field and
			// widgets drawn afterwards are not scaled.
			matrixStack.m_85836_();
			switch (baseTE.getGateType())
			{
	        	case MilkyWay:
			        float scale = 1.3F;
			        matrixStack.m_85841_(scale, scale, 1.0F);
			        // X is divided by the scale because the coordinates are scaled. With width
			        // 400, (int)(200 / 1.3) - 5 = 148, which lands near 192 on screen.
			        m_93215_(matrixStack, f_96547_, SGFonts.applyFont(addressField.m_94155_(), SGFonts.FONT_STARGATE_MILKYWAY_GLYPHS, false), (int)(f_96543_/2/scale)-5, 85, 0xFF4707);
			        break;

        		case Pegasus:
        	            		
        			// Pegasus glyphs are drawn unscaled, lower on the screen than the other types.
        			m_93215_(matrixStack, f_96547_, SGFonts.applyFont(addressField.m_94155_(), SGFonts.FONT_STARGATE_PEGASUS_GLYPHS, false), f_96543_/2 - 4, 113, 0x8DD7FE);
        			break;

        		case Universe:
            
        			float scale1 = 2.5F;
        			matrixStack.m_85841_(scale1, 1.5F, 1.0F);
        			// Uses separate x and y scales. With width 400, x = (int)(200 / 2.5) - 10 =
        			// 70, about 175 on screen, and y 73 becomes about 109.
        			f_96547_.m_92889_(matrixStack, SGFonts.applyFont(addressField.m_94155_(), SGFonts.FONT_STARGATE_UNIVERSE_GLYPHS, false), (int)(f_96543_/2/scale1)-10, 73, -1);
        			break;
			}
			matrixStack.m_85849_();
		} else {
				this.m_93215_(matrixStack, this.f_96547_, this.textNoGate, this.f_96543_ / 2, 40, -1);
		}	
		// The field is drawn after the glyph text, and super then draws the buttons on top.
		addressField.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
		super.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
	}
}
