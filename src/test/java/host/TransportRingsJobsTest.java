/*
 * Plays transport rings end to end through the game host, from building the 5 by 5 pattern and
 * linking a wall panel, through dialling, renaming, the registry command and drawing, to a
 * restart. Rings addresses are random four-character codes, so Session keeps one world across
 * several play calls. A test can read an address from /TransportRingsRegistry output and type it
 * in a later call. The lines helper flattens mixed arguments into one action list: String parts
 * are split at newlines and List parts are added item by item. The other helpers pick matching
 * lines out of the output.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.SoldaLix.StargateMod.network.protocol.PacketHandler;
import com.SoldaLix.StargateMod.network.protocol.game.ServerboundTransportRingsCenterSendNamePacket;

import net.minecraft.core.BlockPos;

/** Every transport rings job, played through the host on typed actions as a player would. */
class TransportRingsJobsTest {

	/** One world played in several parts, so a later part can type what an earlier part showed (a random address). */
	private static final class Session {
		/**
		 * Holds one world across several play calls, so blocks and addresses from an earlier call
		 * still exist in the next.
		 */
		private final GameHost host;

		/**
		 * boot runs before the host is created, the same order Play.script uses.
		 */
		Session() {
			GameHost.boot();
			this.host = new GameHost();
		}

		/**
		 * Starts reading from the current size of the shared output, so only this call's lines are
		 * returned. The copy keeps the result fixed while later calls add lines.
		 */
		List<String> play(Object... parts) {
			int from = Out.LINES.size();
			this.host.play(Arrays.asList(lines(parts)));
			return List.copyOf(Out.LINES.subList(from, Out.LINES.size()));
		}
	}

	/** A center, its 8 pads and its 16 ring blocks, all in the center's layer. */
	private static List<String> rings(int x, int y, int z) {
		// The center goes down first. The 8 pads fill the 3 by 3 square around it, and the 16 ring
		// blocks fill the border of the 5 by 5 square, all at height y. For 10 64 10, the pads run
		// from 9 to 11 and the ring blocks sit where x or z is 8 or 12.
		List<String> l = new ArrayList<>();
		l.add("place sgm:transport_rings_center_block " + x + " " + y + " " + z);
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				if (dx != 0 || dz != 0)
					l.add("place sgm:transport_rings_pad_block " + (x + dx) + " " + y + " " + (z + dz));
		for (int dx = -2; dx <= 2; dx++)
			for (int dz = -2; dz <= 2; dz++)
				if (Math.abs(dx) == 2 || Math.abs(dz) == 2)
					l.add("place sgm:transport_rings_ring_block " + (x + dx) + " " + y + " " + (z + dz));
		return l;
	}

	/** Rings A at 10 64 10 with its panel (on a wall, facing north) and rings B "Beta" at 30 64 10. */
	private static final List<String> TWO_RINGS = new ArrayList<>();
	static {
		// Built once, when the class loads. Each test only copies it into its own action list
		// through lines.
		TWO_RINGS.addAll(rings(10, 64, 10));
		TWO_RINGS.addAll(rings(30, 64, 10));
		// A's panel is placed at 10 65 14, on the naquadah wall at 10 65 15 behind it. The player
		// moves to 30 64 14 to use the config tool on B, and waits a tick after Save Name before
		// closing the screen.
		TWO_RINGS.addAll(List.of("place sgm:naquadah_block 10 65 15", "place sgm:transport_rings_panel_block 10 65 14 south", "tick 2",
				"tp 30 64 14", "use 30 64 10 sgm:transport_rings_config_tool", "type Beta", "click Save Name", "tick", "close"));
	}

	private static String[] lines(Object... parts) {
		List<String> l = new ArrayList<>();
		for (Object p : parts) {
			// Each List element must be a String. A text block passed as a String becomes one
			// action per line.
			if (p instanceof List<?> list)
				list.forEach(o -> l.add((String) o));
			else
				l.addAll(Arrays.asList(((String) p).split("\n")));
		}
		return l.toArray(new String[0]);
	}

	private static List<String> play(Object... parts) {
		return Play.script(lines(parts));
	}

	/** The address that /TransportRingsRegistry get all shows for the rings centred there in the overworld. */
	private static String address(List<String> out, String center) {
		return address(out, "minecraft:overworld", center);
	}

	private static String address(List<String> out, String dimension, String center) {
		// Matches only four characters from A to Z or 0 to 9. A match counts only if the very next
		// line names the wanted dimension and center, written as "10, 64, 10". If nothing matches,
		// the AssertionError includes the whole output.
		Pattern p = Pattern.compile("\\[chat\\] Address: \\[([A-Z0-9]{4})\\]");
		for (int i = 0; i + 1 < out.size(); i++) {
			Matcher m = p.matcher(out.get(i));
			if (m.find() && out.get(i + 1).equals("[chat] Dimension: [" + dimension + "]  Center: [" + center + "]"))
				return m.group(1);
		}
		throw new AssertionError("no rings at " + center + " in " + out);
	}

	private static String one(List<String> out, String text) {
		// Fails unless exactly one line contains the text, so a repeated "show" of the same
		// position makes the test fail.
		List<String> l = Play.with(out, text);
		assertEquals(1, l.size(), text + " in " + out);
		return l.get(0);
	}

	/** The text lines of the last `screen` action, from its title on. */
	private static List<String> lastScreen(List<String> out, String title) {
		// Starts from the last line that equals the title exactly, and collects the following
		// [screen] lines until it reaches a non-screen line or "[screen] closed". The assertion
		// fails if that title was never shown.
		int i = out.lastIndexOf("[screen] " + title);
		assertTrue(i >= 0, title + " in " + out);
		List<String> s = new ArrayList<>();
		for (int j = i; j < out.size() && out.get(j).startsWith("[screen] ") && !out.get(j).equals("[screen] closed"); j++)
			s.add(out.get(j).substring(9));
		return s;
	}

	// ---- build ----

	@Test
	void buildingThePatternCompletesLinksHidesClearsTheEdgeAndRegisters() {
		List<String> out = play("place sgm:naquadah_block 8 65 8", rings(10, 64, 10),
				"tick 2\nshow 10 64 10\nshow 9 64 9\nshow 8 64 12\nshow 8 65 8\n/TransportRingsRegistry get all");
		String address = address(out, "10, 64, 10");
		String center = one(out, "10 64 10 data");
		assertTrue(center.contains("TransportRingsState:\"Idle\"") && center.contains("Address:\"" + address + "\""), center);
		assertTrue(out.contains("[block] 10 64 10 Block{sgm:transport_rings_center_block}[render=false]"));
		assertTrue(out.contains("[block] 9 64 9 Block{sgm:transport_rings_pad_block}[render=false]"));
		assertTrue(one(out, "9 64 9 data").contains("LinkedToCenter:1b,centerX:10,centerY:64,centerZ:10"));
		assertTrue(out.contains("[block] 8 64 12 Block{sgm:transport_rings_ring_block}[render=false]"));
		assertTrue(one(out, "8 64 12 data").contains("LinkedToCenter:1b,centerX:10,centerY:64,centerZ:10"));
		assertTrue(out.contains("[block] 8 65 8 Block{minecraft:air}"), "the edge above is cleared");
		assertTrue(out.contains("[chat] Address: [" + address + "]  Name: []"));
		assertTrue(out.contains("[chat] 1 rings found."));
	}

	// ---- break ----

	@Test
	void busyRingsRefuseToBreakAndBreakingAPieceUnlinksAll() {
		// The player dials Beta from A's panel and tries to break ring block 12 64 10 while the
		// rings are moving. The attempt is refused. After 105 ticks the same break succeeds, and
		// the center, pads, ring blocks and panel are all checked for being unlinked.
		List<String> out = play(TWO_RINGS, """
				tp 12 65 15
				use 10 65 14
				tick
				click Beta
				tick
				click Dial
				tick
				break 12 64 10
				tick 105
				break 12 64 10
				show 10 64 10
				show 11 64 10
				show 10 64 8
				show 10 65 14
				/TransportRingsRegistry get all""");
		// The slice checks that the refusal line is followed directly by the did-not-break line.
		assertEquals(List.of("[chat] The rings are active and cannot be broken. (red)",
				"[block] sgm:transport_rings_ring_block at 12 64 10 did not break"),
				out.subList(out.indexOf("[chat] The rings are active and cannot be broken. (red)"), out.indexOf("[chat] The rings are active and cannot be broken. (red)") + 2));
		assertTrue(out.contains("[block] broke Block{sgm:transport_rings_ring_block}[render=false] at 12 64 10"));
		// The center stays in place in the Broken state and drops its panel link.
		assertTrue(one(out, "10 64 10 data").contains("TransportRingsState:\"Broken\",") && one(out, "10 64 10 data").contains("LinkedToPanel:0b"));
		assertTrue(out.contains("[block] 10 64 10 Block{sgm:transport_rings_center_block}[render=true]"));
		assertTrue(out.contains("[block] 11 64 10 Block{sgm:transport_rings_pad_block}[render=true]"));
		assertTrue(one(out, "11 64 10 data").contains("LinkedToCenter:0b"));
		assertTrue(one(out, "10 64 8 data").contains("LinkedToCenter:0b"));
		assertTrue(one(out, "10 65 14 data").contains("LinkedToRings:0b"));
		// Only B is left in the registry.
		assertTrue(out.contains("[chat] 1 rings found."));
		assertTrue(out.contains("[chat] Dimension: [minecraft:overworld]  Center: [30, 64, 10]"));
	}

	// ---- info screen ----

	@Test
	void aPieceUsedWithAnEmptyHandShowsTheAddressAndName() {
		// The pad at 31 64 12 belongs to B, so with an empty hand it shows B's address and name.
		List<String> out = play(TWO_RINGS, "/TransportRingsRegistry get all\nuse 31 64 12\nscreen");
		String beta = address(out, "30, 64, 10");
		assertEquals(List.of("Transport Rings", "Address", "Name", beta, "Beta", beta, "^C", "Done"), lastScreen(out, "Transport Rings"));
	}

	// ---- panel link ----

	@Test
	void aPanelOnAWallInRangeLinksAndUnlinksWhenRemoved() {
		// The panel at 10 65 16 hangs on the other side of the same naquadah wall.
		List<String> out = play(rings(10, 64, 10), """
				place sgm:naquadah_block 10 65 15
				place sgm:transport_rings_panel_block 10 65 14 south
				place sgm:transport_rings_panel_block 10 65 16 north
				tick 2
				show 10 65 14
				show 10 65 16
				show 10 64 10
				break 10 65 14
				tick
				show 10 64 10
				show 10 65 16""");
		// Placing the panel with the "south" action gives it facing=north.
		assertTrue(out.contains("[block] placed Block{sgm:transport_rings_panel_block}[facing=north,waterlogged=false] at 10 65 14"));
		assertTrue(one(out, "10 65 14 data").contains("LinkedToRings:1b,ringsX:10,ringsY:64,ringsZ:10"));
		List<String> center = Play.with(out, "10 64 10 data");
		assertTrue(center.get(0).contains("LinkedToPanel:1b,panelX:10,panelY:65,panelZ:14"));
		assertTrue(center.get(1).contains("LinkedToPanel:0b"), "unlinked when the panel is removed");
		// six blocks away is out of the configured range (5)
		assertTrue(Play.with(out, "10 65 16 data").stream().allMatch(l -> l.contains("LinkedToRings:0b")));

		// two panels on walls before the rings are built: the rings link the first found only;
		// a panel with no wall behind it is not placed
		out = play("place sgm:naquadah_block 10 65 15\nplace sgm:transport_rings_panel_block 10 65 14 south",
				"place sgm:naquadah_block 12 65 15\nplace sgm:transport_rings_panel_block 12 65 14 south",
				"place sgm:transport_rings_panel_block 14 65 14 south", rings(10, 64, 10), "tick 2\nshow 10 65 14\nshow 12 65 14\nshow 14 65 14");
		assertTrue(one(out, "10 65 14 data").contains("LinkedToRings:1b"));
		assertTrue(one(out, "12 65 14 data").contains("LinkedToRings:0b"));
		assertTrue(out.contains("[block] could not place sgm:transport_rings_panel_block at 14 65 14 (FAIL)"));
	}

	// ---- panel dial and transport ----

	@Test
	void theListArrivesLaterAndDialingSwapsBlocksAndPlayer() {
		Session s = new Session();
		// Apart from A and B, the world has rings 590 blocks away at 600 64 10 and rings at 10 64
		// 10 in the nether, which shares A's coordinates. Neither may appear in A's panel list.
		List<String> built = s.play(TWO_RINGS, rings(600, 64, 10), "tp 0 64 0 minecraft:the_nether", rings(10, 64, 10),
				"tp 10 65 10 minecraft:overworld\ntick 2\n/TransportRingsRegistry get all");
		String a = address(built, "10, 64, 10"), beta = address(built, "30, 64, 10");
		List<String> out = s.play("""
				place sgm:naquadah_block 9 65 9
				place sgm:trinium_block 31 66 11
				use 10 65 14
				screen
				tick
				screen""", "click " + a, "screen\nclick Beta\ntick\nshow 10 65 14\nclick Dial\ntick 105\nwhere\nshow 9 65 9\nshow 29 65 9\nshow 31 66 11\nshow 11 66 11\nshow 10 64 10\nshow 30 64 10");
		// the request goes out when the screen opens; the answer comes at the next step
		List<String> first = out.subList(out.indexOf("[screen] Transport Rings Panel"), out.indexOf("[screen] Done") + 1);
		assertEquals(List.of("[screen] Transport Rings Panel", "[screen] Enter an address", "[screen] Done"), first);
		// in range and in this dimension only, sorted by name; the own row does not take a click
		int own = out.indexOf("[error] no widget reads " + a);
		assertEquals(List.of("Transport Rings Panel", "Enter an address", a, beta, "Beta", "Done"), lastScreen(out.subList(0, own), "Transport Rings Panel"));
		assertEquals(List.of("Transport Rings Panel", "Enter an address", a, beta, "Beta", "Done"), lastScreen(out.subList(0, own + out.subList(own, out.size()).indexOf("[screen] Done") + 1), "Transport Rings Panel"));
		assertTrue(one(out, "10 65 14 data").contains("EnteredAddress:\"" + beta + "\""));
		for (String sound : List.of("deploy", "transport", "retract"))
			for (String at : List.of("10 64 10", "30 64 10"))
				assertTrue(out.contains("[sound] sgm:random.transport_rings." + sound + " at " + at), sound + " at " + at);
		// The player moves with the trade, from 10 65 10 at A to the matching spot at B.
		assertTrue(out.contains("[player] minecraft:overworld 30.50 65.00 10.50 rotation 180.0 0.0"), "the player went along");
		assertTrue(out.contains("[block] 9 65 9 Block{minecraft:air}") && out.contains("[block] 29 65 9 Block{sgm:naquadah_block}"));
		assertTrue(out.contains("[block] 31 66 11 Block{minecraft:air}") && out.contains("[block] 11 66 11 Block{sgm:trinium_block}"));
		assertTrue(one(out, "10 64 10 data").contains("TransportRingsState:\"Idle\""));
		assertTrue(one(out, "30 64 10 data").contains("TransportRingsState:\"Idle\""));
	}

	@Test
	void typingIsUpperCasedFilteredAndCutAndEachDialErrorShowsInChatAndOnThePanel() {
		Session s = new Session();
		// Extra rings at 10 64 20, along with a second panel on the far side of A's wall, set up
		// the busy case at the end. The far rings and the nether rings each supply an address that
		// the panel must reject.
		List<String> built = s.play(TWO_RINGS, rings(10, 64, 20), rings(600, 64, 10), """
				place sgm:transport_rings_panel_block 10 65 16 north
				tp 0 64 0 minecraft:the_nether""", rings(10, 64, 10), "tp 12 65 15 minecraft:overworld\ntick 2\n/TransportRingsRegistry get all");
		String a = address(built, "10, 64, 10"), beta = address(built, "30, 64, 10");
		String far = address(built, "600, 64, 10"), nether = address(built, "minecraft:the_nether", "10, 64, 10");
		// Four backspaces empty the four-character field before the next address is typed.
		String erase = "key backspace\nkey backspace\nkey backspace\nkey backspace";
		// "a-b!" is typed as AB, which is too short. "zz.z9x" becomes ZZZ9, with the dot dropped
		// and the X past the fourth character cut. Typing q while the rings are moving is refused.
		// The second panel then dials Beta while Beta is still busy.
		List<String> out = s.play("use 10 65 14\ntick\ntype a-b!\nscreen\nkey enter\ntick\nscreen\ntick 45\ntype zz.z9x\nscreen\ntick\nshow 10 65 14",
				"key enter\ntick 45", erase, "type " + far.toLowerCase() + "\nkey enter\ntick 45", erase, "type " + nether + "\nkey enter\ntick 45",
				erase, "type " + a.toLowerCase() + "\nkey enter\ntick\nscreen\ntick 45", erase, "type " + beta + "\ntick\nclick Dial\ntick\ntype q\nclose",
				"use 10 65 16\ntick\ntype " + beta + "\ntick\nclick Dial\ntick\nscreen");
		// The panel screen shown just before the too-short error already holds AB.
		assertTrue(lastScreen(out.subList(0, out.indexOf("[chat] Transport failed: the address is too short. (red)")), "Transport Rings Panel").contains("AB"));
		assertTrue(out.contains("[screen] Transport failed: the address is too short."), "the panel's error text");
		assertTrue(out.contains("[screen] ZZZ9") && one(out, "10 65 14 data").contains("EnteredAddress:\"ZZZ9\""));
		// ZZZ9, the rings 590 blocks away and the rings in the nether are not found in range
		assertEquals(3, Collections.frequency(out, "[chat] Transport failed: no rings with that address in range. (red)"));
		assertTrue(out.contains("[chat] Transport failed: rings cannot dial themselves. (red)"));
		assertTrue(out.contains("[screen] Transport failed: rings cannot dial themselves."));
		assertTrue(out.contains("[sound] sgm:random.transport_rings.deploy at 30 64 10"));
		assertTrue(out.contains("[chat] The rings are active; the address cannot be changed. (red)"));
		assertTrue(out.contains("[chat] Transport failed: the other rings are busy. (red)"));
		assertTrue(lastScreen(out, "Transport Rings Panel").contains("Transport failed: the other rings are busy."));
		// The dial from the second panel never starts, so the rings at 10 64 20 never deploy.
		assertFalse(out.contains("[sound] sgm:random.transport_rings.deploy at 10 64 20"));
	}

	@Test
	void aDialFromOutOfReachIsDropped() {
		// The player takes the Dial click from 0 64 0, out of reach of the panel.
		List<String> out = play(TWO_RINGS, "tp 12 65 15\nuse 10 65 14\ntick\nclick Beta\ntick\ntp 0 64 0\nclick Dial\ntick 3\nshow 10 64 10\nshow 10 65 14");
		// Without a "no widget" error, the Dial button was on screen and the click was sent, so
		// nothing happening afterward means the server dropped it.
		assertTrue(Play.with(out, "no widget reads Dial").isEmpty(), "the Dial button was there");
		assertTrue(Play.with(out, "transport_rings.deploy").isEmpty() && Play.with(out, "[chat]").isEmpty(), out.toString());
		assertTrue(one(out, "10 64 10 data").contains("TransportRingsState:\"Idle\"") && one(out, "10 64 10 data").contains("AddressToDial:\"\""));
	}

	// ---- rename ----

	@Test
	void theConfigToolRenamesCompleteRingsAndRefusesIncompleteOnes() {
		Session s = new Session();
		List<String> out = s.play(TWO_RINGS, "use 30 64 10 sgm:transport_rings_config_tool\nscreen\nclose\n/TransportRingsRegistry get all\ntp 12 65 15\nuse 10 65 14\ntick\nscreen\nclose");
		String beta = address(out, "30, 64, 10");
		// The rings screen shows B's address and its Beta name, and A's panel list also shows
		// Beta.
		assertEquals(List.of("Transport Rings Configuration", "Address", "Name", beta, "Beta", beta, "Save Name", "^C", "Done"),
				lastScreen(out, "Transport Rings Configuration"));
		assertTrue(out.contains("[chat] Address: [" + beta + "]  Name: [Beta]"));
		assertTrue(lastScreen(out, "Transport Rings Panel").contains("Beta"));
		// a client that still saw the rings complete sends the name after a piece is gone
		out = s.play("tp 30 64 14\nbreak 32 64 10\nuse 30 64 10 sgm:transport_rings_config_tool");
		assertTrue(out.contains("[block] broke Block{sgm:transport_rings_ring_block}[render=false] at 32 64 10"));
		assertTrue(Play.with(out, "[screen]").isEmpty(), "no screen for incomplete rings");
		// The rename packet is sent straight to the server, skipping the screen that the
		// incomplete rings no longer open.
		PacketHandler.sendToServer(new ServerboundTransportRingsCenterSendNamePacket(new BlockPos(30, 64, 10), "Gamma"));
		out = s.play("tick\nshow 30 64 10");
		// The refusal is the first line of the next play call, and the stored name stays Beta.
		assertEquals("[chat] The rings are not complete. (red)", out.get(0));
		assertTrue(one(out, "30 64 10 data").contains("RingsName:\"Beta\""));
	}

	// ---- registry command ----

	@Test
	void theRegistryCommandListsInRangeAndAllAndRemovesOnlyWhatIsGone() {
		Session s = new Session();
		// Both commands run before any rings exist, so both print "No rings found".
		List<String> out = s.play("/TransportRingsRegistry get inrange\n/TransportRingsRegistry get all", rings(10, 64, 10), rings(600, 64, 10),
				"tick 2\n/TransportRingsRegistry get inrange\n/TransportRingsRegistry get all\n/TransportRingsRegistry remove ab\n/TransportRingsRegistry remove ZZZZ");
		assertEquals(List.of("[chat] No rings found.", "[chat] No rings found."), out.subList(0, 2));
		String a = address(out, "10, 64, 10"), far = address(out, "600, 64, 10");
		// This line is the "get inrange" result: A is listed and the rings 590 blocks away are
		// not.
		int all = out.indexOf("[chat] 1 rings found.");
		assertTrue(out.subList(0, all).stream().anyMatch(l -> l.startsWith("[chat] [" + a + "]  []")));
		assertFalse(out.subList(0, all).stream().anyMatch(l -> l.contains(far)), "590 blocks away is out of range");
		assertTrue(out.contains("[chat] 2 rings found."));
		assertTrue(out.contains("[chat] That is not a valid rings address."));
		assertTrue(out.contains("[chat] No rings have the address ZZZZ."));
		out = s.play("/TransportRingsRegistry remove " + a + "\n/TransportRingsRegistry get all");
		// Rings that still stand cannot be removed from the registry; both stay listed.
		assertEquals("[chat] The rings " + a + " still stand; break them instead.", out.get(0));
		assertTrue(out.contains("[chat] 2 rings found."));
	}

	// ---- drawing ----

	@Test
	void theRendererDrawsTheRingsOutWhileTheyMove() {
		// Draws the rings at rest, at 20 and 40 ticks into the transport, and 65 ticks later when
		// they are back at rest.
		List<String> out = play(TWO_RINGS, "render\ntp 12 65 15\nuse 10 65 14\ntick\nclick Beta\ntick\nclick Dial\ntick 20\nrender\ntick 20\nrender\ntick 65\nrender");
		List<String> a = Play.with(out, "[render] sgm:transport_rings_center at 10 64 10: cutout ");
		assertEquals(4, a.size());
		// The last word of each render line is the cutout count. Moving rings must draw more than
		// rings at rest, and the last render must match the first.
		int rest = Integer.parseInt(a.get(0).replaceAll(".* ", "")), out1 = Integer.parseInt(a.get(1).replaceAll(".* ", ""));
		assertTrue(rest > 0 && out1 > rest, a.toString());
		assertEquals(a.get(0), a.get(3), "back at rest");
		assertTrue(out.stream().anyMatch(l -> l.startsWith("[render] particle minecraft:end_rod at 10.")), "particles while transporting");
	}

	// ---- restart ----

	@Test
	void ringsLinksNamesAndAddressesSurviveARestart() {
		// The panel dial after the reload shows that the restored links still work.
		List<String> out = play(TWO_RINGS, "/TransportRingsRegistry get all\nreload\n/TransportRingsRegistry get all\nshow 10 64 10\nshow 9 64 9\nshow 10 65 14",
				"tp 12 65 15\nuse 10 65 14\ntick\nscreen\nclick Beta\ntick\nclick Dial\ntick 105\nshow 30 64 10");
		int restart = out.indexOf("[boot] world saved and loaded again");
		List<String> before = Play.with(out.subList(0, restart), "[chat]"), after = Play.with(out.subList(restart, out.size()), "[chat]");
		// The chat output of "get all" after the reload starts with exactly the lines printed
		// before it.
		assertEquals(before, after.subList(0, before.size()));
		String a = address(before, "10, 64, 10");
		assertTrue(one(out, "10 64 10 data").contains("Address:\"" + a + "\",LinkedToPanel:1b"));
		assertTrue(one(out, "9 64 9 data").contains("LinkedToCenter:1b"));
		assertTrue(one(out, "10 65 14 data").contains("LinkedToRings:1b"));
		assertTrue(lastScreen(out, "Transport Rings Panel").contains("Beta"));
		assertTrue(out.contains("[sound] sgm:random.transport_rings.retract at 30 64 10"), "the rings still dial");
	}
}
