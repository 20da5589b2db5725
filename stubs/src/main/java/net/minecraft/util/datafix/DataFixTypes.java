// Stand-in of the host (Minecraft 1.20.4 / Forge 49): DataFixTypes, which upgrade rules apply to saved data (none run here).
package net.minecraft.util.datafix;

public enum DataFixTypes {
	LEVEL;
}
