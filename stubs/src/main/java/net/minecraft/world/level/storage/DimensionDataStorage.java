// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the saved data of a dimension, by name, with the tags saved so far.
package net.minecraft.world.level.storage;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	/** The saved tag of each name (what the game keeps in data/<name>.dat). */
	private final Map<String, CompoundTag> saved = new LinkedHashMap<>();

	// computeIfAbsent: the data of that name, read from its saved tag or made new
	public <T extends SavedData> T m_164861_(SavedData.Factory<T> factory, String name) {
		T data = m_164858_(factory, name);
		if (data == null) {
			data = factory.constructor().get();
			m_164855_(name, data);
		}
		return data;
	}

	// get: the data of that name, or null when it was never made nor saved
	@SuppressWarnings("unchecked")
	@Nullable
	public <T extends SavedData> T m_164858_(SavedData.Factory<T> factory, String name) {
		SavedData data = cache.get(name);
		if (data == null) {
			CompoundTag tag = saved.get(name);
			if (tag != null) {
				data = factory.deserializer().apply(tag.m_6426_());
				cache.put(name, data);
			}
		}
		return (T) data;
	}

	// set
	public void m_164855_(String name, SavedData data) {
		cache.put(name, data);
	}

	// save: every dirty data writes its tag (the others keep the tag saved before)
	public void m_78151_() {
		for (Map.Entry<String, SavedData> e : cache.entrySet()) {
			if (e.getValue().m_77764_()) {
				saved.put(e.getKey(), e.getValue().m_7176_(new CompoundTag()));
				e.getValue().m_77760_(false);
			}
		}
	}

	/** Host: the tags saved so far, by name. */
	public Map<String, CompoundTag> hostSavedTags() {
		return Collections.unmodifiableMap(saved);
	}

	/** Host: a restart: forgets the loaded data and keeps only these saved tags. */
	public void hostLoad(Map<String, CompoundTag> tags) {
		cache.clear();
		saved.clear();
		for (Map.Entry<String, CompoundTag> e : tags.entrySet()) {
			saved.put(e.getKey(), e.getValue().m_6426_());
		}
	}
}
