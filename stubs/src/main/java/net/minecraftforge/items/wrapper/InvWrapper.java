// Stand-in of the host (Minecraft 1.20.4 / Forge 49): InvWrapper, a Container seen as an item handler.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class InvWrapper implements IItemHandlerModifiable {
	private final Container inv;

	public InvWrapper(Container inv) {
		this.inv = inv;
	}

	public Container getInv() {
		return inv;
	}

	@Override
	public int getSlots() {
		return inv.m_6643_();
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		return inv.m_8020_(slot);
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		if (stack.m_41619_() || !inv.m_7013_(slot, stack))
			return stack;
		ItemStack in = inv.m_8020_(slot);
		int limit = Math.min(getSlotLimit(slot), stack.m_41741_());
		if (!in.m_41619_()) {
			if (!ItemStack.m_150942_(in, stack))
				return stack;
			limit -= in.m_41613_();
		}
		if (limit <= 0)
			return stack;
		int n = Math.min(limit, stack.m_41613_());
		if (!simulate) {
			if (in.m_41619_())
				inv.m_6836_(slot, stack.m_255036_(n));
			else
				in.m_41769_(n);
			inv.m_6596_();
		}
		return n == stack.m_41613_() ? ItemStack.f_41583_ : stack.m_255036_(stack.m_41613_() - n);
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		ItemStack in = inv.m_8020_(slot);
		if (amount <= 0 || in.m_41619_())
			return ItemStack.f_41583_;
		int n = Math.min(amount, in.m_41613_());
		if (simulate)
			return in.m_255036_(n);
		ItemStack out = inv.m_7407_(slot, n);
		inv.m_6596_();
		return out;
	}

	@Override
	public int getSlotLimit(int slot) {
		return inv.m_6893_();
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return inv.m_7013_(slot, stack);
	}

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		inv.m_6836_(slot, stack);
	}
}
