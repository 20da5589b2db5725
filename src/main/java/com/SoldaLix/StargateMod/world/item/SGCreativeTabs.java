/*
 * Registers one creative-mode tab with the id sgm:stargate when the mod event bus fires the tab
 * registration event on the client. The builder callback gives the tab a component built from a
 * translation key, an icon supplier that makes a DHD block stack, and a callback that hands each
 * mod entry to the populator. Entries from SGItems are read only inside these lambdas, so they are
 * resolved when the builder invokes them, not when the event arrives.
 */
package com.SoldaLix.StargateMod.world.item;

import com.SoldaLix.StargateMod.lists.SGItems;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.CreativeModeTabEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribing on the MOD bus with value CLIENT means this handler is registered only on the
 * physical client, so a dedicated server never runs it.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SGCreativeTabs {
    /**
     * The method must stay static because the class-level subscriber annotation registers static
     * handler methods.
     */
    @SubscribeEvent
    public static void addCustom(CreativeModeTabEvent.Register event) {
        // The tab id pairs namespace sgm with path stargate, and changing either part changes the
        // id the tab is registered under.
        event.registerCreativeModeTab(new ResourceLocation("sgm", "stargate"),
                builder -> builder.m_257941_(Component.m_237115_("item_group.sgm.stargate"))
                        .m_257737_(() -> new ItemStack((ItemLike) SGItems.DHD_BLOCK.get()))
                        .m_257501_((enabledFlags, populator, hasPermissions) -> {
                            // Blocks
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_ORE.get());
                            populator.m_246326_((ItemLike) SGItems.DEEPSLATE_TRINIUM_ORE.get());
                            populator.m_246326_((ItemLike) SGItems.NAQUADAH_ORE.get());
                            populator.m_246326_((ItemLike) SGItems.DEEPSLATE_NAQUADAH_ORE.get());
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_BLOCK.get());
                            populator.m_246326_((ItemLike) SGItems.NAQUADAH_BLOCK.get());
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_STAIRS.get());
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_SLAB.get());
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_WALL.get());
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_BUTTON.get());
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_PRESSURE_PLATE.get());
                            populator.m_246326_((ItemLike) SGItems.STARGATE_BASE_BLOCK.get());
                            populator.m_246326_((ItemLike) SGItems.STARGATE_RING_BLOCK.get());
                            populator.m_246326_((ItemLike) SGItems.TRANSPORT_RINGS_CENTER_BLOCK.get());
                            populator.m_246326_((ItemLike) SGItems.TRANSPORT_RINGS_PAD_BLOCK.get());
                            populator.m_246326_((ItemLike) SGItems.TRANSPORT_RINGS_RING_BLOCK.get());
                            // This is the same DHD block entry that the icon supplier above wraps
                            // in an ItemStack.
                            populator.m_246326_((ItemLike) SGItems.DHD_BLOCK.get());
                            populator.m_246326_((ItemLike) SGItems.TRANSPORT_RINGS_PANEL_BLOCK.get());
                            populator.m_246326_((ItemLike) SGItems.ZPM_CART_BLOCK.get());

                            // Items
                            populator.m_246326_((ItemLike) SGItems.STARGATE_CONFIG_TOOL.get());
                            // The calls run in source order, so the sequence handed to the
                            // populator is exactly this listing, and any entry left out here is
                            // never passed to it.
                            populator.m_246326_((ItemLike) SGItems.TRANSPORT_RINGS_CONFIG_TOOL.get());
                            populator.m_246326_((ItemLike) SGItems.ZPM.get());

                            // Tools
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_SHOVEL.get());
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_PICKAXE.get());
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_AXE.get());
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_HOE.get());
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_SWORD.get());

                            // Raw materials, ingots and nuggets
                            populator.m_246326_((ItemLike) SGItems.RAW_TRINIUM.get());
                            // Raw forms come before ingots and nuggets, and within each pair
                            // trinium comes before naquadah.
                            populator.m_246326_((ItemLike) SGItems.RAW_NAQUADAH.get());
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_INGOT.get());
                            populator.m_246326_((ItemLike) SGItems.NAQUADAH_INGOT.get());
                            populator.m_246326_((ItemLike) SGItems.TRINIUM_NUGGET.get());
                            populator.m_246326_((ItemLike) SGItems.NAQUADAH_NUGGET.get());

                            // Music Discs
                            populator.m_246326_((ItemLike) SGItems.MUSIC_DISC_SG1_THEME.get());
                            populator.m_246326_((ItemLike) SGItems.MUSIC_DISC_SGA_THEME.get());
                            // This is the last entry, so anything added after this line inside the
                            // lambda is passed after the discs.
                            populator.m_246326_((ItemLike) SGItems.MUSIC_DISC_SGU_THEME.get());
                        }));
    }
}
