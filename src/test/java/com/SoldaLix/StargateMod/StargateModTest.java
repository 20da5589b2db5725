/*
 * Boots the game host once in a fresh game directory. It then checks the boot log lines and the
 * config files that the mod's constructor and setup handlers leave behind.
 */
package com.SoldaLix.StargateMod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.lists.SGMItems;

import host.GameHost;
import host.Out;
import net.minecraftforge.fml.loading.FMLPaths;

/** The start: booting through the host registers the mod's content, packets and commands and writes the config. */
class StargateModTest {

	@Test
	void bootRegistersContentPacketsCommandsAndWritesTheConfig() throws Exception {
		// A new temporary game directory means the config files checked at the end can only come
		// from this boot.
		FMLPaths.gameDir = Files.createTempDirectory("sgm-boot");
		GameHost.boot();
		// Only the host's boot log lines are kept, and the checks below match them by exact text
		// or prefix.
		List<String> boot = Out.LINES.stream().filter(l -> l.startsWith("[boot]")).toList();

		assertTrue(boot.contains("[boot] constructed com.SoldaLix.StargateMod.StargateMod"));
		assertTrue(boot.stream().anyMatch(l -> l.startsWith("[boot] block (24): sgm:stargate_base_block")));
		assertTrue(boot.stream().anyMatch(l -> l.startsWith("[boot] item (39): ")));
		assertTrue(boot.stream().anyMatch(l -> l.startsWith("[boot] block_entity_type (10): ")));
		assertTrue(boot.stream().anyMatch(l -> l.startsWith("[boot] menu (2): ")));
		assertEquals("sgm:stargate_base_block", SGMBlocks.STARGATE_BASE_BLOCK.getId().toString());
		assertEquals("sgm:zpm", net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(SGMItems.ZPM.get()).toString());
		// Both packet directions are checked, one sample of each, so a packet registered the wrong
		// way round fails here.
		assertTrue(boot.stream().anyMatch(l -> l.startsWith("[boot] packets: ") && l.contains("ServerboundDHDSendDialPacket (PLAY_TO_SERVER)")
				&& l.contains("ClientboundTransportRingsPanelScreenSendAddressListToClientPacket (PLAY_TO_CLIENT)")));
		assertTrue(boot.contains("[boot] commands: /StargateRegistry, /TransportRingsRegistry"));
		// The common file must contain a written default value; the client file is only required
		// to exist.
		assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("sgm-common.toml")).contains("transport_rings_range = 500"));
		assertTrue(Files.exists(FMLPaths.CONFIGDIR.get().resolve("sgm-client.toml")));
	}
}
