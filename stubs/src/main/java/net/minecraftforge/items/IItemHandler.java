// Stand-in of the host (Minecraft 1.20.4 / Forge 49): IItemHandler, Forge's item capability interface (only used as a type here).
package net.minecraftforge.items;

public interface IItemHandler {
}
