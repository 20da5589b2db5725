// Stand-in of the host (Minecraft 1.20.4 / Forge 49): render state calls; nothing is drawn, so they do nothing.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
	private RenderSystem() {}

	public static void setShaderTexture(int slot, ResourceLocation texture) {}

	public static void setShaderColor(float red, float green, float blue, float alpha) {}
}
