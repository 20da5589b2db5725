package com.SoldaLix.StargateMod.util;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Hands out one instance for one capability and saves it with its holder (an item stack), so the
 * instance must be INBTSerializable. A provider made for a side answers only that side and no side.
 */
public class SerializableCapabilityProvider<H> implements ICapabilitySerializable<Tag> {

	private final Capability<H> capability;
	@Nullable
	private final Direction direction;
	private final H instance;
	private final LazyOptional<H> holder;

	public SerializableCapabilityProvider(Capability<H> capability, @Nullable Direction direction, H instance) {
		this.capability = capability;
		this.direction = direction;
		this.instance = instance;
		this.holder = LazyOptional.of(() -> this.instance);
	}

	@Nonnull
	@Override
	public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
		if (side != null && this.direction != null && side != this.direction)
			return LazyOptional.empty();
		return this.capability.orEmpty(cap, this.holder);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Tag serializeNBT() {
		return ((INBTSerializable<Tag>) this.instance).serializeNBT();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void deserializeNBT(Tag nbt) {
		((INBTSerializable<Tag>) this.instance).deserializeNBT(nbt);
	}
}
