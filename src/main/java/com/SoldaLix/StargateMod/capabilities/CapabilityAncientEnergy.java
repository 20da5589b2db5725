/*
 * Holds the ancient-energy capability handle, resolved from a type token, and registers the
 * IAncientEnergyStorage interface when Forge fires its capability registration event.
 */
package com.SoldaLix.StargateMod.capabilities;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;

public class CapabilityAncientEnergy {

	public static final Capability<IAncientEnergyStorage> ANCIENT_ENERGY = CapabilityManager
			.get(new CapabilityToken<IAncientEnergyStorage>() {
			});

	public static void register(RegisterCapabilitiesEvent event) {
		event.register(IAncientEnergyStorage.class);
	}

}
