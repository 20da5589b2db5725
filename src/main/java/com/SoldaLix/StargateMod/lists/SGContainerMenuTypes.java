/*
 * Registers menu types for the stargate base and ZPM cart storage screens in a Forge
 * DeferredRegister under "sgm". IForgeMenuType.create wraps each container constructor reference.
 * Forge calls it with a window id, the player inventory and a FriendlyByteBuf holding any extra
 * data written when the menu was opened, so each container needs a constructor of that shape.
 */
package com.SoldaLix.StargateMod.lists;

import com.SoldaLix.StargateMod.world.inventory.StargateBaseContainer;
import com.SoldaLix.StargateMod.world.inventory.ZPMCartContainer;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SGContainerMenuTypes {
	
	public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "sgm");
	
	/**
	 * Like the other registers, get() on these fields works only after MENU_TYPES has been
	 * registered.
	 */
	public static final RegistryObject<MenuType<StargateBaseContainer>> STARGATE_BASE_STORAGE = MENU_TYPES.register("stargate_base_storage",
			() -> IForgeMenuType.create(StargateBaseContainer::new));
	public static final RegistryObject<MenuType<ZPMCartContainer>> ZPM_CART_STORAGE = MENU_TYPES.register("zpm_cart_storage",
			() -> IForgeMenuType.create(ZPMCartContainer::new));

}
