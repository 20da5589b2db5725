// Stand-in of the host (Minecraft 1.20.4 / Forge 49): DataSlot, an int a menu keeps in step with the client.
package net.minecraft.world.inventory;

public abstract class DataSlot {
	private int prevValue;

	// get
	public abstract int m_6501_();

	// set: the value received on the client
	public abstract void m_6422_(int value);

	// checkAndClearUpdateFlag: true when the value changed since the last check
	public boolean m_39409_() {
		int v = m_6501_();
		boolean changed = v != prevValue;
		prevValue = v;
		return changed;
	}
}
