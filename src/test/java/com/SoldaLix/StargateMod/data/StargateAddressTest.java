/*
 * Pins down the stargate address scheme and the gate registry. It covers addresses made from block
 * positions, symbol conversion and format checks, and the world data that numbers dimensions,
 * stores gates and survives a save. It also checks, through a scripted game host, which lookup a
 * dial of 7, 8 or 9 symbols uses. The first three tests call StargateAddress and StargateWorldData
 * directly. The last one builds gates with the gate helper and reads the results from the host's
 * output lines.
 */
package com.SoldaLix.StargateMod.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/** The rules the stargate jobs rest on: the address encoding and its checks, the dial lengths, the registry. */
class StargateAddressTest {

	@Test
	void anAddressIsSevenSymbolsPerRegionOf256AndDistinctRegionsNeverShareOne() {
		// x = 0 and x = 300 fall in region columns 0 and 1, and z = -6 lies in row -1 because it
		// is below 0, so the two addresses must differ.
		assertEquals("C091NYD", StargateAddress.createAddressFromBlockPos(new BlockPos(0, 64, -6)));
		assertEquals("G0B3JXD", StargateAddress.createAddressFromBlockPos(new BlockPos(300, 64, -6)));
		// only the 256 x 256 region counts, whatever the height
		assertEquals(StargateAddress.createAddressFromBlockPos(new BlockPos(0, 0, -256)),
				StargateAddress.createAddressFromBlockPos(new BlockPos(255, 200, -1)));
		// z = 0 and z = -1 sit on either side of a region border.
		assertNotEquals(StargateAddress.createAddressFromBlockPos(new BlockPos(0, 64, 0)),
				StargateAddress.createAddressFromBlockPos(new BlockPos(0, 64, -1)));
		// Swapping the region's x and z must change the address, so the encoding cannot treat both
		// axes alike.
		assertNotEquals(StargateAddress.createAddressFromBlockPos(new BlockPos(256, 64, 0)),
				StargateAddress.createAddressFromBlockPos(new BlockPos(0, 64, 256)));
		Map<String, String> seen = new HashMap<>();
		// The loop covers 121 by 121 = 14 641 regions, each sampled at offset 17, 200 inside; the
		// map records the first region per address so that a clash names both regions.
		for (int rx = -60; rx <= 60; rx++) {
			for (int rz = -60; rz <= 60; rz++) {
				String a = StargateAddress.createAddressFromBlockPos(new BlockPos(rx * 256 + 17, 64, rz * 256 + 200));
				assertEquals(7, a.length());
				assertTrue(StargateAddress.isValidAddressChars(a), a);
				String before = seen.put(a, rx + "," + rz);
				assertNull(before, a + " for regions " + before + " and " + rx + "," + rz);
			}
		}
		// far out, at the edge of the world
		assertEquals(7, StargateAddress.createAddressFromBlockPos(new BlockPos(29_999_999, 0, -29_999_999)).length());
		// A full address is the seven-symbol address followed by the dimension symbol.
		assertEquals("C091NYD1", StargateAddress.createFullAddress("C091NYD", "1"));
	}

	@Test
	void symbolsAndAddressChecks() {
		// Digits take the values 0..9 and capital letters 10..35; a lower-case letter is not a
		// symbol and gives -1.
		assertEquals('0', StargateAddress.intToSymbol(0));
		assertEquals('Z', StargateAddress.intToSymbol(35));
		assertEquals('1', StargateAddress.intToSymbol(37));
		assertEquals(10, StargateAddress.symbolToInt('A'));
		assertEquals(-1, StargateAddress.symbolToInt('a'));
		// Only capitals and digits pass, and an empty string fails.
		assertTrue(StargateAddress.isValidAddressChars("G0B3JXD"));
		assertFalse(StargateAddress.isValidAddressChars(""));
		assertFalse(StargateAddress.isValidAddressChars("g0b3jxd"));
		assertFalse(StargateAddress.isValidAddressChars("G0B-JXD"));
		// A unique address is exactly nine valid symbols, and each of 200 random addresses must
		// meet that format.
		assertTrue(StargateAddress.isValidUniqueAddressFormat("ABCDE1234"));
		assertFalse(StargateAddress.isValidUniqueAddressFormat("ABCDE123"));
		assertFalse(StargateAddress.isValidUniqueAddressFormat("ABCDE12345"));
		assertFalse(StargateAddress.isValidUniqueAddressFormat("abcde1234"));
		for (int i = 0; i < 200; i++)
			assertTrue(StargateAddress.isValidUniqueAddressFormat(StargateAddress.generateRandomAddress()));
	}

	@Test
	void theRegistryAddsKeepsUpdatesListsAndRemovesGates() {
		StargateWorldData data = new StargateWorldData();
		// dimensions are numbered in the order first seen
		assertEquals("1", data.getDimensionSymbol("minecraft:overworld"));
		assertEquals("2", data.getDimensionSymbol("minecraft:the_nether"));
		assertEquals("1", data.getDimensionSymbol("minecraft:overworld"));
		assertEquals("minecraft:the_nether", data.getDimensionName("2"));
		// An unknown dimension symbol yields an empty name rather than null.
		assertEquals("", data.getDimensionName("9"));

		// a valid free unique address is kept; a bad or taken one is replaced by a random one
		StargateWorldData.GateInfo a = data.registerGate("AAAAAAAAA", "minecraft:overworld", new BlockPos(0, 64, -6));
		assertEquals("AAAAAAAAA", a.getUniqueAddress());
		// The region address of 0 64 -6 plus the overworld's symbol 1 from above.
		assertEquals("C091NYD1", a.getAddress());
		// An empty unique address is replaced by a random one; the nether gets symbol 2 because it
		// was numbered second.
		StargateWorldData.GateInfo b = data.registerGate("", "minecraft:the_nether", new BlockPos(0, 64, -6));
		assertTrue(StargateAddress.isValidUniqueAddressFormat(b.getUniqueAddress()));
		assertEquals("C091NYD2", b.getAddress());
		// AAAAAAAAA is already taken, so a random one replaces it; 10 64 -20 lies in the same
		// region as gate a, so both share C091NYD1.
		StargateWorldData.GateInfo c = data.registerGate("AAAAAAAAA", "minecraft:overworld", new BlockPos(10, 64, -20));
		assertNotEquals("AAAAAAAAA", c.getUniqueAddress());
		assertEquals("C091NYD1", c.getAddress());

		// updates keep the other fields
		data.setName("AAAAAAAAA", "Abydos");
		data.setListed("AAAAAAAAA", true);
		data.setDHDAttached(c.getUniqueAddress(), true);
		data.setListed(c.getUniqueAddress(), true);
		StargateWorldData.GateInfo a2 = data.getGateInfoByUnique("AAAAAAAAA");
		assertEquals("Abydos", a2.getName());
		assertTrue(a2.getListed());
		// Only gate c was given a DHD, so a's flag stays false.
		assertFalse(a2.getDHDAttached());
		assertEquals(new BlockPos(0, 64, -6), a2.getBasePos());
		assertEquals("minecraft:overworld", a2.getDimension());
		// A setter on an unregistered unique address reports false.
		assertFalse(data.setName("ZZZZZZZZZ", "none"));

		// two gates share C091NYD1: the one with a DHD answers the address and is the one listed
		assertEquals(c.getUniqueAddress(), data.getGateInfoByAddress("C091NYD1").getUniqueAddress());
		// The position lookup follows the same choice as the info lookup, gate c at 10 64 -20.
		assertEquals(new BlockPos(10, 64, -20), data.getGatePosByAddress("C091NYD1"));
		// Gates a and c were both marked listed, yet one entry comes back because they share an
		// address.
		List<StargateWorldData.GateInfo> listed = data.getListedAddresses();
		assertEquals(1, listed.size());
		assertEquals(c.getUniqueAddress(), listed.get(0).getUniqueAddress());
		// No gate was registered in a dimension numbered 3.
		assertNull(data.getGateInfoByAddress("C091NYD3"));
		// All three gates count here, including both that share an address.
		assertEquals(3, data.getAllGateInfo().size());

		// saved and loaded again through the saved data's own tags
		CompoundTag saved = data.m_7176_(new CompoundTag());
		// Loading into a fresh instance checks that gate fields and dimension numbering both
		// survive the round trip.
		StargateWorldData loaded = new StargateWorldData().load(saved.m_6426_());
		assertEquals("Abydos", loaded.getGateInfoByUnique("AAAAAAAAA").getName());
		assertEquals("2", loaded.getDimensionSymbol("minecraft:the_nether"));

		// Once c is gone, the shared address falls back to gate a.
		data.removeGate(c.getUniqueAddress());
		assertEquals("AAAAAAAAA", data.getGateInfoByAddress("C091NYD1").getUniqueAddress());
		assertFalse(data.isAddressRegistered(c.getUniqueAddress()));
		List<String> left = new ArrayList<>();
		data.getAllGateInfo().forEach(g -> left.add(g.getUniqueAddress()));
		// Gates a and b remain.
		assertEquals(2, left.size());
	}

	/** The length of the typed address picks the lookup (7 local, 8 another dimension, 9 unique), through the host, default config. */
	@Test
	void theDialLengthPicksTheLookup() {
		List<String> l = new ArrayList<>();
		// Gate one stands at 0 64 -6 with a DHD four blocks south at 0 64 -2, and gate two stands
		// in another region at x = 300.
		gate(l, 0, 64, -6);
		l.add("place dhd_block 0 64 -2");
		gate(l, 300, 64, -6);
		l.addAll(List.of("tp 0 64 0 minecraft:the_nether"));
		// A third gate in the nether uses the same coordinates, so its address differs from gate
		// one only by the dimension symbol.
		gate(l, 0, 64, -6);
		// The registry listing prints each gate, and the test reads the random unique address of
		// the gate at 300 from it.
		l.addAll(List.of("tp 0 64 0 minecraft:overworld", "tick 2", "/StargateRegistry get all"));
		// Out.LINES keeps growing across boots, so from marks where this test's own output begins.
		host.GameHost.boot();
		host.GameHost world = new host.GameHost();
		int from = host.Out.LINES.size();
		world.play(l);
		String text = String.join("\n", host.Out.LINES.subList(from, host.Out.LINES.size()));
		// The address is printed with a dash before the dimension symbol; the capture is the
		// nine-symbol unique address beside it.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("Unique address: \\[(\\w{9})\\]  Address: \\[G0B3JXD-1\\]").matcher(text);
		assertTrue(m.find());
		String uniqueB = m.group(1);
		// Nine symbols dial by unique address and reach the gate at 300; the later steps try eight
		// symbols and then ten.
		world.play(List.of("use 0 64 -2", "type " + uniqueB, "key enter", "tick 250", "show 300 64 -6", "click Disconnect",
				"tick 30", "close",
				// eight symbols to the nether gate: found, but the default cost of a distant wormhole is more than the DHD feeds
				"use 0 64 -2", "type C091NYD2", "key enter", "tick 230", "show 0 64 -6", "close",
				// ten symbols cannot be typed: the field holds nine
				"tick 80", "use 0 64 -2", "type 0123456789", "screen"));
		List<String> out2 = host.Out.LINES.subList(from, host.Out.LINES.size());
		// The unique-address dial opened a stable wormhole at the target gate.
		assertTrue(out2.stream().anyMatch(x -> x.startsWith("[block] 300 64 -6 data") && x.contains("GateState:\"StableWormhole\"")));
		assertTrue(out2.contains("[chat] Disconnecting the gate. (yellow)"));
		assertTrue(out2.contains("[sound] sgm:random.stargate.milkyway.wormhole_connect at 0 64 -6"));
		// The eight-symbol dial found the nether gate but stopped for lack of power.
		assertTrue(out2.contains("[chat] Dial stopped: not enough power to open the wormhole. (red)"));
		// Only the first nine of the ten typed symbols reach the field.
		assertTrue(out2.contains("[screen] 012345678"));
	}

	/**
	 * The base and the 23 ring blocks fill the border of a 7 by 7 square in the x-y plane at z,
	 * with the base at the bottom middle.
	 */
	private static void gate(List<String> l, int x, int y, int z) {
		int[][] ring = { { -1, 0 }, { -2, 0 }, { -3, 0 }, { -3, 1 }, { -3, 2 }, { -3, 3 }, { -3, 4 }, { -3, 5 }, { -3, 6 }, { -2, 6 },
				{ -1, 6 }, { 0, 6 }, { 1, 6 }, { 2, 6 }, { 3, 6 }, { 3, 5 }, { 3, 4 }, { 3, 3 }, { 3, 2 }, { 3, 1 }, { 3, 0 }, { 2, 0 }, { 1, 0 } };
		l.add("place stargate_base_block " + x + " " + y + " " + z + " north");
		for (int[] p : ring)
			l.add("place stargate_ring_block " + (x - p[0]) + " " + (y + p[1]) + " " + z + " north");
	}
}
