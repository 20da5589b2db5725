// Stand-in of the host (Minecraft 1.20.4 / Forge 49): posted on the mod bus while a creative tab lists its items.
package net.minecraftforge.event;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
	private final ResourceKey<CreativeModeTab> tabKey;
	private final CreativeModeTab.Output parent;

	public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey,
			CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output parent) {
		this.tabKey = tabKey;
		this.parent = parent;
	}

	/** The key of the tab being built (the same instance as CreativeModeTabs' keys). */
	public ResourceKey<CreativeModeTab> getTabKey() {
		return this.tabKey;
	}

	@Override
	public void m_246267_(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
		this.parent.m_246267_(stack, visibility);
	}

	/** Adds the item of a registry object to the tab. */
	public void accept(Supplier<? extends ItemLike> item) {
		this.m_246326_(item.get());
	}
}
