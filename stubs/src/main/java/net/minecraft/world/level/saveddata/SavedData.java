// Stand-in of the host (Minecraft 1.20.4 / Forge 49): data of a world saved under a name (written when marked dirty).
package net.minecraft.world.level.saveddata;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.datafix.DataFixTypes;

public abstract class SavedData {
	private boolean dirty;

	// save: writes the data into the tag and returns it
	public abstract CompoundTag m_7176_(CompoundTag tag);

	// setDirty
	public void m_77762_() {
		m_77760_(true);
	}

	// setDirty (to that value)
	public void m_77760_(boolean dirty) {
		this.dirty = dirty;
	}

	// isDirty
	public boolean m_77764_() {
		return dirty;
	}

	/** How to make the data new (constructor) or from its saved tag (deserializer). */
	public record Factory<T extends SavedData>(Supplier<T> constructor, Function<CompoundTag, T> deserializer, DataFixTypes type) {
	}
}
