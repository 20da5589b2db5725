// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a sprite of a texture atlas; plain, it spans the whole 0..1 range.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
	private final ResourceLocation name;

	public TextureAtlasSprite(ResourceLocation name) {
		this.name = name;
	}

	// getU: atlas u for a u inside the sprite, in sixteenths
	public float m_118367_(double u) {
		return (float) u / 16.0F;
	}

	// getV: atlas v for a v inside the sprite, in sixteenths
	public float m_118393_(double v) {
		return (float) v / 16.0F;
	}

	@Override
	public String toString() {
		return name.toString();
	}
}
