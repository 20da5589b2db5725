// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Inventory, a player's 36 slots, 4 armour slots and off hand.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	// items: 0-8 hotbar, 9-35 main
	public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
	// armor: feet, legs, chest, head (container slots 36-39)
	public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
	// offhand (container slot 40)
	public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
	// selected: the hotbar slot in hand
	public int f_35977_;
	// player
	public final Player f_35978_;
	private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);

	public Inventory(Player player) {
		this.f_35978_ = player;
	}

	// getSelected: the stack in the main hand
	public ItemStack m_36056_() {
		return f_35974_.get(f_35977_);
	}

	// getContainerSize
	@Override
	public int m_6643_() {
		return 41;
	}

	/** The list holding a container slot, with the slot's index inside it, or null. */
	private NonNullList<ItemStack> listOf(int slot, int[] index) {
		for (NonNullList<ItemStack> list : compartments) {
			if (slot < list.size()) {
				index[0] = slot;
				return list;
			}
			slot -= list.size();
		}
		return null;
	}

	// getItem
	@Override
	public ItemStack m_8020_(int slot) {
		int[] i = new int[1];
		NonNullList<ItemStack> list = listOf(slot, i);
		return list == null ? ItemStack.f_41583_ : list.get(i[0]);
	}

	// setItem
	@Override
	public void m_6836_(int slot, ItemStack stack) {
		int[] i = new int[1];
		NonNullList<ItemStack> list = listOf(slot, i);
		if (list != null)
			list.set(i[0], stack);
	}

	// setChanged
	@Override
	public void m_6596_() {
	}

	// stillValid
	@Override
	public boolean m_6542_(Player player) {
		return !f_35978_.m_213877_();
	}

	// clearContent
	@Override
	public void m_6211_() {
		for (NonNullList<ItemStack> list : compartments)
			for (int i = 0; i < list.size(); i++)
				list.set(i, ItemStack.f_41583_);
	}

	// getFreeSlot: the first empty main slot, or -1
	public int m_36050_() {
		for (int i = 0; i < f_35974_.size(); i++)
			if (f_35974_.get(i).m_41619_())
				return i;
		return -1;
	}

	// getSlotWithRemainingSpace: a slot (selected, off hand, then main) whose stack can take more of this one
	public int m_36062_(ItemStack stack) {
		if (fits(m_8020_(f_35977_), stack))
			return f_35977_;
		if (fits(m_8020_(40), stack))
			return 40;
		for (int i = 0; i < f_35974_.size(); i++)
			if (fits(f_35974_.get(i), stack))
				return i;
		return -1;
	}

	private boolean fits(ItemStack in, ItemStack stack) {
		return !in.m_41619_() && ItemStack.m_150942_(in, stack) && in.m_41753_()
				&& in.m_41613_() < in.m_41741_() && in.m_41613_() < m_6893_();
	}

	// add: merges the stack into the inventory; true when all of it went in
	public boolean m_36054_(ItemStack stack) {
		if (stack.m_41619_())
			return false;
		while (!stack.m_41619_()) {
			int slot = stack.m_41753_() ? m_36062_(stack) : -1;
			if (slot >= 0) {
				ItemStack in = m_8020_(slot);
				int n = Math.min(stack.m_41613_(), Math.min(in.m_41741_(), m_6893_()) - in.m_41613_());
				in.m_41769_(n);
				stack.m_41774_(n);
				continue;
			}
			slot = m_36050_();
			if (slot < 0)
				return false;
			int n = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), m_6893_()));
			f_35974_.set(slot, stack.m_41620_(n));
		}
		return true;
	}
}
