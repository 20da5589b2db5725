// Stand-in of the host (Minecraft 1.20.4 / Forge 49): something whose contents can be emptied.
package net.minecraft.world;

import javax.annotation.Nullable;

public interface Clearable {
	// clearContent
	void m_6211_();

	// tryClear: empties the object when it is clearable
	static void m_18908_(@Nullable Object object) {
		if (object instanceof Clearable clearable) {
			clearable.m_6211_();
		}
	}
}
