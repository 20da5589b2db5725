package com.SoldaLix.StargateMod.capabilities;

/**
 * Long-valued energy storage. receiveEnergy and extractEnergy are capped per call by getMaxReceive
 * and getMaxExtract, while setEnergy and addEnergy write the stored amount without that cap.
 * extractEnergyFE serves int-based callers when the stored amount exceeds Integer.MAX_VALUE. Both
 * rates can be changed at runtime through changeReceiveRate and changeExtractRate.
 */
public interface IAncientEnergyStorage {
	/**
     * Adds energy to the storage. Returns quantity of energy that was accepted.
     * 
     * @param maxReceive
     *            Maximum amount of energy to be inserted.
     * @param simulate
     *            If TRUE, the insertion will only be simulated.
     * @return Amount of energy that was (or would have been, if simulated) accepted by the storage.
     */
    long receiveEnergy(long maxReceive, boolean simulate);

    /**
     * Removes energy from the storage. Returns quantity of energy that was removed.
     *
     * @param maxExtract
     *            Maximum amount of energy to be extracted.
     * @param simulate
     *            If TRUE, the extraction will only be simulated.
     * @return Amount of energy that was (or would have been, if simulated) extracted from the storage.
     */
    long extractEnergy(long maxExtract, boolean simulate);

    /**
     * Returns the amount of energy currently stored.
     * @return stored energy
     */
    long getEnergyStored();

    /**
     * Returns the maximum amount of energy that can be stored.
     * @return max amount of energy this storage can store
     */
    long getMaxEnergyStored();

    /**
     * Returns if this storage can have energy extracted.
     * @return if storage can be extracted from 
     */
    boolean canExtract();

    /**
     * Used to determine if this storage can receive energy.
     * @return if storage can have energy pumped into
     */
    boolean canReceive();
    
    /**
     * Used to update current storage 
     */
    void setEnergy(long energy);

    /**
     * Used to increase current storage bypassing maxReceive limit
     */
    void addEnergy(long energy);

    /**
     * Decrease storage
     */
    boolean consumeEnergy(long energy);

    /**
     * Used to set maxReceive value
     */
    void changeReceiveRate(long rate);

    /**
     * Used to set maxExtract value
     */
    void changeExtractRate(long rate);

    /**
     * Returns max transfer per tick
     * @return max transfer per tick for storage
     */
    long getMaxReceive();

    /**
     * Returns max transfer per tick
     * @return max transfer per tick for storage
     */
    long getMaxExtract();

	/**
     * This will provide FE equivalent energy to {@link #extractEnergy(long, boolean)}
     * if reported energy is larger than Integer.MAX_VALUE, therefore overflowing.
     * @param maxExtract maximum amount of energy to extract, 
     * keep in mind it may be capped at Integer.MAX_VALUE
     * @param simulate extract energy or simulate
     * @return extracted energy "in" FE
     */
    int extractEnergyFE(int maxExtract, boolean simulate);
}
