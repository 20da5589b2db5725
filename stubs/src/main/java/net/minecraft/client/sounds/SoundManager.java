// Stand-in of the host (Minecraft 1.20.4 / Forge 49): plays client sounds by printing them.
package net.minecraft.client.sounds;

import host.Out;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
	// play
	public void m_120367_(SimpleSoundInstance sound) {
		Out.line("sound", sound.toString());
	}
}
