/*
 * Adds the mod's items to creative tabs on the client, listening on the mod event bus. For each
 * tab-building event, the tab key is compared with a fixed set of CreativeModeTabs keys, and the
 * matching group of items is passed to the event.
 */
package com.SoldaLix.StargateMod.world.item;

import com.SoldaLix.StargateMod.lists.SGMItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SGMCreativeTabs
{
	@SubscribeEvent
	public static void addCreative(BuildCreativeModeTabContentsEvent event)
	{
		// Each key is tested in its own if, so one item can land in several tabs: TRINIUM_TRAPDOOR
		// is added under two keys, and TRINIUM_SIGN under two.
		if(event.getTabKey() == CreativeModeTabs.f_256788_)
		{
			event.accept(SGMItems.TRINIUM_BLOCK);
			event.accept(SGMItems.TRINIUM_STAIRS);
			event.accept(SGMItems.TRINIUM_SLAB);
			event.accept(SGMItems.TRINIUM_WALL);
			event.accept(SGMItems.TRINIUM_TRAPDOOR);
			event.accept(SGMItems.TRINIUM_PRESSURE_PLATE);
			event.accept(SGMItems.TRINIUM_BUTTON);
			// Passes the resolved item rather than the registry object, unlike the other calls.
			// get() requires the item to be registered by the time tabs are built.
			event.m_246326_(SGMItems.TRINIUM_SIGN.get());
			
			event.accept(SGMItems.NAQUADAH_BLOCK);
		}
		
		if(event.getTabKey() == CreativeModeTabs.f_256791_)
		{
			event.accept(SGMItems.TRINIUM_SIGN);
			event.accept(SGMItems.TRINIUM_HANGING_SIGN);
		}
		
		if(event.getTabKey() == CreativeModeTabs.f_256968_)
		{			
			event.accept(SGMItems.RAW_TRINIUM);
			event.accept(SGMItems.RAW_NAQUADAH);
			
			event.accept(SGMItems.TRINIUM_NUGGET);
			event.accept(SGMItems.NAQUADAH_NUGGET);
			event.accept(SGMItems.TRINIUM_INGOT);
			event.accept(SGMItems.NAQUADAH_INGOT);
		}
		
		if(event.getTabKey() == CreativeModeTabs.f_256776_)
		{			
			event.accept(SGMItems.TRINIUM_ORE);
			event.accept(SGMItems.DEEPSLATE_TRINIUM_ORE);
			event.accept(SGMItems.NAQUADAH_ORE);
			event.accept(SGMItems.DEEPSLATE_NAQUADAH_ORE);
		}
		
		if(event.getTabKey() == CreativeModeTabs.f_257028_)
		{
			event.accept(SGMItems.TRINIUM_TRAPDOOR);
		}
		
		if(event.getTabKey() == CreativeModeTabs.f_256797_)
		{
			event.accept(SGMItems.TRINIUM_SWORD);
		}
		
		if(event.getTabKey() == CreativeModeTabs.f_256869_)
		{
			event.accept(SGMItems.MUSIC_DISC_SG1_THEME);
			event.accept(SGMItems.MUSIC_DISC_SGA_THEME);
			event.accept(SGMItems.MUSIC_DISC_SGU_THEME);
			
			event.accept(SGMItems.TRINIUM_SHOVEL);
			event.accept(SGMItems.TRINIUM_PICKAXE);
			event.accept(SGMItems.TRINIUM_AXE);
			event.accept(SGMItems.TRINIUM_HOE);
		}
		
		if(event.getTabKey() == CreativeModeTabs.f_256731_)
		{
			
		}
	}
}
