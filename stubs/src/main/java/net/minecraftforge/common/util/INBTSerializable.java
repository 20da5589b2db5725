// Stand-in of the host (Minecraft 1.20.4 / Forge 49): INBTSerializable, an object saved to and loaded from a tag.
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {
	T serializeNBT();

	void deserializeNBT(T nbt);
}
