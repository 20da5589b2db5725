/*
 * Shows the address and name of a transport rings centre held by a TransportRingsCenterTileEntity.
 * On init it fills an address field and a name field from the tile entity, then adds a copy button
 * that puts the address field's text on the clipboard, plus a done button. Each frame it draws a
 * centred background, the title, the labels, the fields, and the address again in the ancient
 * digital font. Whether the rings are complete is asked of the tile entity on init and on each
 * render, and that answer decides whether the fields, copy button and labels appear. Nothing in
 * this screen writes the name field back to the tile entity.
 */
package com.SoldaLix.StargateMod.client.gui;

import com.SoldaLix.StargateMod.client.SGFonts;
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
public class GuiTransportRingsDisplayScreen extends Screen {
	private static final Logger LOGGER = LogManager.getLogger();

	/** The resource corresponding to the background for the screen */
	public static ResourceLocation transport_rings_center_display_screen = new ResourceLocation(
			"sgm:textures/gui/transport_rings_center_display_screen.png");

	/**
	 * Queried on init, in updateButtons and on every render, so what is shown follows the tile
	 * entity's current completeness rather than a snapshot.
	 */
	private final TransportRingsCenterTileEntity centerTE;
	private EditBox addressField;
	private EditBox nameField;
	private Button buttonCopyAddress;

	private final Component textAddress = new TranslatableComponent("transport_rings_display.gui.txt.address");
	private final Component textName = new TranslatableComponent("transport_rings_display.gui.txt.name");
	

	public GuiTransportRingsDisplayScreen(TransportRingsCenterTileEntity centerTEIn) {
		super(new TranslatableComponent("transport_rings_display.gui.title"));
		centerTE = centerTEIn;
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	protected void m_7856_() {
		// Incomplete rings trigger the same f_91074_.m_6915_ call that Escape uses, but the
		// widgets are still built below, and updateButtons relies on them being non-null.
		if (!centerTE.isCompleteTransportRings()) {
			f_96541_.f_91074_.m_6915_();
		}
		this.f_96541_.f_91068_.m_90926_(true);
		// Both fields start 40 pixels left of centre: on a 480-wide screen that is x 200, and the
		// copy button at 480/2-3 = 237 begins just past the 32-wide address field, which ends at
		// 232.
		this.addressField = new EditBox(this.f_96547_, this.f_96543_ / 2 -40, this.f_96544_ / 2 - 17, 32, 10, null);
		// The text is read from the tile entity each time the widgets are built.
		this.addressField.m_94144_(this.centerTE.getAddress());
		this.addressField.m_94194_(true);
		this.addressField.m_94190_(true);
		this.addressField.m_94202_(16711680);
		this.addressField.m_94205_(-1);
		this.addressField.m_94182_(true);
		this.addressField.m_94199_(9);
		this.addressField.m_94186_(false);
		this.m_7787_(this.addressField);
		
		this.nameField = new EditBox(this.f_96547_, this.f_96543_ / 2 -40, this.f_96544_ / 2 - 2, 149, 10, null);
		this.nameField.m_94144_(this.centerTE.getRingsName());
		this.nameField.m_94194_(true);
		this.nameField.m_94190_(false);
		this.nameField.m_94202_(16776960);
		this.nameField.m_94205_(11184895);
		this.nameField.m_94182_(true);
		this.nameField.m_94186_(false);
		this.m_7787_(this.nameField);
		this.m_94718_(this.nameField);
		
		// The copy action reads whatever text addressField holds at click time, not a fresh value
		// from the tile entity.
		this.buttonCopyAddress = this.m_142416_(new Button(this.f_96543_ / 2 -3, this.f_96544_ / 2 - 19, 20, 12, new TranslatableComponent("^C"),
				(buttonConsumer) -> {
					this.clipboardConsumer(this.addressField.m_94155_());
				}));
		
		this.m_142416_(
				new Button(this.f_96543_ / 2 -26, this.f_96544_ / 2 + 16, 50, 20, CommonComponents.f_130655_,
						(buttonConsumer) -> this.f_96541_.f_91074_.m_6915_()));

		// Must run after buttonCopyAddress is assigned, because updateButtons writes its fields.
		updateButtons();
	}
	
	@Override
	public void m_96624_() {
		addressField.m_94120_();
		nameField.m_94120_();
	}

	/**
	 * Complete rings show the copy button and set its foreground colour. Incomplete rings clear
	 * f_93624_ on both fields and the button, and log one error per call.
	 */
	private void updateButtons () {
		if (centerTE.isCompleteTransportRings()) {
			this.buttonCopyAddress.f_93624_ = true;
			this.buttonCopyAddress.setFGColor(65535);
		} else {
			LOGGER.error("Rings not completed");
			this.addressField.f_93624_ = false;
			this.nameField.f_93624_ = false;
			this.buttonCopyAddress.f_93624_ = false;
		}
	}
	
	@Override
	public void m_7861_() {
		super.m_7861_();
		this.f_96541_.f_91068_.m_90926_(false);
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Escape closes the screen
		if (keyCode == 256) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}

		// Apart from Escape, each key goes to nameField only. The key counts as handled when the
		// field takes it or its m_94204_ is true; otherwise Screen's own handling runs.
		// addressField never receives keys here.
		return (this.nameField.m_7933_(keyCode, scanCode, modifiers) || this.nameField.m_94204_()) ? true:super.m_7933_(keyCode, scanCode, modifiers);
	}

	/**
	 * Skips the clipboard write when f_96541_ is null.
	 */
	private void clipboardConsumer(String stringIn) {
		if (this.f_96541_ != null) {
			TextFieldHelper.m_95155_(this.f_96541_, stringIn);
		}

	}
	
	@Override
	public void m_6305_(PoseStack matrixStack, int mouseX, int mouseY, float partialTicks) {
		m_7522_((GuiEventListener) null);
		
		RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.m_157456_(0, transport_rings_center_display_screen);
		// Centres the 256 by 109 texture region: a 480 by 270 screen gives i = (480-256)/2 = 112
		// and j = (270-109)/2 = 80 after integer division.
		int i = (this.f_96543_ - 256) / 2;
		int j = (this.f_96544_ - 109) / 2;
		this.m_93228_(matrixStack, i, j, 0, 0, 256, 109);
		
		this.m_93215_(matrixStack, this.f_96547_, this.f_96539_, f_96543_ / 2, f_96544_ / 2 - 36, -1);
		
		// The labels are gated the same way as the widgets hidden in updateButtons.
		if (centerTE.isCompleteTransportRings()) {
			this.m_93243_(matrixStack, this.f_96547_, textAddress, f_96543_ / 2 -100, f_96544_ / 2 - 17, -1);
			this.m_93243_(matrixStack, this.f_96547_, textName, f_96543_ / 2 -100, f_96544_ / 2 - 2, -1);
		}
		
		this.addressField.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
		this.nameField.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
		
		
		// Draws the address a second time in SGFonts.FONT_ANCIENT_DIGITAL at width/2+23, to the
		// right of the copy button, which ends at width/2+17. This draw is not gated on
		// completeness.
		f_96547_.m_92889_(matrixStack, SGFonts.applyFont(addressField.m_94155_(), SGFonts.FONT_ANCIENT_DIGITAL, false),  this.f_96543_ / 2 +23, this.f_96544_ / 2 -16, 16729863);
		// super runs last, after the background, labels and fields have been drawn.
		super.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
	}
}
