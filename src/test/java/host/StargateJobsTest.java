/*
 * Plays stargate behaviour end to end through the game host, one fresh world per test. Each test
 * builds a list of typed actions (place, tick, use, type, click, show, render, reload, registry
 * commands), runs it with Play.script, and checks the captured output lines by substring or by
 * reading one key out of a "show" data line. The @BeforeAll hook writes the config file before any
 * test here boots the host, and several expected numbers depend on those values. The gate,
 * flatGate and twoGates helpers turn the shared RING offsets into placement lines, and data reads
 * the newest shown value of a key.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The stargate jobs, each played through the host from the mod's start on typed actions.
 * The config of this run (written before the start, read at boot): a DHD holds 10M energy, a stable
 * wormhole lasts 106 ticks, and a wormhole to another dimension costs 55000 a tick.
 */
class StargateJobsTest {

	/**
	 * Runs once, before the first test of this class calls GameHost.boot, so the mod reads this
	 * file rather than its defaults. The 106-tick timeout, the 55000 distant costs and the
	 * 10000000 DHD precharge set up here are the numbers that the energy, timeout and dial tests
	 * rely on.
	 */
	@BeforeAll
	static void config() throws Exception {
		// The game directory is pointed at a new temporary directory before the config path is
		// resolved from FMLPaths on the next line.
		FMLPaths.gameDir = Files.createTempDirectory("sgm-gates");
		Path config = FMLPaths.CONFIGDIR.get().resolve("sgm-common.toml");
		// The trailing empty element makes String.join end the file with a newline. The
		// establishing and stable distant costs are both set to 55000.
		Files.writeString(config, String.join("\n",
				"[timeouts.dialing]", "established_wormhole = 106",
				"[power.stargate]", "establishing_wormhole_distant = 55000", "stable_wormhole_distant = 55000",
				"[power.dhd]", "precharge = 10000000", ""));
	}

	/** The ring pattern the base checks, as (across, up) offsets from the base. */
	private static final int[][] RING = ring();

	/**
	 * Walks the outline of a 7 by 7 square around the base, leaving out the base cell (0, 0). It
	 * goes left along the bottom row (3 cells), up the left side (5), across the top row y = 6
	 * (7), down the right side (5) and back along the bottom toward the base (3). That gives 23
	 * offsets, in order around the ring.
	 */
	private static int[][] ring() {
		List<int[]> p = new ArrayList<>();
		for (int x = -1; x > -4; x--) p.add(new int[] { x, 0 });
		for (int y = 1; y < 6; y++) p.add(new int[] { -3, y });
		for (int x = -3; x < 4; x++) p.add(new int[] { x, 6 });
		for (int y = 5; y > 0; y--) p.add(new int[] { 3, y });
		for (int x = 3; x > 0; x--) p.add(new int[] { x, 0 });
		return p.toArray(new int[0][]);
	}

	/** An upright gate in the x-y plane, the base placed with the player looking north (base faces south). */
	static List<String> gate(int x, int y, int z) {
		// The base line comes first, followed by the ring lines in RING order.
		List<String> l = new ArrayList<>();
		l.add("place stargate_base_block " + x + " " + y + " " + z + " north");
		for (int[] p : RING)
			l.add("place stargate_ring_block " + (x - p[0]) + " " + (y + p[1]) + " " + z + " north");
		return l;
	}

	/** A flat gate: the player looks down, the base faces up and the ring runs north of it. */
	static List<String> flatGate(int x, int y, int z) {
		List<String> l = new ArrayList<>();
		l.add("place stargate_base_block " + x + " " + y + " " + z + " down");
		// The up offset turns into steps north (smaller z) at the base's height. For the flat gate
		// at 600 64 0, offset (3, 6) lands at 603 64 -6, the ring block the first test reads baseX
		// 600 from.
		for (int[] p : RING)
			l.add("place stargate_ring_block " + (x + p[0]) + " " + y + " " + (z - p[1]) + " down");
		return l;
	}

	/** Gate A (0 64 -6, address C091NYD, DHD at 0 64 -2) and gate B (300 64 -6, address G0B3JXD). */
	static List<String> twoGates(String... then) {
		// Gate B gets no DHD of its own, so any dial from B first needs a DHD placed next to it.
		// The "tick 2" comes before the caller's actions, so both gates are built and A's DHD is
		// in place when those actions start.
		List<String> l = new ArrayList<>(gate(0, 64, -6));
		l.add("place dhd_block 0 64 -2");
		l.addAll(gate(300, 64, -6));
		l.add("tick 2");
		l.addAll(Arrays.asList(then));
		return l;
	}

	static List<String> play(List<String> lines) {
		return Play.script(lines.toArray(new String[0]));
	}

	static boolean has(List<String> out, String text) {
		return !Play.with(out, text).isEmpty();
	}

	static int count(List<String> out, String text) {
		return Play.with(out, text).size();
	}

	/** The value of a key in the last "show" data line of that position. */
	static String data(List<String> out, String pos, String key) {
		// Only the last matching line is read, so after several "show" actions on one position,
		// the newest state is the one returned. If the position was never shown, lines.get throws
		// instead of returning null.
		List<String> lines = Play.with(out, "[block] " + pos + " data ");
		// The key has to follow "{" or ",", so a key cannot match the tail of a longer key. The
		// value is either a quoted string, whose quotes are stripped (GateState:"Idle" gives
		// Idle), or raw text up to the next comma or brace (LinkedToBase:1b gives 1b). If the key
		// is missing, the method returns null.
		Matcher m = Pattern.compile("[{,]" + key + ":(\"[^\"]*\"|[^,}]*)").matcher(lines.get(lines.size() - 1));
		return m.find() ? m.group(1).replace("\"", "") : null;
	}

	/**
	 * Builds upright gate A and the flat gate at 600 64 0, then places a lone base at 10 64 -20.
	 * Only that extra base produces the yellow address-conflict line, and the registry still lists
	 * exactly two gates.
	 */
	@Test
	void buildUprightAndFlatGatesRegistersThemAndWarnsOfAConflict() {
		List<String> l = new ArrayList<>(gate(0, 64, -6));
		l.addAll(flatGate(600, 64, 0));
		l.add("tick 1");
		l.addAll(List.of("show 0 64 -6", "show 1 64 -6", "show 600 64 0", "show 603 64 -6"));
		l.add("place stargate_base_block 10 64 -20 north");
		l.add("/StargateRegistry get all");
		List<String> out = play(l);

		// A formed gate's blocks report render=false. The broken-gate test checks the opposite,
		// render=true, once the ring is unlinked.
		assertTrue(has(out, "[block] 0 64 -6 Block{sgm:stargate_base_block}[facing=south,render=false"));
		assertEquals("Idle", data(out, "0 64 -6", "GateState"));
		assertEquals("C091NYD1", data(out, "0 64 -6", "Address"));
		assertEquals("1b", data(out, "1 64 -6", "LinkedToBase"));
		assertTrue(has(out, "[block] 1 64 -6 Block{sgm:stargate_ring_block}[render=false"));
		assertEquals("up", data(out, "600 64 0", "Facing"));
		assertEquals("north", data(out, "600 64 0", "HorizontalFacing"));
		// Reading 603 64 -6 confirms that the flatGate mapping put the top-right ring block where
		// the flat base found and linked it.
		assertEquals("600", data(out, "603 64 -6", "baseX"));
		assertTrue(has(out, "[chat] Another gate already has this address. (yellow)"));
		assertTrue(has(out, "Address: [C091NYD-1]"));
		assertTrue(has(out, "Base: [600, 64, 0]"));
		assertTrue(has(out, "[chat] 2 gates found."));
	}

	/**
	 * Moves two trinium blocks into A's camouflage store, dials B, and tries to break a ring block
	 * and the base while the wormhole is up. After waiting and disconnecting, it breaks the base
	 * for real and checks what is dropped and unlinked.
	 */
	@Test
	void anActiveGateRefusesToBreakAnIdleOneBreaksAndCleansUp() {
		List<String> out = play(twoGates("give trinium_block 2", "use 0 64 -6", "shift 35", "close",
				"use 0 64 -2", "type G0B3JXD", "key enter", "tick 20", "break 1 64 -6", "break 0 64 -6",
				"tick 200", "click Disconnect", "tick 30", "close",
				"break 0 64 -6", "show 1 64 -6", "show 0 64 -2", "/StargateRegistry get all"));

		// One red line for each of the two refused breaks, the ring block's and the base's.
		assertEquals(2, count(out, "[chat] The gate is active and cannot be broken. (red)"));
		assertTrue(has(out, "[block] sgm:stargate_ring_block at 1 64 -6 did not break"));
		assertTrue(has(out, "[block] sgm:stargate_base_block at 0 64 -6 did not break"));
		assertTrue(has(out, "[block] broke Block{sgm:stargate_base_block}"));
		// The two stored blocks come back as two separate drops of one each, which fits the store
		// holding one block per slot.
		assertEquals(2, count(out, "[item] dropped 1 sgm:trinium_block at 0 64 -6"));
		assertTrue(has(out, "[block] 1 64 -6 Block{sgm:stargate_ring_block}[render=true"));
		assertEquals("0b", data(out, "1 64 -6", "LinkedToBase"));
		assertEquals("0b", data(out, "0 64 -2", "LinkedToGate"));
		assertFalse(has(out, "Address: [C091NYD-1]"));
		assertTrue(has(out, "[chat] 1 gates found."));
	}

	/**
	 * Places DHDs in range, out of range, before their gate, and next to an already linked one,
	 * then breaks the first DHD to see gate A unlink.
	 */
	@Test
	void aDhdLinksToANearbyGateEitherWayAndUnlinksWhenRemoved() {
		List<String> l = new ArrayList<>(gate(0, 64, -6));
		l.add("tick 1");
		l.add("place dhd_block 0 64 4"); // within the configured range of 10
		l.add("place dhd_block 0 64 20"); // out of range
		l.add("place dhd_block 300 64 -2"); // placed before its gate
		l.add("place dhd_block 302 64 -2"); // a second one: only the first found is linked
		l.addAll(gate(300, 64, -6));
		l.addAll(List.of("tick 1", "show 0 64 -6", "show 0 64 4", "show 0 64 20", "show 300 64 -6", "show 300 64 -2",
				"show 302 64 -2", "break 0 64 4", "show 0 64 -6", "/StargateRegistry get all"));
		List<String> out = play(l);

		assertEquals("1b", data(out, "0 64 4", "LinkedToGate"));
		assertEquals("-6", data(out, "0 64 4", "gateZ"));
		assertEquals("0b", data(out, "0 64 20", "LinkedToGate"));
		assertEquals("1b", data(out, "300 64 -2", "LinkedToGate"));
		assertEquals("-2", data(out, "300 64 -6", "dhdZ"));
		assertEquals("300", data(out, "300 64 -6", "dhdX"));
		assertEquals("0b", data(out, "302 64 -2", "LinkedToGate"));
		assertEquals("0b", data(out, "0 64 -6", "LinkedToDHD"));
		assertTrue(has(out, "[block] broke Block{sgm:dhd_block}"));
		// The registry prints one DHD line per gate, so two lines confirm both gates are listed.
		// Only B's still says true, because A's DHD was broken.
		assertEquals(2, count(out, "[chat] DHD: [false]") + count(out, "[chat] DHD: [true]"));
		assertEquals(1, count(out, "[chat] DHD: [true]"));
	}

	/**
	 * The first dial runs for 450 ticks, past the 106-tick wormhole timeout. The second redial
	 * keeps drawing until the DHD's 10000000 precharge is used up, and at that point the DHD
	 * refuses to open its screen.
	 */
	@Test
	void theDhdFeedsTheGateWhichSpendsByStateUntilAShortfall() {
		List<String> out = play(twoGates("tick 1", "show 0 64 -6", "show 0 64 -2",
				"use 0 64 -2", "type G0B3JXD", "key enter", "tick 450", "show 0 64 -2", "close",
				"use 0 64 -2", "type G0B3JXD", "key enter", "tick 300", "show 0 64 -6", "show 0 64 -2", "close",
				"use 0 64 -2", "screen"));

		// three ticks of 50000 reached the base
		assertTrue(has(out, "Energy:150000,"));
		// 10000000 minus the 150000 already passed to the base leaves 9850000 in the DHD when it
		// is first shown.
		assertTrue(has(out, "Energy:9850000L"));
		// the first dial opened and closed a wormhole, the second ran the DHD dry while opening one
		assertEquals(4, count(out, "wormhole_connect"));
		assertTrue(has(out, "[chat] Dial stopped: not enough power to open the wormhole. (red)"));
		assertEquals("0L", data(out, "0 64 -2", "Energy"));
		// The empty DHD reports this in chat when used, and the "screen" action that follows finds
		// nothing open.
		assertTrue(has(out, "[chat] The DHD has no power left. (red)"));
		assertTrue(has(out, "[screen] no screen is open"));
	}

	@Test
	void aLinkedDhdOpensItsScreenAnUnlinkedOneDoesNot() {
		// The DHD at 100 64 100 is far from either gate, so it never links. Its use comes first,
		// which is why screens.get(0) is the "no screen" line.
		List<String> out = play(twoGates("place dhd_block 100 64 100", "tick 1", "use 100 64 100", "screen",
				"use 0 64 -2", "screen"));
		List<String> screens = Play.with(out, "[screen]");
		assertEquals("[screen] no screen is open", screens.get(0));
		assertEquals(List.of("[screen] Dial Home Device", "[screen] Enter an address", "[screen] Done"), screens.subList(1, 4));
	}

	@Test
	void typingUpperCasesFiltersSendsAndLocksChevronsOneAtATime() {
		// "g0b3-!jx" goes in as G0B3JX: lower case is raised and the dash and "!" are dropped. The
		// 64 ticks before erasing are what let four chevrons lock, as the four chevron sounds
		// show. The five backspaces leave just "G".
		List<String> out = play(twoGates("use 0 64 -2", "type g0b3-!jx", "screen", "tick 64", "show 0 64 -6",
				"key backspace", "key backspace", "key backspace", "key backspace", "key backspace",
				"tick 24", "show 0 64 -6", "show 0 64 -2", "type 12345678", "screen"));

		assertTrue(has(out, "[screen] G0B3JX"));
		assertEquals(4, count(out, "[sound] sgm:random.stargate.milkyway.chevron at 0 64 -6"));
		assertEquals("G", data(out, "0 64 -6", "AddressToDial"));
		// four were locked; the shortened address unlocks them one by one
		assertEquals("3", data(out, "0 64 -6", "ChevronsLocked"));
		assertEquals("G", data(out, "0 64 -2", "EnteredAddress"));
		// nine at most
		assertTrue(has(out, "[screen] G12345678"));
		assertTrue(has(out, "[screen] Dial"));
	}

	@Test
	void dialingAnotherGateOpensAStableWormhole() {
		// Unlike the other tests, this one dials with the Dial button instead of the enter key.
		// One tick later the screen already reads "Dialing...", and after 210 ticks the wormhole
		// is stable.
		List<String> out = play(twoGates("use 0 64 -2", "type G0B3JXD", "click Dial", "tick 1", "screen", "tick 210",
				"screen", "show 0 64 -6", "show 300 64 -6"));

		assertTrue(has(out, "[screen] Dialing..."));
		// Seven chevrons lock at A, one for each symbol of G0B3JXD, and B plays the incoming
		// chevron sound the same number of times.
		assertEquals(7, count(out, "[sound] sgm:random.stargate.milkyway.chevron at 0 64 -6"));
		assertEquals(7, count(out, "[sound] sgm:random.stargate.milkyway.chevron_incoming at 300 64 -6"));
		assertTrue(has(out, "[sound] sgm:random.stargate.milkyway.wormhole_connect at 0 64 -6"));
		assertTrue(has(out, "[sound] sgm:random.stargate.event_horizon at 0 64 -6"));
		assertTrue(has(out, "[screen] Outgoing wormhole"));
		assertTrue(has(out, "[screen] Disconnect"));
		assertEquals("StableWormhole", data(out, "0 64 -6", "GateState"));
		assertEquals("StableWormhole", data(out, "300 64 -6", "GateState"));
		// B is the receiving end, so its outgoing flag stays 0b while both gates are stable.
		assertEquals("0b", data(out, "300 64 -6", "WormHoleOutGoing"));
	}

	@Test
	void eachDialErrorEndsInItsRedLine() {
		// A third gate at 600 64 -6 gets its own DHD, so it can occupy B while A dials. A's dials
		// then fail in turn: too short (ABC), its own address, the eight-symbol form of a
		// same-dimension address, an unknown address, and finally B being busy because gate 600
		// started dialling it 20 ticks earlier.
		List<String> l = twoGates();
		l.addAll(gate(600, 64, -6));
		l.add("place dhd_block 600 64 -2");
		l.addAll(List.of("tick 1", "use 0 64 -2", "type ABC", "key enter", "tick 150", "close",
				"use 0 64 -2", "type C091NYD", "key enter", "tick 250", "close",
				"use 0 64 -2", "type G0B3JXD1", "key enter", "tick 250", "close",
				"use 0 64 -2", "type ZZZZZZZ", "key enter", "tick 150", "screen", "tick 100", "show 0 64 -6", "close",
				"tp 600 64 0", "use 600 64 -2", "type G0B3JXD", "key enter", "tick 20", "close",
				"tp 0 64 0", "use 0 64 -2", "type G0B3JXD", "key enter", "tick 200", "close"));
		List<String> out = play(l);

		// Comparing against every chat line, in order, also proves that no other chat line was
		// printed during the whole script.
		assertEquals(List.of("[chat] Dial failed: the address is too short. (red)",
				"[chat] Dial failed: a gate cannot dial itself. (red)",
				"[chat] Dial failed: use the 7 symbol address for a gate in this dimension. (red)",
				"[chat] Dial failed: no gate has that address. (red)",
				"[chat] Dial failed: the other gate is busy. (red)"), Play.with(out, "[chat]"));
		// All five failures come from gate A, so A plays the fail sound five times. The dial
		// started at gate 600 is not one of them.
		assertEquals(5, count(out, "[sound] sgm:random.stargate.milkyway.dial_fail at 0 64 -6"));
		assertEquals("Idle", data(out, "0 64 -6", "GateState"));
		// The ZZZZZZZ failure is also written on the DHD screen, which is checked by the "screen"
		// action 150 ticks after that dial.
		assertTrue(has(out, "[screen] Dial failed: no gate has that address."));
	}

	@Test
	void aUniverseGateNeedsPowerToStartAndDialsSlowlyTurningItsRing() {
		// the DHD comes first: the gate links it when complete, after the DHD's tick, so it holds no energy yet
		List<String> l = new ArrayList<>(List.of("place dhd_block 0 64 -2"));
		l.addAll(gate(0, 64, -6));
		l.addAll(gate(300, 64, -6));
		// Clicking the type button moves the gate to the next type: Milky Way to Pegasus, then
		// Pegasus to Universe. The first dial fails at once for lack of power. The 100 ticks
		// before the second dial let the DHD feed the gate, and the second dial is shown twice:
		// after 60 ticks, and after 760.
		l.addAll(List.of("tick 1", "use 0 64 -6 stargate_config_tool", "click Milky Way", "click Pegasus", "close",
				"use 0 64 -2", "type G0B3JXD", "click Dial", "tick 1", "tick 100", "close",
				"use 0 64 -2", "type G0B3JXD", "click Dial", "tick 60", "show 0 64 -6", "tick 700", "show 0 64 -6", "tick 700"));
		List<String> out = play(l);

		assertTrue(has(out, "[chat] Dial failed: not enough power to start dialling. (red)"));
		assertTrue(has(out, "[sound] sgm:random.stargate.universe.dial_fail at 0 64 -6"));
		assertTrue(has(out, "[sound] sgm:random.stargate.universe.gate_power_on at 0 64 -6"));
		assertTrue(count(out, "[sound] sgm:random.stargate.universe.gate_rolling at 0 64 -6") >= 7);
		List<String> shown = Play.with(out, "[block] 0 64 -6 data");
		// The first data line is taken 60 ticks into the second dial. The gate is still in
		// SlowDial there and its ring has already turned away from 0.
		assertTrue(shown.get(0).contains("GateState:\"SlowDial\""));
		assertFalse(shown.get(0).contains(",RotationAngle:0.0d"));
		// a long roll takes its own time at the dial speed (552 degrees at 3 a tick), not the 60-tick slow-dial timeout
		assertTrue(shown.get(1).contains(",Timeout:153,") && shown.get(1).contains(",RotationDelay:184,"), shown.get(1));
		assertTrue(has(out, "[sound] sgm:random.stargate.universe.wormhole_connect at 0 64 -6"));
		assertEquals(7, count(out, "[sound] sgm:random.stargate.universe.chevron at 0 64 -6"));
	}

	@Test
	void aGateTurnedFromUniverseBeforeTheDialRollsToItsFirstSymbol() {
		// the address is typed while the gate is Universe (no chevron locks), then the type changes
		List<String> l = twoGates("use 0 64 -6 stargate_config_tool", "click Milky Way", "click Pegasus", "close",
				"use 0 64 -2", "type G0B3JXD", "tick 2", "close", "use 0 64 -6 stargate_config_tool", "click Universe", "close",
				"use 0 64 -2", "click Dial", "tick 5", "show 0 64 -6");
		List<String> out = play(l);

		assertTrue(has(out, "[sound] sgm:random.stargate.milkyway.gate_rolling at 0 64 -6"));
		assertEquals("SlowDial", data(out, "0 64 -6", "GateState"));
		assertEquals("61", data(out, "0 64 -6", "RotationDelay"));
		assertEquals("-184.0d", data(out, "0 64 -6", "TargetRotationAngle"));
		// The rotation angle must stay a real number while the gate rolls toward the -184-degree
		// target.
		assertFalse(data(out, "0 64 -6", "RotationAngle").contains("NaN"));
	}

	@Test
	void steppingIntoTheOutgoingGateArrivesAtTheOtherAlsoInAnotherDimension() {
		// A dials B, the player steps through; from B's own DHD B dials the gate in the nether (C091NYD-2)
		List<String> l = twoGates("place dhd_block 300 64 -2", "tp 0 64 0 minecraft:the_nether");
		l.addAll(gate(0, 64, -6));
		// The 250-tick wait at B comes after A's wormhole, so it has closed before B starts its
		// own dial to the nether.
		l.addAll(List.of("tp 0 64 0 minecraft:overworld", "tick 2",
				"use 0 64 -2", "type G0B3JXD", "click Dial", "tick 210", "close", "tp 1 65 -6", "tick 2", "where",
				"tp 300 64 0", "tick 250", "use 300 64 -2", "type C091NYD2", "click Dial", "tick 235", "close", "tp 301 65 -6", "tick 2", "where"));
		List<String> out = play(l);

		List<String> where = Play.with(out, "[player] minecraft:");
		assertTrue(where.contains("[player] minecraft:overworld 299.50 65.00 -5.50 rotation 0.0 0.0"), where.toString());
		assertTrue(where.get(where.size() - 1).startsWith("[player] minecraft:the_nether -0.50 65.00 -5.50"), where.toString());
		// Departure sounds play at the base and arrival sounds at the landing block. So 0 64 -6
		// counts only A's departure, even though the nether gate has the same coordinates.
		assertEquals(1, count(out, "[sound] sgm:random.stargate.teleport at 0 64 -6"));
		assertEquals(1, count(out, "[sound] sgm:random.stargate.teleport at 300 64 -6"));
		assertTrue(has(out, "[sound] sgm:random.stargate.teleport at 299 65 -6"));
	}

	@Test
	void aWormholeInUseStaysOpenOnBothSidesPastTheEstablishedTimeout() {
		// three passes 42 ticks apart outlast the 106 ticks a wormhole is first given here
		List<String> l = twoGates("use 0 64 -2", "type G0B3JXD", "click Dial", "tick 210", "close");
		// Each pass waits 40 ticks, steps into A and waits 2 ticks, so three passes take 126
		// ticks, more than the 106 configured.
		for (int pass = 0; pass < 3; pass++)
			l.addAll(List.of("tick 40", "tp 1 65 -6", "tick 2", "tp 0 64 0"));
		l.addAll(List.of("show 0 64 -6", "show 300 64 -6"));
		List<String> out = play(l);

		assertEquals(3, count(out, "[sound] sgm:random.stargate.teleport at 0 64 -6"));
		assertEquals("StableWormhole", data(out, "0 64 -6", "GateState"));
		assertEquals("StableWormhole", data(out, "300 64 -6", "GateState"));
	}

	@Test
	void disconnectClosesBothEndsAndAnOpenWormholeClosesByItsTimeout() {
		// The first wormhole is ended with the Disconnect button. The second is left alone for 106
		// ticks (the configured timeout) plus 25 ticks, and it closes by itself.
		List<String> out = play(twoGates("use 0 64 -2", "type G0B3JXD", "click Dial", "tick 210", "show 0 64 -6",
				"click Disconnect", "tick 25", "show 0 64 -6", "show 300 64 -6", "screen", "close",
				"use 0 64 -2", "type G0B3JXD", "click Dial", "tick 210", "tick 106", "tick 25", "show 0 64 -6"));

		List<String> a = Play.with(out, "[block] 0 64 -6 data");
		// A forces its chunk to stay loaded while the wormhole is stable, and the later lines
		// check that both ends release it once they are idle.
		assertTrue(a.get(0).contains("GateState:\"StableWormhole\"") && a.get(0).contains("ChunkLoadForced:1b"));
		assertEquals(1, count(out, "[chat] Disconnecting the gate. (yellow)"));
		assertTrue(a.get(1).contains("GateState:\"Idle\"") && a.get(1).contains("ChunkLoadForced:0b"));
		assertEquals("Idle", data(out, "300 64 -6", "GateState"));
		assertEquals("0b", data(out, "300 64 -6", "ChunkLoadForced"));
		assertTrue(has(out, "[screen] Enter an address"));
		// the second wormhole was left open: it closed by itself
		assertEquals(4, count(out, "wormhole_disconnect"));
		assertTrue(a.get(2).contains("GateState:\"Idle\"") && a.get(2).contains("ChunkLoadForced:0b"));
	}

	@Test
	void theConfigToolRenamesListsAndCyclesTheTypeOfACompleteGateOnly() {
		// Gates start unlisted, so the first "get listed" finds none. Using the tool on ring block
		// 1 64 -6 opens the configuration of A's base. The test renames A, toggles it to Listed
		// and moves its type from Milky Way to Pegasus, then breaks a ring block of B and checks
		// the tool opens nothing on B.
		List<String> l = twoGates("/StargateRegistry get listed",
				"use 1 64 -6 stargate_config_tool", "type Abydos", "click Save Name", "click Unlisted", "click Milky Way", "screen", "close",
				"/StargateRegistry get listed", "/StargateRegistry get all", "show 0 64 -6",
				"break 301 64 -6", "tick 1", "use 300 64 -6 stargate_config_tool", "screen");
		List<String> out = play(l);

		assertTrue(has(out, "[chat] No gates found."));
		assertTrue(has(out, "[screen] Stargate Configuration"));
		assertTrue(has(out, "[screen] C091NYD-1"));
		assertTrue(has(out, "[screen] Abydos"));
		assertTrue(has(out, "[screen] Listed"));
		assertTrue(has(out, "[screen] Pegasus"));
		assertTrue(has(out, "[chat] [C091NYD-1]  [Abydos]"));
		assertTrue(has(out, "[chat] DHD: [true]  Listed: [true]  Name: [Abydos]"));
		assertEquals("Pegasus", data(out, "0 64 -6", "GateType"));
		assertEquals("Abydos", data(out, "0 64 -6", "GateName"));
		// an incomplete gate: the tool opens nothing
		assertEquals("[screen] no screen is open", Play.with(out, "[screen]").get(Play.with(out, "[screen]").size() - 1));
	}

	@Test
	void theCamouflageStoreTakesOneBlockItemPerSlotAndKeepsThemOnReload() {
		// 2 70 -6 is a ring block in A's top row, and using it opens A's camouflage store.
		// Shift-clicking slot 35 (the ingot) moves nothing. Shift-clicking slot 36 moves only 7 of
		// the 9 blocks, so the 7 store slots take one block each.
		List<String> out = play(twoGates("give trinium_block 9", "give trinium_ingot 1", "use 2 70 -6", "shift 35", "shift 36", "screen",
				"close", "reload", "show 0 64 -6", "use 0 64 -6", "screen", "render"));

		assertTrue(has(out, "[menu] open sgm:stargate_base_storage \"Stargate Camouflage\" (43 slots)"));
		assertTrue(has(out, "[player] used sgm:stargate_ring_block at 2 70 -6: CONSUME"));
		// the ingot (hotbar slot 1) is no block; the blocks went from the hand to hotbar slot 2
		assertTrue(has(out, "[menu] shift-clicked slot 35: nothing moved"));
		assertTrue(has(out, "[menu] shift-clicked slot 36: moved 7 of 9 sgm:trinium_block"));
		assertTrue(has(out, "[screen] C091NYD-1"));
		// the storage screen shows the gate's own energy, above what one short carries
		String energy = "[screen] Energy: " + data(out, "0 64 -6", "Energy");
		// One Energy line comes from the screen before the reload and one from the screen after
		// it. Both must equal the energy value shown after the reload.
		assertEquals(List.of(energy, energy), Play.with(out, "[screen] Energy: "));
		String items = Play.with(out, "[block] 0 64 -6 data").get(0);
		for (int slot = 0; slot < 7; slot++)
			assertTrue(items.contains("{Slot:" + slot + "b,id:\"sgm:trinium_block\",Count:1b}"), items);
		// A has seven camouflage blocks stored, yet its base draws the same cutout_mipped count as
		// the idle gates in the renderer test.
		assertTrue(has(out, "[render] sgm:stargate_base at 0 64 -6: cutout_mipped 736, cutout 168"));
	}

	@Test
	void theRegistryCommandListsAndRefusesToRemoveAStandingGate() {
		// one world, played in two parts: the player reads the unique address, then types it
		GameHost.boot();
		GameHost world = new GameHost();
		int from = Out.LINES.size();
		world.play(twoGates("/StargateRegistry get listed", "/StargateRegistry get all"));
		// The unique address is nine word characters, and it is read from the first part's "get
		// all" output by pairing it with A's display address.
		Matcher m = Pattern.compile("Unique address: \\[(\\w{9})\\]  Address: \\[C091NYD-1\\]").matcher(String.join("\n", Out.LINES.subList(from, Out.LINES.size())));
		assertTrue(m.find());
		world.play(List.of("/StargateRegistry remove abc", "/StargateRegistry remove AAAAAAAAA", "/StargateRegistry remove " + m.group(1),
				"/StargateRegistry get all"));
		List<String> out = List.copyOf(Out.LINES.subList(from, Out.LINES.size()));
		// This line comes from the first "get listed": gates start unlisted.
		assertTrue(has(out, "[chat] No gates found."));
		assertTrue(has(out, "[chat] The gate " + m.group(1) + " still stands; break it instead."));
		// Both "get all" commands, one before the removals and one after, still count two gates.
		assertEquals(2, count(out, "[chat] 2 gates found."));
		assertTrue(has(out, "[chat] 2 gates found."));
		assertTrue(has(out, "[chat] That is not a valid unique address."));
		assertTrue(has(out, "[chat] No gate has the address AAAAAAAAA."));
	}

	@Test
	void theRenderersDrawAFormedGateInEachState() {
		// Renders once idle and then at four points after one dial: 100 ticks in, 210 ticks in,
		// 320 ticks in (the wormhole closing on its 106-tick timeout), and 25 ticks later.
		List<String> out = play(twoGates("render", "use 0 64 -2", "type G0B3JXD", "key enter", "tick 100", "render",
				"tick 110", "render", "close", "tick 110", "render", "tick 25", "render"));
		List<String> a = Play.with(out, "[render] sgm:stargate_base at 0 64 -6");
		// idle, six chevrons lit, seven and the horizon, closing, idle again
		assertEquals(List.of("cutout_mipped 736", "cutout_mipped 784", "cutout_mipped 800", "cutout_mipped 800", "cutout_mipped 736"),
				a.stream().map(x -> x.substring(x.indexOf(": ") + 2)).toList());
		// The DHD's draw stays the same in all five renders, whatever the gate's state.
		assertEquals(5, count(out, "[render] sgm:dhd at 0 64 -2: solid 20"));
	}

	@Test
	void gatesLinksNamesListingAndStoredItemsSurviveARestart() {
		// Before the reload, the test names A Chulak, lists it and stores one camouflage block.
		// After the reload it compares the registry output, reads back the link flags and the
		// stored item, and dials again.
		List<String> out = play(twoGates("give trinium_block 1", "use 0 64 -6 stargate_config_tool", "type Chulak", "click Save Name",
				"click Unlisted", "close", "use 0 64 -6", "shift 35", "close", "/StargateRegistry get all", "reload",
				"/StargateRegistry get all", "/StargateRegistry get listed", "show 0 64 -6", "show 0 64 -2", "show 1 64 -6",
				"use 0 64 -2", "type G0B3JXD", "key enter", "tick 210", "screen"));

		List<String> all = Play.with(out, "[chat] DHD: [true]  Listed: [true]  Name: [Chulak]");
		// The same registry line appears once before the reload and once after it.
		assertEquals(2, all.size());
		assertTrue(has(out, "[boot] world saved and loaded again"));
		assertTrue(has(out, "[chat] [C091NYD-1]  [Chulak]"));
		assertEquals("1b", data(out, "0 64 -2", "LinkedToGate"));
		assertEquals("1b", data(out, "1 64 -6", "LinkedToBase"));
		assertTrue(Play.with(out, "[block] 0 64 -6 data").get(0).contains("{Slot:0b,id:\"sgm:trinium_block\",Count:1b}"));
		assertTrue(has(out, "[screen] Outgoing wormhole"));
	}
}
