/*
 * Checks the rings address rules and the registry in TransportRingsWorldData, first on bare data
 * objects and then in a booted host world where real rings structures are built and dialed. The
 * data tests call registerRings, setName, removeRings and the range queries directly. The world
 * tests build a 5x5 rings layer with the rings helper and tick the server before checking that the
 * center is complete, then dial it or run the registry command. Out.LINES is shared output, so
 * command output is read only from an index remembered before the commands run.
 */
package com.SoldaLix.StargateMod.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.server.commands.TransportRingsRegistryCommand;
import com.SoldaLix.StargateMod.util.Config;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity.ErrorState;

import host.GameHost;
import host.Out;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/** The rules the rings jobs rest on: address format, the registry, range and dimension filtering, dial errors, removal. */
class TransportRingsAddressTest {
	/**
	 * Dimension key passed as a plain string to registerRings and to the range queries throughout
	 * the tests.
	 */
	private static final String OVERWORLD = "minecraft:overworld";

	@BeforeAll
	static void boot() {
		// Done once for the class; every test below runs against this boot.
		GameHost.boot();
	}

	@Test
	void addressesAreFourOfTheThirtySixCharactersAndOnlyThoseAreValid() {
		// 500 draws give a random generator many chances to produce a character outside A-Z and
		// 0-9, and each draw is checked both by a regex and by the mod's own validator so the two
		// agree.
		for (int i = 0; i < 500; i++) {
			String a = TransportRingsAddress.generateRandomAddress();
			assertTrue(a.matches("[A-Z0-9]{4}"), a);
			assertTrue(TransportRingsAddress.isValidAddressFormat(a), a);
		}
		for (String ok : List.of("AB12", "0000", "ZZZZ", "9A9A"))
			assertTrue(TransportRingsAddress.isValidAddressFormat(ok), ok);
		// Lower case, wrong length, punctuation, a space, the empty string and a non-ASCII letter
		// are all rejected; Ä is refused even though it is an upper-case letter.
		for (String bad : List.of("ab12", "AB1", "AB123", "AB-1", "AB:1", "AB@1", "AB 1", "", "ÄB12"))
			assertFalse(TransportRingsAddress.isValidAddressFormat(bad), bad);
		// isValidAddressChars accepts a one-character string, so it checks the characters and not
		// the length of four, while the empty string is refused.
		assertTrue(TransportRingsAddress.isValidAddressChars("A"));
		assertFalse(TransportRingsAddress.isValidAddressChars(""));
	}

	@Test
	void theRegistryKeepsAFreeValidAddressElseDrawsAFreeOneAndRenamesRemovesAndSaves() {
		// A bare instance not tied to any level, so the registry logic is tested without a world.
		TransportRingsWorldData data = new TransportRingsWorldData();
		TransportRingsWorldData.RingsInfo first = data.registerRings("AB12", OVERWORLD, new BlockPos(1, 2, 3));
		assertEquals("AB12", first.getAddress());
		assertEquals(new BlockPos(1, 2, 3), first.getCenterPos());
		assertEquals("", first.getName());

		// Registering an address already in use does not overwrite it: the second rings get a
		// freshly drawn valid address, and the first entry keeps its position.
		TransportRingsWorldData.RingsInfo taken = data.registerRings("AB12", OVERWORLD, new BlockPos(7, 8, 9));
		assertNotEquals("AB12", taken.getAddress());
		assertTrue(TransportRingsAddress.isValidAddressFormat(taken.getAddress()));
		assertEquals(new BlockPos(1, 2, 3), data.getRingsInfoByAddress("AB12").getCenterPos(), "the first entry is kept");
		// Each invalid requested address (empty, lower case, too long) makes the registry draw a
		// valid one instead of failing.
		for (String bad : List.of("", "ab12", "TOOLONG")) {
			String drawn = data.registerRings(bad, OVERWORLD, new BlockPos(0, 0, 0)).getAddress();
			assertTrue(TransportRingsAddress.isValidAddressFormat(drawn), drawn);
		}
		// Five entries: AB12, the redrawn duplicate and the three drawn for the invalid requests.
		assertEquals(5, data.getAllRingInfo().size());

		// setName returns true only for a registered address, and renaming keeps the entry's
		// position and dimension.
		assertTrue(data.setName("AB12", "Alpha"));
		assertFalse(data.setName("QQQQ", "Nobody"));
		TransportRingsWorldData.RingsInfo renamed = data.getRingsInfoByAddress("AB12");
		assertEquals("Alpha", renamed.getName());
		assertEquals(new BlockPos(1, 2, 3), renamed.getCenterPos());
		assertEquals(OVERWORLD, renamed.getDimension());

		// saved and read back as the game's data storage does
		TransportRingsWorldData loaded = new TransportRingsWorldData().load(data.m_7176_(new CompoundTag()));
		assertEquals("Alpha", loaded.getRingsInfoByAddress("AB12").getName());
		assertEquals(new BlockPos(7, 8, 9), loaded.getRingsInfoByAddress(taken.getAddress()).getCenterPos());

		// After removal the address is free and the count drops from 5 to 4, while the other
		// entries stay.
		data.removeRings("AB12");
		assertFalse(data.isAddressRegistered("AB12"));
		assertNull(data.getRingsInfoByAddress("AB12"));
		assertEquals(4, data.getAllRingInfo().size());
		// The duplicate entry was never named, so the tag under its address has no Name key.
		assertFalse(data.getRingsInfoByAddress(taken.getAddress()).toNBT().m_128469_(taken.getAddress()).m_128441_("Name"), "an empty name is not written");
	}

	@Test
	void onlyRingsInRangeAndInTheSameDimensionAreListedSortedByName() {
		// The distances below are chosen around a range of 500; this check fails first if that
		// default changes.
		assertEquals(500, Config.TRANSPORT_RINGS_RANGE.get());
		TransportRingsWorldData data = new TransportRingsWorldData();
		BlockPos origin = new BlockPos(0, 64, 0);
		data.registerRings("AAAA", OVERWORLD, origin);
		data.setName("AAAA", "Zed");
		// BBBB at 499 on x is just inside; CCCC at exactly 500 is outside, so the bound excludes
		// 500 itself.
		data.registerRings("BBBB", OVERWORLD, new BlockPos(499, 64, 0));
		data.setName("BBBB", "Alpha");
		data.registerRings("CCCC", OVERWORLD, new BlockPos(500, 64, 0));
		// 300 on x and 400 on z give a straight-line distance of exactly 500, and DDDD is out too;
		// this rules out a per-axis check, since neither coordinate alone reaches 500.
		data.registerRings("DDDD", OVERWORLD, new BlockPos(300, 64, 400));
		// Same position as AAAA but in another dimension, so only the dimension filter can drop
		// it.
		data.registerRings("EEEE", "minecraft:the_nether", origin);

		// Sorted by name: Alpha (BBBB) comes before Zed (AAAA), though AAAA was registered first.
		List<String> inRange = data.getRingsInRange(OVERWORLD, origin).stream().map(TransportRingsWorldData.RingsInfo::getAddress).toList();
		assertEquals(List.of("BBBB", "AAAA"), inRange, "499 away is in; 500 away (along x, or 300 and 400 on x and z) is out; the nether is out; sorted by name");
		// getAddressList maps each address to its name for the same query; for a dimension with no
		// entries it returns null rather than an empty map.
		assertEquals(Map.of("AAAA", "Zed", "BBBB", "Alpha"), data.getAddressList(OVERWORLD, origin));
		assertNull(data.getAddressList("minecraft:the_end", origin));
		// From x 300 all four overworld entries are within 500: AAAA is 300 away, BBBB 199, CCCC
		// 200 and DDDD 400 along z. They are sorted here by address because the unnamed entries
		// give no reliable name order.
		assertEquals(List.of("AAAA", "BBBB", "CCCC", "DDDD"), data.getRingsInRange(OVERWORLD, new BlockPos(300, 64, 0)).stream()
				.map(TransportRingsWorldData.RingsInfo::getAddress).sorted().toList());

		TransportRingsWorldData.RingsInfo a = data.getRingsInfoByAddress("AAAA");
		// The lookup is made as seen from rings AAAA: BBBB is found, while CCCC is out of range,
		// EEEE is in the nether and ZZZZ is not registered, each giving null.
		assertEquals("BBBB", data.getRingsInfoInRangeByAddress("BBBB", a).getAddress());
		assertNull(data.getRingsInfoInRangeByAddress("CCCC", a));
		assertNull(data.getRingsInfoInRangeByAddress("EEEE", a));
		assertNull(data.getRingsInfoInRangeByAddress("ZZZZ", a));
	}

	// ---- a world of rings in the host's levels ----

	private static void place(ServerLevel level, Block block, int x, int y, int z) {
		level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
	}

	/**
	 * Builds one layer around the center: 16 ring blocks on the outer edge of a 5x5 square and 8
	 * pad blocks between them and the center. The center must report a complete structure after
	 * two server ticks, or the helper fails the test.
	 */
	private static TransportRingsCenterBlockEntity rings(MinecraftServer server, ServerLevel level, int x, int y, int z) {
		place(level, SGMBlocks.TRANSPORT_RINGS_CENTER_BLOCK.get(), x, y, z);
		// dx and dz run from -2 to 2; a block with either offset at 2 is a ring block, the inner
		// ones are pad blocks, and offset 0,0 is skipped to keep the center block.
		for (int dx = -2; dx <= 2; dx++)
			for (int dz = -2; dz <= 2; dz++)
				if (dx != 0 || dz != 0)
					place(level, (Math.abs(dx) == 2 || Math.abs(dz) == 2 ? SGMBlocks.TRANSPORT_RINGS_RING_BLOCK : SGMBlocks.TRANSPORT_RINGS_PAD_BLOCK).get(), x + dx, y, z + dz);
		server.hostTick();
		server.hostTick();
		// The block entity is read back from the level, so the test holds the object the server
		// ticks.
		TransportRingsCenterBlockEntity center = (TransportRingsCenterBlockEntity) level.m_7702_(new BlockPos(x, y, z));
		assertTrue(center.isCompleteTransportRings());
		return center;
	}

	@Test
	void eachDialErrorIsSetAndTheRingsStayIdle() {
		// A new server and its overworld for this test; rings a, b and c stand 20 blocks apart on
		// x, well within the range of 500.
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = server.m_129783_();
		TransportRingsCenterBlockEntity a = rings(server, level, 10, 64, 10);
		TransportRingsCenterBlockEntity b = rings(server, level, 30, 64, 10);
		TransportRingsCenterBlockEntity c = rings(server, level, 50, 64, 10);
		TransportRingsWorldData data = TransportRingsWorldData.get(level);
		data.registerRings("QQQQ", OVERWORLD, new BlockPos(70, 64, 10)); // an entry with no rings there
		assertFalse(data.isAddressRegistered("ZZZZ"));

		// A LinkedHashMap keeps the cases in the order written. Each entry maps the dialed text to
		// the error it must set: 2 and 5 characters for the length errors, a's own address, an
		// unregistered address, and QQQQ, whose entry has no rings at its position.
		Map<String, ErrorState> dials = new java.util.LinkedHashMap<>();
		dials.put("AB", ErrorState.AddressTooShort);
		dials.put("ABCDE", ErrorState.AddressTooLong);
		dials.put(a.getAddress(), ErrorState.DialSameAddress);
		dials.put("ZZZZ", ErrorState.RingsNotFound);
		dials.put("QQQQ", ErrorState.OtherRingsNotRings);
		for (Map.Entry<String, ErrorState> d : dials.entrySet()) {
			a.dial(d.getKey(), null);
			assertEquals(d.getValue(), a.getErrorState(), d.getKey());
			// Every failure message starts with the same 33-character key
			// transport_rings.dial_fail_message, so only that prefix is compared.
			assertEquals("transport_rings.dial_fail_message", a.getErrorMessageUL().substring(0, 33));
			// A failed dial must leave a idle and unconnected, so each case starts from the same
			// state.
			assertEquals(TransportRingsCenterBlockEntity.TransportRingsState.Idle, a.getTransportRingsState());
			assertFalse(a.isConnectedToOtherRings());
		}

		// b dials c, moving c out of Idle into DeployRings; a then dialing the busy c gets
		// OtherRingsBusy and stays Idle itself.
		b.dial(c.getAddress(), null);
		assertEquals(TransportRingsCenterBlockEntity.TransportRingsState.DeployRings, c.getTransportRingsState());
		a.dial(c.getAddress(), null);
		assertEquals(ErrorState.OtherRingsBusy, a.getErrorState());
		assertEquals(TransportRingsCenterBlockEntity.TransportRingsState.Idle, a.getTransportRingsState());

		// the error clears after its configured time
		for (int i = 0; i <= Config.TRANSPORT_RINGS_ERROR_MESSAGE_TIMEOUT.get(); i++)
			server.hostTick();
		// The loop runs the timeout plus one ticks, since i goes from 0 to the timeout inclusive,
		// so the error has had its full configured time to clear.
		assertEquals(ErrorState.NoError, a.getErrorState());
	}

	@Test
	void removeDropsOnlyEntriesWhoseRingsAreGoneAndGetAllNeedsPermissionTwo() {
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = server.m_129783_();
		TransportRingsCenterBlockEntity a = rings(server, level, 10, 64, 10);
		TransportRingsCenterBlockEntity b = rings(server, level, 30, 64, 10);
		TransportRingsWorldData data = TransportRingsWorldData.get(level);
		String bAddress = b.getAddress();
		// x 32 is two blocks from b's center at x 30, one of b's outer ring blocks; setting it to
		// air breaks b's structure.
		level.m_7731_(new BlockPos(32, 64, 10), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
		assertFalse(data.isAddressRegistered(bAddress), "breaking a piece removes the entry");
		// Three entries that remove must drop: b's address over broken rings, QQQQ where nothing
		// stands, and RRRR at a's position, whose complete rings hold a different address.
		data.registerRings(bAddress, OVERWORLD, new BlockPos(30, 64, 10)); // incomplete rings there
		data.registerRings("QQQQ", OVERWORLD, new BlockPos(70, 64, 10)); // nothing there
		data.registerRings("RRRR", OVERWORLD, new BlockPos(10, 64, 10)); // complete rings with another address

		Commands commands = new Commands();
		TransportRingsRegistryCommand.register(commands.m_82094_());
		// An operator source with permission level 2 at the world origin; only the lines added to
		// Out.LINES after from belong to these commands.
		CommandSourceStack op = new CommandSourceStack(null, Vec3.f_82478_, level, 2, server);
		int from = Out.LINES.size();
		// The command refuses a, whose complete rings still stand under that address, and removes
		// the other three.
		for (String address : List.of(a.getAddress(), bAddress, "QQQQ", "RRRR"))
			commands.m_230957_(op, "/TransportRingsRegistry remove " + address);
		List<String> out = Out.LINES.subList(from, Out.LINES.size());
		// a comes first in the list, so its refusal is the first chat line.
		assertEquals("[chat] The rings " + a.getAddress() + " still stand; break them instead.", out.get(0));
		for (String address : List.of(bAddress, "QQQQ", "RRRR")) {
			assertTrue(out.contains("[chat] Removed rings " + address + " from the registry. (yellow)"), address + " in " + out);
			assertFalse(data.isAddressRegistered(address));
		}
		assertTrue(data.isAddressRegistered(a.getAddress()));

		// A level-0 source: get all and remove return 0 and leave a registered, while get inrange
		// still runs and finds only a, the one entry left.
		CommandSourceStack player = new CommandSourceStack(null, Vec3.f_82478_, level, 0, server);
		from = Out.LINES.size();
		assertEquals(0, commands.m_230957_(player, "/TransportRingsRegistry get all"));
		assertEquals(0, commands.m_230957_(player, "/TransportRingsRegistry remove " + a.getAddress()));
		assertEquals(1, commands.m_230957_(player, "/TransportRingsRegistry get inrange"));
		assertTrue(data.isAddressRegistered(a.getAddress()));
		assertTrue(Out.LINES.subList(from, Out.LINES.size()).contains("[chat] 1 rings found."));
	}
}
