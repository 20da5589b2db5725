// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a container block entity whose items are a list it owns (loot table kept as a name).
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
	@Nullable
	private ResourceLocation lootTable;
	private long lootTableSeed;

	protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	// getItems
	protected abstract NonNullList<ItemStack> m_7086_();

	// setItems
	protected abstract void m_6520_(NonNullList<ItemStack> items);

	// tryLoadLootTable: true when the tag names a loot table (then the items are not read)
	protected boolean m_307714_(CompoundTag tag) {
		if (tag.m_128425_("LootTable", 8)) {
			this.lootTable = new ResourceLocation(tag.m_128461_("LootTable"));
			this.lootTableSeed = tag.m_128454_("LootTableSeed");
			return true;
		}
		return false;
	}

	// trySaveLootTable: true when a loot table was written (then the items are not)
	protected boolean m_306148_(CompoundTag tag) {
		if (lootTable == null) {
			return false;
		}
		tag.m_128359_("LootTable", lootTable.toString());
		if (lootTableSeed != 0L) {
			tag.m_128356_("LootTableSeed", lootTableSeed);
		}
		return true;
	}

	// getItem
	@Override
	public ItemStack m_8020_(int slot) {
		return m_7086_().get(slot);
	}

	// setItem (the count is cut to the container's limit)
	@Override
	public void m_6836_(int slot, ItemStack stack) {
		m_7086_().set(slot, stack);
		if (stack.m_41613_() > m_6893_()) {
			stack.m_41764_(m_6893_());
		}
		m_6596_();
	}

	// clearContent
	@Override
	public void m_6211_() {
		m_7086_().clear();
	}
}
