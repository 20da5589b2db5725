/*
 * Declares the mod's menu types in a deferred register under the sgm namespace, so each menu type
 * is built by its supplier only when Forge runs registration and is then reached through its
 * RegistryObject.
 */
package com.SoldaLix.StargateMod.lists;

import com.SoldaLix.StargateMod.inventory.container.StargateBaseContainer;
import com.SoldaLix.StargateMod.inventory.container.ZPMCartContainer;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.fmllegacy.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class SGContainerTypes {

    /**
     * Nothing below is created unless this register is attached to the mod event bus; until then
     * the entries stay empty.
     */
    public static final DeferredRegister<MenuType<?>> CONTAINER_TYPES = DeferredRegister.create(ForgeRegistries.CONTAINERS, "sgm");

    /**
     * The Forge factory form hands the extra buffer data sent on opening to the container
     * constructor; the registry id becomes sgm:stargate_base_storage.
     */
    public static final RegistryObject<MenuType<StargateBaseContainer>> STARGATE_BASE_STORAGE = CONTAINER_TYPES.register("stargate_base_storage", () -> {
        return IForgeContainerType.create(StargateBaseContainer::new);
    });
    public static final RegistryObject<MenuType<ZPMCartContainer>> ZPM_CART_STORAGE = CONTAINER_TYPES.register("zpm_cart_storage", () -> {
        return IForgeContainerType.create(ZPMCartContainer::new);
    });

}
