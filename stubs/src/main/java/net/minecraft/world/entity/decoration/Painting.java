// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Painting, only its saved variant.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;

public class Painting {
	// storeVariant: writes the variant's registry id under "variant"
	public static void m_269220_(CompoundTag tag, Holder<PaintingVariant> variant) {
		tag.m_128359_("variant", variant.m_203543_().orElseThrow().m_135782_().toString());
	}
}
