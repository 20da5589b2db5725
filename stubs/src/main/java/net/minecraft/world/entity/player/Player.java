// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Player, a living entity with an inventory and an open menu.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import host.Out;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	// containerMenu: the open menu (null when none is open)
	@Nullable
	public AbstractContainerMenu f_36096_;
	/** Creative mode (items are not used up). */
	public boolean creative;

	protected Player(Level level, String name) {
		super(EntityType.f_20532_, level);
	}

	// getInventory
	public Inventory m_150109_() {
		return inventory;
	}

	// getItemBySlot
	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		switch (slot) {
			case MAINHAND: return inventory.m_36056_();
			case OFFHAND: return inventory.f_35976_.get(0);
			default: return inventory.f_35975_.get(slot.m_20749_());
		}
	}

	// setItemSlot
	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		switch (slot) {
			case MAINHAND: inventory.f_35974_.set(inventory.f_35977_, stack); break;
			case OFFHAND: inventory.f_35976_.set(0, stack); break;
			default: inventory.f_35975_.set(slot.m_20749_(), stack);
		}
	}

	// isCreative
	public boolean m_7500_() {
		return creative;
	}

	// sendSystemMessage: shown in the chat
	@Override
	public void m_213846_(Component message) {
		Out.line("chat", message.getString() + Out.colour(message));
	}

	/** Forge: whether the block's centre is within reach (4.5 blocks, 5 in creative, plus padding) of the eyes. */
	public boolean canReach(BlockPos pos, double padding) {
		double reach = (creative ? 5.0D : 4.5D) + padding;
		double dx = m_20185_() - (pos.m_123341_() + 0.5D);
		double dy = m_20186_() + 1.62D - (pos.m_123342_() + 0.5D);
		double dz = m_20189_() - (pos.m_123343_() + 0.5D);
		return dx * dx + dy * dy + dz * dz < reach * reach;
	}

	// closeContainer: closes the open menu
	public void m_6915_() {
		if (f_36096_ != null) {
			AbstractContainerMenu menu = f_36096_;
			f_36096_ = null;
			menu.m_6877_(this);
		}
	}
}
