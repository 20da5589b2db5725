// Stand-in of the host (Minecraft 1.20.4 / Forge 49): LivingEntity, an entity with hands and armour slots.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	protected LivingEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	// getItemBySlot
	public abstract ItemStack m_6844_(EquipmentSlot slot);

	// setItemSlot
	public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

	// getItemInHand
	public ItemStack m_21120_(InteractionHand hand) {
		return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	// setItemInHand
	public void m_21008_(InteractionHand hand, ItemStack stack) {
		m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}
}
