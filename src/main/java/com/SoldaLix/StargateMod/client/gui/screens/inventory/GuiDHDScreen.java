/*
 * Client screen for one DHD block entity: an address edit box, a dial button, a disconnect button
 * and a third button at the bottom. Each address edit sends the text and a
 * ServerboundDHDSendAddressToDialPacket to the server; dial and disconnect send their own packets
 * keyed by the DHD's position. updateButtons derives button and field state from the linked gate
 * and runs after init, on each m_86600_ call and after input. Rendering draws a status line from
 * the same gate state and repeats the address in the gate type's glyph font.
 */
package com.SoldaLix.StargateMod.client.gui.screens.inventory;

import com.SoldaLix.StargateMod.client.gui.font.SGFonts;
import com.SoldaLix.StargateMod.data.StargateAddress;
import com.SoldaLix.StargateMod.lists.SGMSoundEvents;
import com.SoldaLix.StargateMod.network.protocol.PacketHandler;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundDHDSendAddressPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundDHDSendAddressToDialPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundDHDSendDialPacket;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundDHDSendDisconnectPacket;
import com.SoldaLix.StargateMod.world.level.block.entity.DHDBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringUtil;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class GuiDHDScreen extends Screen {
	private static final Logger LOGGER = LogManager.getLogger();

	public static ResourceLocation dhd_screen = new ResourceLocation("sgm:textures/gui/dhd_screen.png");

	private final DHDBlockEntity dhdBlockEntity;
	private EditBox addressField;
	private Button buttonDial;
	private Button buttonDisconnect;

	private final Component textNoGate = Component.m_237115_("dhd.noGate");
	private final Component textEnterAddress = Component.m_237115_("dhd.enterAddress");
	private final Component textDialing = Component.m_237115_("dhd.dialing");
	private final Component textOutgoingWormhole = Component.m_237115_("dhd.outgoingWormhole");
	private final Component textIncomingWormhole = Component.m_237115_("dhd.incomingWormhole");

	/**
	 * A string for which StringUtil.m_14408_ holds passes unchecked; otherwise
	 * StargateAddress.isValidAddressChars decides, and an IllegalArgumentException from it becomes
	 * false instead of escaping the filter.
	 */
	private final Predicate<String> addressFilter = stringIn -> {
		if (StringUtil.m_14408_(stringIn)) {
			return true;
		} else {
			try {
				return StargateAddress.isValidAddressChars(stringIn);
			} catch (IllegalArgumentException exception) {
				return false;
			}
		}
	};

	public GuiDHDScreen(DHDBlockEntity dhdBlockEntityIn) {
		super(Component.m_237115_("dhd.title"));
		this.dhdBlockEntity = dhdBlockEntityIn;
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	protected void m_7856_() {
		// Placed at width / 2 - 32 with width 63; on a 320-wide screen it spans x 128 to 191.
		this.addressField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 32, 60, 63, 10, null);
		// Seeded from the block entity's stored address, the same text handleAddressChange sends
		// to the server on each edit.
		this.addressField.m_94144_(dhdBlockEntity.getEnteredAddress());
		this.addressField.m_93692_(false);
		this.addressField.m_94194_(true);
		this.addressField.m_94190_(false);
		this.addressField.m_94202_(-1);
		this.addressField.m_94205_(0xFFFF00);
		this.addressField.m_94182_(false);
		this.addressField.m_94199_(9);
		this.addressField.m_94153_(addressFilter);
		this.m_7787_(addressField);
		this.m_264313_(this.addressField);

		// Refreshes button state right after dialing instead of waiting for the next m_86600_
		// call.
		this.buttonDial = this.m_142416_(Button.m_253074_(Component.m_237115_("dhd.buttonDial"), (button) -> {
			this.handleDial();
			this.updateButtons();
		}).m_252987_(this.f_96543_ / 2 - 20, 75, 30, 20).m_253136_());
		// Sends the disconnect packet only when linked and the gate reports a connection,
		// otherwise it only logs; the field is emptied in every case.
		this.buttonDisconnect = this.m_142416_(Button.m_253074_(Component.m_237115_("dhd.buttonDisconnect"), (button) -> {
			if (dhdBlockEntity.isLinkedToGate()) {
				StargateBaseBlockEntity baseBlockEntity = dhdBlockEntity.getBaseBlockEntity();
				if (baseBlockEntity.isConnectedToOtherGate()) {
					ServerboundDHDSendDisconnectPacket updatePacket = new ServerboundDHDSendDisconnectPacket(dhdBlockEntity.m_58899_());
					PacketHandler.sendToServer(updatePacket);
				} else {
					LOGGER.warn("Gate not dialed, why are we trying to disconnect!");
				}
			} else {
				LOGGER.error("DHD not linked");
			}
			this.addressField.m_94144_("");
			this.updateButtons();
		}).m_252987_(this.f_96543_ / 2 - 40, 75, 70, 20).m_253136_());
		this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, (button) -> {
			this.f_96541_.f_91074_.m_6915_();
		}).m_252987_(this.f_96543_ / 2 - 30, 140, 50, 20).m_253136_());
		this.updateButtons();
		return;
	}

	/**
	 * Re-derives button state on every call, so the screen follows gate changes that arrive while
	 * it is open.
	 */
	@Override
	public void m_86600_() {
		this.updateButtons();
	}

	/**
	 * Branches are tried in order and the first match wins. Unlinked: f_93624_ false on both
	 * buttons and m_94186_(false) on the field. Linked: buttons take the gate type's colour; then
	 * an error clears f_93624_ on both and empties the field; a connection sets it on disconnect
	 * only; a received dial clears it on dial only and leaves the rest as before; the last branch,
	 * reachable only with NoError, acts as the default.
	 */
	private void updateButtons() {
		if (this.dhdBlockEntity.isLinkedToGate()) {
			StargateBaseBlockEntity baseBlockEntity =
					this.dhdBlockEntity.getBaseBlockEntity();
			switch (baseBlockEntity.getGateType()) {
			case MilkyWay:
				buttonDial.setFGColor(0xFF6600);
				buttonDisconnect.setFGColor(0xFF6600);
				break;
			case Pegasus:
				buttonDial.setFGColor(0x00AAFF);
				buttonDisconnect.setFGColor(0x00AAFF);
				break;
			case Universe:
				buttonDial.setFGColor(0xFFFFCC);
				buttonDisconnect.setFGColor(0xFFFFCC);
				break;
			}
			if (baseBlockEntity.getErrorState() != StargateBaseBlockEntity.ErrorState.NoError) {
				this.buttonDial.f_93624_ = false;
				this.buttonDisconnect.f_93624_ = false;
				// Because this runs on every m_86600_ call, the field stays empty for as long as
				// the gate reports an error.
				this.addressField.m_94144_("");
			} else if (baseBlockEntity.isConnectedToOtherGate()) {
				this.addressField.m_94186_(false);
				this.addressField.m_93692_(false);
				this.buttonDial.f_93624_ = false;
				this.buttonDisconnect.f_93624_ = true;
				this.addressField.f_93623_ = true;
			} else if (baseBlockEntity.getDialReceived()) {
				this.buttonDial.f_93624_ = false;
			} else if (baseBlockEntity.getErrorState() == StargateBaseBlockEntity.ErrorState.NoError) {
				this.addressField.m_94186_(true);
				this.addressField.m_93692_(true);
				// With three characters such as ABC, dial's f_93624_ stays false; with seven or
				// more it becomes true.
				if (this.addressField.m_94155_().length() < 7) {
					this.buttonDial.f_93624_ = false;
				} else {
					this.buttonDial.f_93624_ = true;
				}
				this.buttonDisconnect.f_93624_ = false;
				this.addressField.f_93623_ = true;
			}
		} else {
			this.buttonDial.f_93624_ = false;
			this.buttonDisconnect.f_93624_ = false;
			this.addressField.m_94186_(false);
		}
	}

	@Override
	public void m_7861_() {
		super.m_7861_();
	}

	/**
	 * Key 256 calls m_7379_ and is consumed before the field sees it; keys 257 and 335 call
	 * handleDial first and still reach the field. Length is read before the field handles the key,
	 * so backspace or delete on an empty field sends no update, while keys for which
	 * Screen.m_96630_ holds send one without refreshing buttons.
	 */
	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256) {
			this.m_7379_();
			return true;
		} else {
			if (keyCode == 257 || keyCode == 335) {
				handleDial();
			}

			int i = this.addressField.m_94155_().length();
			// The || chain short-circuits: super.m_7933_ runs only when the field neither handles
			// the key nor reports m_94204_.
			Boolean status = this.addressField.m_7933_(keyCode, scanCode, modifiers)
					|| this.addressField.m_94204_() || super.m_7933_(keyCode, scanCode, modifiers);
			if (keyCode == 259 || keyCode == 261) { // Backspace or Del key
				if (i > 0) {
					this.handleAddressChange();
					this.updateButtons();
				}
			} else if (Screen.m_96630_(keyCode)) {
				this.handleAddressChange();
			}
			return status;
		}
	}

	/**
	 * Only while the field reports m_93696_ is the character upper-cased before the field and its
	 * filter get it, so a typed a arrives as A. Returns true in every case.
	 */
	@Override
	public boolean m_5534_(char character, int modifiers) {
		super.m_5534_(character, modifiers);

		if (this.addressField.m_93696_()) {
			character = Character.toUpperCase(character);
			this.addressField.m_5534_(character, modifiers);
			this.handleAddressChange();
			this.updateButtons();
		}
		return true;
	}

	/**
	 * Sends two packets in this order on every change, deletions included: the field's full text,
	 * then the dial packet whose lockChevronsInstant is false only for Universe gates. A local
	 * button sound then plays for MilkyWay and Pegasus; Universe gets none.
	 */
	private void handleAddressChange() {
		ServerboundDHDSendAddressPacket updatePacket = new ServerboundDHDSendAddressPacket(dhdBlockEntity.m_58899_(),
				addressField.m_94155_());
		PacketHandler.sendToServer(updatePacket);
		StargateBaseBlockEntity baseBlockEntity = dhdBlockEntity.getBaseBlockEntity();
		Boolean lockChevronsInstant = true;
		if (baseBlockEntity.getGateType() == StargateBaseBlockEntity.GateType.Universe) {
			lockChevronsInstant = false;
		}
		ServerboundDHDSendAddressToDialPacket updatePacket1 = new ServerboundDHDSendAddressToDialPacket(dhdBlockEntity.m_58899_(),
				lockChevronsInstant);
		PacketHandler.sendToServer(updatePacket1);
		if (baseBlockEntity.getGateType() == StargateBaseBlockEntity.GateType.MilkyWay) {
			Minecraft.m_91087_().m_91106_().m_120367_(
					SimpleSoundInstance.m_119752_(SGMSoundEvents.RANDOM_STARGATE_MILKYWAY_DHD_BUTTON.get(), 1.0F));
		} else if (baseBlockEntity.getGateType() == StargateBaseBlockEntity.GateType.Pegasus) {
			Minecraft.m_91087_().m_91106_().m_120367_(
					SimpleSoundInstance.m_119752_(SGMSoundEvents.RANDOM_STARGATE_PEGASUS_DHD_BUTTON.get(), 1.0F));
		}
	}

	/**
	 * Sends the dial packet only when linked and not yet connected, otherwise it only logs. It
	 * checks no address length, so the key path for 257 and 335 does not go through the
	 * seven-character rule applied to the button.
	 */
	private void handleDial() {
		if (this.dhdBlockEntity.isLinkedToGate()) {
			StargateBaseBlockEntity baseBlockEntity = this.dhdBlockEntity.getBaseBlockEntity();
			if (!baseBlockEntity.isConnectedToOtherGate()) {
				ServerboundDHDSendDialPacket updatePacket = new ServerboundDHDSendDialPacket(dhdBlockEntity.m_58899_());
				PacketHandler.sendToServer(updatePacket);
			} else {
				LOGGER.warn("Gate already connected, why are we trying to dial!");
			}
		} else {
			LOGGER.error("DHD not linked");
		}
	}

	@Override
	public void m_280273_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.m_280273_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_7522_((GuiEventListener) null);
		// Centers the 256-wide background: on a 400-wide screen i is 72.
		int i = (this.f_96543_ - 256) / 2;
		guiGraphics.m_280218_(dhd_screen, i, 2, 0, 0, 256, 192);
		guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, -1);
		// Status priority: a connection (outgoing or incoming), then the error from
		// getErrorMessageUL in its own colour, then the dialing text, then the enter-address
		// prompt. The base is fetched here from the level at getGatePos and cast, not through
		// getBaseBlockEntity.
		if (this.dhdBlockEntity.isLinkedToGate()) {
			StargateBaseBlockEntity baseBlockEntity = (StargateBaseBlockEntity) this.dhdBlockEntity.m_58904_()
					.m_7702_(this.dhdBlockEntity.getGatePos());
			if (baseBlockEntity.isConnectedToOtherGate()) {
				if (baseBlockEntity.isWormHoleOutgoing()) {
					guiGraphics.m_280653_(this.f_96547_, textOutgoingWormhole, this.f_96543_ / 2, 40, -1);
				} else {
					guiGraphics.m_280653_(this.f_96547_, textIncomingWormhole, this.f_96543_ / 2, 40, -1);
				}
			} else if (baseBlockEntity.getErrorState() != StargateBaseBlockEntity.ErrorState.NoError) {
				guiGraphics.m_280653_(this.f_96547_,
						Component.m_237115_(baseBlockEntity.getErrorMessageUL()),
						this.f_96543_ / 2, 40, 0xFF0000);
			} else if (baseBlockEntity.getDialReceived()) {
				guiGraphics.m_280653_(this.f_96547_, textDialing, this.f_96543_ / 2, 40, -1);
			} else {
				guiGraphics.m_280653_(this.f_96547_, textEnterAddress, this.f_96543_ / 2, 40, -1);
			}
			// m_85836_ here and m_85849_ after the switch enclose the per-gate scaling, so it does
			// not carry over to the edit box drawn last.
			guiGraphics.m_280168_().m_85836_();
			switch (baseBlockEntity.getGateType()) {
			case MilkyWay:
				// Under the 1.3 scale the x is divided by 1.3: on a 400-wide screen 200 / 1.3
				// gives 153, minus 5 is 148, about 192 on screen. Passing false to applyFont
				// leaves this line empty when custom fonts are disabled.
				guiGraphics.m_280168_().m_85841_(1.3f, 1.3f, 1.0f);
				guiGraphics.m_280653_(this.f_96547_, SGFonts.applyFont(this.addressField.m_94155_(),
						SGFonts.FONT_STARGATE_MILKYWAY_GLYPHS, false), (int) (this.f_96543_ / 2 / 1.3) - 5, 85, 0xFF4707);
				break;
			case Pegasus:
				guiGraphics.m_280653_(this.f_96547_, SGFonts.applyFont(this.addressField.m_94155_(),
						SGFonts.FONT_STARGATE_PEGASUS_GLYPHS, false), this.f_96543_ / 2 - 4, 113, 0x8DD7FE);
				break;
			case Universe:
				// Only x is divided by its scale: on a 400-wide screen 200 / 2.5 is 80, minus 10
				// is 70, about 175 on screen, while y 73 lands near 110.
				guiGraphics.m_280168_().m_85841_(2.5f, 1.5f, 1.0f);
				guiGraphics.m_280614_(this.f_96547_, SGFonts.applyFont(this.addressField.m_94155_(),
						SGFonts.FONT_STARGATE_UNIVERSE_GLYPHS, false), (int) (this.f_96543_ / 2 / 2.5) - 10, 73, -1, false);
				break;
			}
			guiGraphics.m_280168_().m_85849_();
		} else {
			guiGraphics.m_280653_(this.f_96547_, textNoGate, this.f_96543_ / 2, 40, -1);
		}
		this.addressField.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
	}

}
