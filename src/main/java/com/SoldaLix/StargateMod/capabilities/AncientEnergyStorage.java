/*
 * Keeps a long amount of ancient energy within 0..capacity. Receive and extract are capped per
 * call by the stored amount or free space and by a rate, and they honour simulate. Set, add and
 * consume change the amount directly without the rates. extractEnergyFE narrows an extraction for
 * int-based callers.
 */
package com.SoldaLix.StargateMod.capabilities;

import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * Long-valued energy storage behind IAncientEnergyStorage. It is saved as a single LongTag, so an
 * IntTag found under the same key is data of an older version.
 */
public class AncientEnergyStorage implements IAncientEnergyStorage, INBTSerializable<Tag> {

	protected long energy;
	protected long capacity;
	protected long maxReceive;
	protected long maxExtract;

	public AncientEnergyStorage(long capacity, long maxTransfer) {
		// One rate serves both directions and the store starts empty.
		this(capacity, maxTransfer, maxTransfer, 0L);
	}

	public AncientEnergyStorage(long capacity, long maxReceive, long maxExtract, long energy) {
		this.capacity = capacity;
		this.maxReceive = maxReceive;
		this.maxExtract = maxExtract;
		// A starting amount outside 0..capacity is brought back into it.
		this.energy = Math.max(0L, Math.min(capacity, energy));
	}

	@Override
	public long receiveEnergy(long maxReceive, boolean simulate) {
		if (!canReceive())
			return 0L;
		// Example: capacity 100, 90 stored, rate 30, request 50 gives min(10, min(30, 50)) = 10; a
		// full store gives 0.
		long received = Math.min(this.capacity - this.energy, Math.min(this.maxReceive, maxReceive));
		if (!simulate)
			this.energy += received;
		return received;
	}

	@Override
	public long extractEnergy(long maxExtract, boolean simulate) {
		if (!canExtract())
			return 0L;
		// Example: 25 stored, rate 20, request 50 takes 20; a second request of 5 takes the last
		// 5.
		long extracted = Math.min(this.energy, Math.min(this.maxExtract, maxExtract));
		if (!simulate)
			this.energy -= extracted;
		return extracted;
	}

	@Override
	public long getEnergyStored() {
		return this.energy;
	}

	@Override
	public long getMaxEnergyStored() {
		return this.capacity;
	}

	@Override
	public boolean canExtract() {
		return this.maxExtract > 0L;
	}

	@Override
	public boolean canReceive() {
		return this.maxReceive > 0L;
	}

	@Override
	public void setEnergy(long energy) {
		// Stored as given, without the 0..capacity clamp that the constructor and addEnergy apply.
		this.energy = energy;
	}

	@Override
	public void addEnergy(long energy) {
		// Bounded by capacity but not by the receive rate: from 0 with capacity 100, adding 70
		// twice gives 70 and then 100.
		this.energy = Math.min(this.capacity, this.energy + energy);
	}

	/**
	 * Takes the amount without the extract cap; the store never goes below 0. False when less than
	 * the amount was stored.
	 */
	@Override
	public boolean consumeEnergy(long energy) {
		boolean enough = this.energy >= energy;
		this.energy = Math.max(0L, this.energy - energy);
		return enough;
	}

	@Override
	public void changeReceiveRate(long rate) {
		this.maxReceive = rate;
	}

	@Override
	public void changeExtractRate(long rate) {
		this.maxExtract = rate;
	}

	@Override
	public long getMaxReceive() {
		return this.maxReceive;
	}

	@Override
	public long getMaxExtract() {
		return this.maxExtract;
	}

	@Override
	public int extractEnergyFE(int maxExtract, boolean simulate) {
		// The long result never exceeds the int request, so the min only keeps the cast within int
		// range; with 5 000 000 000 stored, a request of Integer.MAX_VALUE takes exactly that.
		return (int) Math.min(Integer.MAX_VALUE, extractEnergy(maxExtract, simulate));
	}

	@Override
	public Tag serializeNBT() {
		return LongTag.m_128882_(this.energy);
	}

	@Override
	public void deserializeNBT(Tag nbt) {
		if (nbt instanceof IntTag) {
			// An int value is widened and taken as the stored amount, without a clamp to capacity.
			this.energy = ((IntTag) nbt).m_7046_();
			return;
		}
		if (!(nbt instanceof LongTag))
			throw new IllegalArgumentException("Ancient energy is saved as a LongTag");
		this.energy = ((LongTag) nbt).m_7046_();
	}
}
