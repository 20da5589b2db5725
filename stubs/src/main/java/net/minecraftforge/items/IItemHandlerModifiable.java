// Stand-in of the host (Minecraft 1.20.4 / Forge 49): IItemHandlerModifiable, an item handler whose slots can be set (only used as a type here).
package net.minecraftforge.items;

public interface IItemHandlerModifiable extends IItemHandler {
}
