/*
 * Font identifiers for the mod's glyph and ancient fonts, plus a helper that puts one of them on a
 * text component unless the DISABLE_CUSTOM_FONTS option is on. With custom fonts off, the caller
 * chooses between plain text and an empty-text component.
 */
package com.SoldaLix.StargateMod.client.gui.font;

import com.SoldaLix.StargateMod.util.Config;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SGFonts {

	public static final ResourceLocation FONT_ANCIENT_DIGITAL = new ResourceLocation("sgm", "ancient_digital");
	public static final ResourceLocation FONT_ANCIENT_HAND = new ResourceLocation("sgm", "ancient_hand");
	public static final ResourceLocation FONT_STARGATE_MILKYWAY_GLYPHS = new ResourceLocation("sgm",
			"stargate_milkyway_glyphs");
	public static final ResourceLocation FONT_STARGATE_PEGASUS_GLYPHS = new ResourceLocation("sgm",
			"stargate_pegasus_glyphs");
	public static final ResourceLocation FONT_STARGATE_UNIVERSE_GLYPHS = new ResourceLocation("sgm",
			"stargate_universe_glyphs");

	/**
	 * With fonts enabled, a MutableComponent has its style reset through m_6270_ from its current
	 * style plus the font, so the argument itself is changed and returned; any other component
	 * comes back as is. renderPlainWhenDisabled is unboxed only when fonts are disabled, so a null
	 * there throws only in that case; false yields an empty-text component, which is how
	 * GuiDHDScreen blanks its glyph line.
	 */
	public static Component applyFont(Component text, ResourceLocation font, Boolean renderPlainWhenDisabled) {
		if (!Config.DISABLE_CUSTOM_FONTS.get()) {
			if (text instanceof MutableComponent ctext) {
				ctext.m_6270_(text.m_7383_().m_131150_(font));
			}
			return text;
		}
		if (renderPlainWhenDisabled)
			return text;
		return Component.m_237113_("");
	}

	/**
	 * Wraps the string with Component.m_237113_ first, so the style change lands on a new
	 * component and not on anything the caller holds.
	 */
	public static Component applyFont(String text, ResourceLocation font, Boolean renderPlainWhenDisabled) {
		Component iText = Component.m_237113_(text);
		return applyFont(iText, font, renderPlainWhenDisabled);
	}

}
