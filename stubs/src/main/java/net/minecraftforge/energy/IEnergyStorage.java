// Stand-in of the host (Minecraft 1.20.4 / Forge 49): IEnergyStorage, Forge's energy capability interface.
package net.minecraftforge.energy;

public interface IEnergyStorage {
	/** Adds up to maxReceive; returns what was (or would be, when simulated) accepted. */
	int receiveEnergy(int maxReceive, boolean simulate);

	/** Removes up to maxExtract; returns what was (or would be, when simulated) removed. */
	int extractEnergy(int maxExtract, boolean simulate);

	int getEnergyStored();

	int getMaxEnergyStored();

	boolean canExtract();

	boolean canReceive();
}
