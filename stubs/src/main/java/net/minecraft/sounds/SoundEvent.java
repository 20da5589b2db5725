// Stand-in of the host (Minecraft 1.20.4 / Forge 49): SoundEvent, a named sound.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
	private final ResourceLocation location;

	private SoundEvent(ResourceLocation location) {
		this.location = location;
	}

	// createVariableRangeEvent: a sound heard farther when louder
	public static SoundEvent m_262824_(ResourceLocation location) {
		return new SoundEvent(location);
	}

	// getLocation: the sound's id
	public ResourceLocation m_11660_() {
		return location;
	}

	@Override
	public String toString() {
		return location.toString();
	}
}
