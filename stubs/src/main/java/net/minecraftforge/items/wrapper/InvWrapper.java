// Stand-in of the host (Minecraft 1.20.4 / Forge 49): InvWrapper, a Container seen as an item handler (nothing reads through it here).
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraftforge.items.IItemHandlerModifiable;

public class InvWrapper implements IItemHandlerModifiable {
	public InvWrapper(Container inv) {
	}
}
