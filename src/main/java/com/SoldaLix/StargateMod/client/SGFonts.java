/*
 * Holds font resource locations in the sgm namespace and applies one of them to chat components on
 * the client, recursing through siblings so the whole component tree uses the font. When the
 * config flag disables custom fonts, the text is either returned unchanged or replaced by an empty
 * component, depending on the caller's flag.
 */
package com.SoldaLix.StargateMod.client;

import com.SoldaLix.StargateMod.util.Config;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SGFonts
{
	public static final ResourceLocation FONT_ANCIENT_DIGITAL 		 	= new ResourceLocation("sgm", "ancient_digital");
	public static final ResourceLocation FONT_ANCIENT_HAND 	 		= new ResourceLocation("sgm", "ancient_hand");
	public static final ResourceLocation FONT_STARGATE_MILKYWAY_GLYPHS  = new ResourceLocation("sgm", "stargate_milkyway_glyphs");
	public static final ResourceLocation FONT_STARGATE_PEGASUS_GLYPHS  	= new ResourceLocation("sgm", "stargate_pegasus_glyphs");
	public static final ResourceLocation FONT_STARGATE_UNIVERSE_GLYPHS  = new ResourceLocation("sgm", "stargate_universe_glyphs");
	
	public static Component applyFont(Component text, ResourceLocation font, Boolean renderPlainWhenDisabled)
	{
        if(!Config.DISABLE_CUSTOM_FONTS.get())
		{
			// Only a mutable component is restyled with the font; a component that is not mutable
			// keeps its style, but its siblings are still visited below.
			if(text instanceof MutableComponent)
			{
				((MutableComponent)text).m_6270_(text.m_7383_().m_131150_(font));
			}
			
			text.m_7360_().forEach(sib -> SGFonts.applyFont(sib, font, renderPlainWhenDisabled));
			return text;
        }
		else if(renderPlainWhenDisabled)
		{
			return text;
		}
		else
		{
			return new TextComponent("");
		}
	}
	
	/**
	 * A TextComponent is mutable, so with fonts enabled the string always gets the font applied.
	 */
	public static Component applyFont(String text, ResourceLocation font, Boolean renderPlainWhenDisabled)
	{
		Component iText = new TextComponent(text);
		return applyFont(iText, font, renderPlainWhenDisabled);
	}
	
}
