/*
 * Long-valued energy storage tied to an item stack, created already charged.
 */
package com.SoldaLix.StargateMod.util;

import com.SoldaLix.StargateMod.capabilities.AncientEnergyStorage;

import net.minecraft.world.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AncientEnergyStorageItem extends AncientEnergyStorage {
	private static final Logger LOGGER = LogManager.getLogger();

	public ItemStack itemStack;

	public AncientEnergyStorageItem(long capacity, long maxTransfer, long preChargeAmount, ItemStack itemStack) {
		super(capacity, maxTransfer);
		this.itemStack = itemStack;
		// Precharge is clamped to capacity: capacity 80 with precharge 100 starts at 80.
		setEnergy(Math.min(capacity, preChargeAmount));
	}
}
