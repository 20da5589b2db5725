// Stand-in of the host (Minecraft 1.20.4 / Forge 49): AbstractContainerMenu, slots and data slots shown together, kept in step with the client.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import io.netty.buffer.Unpooled;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
	// slots
	public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
	// containerId
	public final int f_38840_;
	@Nullable
	private final MenuType<?> menuType;
	private final List<DataSlot> dataSlots = new ArrayList<>();
	private final List<ItemStack> lastSlots = new ArrayList<>();
	@Nullable
	private ContainerSynchronizer synchronizer;

	protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.f_38840_ = containerId;
	}

	// getType
	@Nullable
	public MenuType<?> m_6772_() {
		return menuType;
	}

	// addSlot
	protected Slot m_38897_(Slot slot) {
		f_38839_.add(slot);
		lastSlots.add(ItemStack.f_41583_);
		return slot;
	}

	// addDataSlot
	protected DataSlot m_38895_(DataSlot slot) {
		dataSlots.add(slot);
		return slot;
	}

	// getSlot
	public Slot m_38853_(int index) {
		return f_38839_.get(index);
	}

	// setData: a data slot's value received from the server
	public void m_7511_(int id, int value) {
		dataSlots.get(id).m_6422_(value);
	}

	// setSynchronizer: where broadcastChanges sends its changes (all current values are sent first)
	public void m_150416_(ContainerSynchronizer synchronizer) {
		this.synchronizer = synchronizer;
		for (int i = 0; i < lastSlots.size(); i++)
			lastSlots.set(i, ItemStack.f_41583_);
		for (int i = 0; i < dataSlots.size(); i++) {
			dataSlots.get(i).m_39409_();
			synchronizer.m_142145_(this, i, dataSlots.get(i).m_6501_());
		}
		m_38946_();
	}

	// broadcastChanges: sends each slot and data value that changed since the last call
	public void m_38946_() {
		for (int i = 0; i < f_38839_.size(); i++) {
			ItemStack now = f_38839_.get(i).m_7993_();
			if (!ItemStack.m_41728_(lastSlots.get(i), now)) {
				ItemStack sent = sent(now);
				lastSlots.set(i, now.m_41777_());
				if (synchronizer != null)
					synchronizer.m_142074_(this, i, sent);
			}
		}
		for (int i = 0; i < dataSlots.size(); i++) {
			if (dataSlots.get(i).m_39409_() && synchronizer != null)
				synchronizer.m_142145_(this, i, dataSlots.get(i).m_6501_());
		}
	}

	/** The stack as the client receives it (written and read through a network buffer). */
	private static ItemStack sent(ItemStack stack) {
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.m_130055_(stack);
		return buf.m_130267_();
	}

	// stillValid: whether the player may keep using the menu
	public abstract boolean m_6875_(Player player);

	// quickMoveStack: shift-click on a slot; returns what was there, or empty when nothing moved
	public abstract ItemStack m_7648_(Player player, int index);

	// removed: the menu was closed
	public void m_6877_(Player player) {
	}

	// stillValid(access, player, block): the block is still there and the player within 8 blocks
	protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
		return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60734_() == block
				&& player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D, true);
	}

	// moveItemStackTo: merges into matching stacks of slots [start, end), then into the first empty slot that accepts it
	protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		if (stack.m_41753_()) {
			for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
				Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
				ItemStack in = slot.m_7993_();
				if (!in.m_41619_() && ItemStack.m_150942_(stack, in)) {
					int max = slot.m_5866_(stack);
					int total = in.m_41613_() + stack.m_41613_();
					if (total <= max) {
						stack.m_41764_(0);
						in.m_41764_(total);
						slot.m_6654_();
						moved = true;
					} else if (in.m_41613_() < max) {
						stack.m_41774_(max - in.m_41613_());
						in.m_41764_(max);
						slot.m_6654_();
						moved = true;
					}
				}
			}
		}
		if (!stack.m_41619_()) {
			for (int k = 0; k < end - start; k++) {
				Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
				if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
					int max = slot.m_5866_(stack);
					slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), max)));
					slot.m_6654_();
					moved = true;
					break;
				}
			}
		}
		return moved;
	}
}
