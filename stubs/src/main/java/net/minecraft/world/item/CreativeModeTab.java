// Stand-in of the host (Minecraft 1.20.4 / Forge 49): CreativeModeTab, a titled list of item stacks built on demand.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	/**
	 * Host hook: runs after a tab's own items are listed, with an output that adds to the same tab
	 * (Forge posts BuildCreativeModeTabContentsEvent here). Null: nothing more is added.
	 */
	public static HostFill hostFill;

	public interface HostFill {
		void fill(CreativeModeTab tab, ItemDisplayParameters parameters, Output output);
	}

	private final Component displayName;
	private final Supplier<ItemStack> iconGenerator;
	private final DisplayItemsGenerator displayItemsGenerator;
	private final List<ItemStack> displayItems = new ArrayList<>();

	CreativeModeTab(Builder b) {
		this.displayName = b.displayName;
		this.iconGenerator = b.iconGenerator;
		this.displayItemsGenerator = b.displayItemsGenerator;
	}

	/** Forge: a builder for a mod tab. */
	public static Builder builder() {
		return new Builder();
	}

	// getDisplayName
	public Component m_40786_() {
		return displayName;
	}

	// getIconItem: a new icon stack
	public ItemStack m_40787_() {
		return iconGenerator.get();
	}

	// buildContents: lists the tab's items again, in the order they are accepted
	public void m_269498_(ItemDisplayParameters parameters) {
		displayItems.clear();
		Output output = (stack, visibility) -> {
			if (stack.m_41613_() != 1)
				throw new IllegalArgumentException("Stack size must be exactly 1");
			for (ItemStack s : displayItems)
				if (visibility != TabVisibility.SEARCH_TAB_ONLY && ItemStack.m_150942_(s, stack))
					throw new IllegalStateException("Duplicate item in creative tab: " + stack);
			if (visibility != TabVisibility.SEARCH_TAB_ONLY)
				displayItems.add(stack);
		};
		displayItemsGenerator.m_257865_(parameters, output);
		if (hostFill != null)
			hostFill.fill(this, parameters, output);
	}

	// getDisplayItems: the items built by buildContents
	public List<ItemStack> m_261235_() {
		return Collections.unmodifiableList(displayItems);
	}

	public static class Builder {
		private Component displayName = Component.m_237113_("");
		private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
		private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {};

		// title
		public Builder m_257941_(Component title) {
			this.displayName = title;
			return this;
		}

		// icon
		public Builder m_257737_(Supplier<ItemStack> icon) {
			this.iconGenerator = icon;
			return this;
		}

		// displayItems: what the tab lists
		public Builder m_257501_(DisplayItemsGenerator generator) {
			this.displayItemsGenerator = generator;
			return this;
		}

		/** Forge: tabs this one comes after (the order of tabs is not kept here). */
		@SafeVarargs
		public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
			return this;
		}

		// build
		public CreativeModeTab m_257652_() {
			return new CreativeModeTab(this);
		}
	}

	/** What the game passes to the item generator (1.20: enabled features, permissions, lookups). */
	public record ItemDisplayParameters(boolean hasPermissions) {
	}

	@FunctionalInterface
	public interface DisplayItemsGenerator {
		// accept: lists the items through the output
		void m_257865_(ItemDisplayParameters parameters, Output output);
	}

	public interface Output {
		// accept(ItemStack, TabVisibility)
		void m_246267_(ItemStack stack, TabVisibility visibility);

		// accept(ItemLike)
		default void m_246326_(ItemLike item) {
			m_246267_(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS);
		}
	}

	public enum TabVisibility {
		PARENT_AND_SEARCH_TABS,
		PARENT_TAB_ONLY,
		SEARCH_TAB_ONLY
	}
}
