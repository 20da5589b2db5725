// Stand-in of the host (Minecraft 1.20.4 / Forge 49): packed overlay values.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
	// NO_OVERLAY: u 0, v 10 packed
	public static final int f_118083_ = 10 << 16;
}
