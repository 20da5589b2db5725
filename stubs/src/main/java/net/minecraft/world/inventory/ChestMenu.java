// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ChestMenu, rows of 9 container slots over the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
	private final Container container;
	private final int rows;

	public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
		super(type, containerId);
		this.container = container;
		this.rows = rows;
		// Unlike Minecraft's ChestMenu, which first checks that the container has at least rows *
		// 9 slots, this stub does no size check.
		container.m_5856_(inventory.f_35978_);
		int top = (rows - 4) * 18;
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < 9; c++)
				m_38897_(new Slot(container, c + r * 9, 8 + c * 18, 18 + r * 18));
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 9; c++)
				m_38897_(new Slot(inventory, c + r * 9 + 9, 8 + c * 18, 103 + r * 18 + top));
		for (int c = 0; c < 9; c++)
			m_38897_(new Slot(inventory, c, 8 + c * 18, 161 + top));
	}

	// threeRows: a 9x3 chest menu over this container
	public static ChestMenu m_39237_(int containerId, Inventory inventory, Container container) {
		// The menu type is null in this stub, while Minecraft passes MenuType.GENERIC_9x3.
		return new ChestMenu(null, containerId, inventory, container, 3);
	}

	@Override
	public boolean m_6875_(Player player) {
		return container.m_6542_(player);
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		Slot slot = f_38839_.get(index);
		if (!slot.m_6657_())
			return ItemStack.f_41583_;
		ItemStack in = slot.m_7993_();
		ItemStack before = in.m_41777_();
		int n = rows * 9;
		if (index < n ? !m_38903_(in, n, f_38839_.size(), true) : !m_38903_(in, 0, n, false))
			return ItemStack.f_41583_;
		if (in.m_41619_())
			slot.m_5852_(ItemStack.f_41583_);
		else
			slot.m_6654_();
		return before;
	}

	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		container.m_5785_(player);
	}
}
