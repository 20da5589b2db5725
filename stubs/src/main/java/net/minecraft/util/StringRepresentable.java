// Stand-in of the host (Minecraft 1.20.4 / Forge 49): StringRepresentable, a value with a saved name (e.g. "north").
package net.minecraft.util;

public interface StringRepresentable {
	// getSerializedName
	String m_7912_();
}
