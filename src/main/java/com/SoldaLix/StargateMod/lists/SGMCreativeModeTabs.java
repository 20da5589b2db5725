/*
 * Registers one creative tab under "sgm" and fills it from a lambda: first the mod items named
 * here in a fixed sequence, then one painting stack for each painting variant in
 * SGMPaintingVariants that has a bound holder. Items are read through SGMItems suppliers inside
 * lambdas, so nothing is resolved until the tab is populated after registration.
 */
package com.SoldaLix.StargateMod.lists;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class SGMCreativeModeTabs 
{
	/**
	 * The tab's ID is built from this namespace and the name passed below, giving sgm:stargate.
	 */
	public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "sgm");

	/**
	 * withTabsBefore places this tab after CreativeModeTabs.f_256731_; the icon supplier reads
	 * SGMItems.DHD_BLOCK only when it is called, so that item does not need to exist while the
	 * builder runs.
	 */
	public static final RegistryObject<CreativeModeTab> STARGATE_TAB = CREATIVE_MODE_TABS.register("stargate", () -> CreativeModeTab.builder()
		.withTabsBefore(CreativeModeTabs.f_256731_)
        .m_257737_(() -> SGMItems.DHD_BLOCK.get().m_7968_())
        .m_257941_(Component.m_237115_("itemGroup.sgm.stargate"))
        .m_257501_((parameters, output) -> 
		{
            // Nothing iterates over SGMItems, so a new item shows up in this tab only once a call
            // for it is added here; the order of these calls is the order in which entries are
            // handed over.
            output.m_246326_(SGMItems.TRINIUM_ORE.get());
            output.m_246326_(SGMItems.DEEPSLATE_TRINIUM_ORE.get());
            output.m_246326_(SGMItems.NAQUADAH_ORE.get());
            output.m_246326_(SGMItems.DEEPSLATE_NAQUADAH_ORE.get());
            output.m_246326_(SGMItems.TRINIUM_BLOCK.get());
            output.m_246326_(SGMItems.TRINIUM_STAIRS.get());
            output.m_246326_(SGMItems.TRINIUM_SLAB.get());
            output.m_246326_(SGMItems.TRINIUM_WALL.get());
            output.m_246326_(SGMItems.TRINIUM_TRAPDOOR.get());
            output.m_246326_(SGMItems.TRINIUM_PRESSURE_PLATE.get());
            output.m_246326_(SGMItems.TRINIUM_BUTTON.get());
            output.m_246326_(SGMItems.TRINIUM_SIGN.get());
            output.m_246326_(SGMItems.TRINIUM_HANGING_SIGN.get());
            output.m_246326_(SGMItems.NAQUADAH_BLOCK.get());
            output.m_246326_(SGMItems.STARGATE_BASE_BLOCK.get());
            output.m_246326_(SGMItems.STARGATE_RING_BLOCK.get());
            output.m_246326_(SGMItems.TRANSPORT_RINGS_CENTER_BLOCK.get());
            output.m_246326_(SGMItems.TRANSPORT_RINGS_PAD_BLOCK.get());
            output.m_246326_(SGMItems.TRANSPORT_RINGS_RING_BLOCK.get());
            output.m_246326_(SGMItems.DHD_BLOCK.get());
            output.m_246326_(SGMItems.TRANSPORT_RINGS_PANEL_BLOCK.get());
            output.m_246326_(SGMItems.ZPM_CART_BLOCK.get());
            output.m_246326_(SGMItems.STARGATE_CONFIG_TOOL.get());
            output.m_246326_(SGMItems.TRANSPORT_RINGS_CONFIG_TOOL.get());
            output.m_246326_(SGMItems.ZPM.get());
            output.m_246326_(SGMItems.TRINIUM_SHOVEL.get());
            output.m_246326_(SGMItems.TRINIUM_PICKAXE.get());
            output.m_246326_(SGMItems.TRINIUM_AXE.get());
            output.m_246326_(SGMItems.TRINIUM_HOE.get());
            output.m_246326_(SGMItems.TRINIUM_SWORD.get());
            output.m_246326_(SGMItems.RAW_TRINIUM.get());
            output.m_246326_(SGMItems.RAW_NAQUADAH.get());
            output.m_246326_(SGMItems.TRINIUM_NUGGET.get());
            output.m_246326_(SGMItems.NAQUADAH_NUGGET.get());
            output.m_246326_(SGMItems.TRINIUM_INGOT.get());
            output.m_246326_(SGMItems.NAQUADAH_INGOT.get());
            output.m_246326_(SGMItems.MUSIC_DISC_SG1_THEME.get());
            output.m_246326_(SGMItems.MUSIC_DISC_SGA_THEME.get());
            output.m_246326_(SGMItems.MUSIC_DISC_SGU_THEME.get());
            
            // one painting item per registered painting variant
            SGMPaintingVariants.PAINTING_VARIANTS.getEntries().forEach((painting) -> 
			{
				// getHolder() returns an empty Optional for a variant that is not bound yet, and
				// ifPresent skips that variant instead of failing.
				painting.getHolder().ifPresent((paintingHolder) -> 
				{
					// Each stack gets its own compound, obtained from m_41698_ under the key
					// "EntityTag", and Painting.m_269220_ receives that compound along with the
					// holder, so the stacks differ only in that tag.
					ItemStack itemstack = new ItemStack(Items.f_42487_);
					CompoundTag compoundtag = itemstack.m_41698_("EntityTag");
					Painting.m_269220_(compoundtag, paintingHolder);
					// Unlike the plain items above, these go in as prebuilt stacks with
					// PARENT_AND_SEARCH_TABS visibility, so they are listed both in this tab and
					// in the search tab.
					output.m_246267_(itemstack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
				});
			});
        })
        .m_257652_()
    );
}
