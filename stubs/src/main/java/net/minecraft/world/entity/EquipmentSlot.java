// Stand-in of the host (Minecraft 1.20.4 / Forge 49): EquipmentSlot, the hands and armour slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	MAINHAND(0),
	OFFHAND(1),
	FEET(0),
	LEGS(1),
	CHEST(2),
	HEAD(3);

	private final int index;

	EquipmentSlot(int index) {
		this.index = index;
	}

	// getIndex: place within its type
	public int m_20749_() {
		return index;
	}
}
