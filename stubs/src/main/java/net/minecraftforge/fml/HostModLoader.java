// Stand-in of the host (Minecraft 1.20.4 / Forge 49): what Forge's loader does, as steps the host program calls.
package net.minecraftforge.fml;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

public final class HostModLoader {
	private HostModLoader() {}

	/** Starts the mod's loading context (its mod bus) and constructs its @Mod class, checking the id. */
	public static Object constructMod(String modId, Class<?> modClass) throws ReflectiveOperationException {
		Mod mod = modClass.getAnnotation(Mod.class);
		if (mod == null || !mod.value().equals(modId))
			throw new IllegalArgumentException(modClass.getName() + " is not annotated @Mod(\"" + modId + "\")");
		FMLJavaModLoadingContext.begin(modId);
		return modClass.getDeclaredConstructor().newInstance();
	}

	/**
	 * Subscribes a class annotated @Mod.EventBusSubscriber to its bus (game or mod bus) when its
	 * sides include this one. Returns false when it is not subscribed (not annotated, other side).
	 */
	public static boolean subscribe(Class<?> cls) {
		Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
		if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist))
			return false;
		IEventBus bus = sub.bus().bus().get();
		bus.register(cls);
		return true;
	}

	/** Posts RegisterEvent on the mod bus for each registry: blocks, then items, then the rest in order. */
	public static void postRegistration() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		List<ForgeRegistry<?>> order = new ArrayList<>();
		order.add((ForgeRegistry<?>) ForgeRegistries.BLOCKS);
		order.add((ForgeRegistry<?>) ForgeRegistries.ITEMS);
		for (ForgeRegistry<?> r : RegistryManager.all())
			if (!order.contains(r))
				order.add(r);
		for (ForgeRegistry<?> r : order)
			bus.post(new RegisterEvent(r));
	}

	/** Posts a setup event (FMLCommonSetupEvent, FMLClientSetupEvent) on the mod bus, then runs its enqueued work. */
	public static void postSetup(ParallelDispatchEvent event) {
		FMLJavaModLoadingContext.get().getModEventBus().post(event);
		event.runEnqueuedWork();
	}

	/**
	 * Makes each creative tab, while it builds its contents, post BuildCreativeModeTabContentsEvent on
	 * the mod bus. A tab's key is its id in the creative tab registry (register vanilla tabs there too).
	 */
	public static void installCreativeTabHook() {
		CreativeModeTab.hostFill = (tab, parameters, output) -> {
			ResourceLocation id = RegistryManager.get(Registries.f_279569_).getKey(tab);
			ResourceKey<CreativeModeTab> key = id == null ? null : ResourceKey.m_135785_(Registries.f_279569_, id);
			FMLJavaModLoadingContext.get().getModEventBus().post(new BuildCreativeModeTabContentsEvent(tab, key, parameters, output));
		};
	}

	/** Posts RegisterCommandsEvent on the game bus with the dispatcher of these commands. */
	public static void registerCommands(Commands commands) {
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
	}

	/** Reads one biome modifier JSON ({"type": ..., fields}); throws with the codec's message on an error. */
	public static BiomeModifier readBiomeModifier(JsonElement json) {
		return BiomeModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, json).getOrThrow(false, msg -> {});
	}
}
