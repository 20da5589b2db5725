/*
 * Control panel screen for transport rings. The right half holds an address field, a dial button
 * and a status line; the left half holds a list of known ring addresses built from
 * cachedAddressList, which is assigned from outside and turned into rows by refreshList. Every
 * address edit, whether typed, deleted or picked from the list, sends
 * TransportRingsPanelSendAddressPKT to the server for the panel at panelTE.m_58899_(), and dialing
 * sends TransportRingsPanelSendDialPKT. updateButtons runs on init, on each m_96624_ call and
 * after edits. It reads the linked TransportRingsCenterTileEntity's error state, connection state
 * and rings state to decide whether the field is editable and the dial button shown.
 */
package com.SoldaLix.StargateMod.client.gui;

import com.SoldaLix.StargateMod.client.SGFonts;
import com.SoldaLix.StargateMod.data.TransportRingsAddress;
import com.SoldaLix.StargateMod.network.PacketHandler;
import com.SoldaLix.StargateMod.network.packets.TransportRingsPanelScreenRequestAddressListPKT;
import com.SoldaLix.StargateMod.network.packets.TransportRingsPanelSendAddressPKT;
import com.SoldaLix.StargateMod.network.packets.TransportRingsPanelSendDialPKT;
import com.SoldaLix.StargateMod.tileentity.TransportRingsCenterTileEntity;
import com.SoldaLix.StargateMod.tileentity.TransportRingsPanelTileEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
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
public class GuiTransportRingsPanelScreen extends Screen {
	private static final Logger LOGGER = LogManager.getLogger();

	/** The resource corresponding to the background for the screen */
	public static ResourceLocation TRANSPORT_RINGS_PANEL_SCREEN = new ResourceLocation(
			"sgm:textures/gui/transport_rings_panel_screen.png");

	private EditBox addressField;
	private final TransportRingsPanelTileEntity panelTE;
	private Button buttonDial;
	/**
	 * Built in m_7856_; its constructor sends the address-list request, so a request goes out each
	 * time the widgets are built.
	 */
	public TransportRingsList list;
	/**
	 * Maps address to name. refreshList reads it directly, so it must be assigned before that
	 * call.
	 */
	public HashMap<String, String> cachedAddressList;
	
	private final Component textNoRings = new TranslatableComponent("transport_rings_panel.noRings");
	private final Component textEnterAddress = new TranslatableComponent("transport_rings_panel.enterAddress");
	private final Component textRingsActive = new TranslatableComponent("transport_rings_panel.ringsactive");
	
	/**
	 * Accepts any string for which StringUtil.m_14408_ holds. Other strings must pass
	 * TransportRingsAddress.isValidAddressChars, and an IllegalArgumentException from that check
	 * counts as a rejection.
	 */
	private final Predicate<String> addressFilter = (stringIn) -> {
		if (StringUtil.m_14408_(stringIn)) {
			return true;
		} else {
			try {
				return TransportRingsAddress.isValidAddressChars(stringIn);
			} catch (IllegalArgumentException e) {
				return false;
			}
		}
	};

	public GuiTransportRingsPanelScreen(TransportRingsPanelTileEntity panelTEIn) {
		super(new TranslatableComponent("transport_rings_panel.title"));
		panelTE = panelTEIn;
	}
	
	@Override
	public boolean m_7043_() {
		return false;
	}
	

	@Override
	protected void m_7856_() {
		this.f_96541_.f_91068_.m_90926_(true);
        this.list = new TransportRingsList();
        this.m_7787_(this.list);
        
        // (width+200)/2 is the centre of the right-hand panel background, which is drawn 201 wide
        // from width/2+2. For width 640 the centre is 420, so this 63-wide field starts at 402.
        this.addressField = new EditBox(this.f_96547_, (this.f_96543_ + 200) / 2 - 18, 60, 63, 10, null);
        this.addressField.m_94144_(this.panelTE.getEnteredAddress());
        this.addressField.m_94178_(false);
        this.addressField.m_94194_(true);
        this.addressField.m_94190_(false);
        this.addressField.m_94202_(-1);
        this.addressField.m_94205_(16776960);
        this.addressField.m_94182_(false);
        this.addressField.m_94199_(TransportRingsAddress.ADDRESS_LENGTH);
        this.addressField.m_94153_(this.addressFilter);
        this.m_7787_(this.addressField);
        this.m_94718_(this.addressField);

        // Dialing re-evaluates the widgets at once instead of waiting for the next m_96624_ call.
        this.buttonDial = this.m_142416_(new Button((this.f_96543_ + 200) / 2 -20, 75, 30, 20,  new TranslatableComponent("transport_rings_panel.buttonDial"), buttonIn -> {
        	handleDial();
        	updateButtons();
        }));
        this.m_142416_(
   				new Button((this.f_96543_ + 200) / 2 - 30, 140, 50, 20, CommonComponents.f_130655_, (buttonIn) -> {
   					this.f_96541_.f_91074_.m_6915_();
   				}));

        
        // Selects the first list entry whose address equals the field text, or passes null. The
        // overridden m_6987_ leaves the field and the server untouched when it gets null.
        this.list.m_6987_(this.list.m_6702_().stream().filter((objIn -> {
            return Objects.equals(objIn.address, this.addressField.m_94155_());
         })).findFirst().orElse((TransportRingsList.RingEntry)null));
        
		updateButtons();
	}
	
	@Override
	public void m_96624_() {
		addressField.m_94120_();
		updateButtons();
	}

	/**
	 * Checks cases in this order. An unlinked panel hides Dial. A linked panel with a null tile
	 * entity closes the screen. A rings error hides Dial and empties the field. Connected rings
	 * lock the field and hide Dial. Otherwise the field is unlocked and Dial depends on the
	 * address length.
	 */
	private void updateButtons () {
		if (panelTE.isLinkedToRings()) {
			TransportRingsCenterTileEntity centerTE = panelTE.getRingsTE();
	    	if (centerTE != null) {
	    		if (centerTE.getErrorState() != TransportRingsCenterTileEntity.ErrorState.NoError) {
	    			buttonDial.f_93624_ = false;
					addressField.m_94144_("");
	    		} else if (centerTE.isConnectedToOtherRings()) {
					addressField.m_94186_(false);
	    			addressField.m_94178_(false);
	    			buttonDial.f_93624_ = false;
	    			addressField.f_93623_ = true;
	    			
	    			// Once the connected rings reach RetractRings, the field is emptied.
	    			if(centerTE.getTransportRingsState() == TransportRingsCenterTileEntity.TransportRingsState.RetractRings) {
						addressField.m_94144_("");
	    			}
	    		} else {
	    			if (centerTE.getErrorState() == TransportRingsCenterTileEntity.ErrorState.NoError) {
		    			addressField.m_94186_(true);
		    			addressField.m_94178_(true);
		    			// Four characters is the threshold for Dial: "ABC" keeps it hidden, while
		    			// "ABCD" shows it.
		    			if (addressField.m_94155_().length() < 4) {
		        			buttonDial.f_93624_ = false;
		    			} else {
		    				buttonDial.f_93624_ = true;
		    			}
		    			addressField.f_93623_ = true;
	    			} 
	    		} 
	    	} else {
	    		// Makes the same f_91074_.m_6915_ call as the Done button.
	    		f_96541_.f_91074_.m_6915_();
	    	}
			
		} else {
			buttonDial.f_93624_ = false;
			addressField.m_94186_(false);
		}
	}
		
	public void refreshList() {
		this.list.refreshList();
	}
	
	@Override
	public void m_7861_() {
		super.m_7861_();
		this.f_96541_.f_91068_.m_90926_(false);
	}
	
	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256) {
			// Escape goes through m_7379_ here, unlike the Done button's f_91074_.m_6915_ call.
			this.m_7379_();
			return true;
		} else if (keyCode != 257 && keyCode != 335) {
			// The length is read before the field handles the key, so that the Backspace and
			// Delete check below sees the text as it was before deletion.
			int addressFieldLength = addressField.m_94155_().length();
			Boolean status = !this.addressField.m_7933_(keyCode, scanCode, modifiers) && !this.addressField.m_94204_() ? super.m_7933_(keyCode, scanCode, modifiers):true;

			// For Backspace (259) or Delete (261), the new text is sent only if the field was
			// non-empty beforehand: deleting from "AB" sends "A", while deleting from an empty
			// field sends nothing. Other keys send only when Screen.m_96630_ accepts the key code.
			if (keyCode != 259 && keyCode != 261) {
				if (Screen.m_96630_(keyCode) ) {
					handleAddressChange();
				}
			} else if(addressFieldLength > 0) {
				handleAddressChange();
				updateButtons();
			} 
			
			return status;
		} else {
			// Enter (257) and keypad Enter (335) dial first, then go through the same field
			// handling as any other key.
			handleDial();
			int addressFieldLength = addressField.m_94155_().length();
			Boolean status = !this.addressField.m_7933_(keyCode, scanCode, modifiers) && !this.addressField.m_94204_() ? super.m_7933_(keyCode, scanCode, modifiers):true;

			if (keyCode != 259 && keyCode != 261) {
				if (Screen.m_96630_(keyCode) ) {
					handleAddressChange();
				} 
			} else if(addressFieldLength > 0) {
				handleAddressChange();
				updateButtons();
			} 
			
			return status;
		}
	}

	@Override
	public boolean m_5534_(char charIn, int modifiers) {
		boolean result = super.m_5534_(charIn, modifiers);
		
		// Addresses are entered in upper case
		if (result) {
			if (Character.isLetter(charIn) && Character.isLowerCase(charIn)) {
				charIn = Character.toUpperCase(charIn);
				this.addressField.m_5534_(charIn, modifiers);
			}
			
			handleAddressChange();
			updateButtons();
		} else {
			if (Character.isLetter(charIn) && Character.isLowerCase(charIn)) {
				charIn = Character.toUpperCase(charIn);
			}
			
			this.addressField.m_5534_(charIn, modifiers);
			handleAddressChange();
			updateButtons();
		}
		return true;
	}

	private void handleAddressChange() {
		// Sends the whole current field text, including an empty field.
		TransportRingsPanelSendAddressPKT updatePacket = new TransportRingsPanelSendAddressPKT(panelTE.m_58899_(),
				addressField.m_94155_());
		PacketHandler.sendToServer(updatePacket);
	}
	
	private void handleDial() {
		// Sends the dial packet only for a linked panel whose rings are not already connected.
		// Each other case only logs.
		if (panelTE.isLinkedToRings()) {
			TransportRingsCenterTileEntity centerTE = panelTE.getRingsTE();
			if (!centerTE.isConnectedToOtherRings()) {
				TransportRingsPanelSendDialPKT updatePacket = new TransportRingsPanelSendDialPKT(panelTE.m_58899_());
				PacketHandler.sendToServer(updatePacket);
			} else {
				LOGGER.warn("Rings already connected, why are we trying to dial!");
			}
		} else {
			LOGGER.error("Panel not linked");
		}
	}

	
	@Override
	public void m_6305_(PoseStack matrixStackIn, int mouseX, int mouseY, float partialTicks) {
		RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.m_157456_(0, TRANSPORT_RINGS_PANEL_SCREEN);
		// The list draws its own copy of this background at width/2-203, ending at width/2-2, so
		// the two 201-wide panels sit on either side of a 4-pixel gap at the centre.
		int l = f_96543_ / 2 + 2;
		this.m_93228_(matrixStackIn, l, 2, 0, 0, 201, 181);
		this.m_93215_(matrixStackIn, this.f_96547_, this.f_96539_, (this.f_96543_ + 200) / 2, 20, -1);
		

		// The status line shows connected rings first, then any error message from
		// getErrorMessageUL, then the prompt to enter an address; an unlinked panel shows
		// textNoRings instead.
		if (panelTE.isLinkedToRings()) {
	    	TransportRingsCenterTileEntity centerTE = panelTE.getRingsTE();
	    	if (centerTE != null) {
	    		if (centerTE.isConnectedToOtherRings()) {
		    		this.m_93215_(matrixStackIn, this.f_96547_, textRingsActive, (this.f_96543_ + 200) / 2, 40, -1);
		    	} else if (centerTE.getErrorState() != TransportRingsCenterTileEntity.ErrorState.NoError) {
		    		this.m_93215_(matrixStackIn, this.f_96547_, new TranslatableComponent(centerTE.getErrorMessageUL()), (this.f_96543_ + 200) / 2, 40, 16711680);
		    	} else {
		    		this.m_93215_(matrixStackIn, this.f_96547_, textEnterAddress, (this.f_96543_ + 200) / 2, 40, -1);
		    	}
		    	
		    	matrixStackIn.m_85836_();
		    	// Repeats the address text in SGFonts.FONT_ANCIENT_DIGITAL at y 113, below the
		    	// Dial button, which spans y 75 to 95.
		    	m_93215_(matrixStackIn, this.f_96547_, SGFonts.applyFont(addressField.m_94155_(), SGFonts.FONT_ANCIENT_DIGITAL, false),  (this.f_96543_ + 200) / 2 -4, 113, 16729863);
		    	
		    	matrixStackIn.m_85849_();
	    	}
		} else {
			m_93215_(matrixStackIn, this.f_96547_, textNoRings, (this.f_96543_ + 200) / 2, 40, -1);
		}
		
		
		// The field and the list are drawn here; super draws after them.
		addressField.m_6305_(matrixStackIn, mouseX, mouseY, partialTicks);
		this.list.m_6305_(matrixStackIn, mouseX, mouseY, partialTicks);
		super.m_6305_(matrixStackIn, mouseX, mouseY, partialTicks);
	}
	
	@OnlyIn(Dist.CLIENT)
	class TransportRingsList extends ObjectSelectionList<TransportRingsList.RingEntry> {

		/**
		 * Address of the rings this panel is linked to, read once when the list is built. It stays
		 * empty when the panel is unlinked or the tile entity is null. refreshList uses it to mark
		 * the matching row disabled.
		 */
		String cachedAddress = "";
		
		private TransportRingsList() {
			super(GuiTransportRingsPanelScreen.this.f_96541_, 188, 195, 15, 170, 12);
			TransportRingsPanelScreenRequestAddressListPKT addressListRequestPacket = new TransportRingsPanelScreenRequestAddressListPKT(
					panelTE.m_58904_().m_46472_().m_135782_().toString(), panelTE.getRingsPos());
			PacketHandler.sendToServer(addressListRequestPacket);
			this.m_93488_(false);
			this.m_93507_(GuiTransportRingsPanelScreen.this.f_96543_ / 2  - 202);
			this.m_93496_(false);

			if (panelTE.isLinkedToRings()) {
				TransportRingsCenterTileEntity centerTE = panelTE.getRingsTE();
				
				if (centerTE != null) {
					cachedAddress = centerTE.getAddress();
				}
			}

		}

		protected boolean m_5694_() {
			return GuiTransportRingsPanelScreen.this.m_7222_() == this;
		}

		/**
		 * Choosing an entry copies its address into addressField and sends it to the server. A
		 * null entry only changes the selection.
		 */
		public void m_6987_(@Nullable TransportRingsList.RingEntry entryIn) {
			super.m_6987_(entryIn);
			if (entryIn != null) {
				addressField.m_94144_(entryIn.address);
				handleAddressChange();
			}
		}
		
		public void refreshList() {
			// Clears the existing rows, then adds one row per cachedAddressList entry sorted by
			// name, so {"XY12":"Beta","AB34":"Alpha"} lists Alpha before Beta.
			this.m_93516_();
			cachedAddressList.entrySet().stream().sorted(Comparator.comparing((entry) -> {
				return entry.getValue();
			})).forEach((sortedEntry) -> {
				Boolean disabled = cachedAddress.equals(sortedEntry.getKey());
				RingEntry entry = new RingEntry(sortedEntry.getKey(), sortedEntry.getValue(), disabled);
				this.m_7085_(entry);
			});
		}

		@Override
		public int m_5759_() {
			return 174;
		}

		@Override
		protected int m_5756_() {
			return GuiTransportRingsPanelScreen.this.f_96543_ / 2 - 19;
		}
		
		@Override
		public void m_6305_(PoseStack matrixStackIn, int mouseX, int mouseY, float partialTicks) {
			RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
			RenderSystem.m_157456_(0, TRANSPORT_RINGS_PANEL_SCREEN);
			// The left panel's x position; width/2-203 mirrors the right panel at width/2+2.
			int l = GuiTransportRingsPanelScreen.this.f_96543_ / 2 - 203;
			this.m_93228_(matrixStackIn, l, 2, 0, 0, 201, 181);
			super.m_6305_(matrixStackIn, mouseX, mouseY, partialTicks);
			RenderSystem.m_157456_(0, TRANSPORT_RINGS_PANEL_SCREEN);
			// Redraws the top 10-pixel band and the bottom band (texture v 171 at y 173) after
			// super, so rows scrolled into those bands are covered by the frame.
			this.m_93228_(matrixStackIn, l, 2, 0, 0, 201, 10);
			this.m_93228_(matrixStackIn, l, 173, 0, 171, 201, 10);
		}
		
		@OnlyIn(Dist.CLIENT)
		class RingEntry extends ObjectSelectionList.Entry<TransportRingsList.RingEntry> {

			private final String address;
			private final String name;
			/**
			 * True for the linked rings' own address. Such rows use the disabled colours, get no
			 * hover highlight and ignore clicks.
			 */
			private final Boolean disabled;

			private final int addressColorEnabled = 65535;
			private final int nameColorEnabled = 16777215;
			
			private final int addressColorDisabled = 30583;
			private final int nameColorDisabled = 7829367;
			
			public RingEntry(String addressIn, String nameIn, Boolean disabledIn) {
				address = addressIn;
				name = nameIn;
				disabled = disabledIn;
			}

			@Override
			public void m_6311_(PoseStack matrixStackIn, int entryNumber, int entryTop, int entryLeft,
					int entryRight, int entryHeight, int mouseX, int mouseY, boolean booleanIn,
					float partialTicks) {
				int addressColor = disabled ? addressColorDisabled : addressColorEnabled;
				int nameColor = disabled ? nameColorDisabled : nameColorEnabled;
				// Highlight the hovered entry unless it is the rings' own address
				if (this.m_5953_(mouseX, mouseY) && !disabled) {
					Tesselator tessellator = Tesselator.m_85913_();
					BufferBuilder bufferbuilder = tessellator.m_85915_();
					RenderSystem.m_69472_();
					float f = 0.5F;
					RenderSystem.m_157429_(f, f, f, 1.0F);
					bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
					// The grey quad runs from one pixel left of entryLeft to three pixels short of
					// the list's m_93520_(), and from one pixel above the row to one pixel below
					// it.
					bufferbuilder.m_5483_((double) (entryLeft - 1), (double) (entryTop + entryHeight + 1), 0.0D)
							.m_5752_();
					bufferbuilder.m_5483_((double) (TransportRingsList.this.m_93520_() - 3),
							(double) (entryTop + entryHeight + 1), 0.0D).m_5752_();
					bufferbuilder.m_5483_((double) (TransportRingsList.this.m_93520_() - 3), (double) (entryTop - 1),
							0.0D).m_5752_();
					bufferbuilder.m_5483_((double) (entryLeft - 1), (double) (entryTop - 1), 0.0D).m_5752_();
					tessellator.m_85914_();
					RenderSystem.m_69493_();
				}

				// The address starts at entryLeft+2 and the name at entryLeft+32, leaving a
				// 30-pixel column for the address.
				GuiComponent.m_93236_(matrixStackIn, GuiTransportRingsPanelScreen.this.f_96547_, address, entryLeft + 2,
						entryTop + 0, addressColor);
				GuiComponent.m_93236_(matrixStackIn, GuiTransportRingsPanelScreen.this.f_96547_, name, entryLeft + 32,
						entryTop + 0, nameColor);
			}

			@Override
			public boolean m_6375_(double mouseX, double mouseY, int button) {
				// Only mouse button 0 on an enabled row selects it; returning false leaves any
				// other click unhandled by this entry.
				if (button == 0 && !disabled) {
					TransportRingsList.this.m_6987_(this);
					return true;
				} else {
					return false;
				}
			}

			/**
			 * The narration text carries the entry's name, not its address.
			 */
			public Component m_142172_() {
				return new TranslatableComponent("narrator.select", new Object[] { this.name });
			}
		}
	}
}
