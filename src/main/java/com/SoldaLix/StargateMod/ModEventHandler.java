/*
 * On the client's mod bus, client setup queues a task that registers an item property named
 * sgm:has_power on the ZPM item. The property reads 1.0 when ZPMItem.hasEnergy reports energy in
 * the stack and 0.0 otherwise, so item models can switch on it.
 */
package com.SoldaLix.StargateMod;

import com.SoldaLix.StargateMod.lists.SGMItems;
import com.SoldaLix.StargateMod.world.item.ZPMItem;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModEventHandler {
	private static final Logger LOGGER = LogManager.getLogger();

	@SubscribeEvent
	public static void doClientStuff(final FMLClientSetupEvent event) {
		// enqueueWork runs the registration on the main thread after the event, not on the thread
		// that fires it.
		event.enqueueWork(() -> {
			// Client-side item property that selects the charged ZPM texture
			ItemProperties.register(SGMItems.ZPM.get(), new ResourceLocation("sgm", "has_power"),
					(stack, level, living, seed) -> {
						return ZPMItem.hasEnergy(stack) ? 1.0F : 0.0F;
					});
		});
	}
}
