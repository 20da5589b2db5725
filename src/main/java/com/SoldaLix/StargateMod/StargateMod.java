/*
 * Starts the mod: the constructor binds each deferred register and the lifecycle listeners to the
 * mod event bus, puts the command listener on the global Forge bus, and loads both config files
 * straight away. Common setup then registers the network packets. Client setup binds the two
 * storage menus to their screens, adds the TRINIUM sign sheet and gives six block entity types a
 * renderer. Commands are added again on each RegisterCommandsEvent.
 */
package com.SoldaLix.StargateMod;

import com.SoldaLix.StargateMod.capabilities.CapabilityAncientEnergy;
import com.SoldaLix.StargateMod.client.gui.screens.inventory.StargateBaseStorageScreen;
import com.SoldaLix.StargateMod.client.gui.screens.inventory.ZPMCartStorageScreen;
import com.SoldaLix.StargateMod.client.renderer.blockentity.DHDRenderer;
import com.SoldaLix.StargateMod.client.renderer.blockentity.StargateBaseRenderer;
import com.SoldaLix.StargateMod.client.renderer.blockentity.TransportRingsCenterRenderer;
import com.SoldaLix.StargateMod.client.renderer.blockentity.ZPMCartRenderer;
import com.SoldaLix.StargateMod.lists.SGMBiomeModifiers;
import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.lists.SGMContainerMenuTypes;
import com.SoldaLix.StargateMod.lists.SGMCreativeModeTabs;
import com.SoldaLix.StargateMod.lists.SGMItems;
import com.SoldaLix.StargateMod.lists.SGMPaintingVariants;
import com.SoldaLix.StargateMod.lists.SGMSoundEvents;
import com.SoldaLix.StargateMod.lists.SGMWoodTypes;
import com.SoldaLix.StargateMod.network.protocol.PacketHandler;
import com.SoldaLix.StargateMod.server.commands.StargateRegistryCommand;
import com.SoldaLix.StargateMod.server.commands.TransportRingsRegistryCommand;
import com.SoldaLix.StargateMod.util.Config;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.HangingSignRenderer;
import net.minecraft.client.renderer.blockentity.SignRenderer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The mod's start: hands every register to the mod bus, loads both config files and wires the
 * capability, the packets, the commands, the menu screens, the block entity renderers and the
 * sign sheets.
 */
@Mod(StargateMod.MOD_ID)
public class StargateMod {
	public static final String MOD_ID = "sgm";

	public StargateMod() {
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

		// Deferred registers must be bound to the mod bus during construction, before the registry
		// events fire; a register left out here would never have its entries registered.
		SGMBlocks.BLOCKS.register(modEventBus);
		SGMItems.ITEMS.register(modEventBus);
		SGMBlockEntities.BLOCK_ENTITIES.register(modEventBus);
		SGMContainerMenuTypes.MENU_TYPES.register(modEventBus);
		SGMCreativeModeTabs.CREATIVE_MODE_TABS.register(modEventBus);
		SGMSoundEvents.SOUNDEVENTS.register(modEventBus);
		SGMPaintingVariants.PAINTING_VARIANTS.register(modEventBus);
		SGMBiomeModifiers.BIOME_MODIFIER_SERIALIZERS.register(modEventBus);

		// Capability registration and the two setup handlers listen on the mod bus, whereas
		// RegisterCommandsEvent is posted on the Forge bus, so its listener goes there.
		modEventBus.addListener(CapabilityAncientEnergy::register);
		modEventBus.addListener(this::setup);
		modEventBus.addListener(this::doClientStuff);
		MinecraftForge.EVENT_BUS.addListener(this::onRegisterCommands);

		// Both configs are loaded in the constructor, before any setup event, from files in the
		// game's config directory; the boot test expects both files to exist afterwards and the
		// common one to hold transport_rings_range = 500.
		Config.loadConfig(Config.COMMON_CONFIG, FMLPaths.CONFIGDIR.get().resolve(MOD_ID + "-common.toml"));
		Config.loadConfig(Config.CLIENT_CONFIG, FMLPaths.CONFIGDIR.get().resolve(MOD_ID + "-client.toml"));
	}

	private void setup(final FMLCommonSetupEvent event) {
		// Common setup fires on client and server alike, so both sides register the same packet
		// list.
		PacketHandler.register();
	}

	private void doClientStuff(final FMLClientSetupEvent event) {
		// Setup handlers can run in parallel with other mods; enqueueWork defers the screen and
		// sheet registrations, which write to shared static maps, to the main thread.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(SGMContainerMenuTypes.STARGATE_BASE_STORAGE.get(), StargateBaseStorageScreen::new);
			MenuScreens.m_96206_(SGMContainerMenuTypes.ZPM_CART_STORAGE.get(), ZPMCartStorageScreen::new);
			Sheets.addWoodType(SGMWoodTypes.TRINIUM);
		});
		// Renderer factories are registered straight from the handler, outside enqueueWork; each
		// block entity type gets the constructor used to build its renderer.
		BlockEntityRenderers.m_173590_(SGMBlockEntities.STARGATE_BASE.get(), StargateBaseRenderer::new);
		BlockEntityRenderers.m_173590_(SGMBlockEntities.DHD.get(), DHDRenderer::new);
		BlockEntityRenderers.m_173590_(SGMBlockEntities.ZPM_CART.get(), ZPMCartRenderer::new);
		BlockEntityRenderers.m_173590_(SGMBlockEntities.TRANSPORT_RINGS_CENTER.get(), TransportRingsCenterRenderer::new);
		// The mod's own sign and hanging sign block entity types reuse the vanilla sign renderers,
		// which draw with the TRINIUM sheet added above.
		BlockEntityRenderers.m_173590_(SGMBlockEntities.SIGN.get(), SignRenderer::new);
		BlockEntityRenderers.m_173590_(SGMBlockEntities.HANGING_SIGN.get(), HangingSignRenderer::new);
	}

	private void onRegisterCommands(final RegisterCommandsEvent event) {
		// Both commands are added to the dispatcher of each event; the boot test expects them as
		// /StargateRegistry and /TransportRingsRegistry.
		StargateRegistryCommand.register(event.getDispatcher());
		TransportRingsRegistryCommand.register(event.getDispatcher());
	}
}
