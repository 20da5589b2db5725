/*
 * Int-valued Forge energy store. Receive and extract are capped by a per-call rate and by the free
 * space or the stored amount, and they honour simulate. setEnergy and consumeEnergy change the
 * amount directly. The amount is saved and read back as a single IntTag.
 */
package com.SoldaLix.StargateMod.util;

import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Forge energy storage of ints whose stored amount can also be set and spent directly, without the
 * per-call receive and extract caps.
 */
public class CustomEnergyStorage implements IEnergyStorage, INBTSerializable<Tag> {

	protected int energy;
	protected int capacity;
	protected int maxReceive;
	protected int maxExtract;

	public CustomEnergyStorage(int capacity) {
		// Both rates equal the capacity, so a single call can fill or empty the store.
		this(capacity, capacity, capacity, 0);
	}

	public CustomEnergyStorage(int capacity, int maxTransfer) {
		this(capacity, maxTransfer, maxTransfer, 0);
	}

	public CustomEnergyStorage(int capacity, int maxReceive, int maxExtract) {
		this(capacity, maxReceive, maxExtract, 0);
	}

	public CustomEnergyStorage(int capacity, int maxReceive, int maxExtract, int energy) {
		this.capacity = capacity;
		this.maxReceive = maxReceive;
		this.maxExtract = maxExtract;
		// Example: capacity 7 with a starting amount of 9 starts at 7; a negative start becomes 0.
		this.energy = Math.max(0, Math.min(capacity, energy));
	}

	@Override
	public int receiveEnergy(int maxReceive, boolean simulate) {
		if (!canReceive())
			return 0;
		// Example: capacity 15, rate 10, empty store: asking 12 receives 10, asking again receives
		// min(5, 10) = 5, and a third call receives 0.
		int received = Math.min(this.capacity - this.energy, Math.min(this.maxReceive, maxReceive));
		if (!simulate)
			this.energy += received;
		return received;
	}

	@Override
	public int extractEnergy(int maxExtract, boolean simulate) {
		if (!canExtract())
			return 0;
		int extracted = Math.min(this.energy, Math.min(this.maxExtract, maxExtract));
		if (!simulate)
			this.energy -= extracted;
		return extracted;
	}

	@Override
	public int getEnergyStored() {
		return this.energy;
	}

	@Override
	public int getMaxEnergyStored() {
		return this.capacity;
	}

	@Override
	public boolean canExtract() {
		return this.maxExtract > 0;
	}

	@Override
	public boolean canReceive() {
		return this.maxReceive > 0;
	}

	public void setEnergy(int energy) {
		// Not clamped to 0..capacity, unlike the constructor.
		this.energy = energy;
	}

	/**
	 * Spends the amount whatever the extract cap; the store never goes below 0.
	 */
	public void consumeEnergy(int energy) {
		// Example: with 5 stored, consuming 8 leaves 0 rather than -3.
		this.energy = Math.max(0, this.energy - energy);
	}

	public int getMaxReceive() {
		return this.maxReceive;
	}

	@Override
	public Tag serializeNBT() {
		return IntTag.m_128679_(this.energy);
	}

	@Override
	public void deserializeNBT(Tag nbt) {
		// Only an IntTag is accepted; a LongTag throws here, unlike AncientEnergyStorage, which
		// reads both.
		if (!(nbt instanceof IntTag))
			throw new IllegalArgumentException("Energy is saved as an IntTag");
		this.energy = ((IntTag) nbt).m_7047_();
	}
}
