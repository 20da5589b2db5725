/*
 * Static helpers that each build one of the mod's screens around the block entity they are given
 * and pass it to Minecraft.m_91087_().m_91152_. The screen keeps that same instance and reads its
 * state for as long as it is open.
 */
package com.SoldaLix.StargateMod.client;

import com.SoldaLix.StargateMod.client.gui.screens.inventory.GuiDHDScreen;
import com.SoldaLix.StargateMod.client.gui.screens.inventory.GuiStargateConfigScreen;
import com.SoldaLix.StargateMod.client.gui.screens.inventory.GuiTransportRingsConfigScreen;
import com.SoldaLix.StargateMod.client.gui.screens.inventory.GuiTransportRingsDisplayScreen;
import com.SoldaLix.StargateMod.client.gui.screens.inventory.GuiTransportRingsPanelScreen;
import com.SoldaLix.StargateMod.world.level.block.entity.DHDBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsPanelBlockEntity;

import net.minecraft.client.Minecraft;

public class ClientUtil {

	/**
	 * GuiDHDScreen re-reads this block entity's gate link on every m_86600_ and render call, so it
	 * follows later changes to the same instance.
	 */
	public static void openDHDScreen(DHDBlockEntity dhdBlockEntity) {
		Minecraft.m_91087_().m_91152_(new GuiDHDScreen(dhdBlockEntity));
	}

	public static void openStargateConfigScreen(StargateBaseBlockEntity baseBlockEntity) {
		Minecraft.m_91087_().m_91152_(new GuiStargateConfigScreen(baseBlockEntity));
	}

	public static void openTransportRingsPanelScreen(TransportRingsPanelBlockEntity panelBlockEntity) {
		Minecraft.m_91087_().m_91152_(new GuiTransportRingsPanelScreen(panelBlockEntity));
	}
	
	/**
	 * The rings config and display screens both take the center block entity; only the panel
	 * screen takes the panel block entity.
	 */
	public static void openTransportRingsConfigScreen(TransportRingsCenterBlockEntity centerBlockEntity) {
		Minecraft.m_91087_().m_91152_(new GuiTransportRingsConfigScreen(centerBlockEntity));
	}
	
	public static void openTransportRingsDisplayScreen(TransportRingsCenterBlockEntity centerBlockEntity) {
		Minecraft.m_91087_().m_91152_(new GuiTransportRingsDisplayScreen(centerBlockEntity));
	}

}
