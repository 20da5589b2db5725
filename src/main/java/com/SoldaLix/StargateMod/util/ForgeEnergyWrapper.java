/*
 * Item-stack energy storage that is also its own capability provider, so the stack can expose it
 * through Forge's energy capability. The constructors pass the limits to the parent storage and
 * keep the stack, and getCapability hands out a lazy reference to this same object.
 */
package com.SoldaLix.StargateMod.util;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

public class ForgeEnergyWrapper extends CustomEnergyStorage implements ICapabilityProvider{

	/**
	 * Created once per wrapper, so every lookup returns the same LazyOptional pointing at this
	 * storage.
	 */
	private final LazyOptional<IEnergyStorage> holder = LazyOptional.of(() -> this);
	
	@Nonnull protected ItemStack container;
	
	public ForgeEnergyWrapper(@Nonnull ItemStack container, int capacity)
	{
		super(capacity);
		this.container = container;
	}
	
	public ForgeEnergyWrapper(@Nonnull ItemStack container, int capacity, int maxTransfer)
	{
		super(capacity, maxTransfer);
		this.container = container;
	}
	
	public ForgeEnergyWrapper(@Nonnull ItemStack container, int capacity, int maxTransfer, int maxExtract)
	{
		super(capacity, maxTransfer, maxExtract);
		this.container = container;
	}

	public ForgeEnergyWrapper(@Nonnull ItemStack container, int capacity, int maxTransfer, int maxExtract, int energy)
	{
		super(capacity, maxTransfer, maxExtract, energy);
		this.container = container;
	}
	
	@Nonnull
	public ItemStack getContainer()
	{
		return this.container;
	}

	
	@Override
	public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> capability, @Nullable Direction facing) {
		// Returns the holder only when the energy capability is requested; any other capability
		// yields an empty optional, and the side argument is ignored.
		return ForgeCapabilities.ENERGY.orEmpty(capability, holder);
	}
	
}
