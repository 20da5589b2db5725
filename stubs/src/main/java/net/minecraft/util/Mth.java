// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Mth, small math helpers.
package net.minecraft.util;

public class Mth {
	// floor: the largest int not above the value
	public static int m_14107_(double v) {
		return (int) Math.floor(v);
	}

	// wrapDegrees: the angle brought into [-180, 180)
	public static float m_14177_(float degrees) {
		float f = degrees % 360.0F;
		if (f >= 180.0F)
			f -= 360.0F;
		if (f < -180.0F)
			f += 360.0F;
		return f;
	}

	// hsvToRgb: hue, saturation and value in 0..1 to a 0xRRGGBB colour
	public static int m_14169_(float hue, float saturation, float value) {
		int sector = (int) (hue * 6.0F) % 6;
		float frac = hue * 6.0F - (float) Math.floor(hue * 6.0F);
		float p = value * (1.0F - saturation);
		float q = value * (1.0F - frac * saturation);
		float t = value * (1.0F - (1.0F - frac) * saturation);
		float r, g, b;
		switch (sector) {
			case 0: r = value; g = t; b = p; break;
			case 1: r = q; g = value; b = p; break;
			case 2: r = p; g = value; b = t; break;
			case 3: r = p; g = q; b = value; break;
			case 4: r = t; g = p; b = value; break;
			case 5: r = value; g = p; b = q; break;
			default: throw new RuntimeException("Something went wrong when converting from HSV to RGB. Input was " + hue + ", " + saturation + ", " + value);
		}
		int ri = clamp((int) (r * 255.0F)), gi = clamp((int) (g * 255.0F)), bi = clamp((int) (b * 255.0F));
		return ri << 16 | gi << 8 | bi;
	}

	private static int clamp(int c) {
		return Math.max(0, Math.min(255, c));
	}
}
