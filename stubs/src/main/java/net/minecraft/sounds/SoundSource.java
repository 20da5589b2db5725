// Stand-in of the host (Minecraft 1.20.4 / Forge 49): SoundSource, the volume category of a sound.
package net.minecraft.sounds;

import java.util.Locale;

public enum SoundSource {
	MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE;

	// getName: lower case, e.g. "ambient"
	public String m_12676_() {
		return name().toLowerCase(Locale.ROOT);
	}
}
