// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a sound to play once on the client.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance {
	private final String location;
	private final float pitch;

	private SimpleSoundInstance(String location, float pitch) {
		this.location = location;
		this.pitch = pitch;
	}

	// forUI: a sound with no position, heard the same everywhere
	public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
		return new SimpleSoundInstance(sound.m_11660_().toString(), pitch);
	}

	/** A UI sound by its id (the widgets' click). */
	public static SimpleSoundInstance hostUi(String location) {
		return new SimpleSoundInstance(location, 1.0F);
	}

	@Override
	public String toString() {
		return location + " (ui" + (pitch == 1.0F ? "" : ", pitch " + pitch) + ")";
	}
}
