// Stand-in of the host (Minecraft 1.20.4 / Forge 49): IntProvider, a source of int values (e.g. experience dropped).
package net.minecraft.util.valueproviders;

public abstract class IntProvider {
}
