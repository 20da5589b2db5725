// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Item, one kind of thing a stack holds, with its use hooks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
	/** Block to its item, filled as block items are made. */
	static final Map<Block, Item> BY_BLOCK = new HashMap<>();

	private final int maxStackSize;
	private final int maxDamage;
	private final Rarity rarity;
	/** Id for the few vanilla items that no registry holds (see Items). */
	String vanillaId;

	public Item(Properties properties) {
		this.maxStackSize = properties.maxStackSize;
		this.maxDamage = properties.maxDamage;
		this.rarity = properties.rarity;
	}

	// asItem
	@Override
	public Item m_5456_() {
		return this;
	}

	// byBlock: the item that places this block, or air
	public static Item m_41439_(Block block) {
		return BY_BLOCK.getOrDefault(block, Items.f_41852_);
	}

	/** The registry name of this item, or null. */
	@Nullable
	ResourceLocation id() {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
		if (id == null && vanillaId != null)
			id = new ResourceLocation(vanillaId);
		return id;
	}

	// getDescriptionId: "item.<namespace>.<path>"
	public String m_5524_() {
		ResourceLocation id = id();
		return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
	}

	// getMaxStackSize
	public int m_41459_() {
		return maxStackSize;
	}

	// getMaxDamage
	public int m_41462_() {
		return maxDamage;
	}

	// getRarity
	public Rarity m_41460_(ItemStack stack) {
		return rarity;
	}

	// getDefaultInstance: one stack of this item
	public ItemStack m_7968_() {
		return new ItemStack(this);
	}

	// canAttackBlock: whether a player holding it may break the block
	public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
		return true;
	}

	// useOn: right-click on a block with this item
	public InteractionResult m_6225_(UseOnContext context) {
		return InteractionResult.PASS;
	}

	// appendHoverText: extra tooltip lines
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
	}

	// isBarVisible: the durability bar shows when damaged
	public boolean m_142522_(ItemStack stack) {
		return stack.m_41768_();
	}

	// getBarWidth: 0..13 pixels left of the bar
	public int m_142158_(ItemStack stack) {
		return Math.round(13.0F - (float) stack.m_41773_() * 13.0F / (float) m_41462_());
	}

	// getBarColor: from red (worn) to green (new)
	public int m_142159_(ItemStack stack) {
		float f = Math.max(0.0F, ((float) m_41462_() - (float) stack.m_41773_()) / (float) m_41462_());
		return Mth.m_14169_(f / 3.0F, 1.0F, 1.0F);
	}

	/** Forge: capabilities attached to each new stack of this item (null for none). */
	@Nullable
	public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
		return null;
	}

	/** Forge: the tag sent to the client for this stack. */
	@Nullable
	public CompoundTag getShareTag(ItemStack stack) {
		return stack.m_41783_();
	}

	/** Forge: applies a tag received from the server. */
	public void readShareTag(ItemStack stack, @Nullable CompoundTag nbt) {
		stack.m_41751_(nbt);
	}

	/** Extra tooltip lines of this kind of item (tools list their attributes). */
	void addAttributeLines(List<Component> tooltip) {
	}

	@Override
	public String toString() {
		ResourceLocation id = id();
		return id == null ? "unregistered_item" : id.toString();
	}

	public static class Properties {
		int maxStackSize = 64;
		int maxDamage;
		Rarity rarity = Rarity.COMMON;

		// stacksTo
		public Properties m_41487_(int max) {
			if (maxDamage > 0)
				throw new RuntimeException("Unable to have damage AND stack.");
			this.maxStackSize = max;
			return this;
		}

		// defaultDurability: durability unless one was set
		public Properties m_41499_(int damage) {
			return maxDamage == 0 ? m_41503_(damage) : this;
		}

		// durability: a damageable item stacks to 1
		public Properties m_41503_(int damage) {
			this.maxDamage = damage;
			this.maxStackSize = 1;
			return this;
		}

		// rarity
		public Properties m_41497_(Rarity rarity) {
			this.rarity = rarity;
			return this;
		}

		// fireResistant: items do not burn here, so nothing is kept
		public Properties m_41486_() {
			return this;
		}
	}
}
