/*
 * Int-valued energy storage tied to an item stack, created already charged.
 */
package com.SoldaLix.StargateMod.util;

import net.minecraft.world.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomEnergyStorageItem extends CustomEnergyStorage {
	private static final Logger LOGGER = LogManager.getLogger();

	public ItemStack itemStack;

	public CustomEnergyStorageItem(int capacity, int maxTransfer, int preChargeAmount, ItemStack itemStack) {
		super(capacity, maxTransfer);
		this.itemStack = itemStack;
		// Precharge is clamped to capacity: capacity 500 with precharge 900 starts at 500.
		setEnergy(Math.min(capacity, preChargeAmount));
	}
}
