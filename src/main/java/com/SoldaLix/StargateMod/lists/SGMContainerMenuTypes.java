/*
 * Registers the menu types for the stargate base and ZPM cart storage containers under the "sgm"
 * namespace.
 */
package com.SoldaLix.StargateMod.lists;

import com.SoldaLix.StargateMod.world.inventory.StargateBaseContainer;
import com.SoldaLix.StargateMod.world.inventory.ZPMCartContainer;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SGMContainerMenuTypes
{
	public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "sgm");
	
	/**
	 * IForgeMenuType.create wraps the constructor reference as a factory that also gets the extra
	 * buffer sent when the menu opens, so each container needs a constructor taking window id,
	 * inventory and buffer.
	 */
	public static final RegistryObject<MenuType<StargateBaseContainer>> STARGATE_BASE_STORAGE = MENU_TYPES.register("stargate_base_storage", () -> IForgeMenuType.create(StargateBaseContainer::new));

	public static final RegistryObject<MenuType<ZPMCartContainer>> ZPM_CART_STORAGE = MENU_TYPES.register("zpm_cart_storage", () -> IForgeMenuType.create(ZPMCartContainer::new));
}
