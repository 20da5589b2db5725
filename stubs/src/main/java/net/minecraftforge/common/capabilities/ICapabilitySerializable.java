// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ICapabilitySerializable, a capability provider saved in a tag.
package net.minecraftforge.common.capabilities;

import net.minecraft.nbt.Tag;
import net.minecraftforge.common.util.INBTSerializable;

public interface ICapabilitySerializable<T extends Tag> extends ICapabilityProvider, INBTSerializable<T> {
}
