// Stand-in of the host (Minecraft 1.20.4 / Forge 49): StringUtil, text helpers.
package net.minecraft.util;

public class StringUtil {
	// isNullOrEmpty
	public static boolean m_14408_(String s) {
		return s == null || s.isEmpty();
	}
}
