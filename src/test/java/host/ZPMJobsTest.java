package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The ZPM jobs played through the host. The game folder's config holds a small ZPM (16 000 000,
 * so the precharge of 81 000 000 000 000 000 is clamped to it) and a DHD that passes on only 1 a tick,
 * so a gate's power comes from the ZPM cart.
 */
class ZPMJobsTest {

	@BeforeAll
	static void smallZpmConfig() throws Exception {
		FMLPaths.gameDir = Files.createTempDirectory("sgm-zpm");
		Path config = FMLPaths.CONFIGDIR.get().resolve("sgm-common.toml");
		Files.writeString(config, "[power]\n\t[power.zpm]\n\t\tcapacity = 16000000\n\t[power.dhd]\n\t\ttransfer_rate = 1\n");
	}

	/** The place lines of an upright gate facing south (the player looks north) whose base is at x y z. */
	static List<String> gate(int x, int y, int z) {
		List<String> lines = new ArrayList<>();
		lines.add("place stargate_base_block " + x + " " + y + " " + z + " north");
		List<int[]> ring = new ArrayList<>();
		for (int px : new int[] { -1, -2, -3 })
			ring.add(new int[] { px, 0 });
		for (int py = 1; py < 6; py++)
			ring.add(new int[] { -3, py });
		for (int px = -3; px < 4; px++)
			ring.add(new int[] { px, 6 });
		for (int py = 5; py > 0; py--)
			ring.add(new int[] { 3, py });
		for (int px : new int[] { 3, 2, 1 })
			ring.add(new int[] { px, 0 });
		for (int[] p : ring)
			lines.add("place stargate_ring_block " + (x - p[0]) + " " + (y + p[1]) + " " + z + " north");
		return lines;
	}

	static List<String> play(List<String> before, String... lines) {
		List<String> all = new ArrayList<>(before);
		all.addAll(List.of(lines));
		return Play.script(all.toArray(String[]::new));
	}

	@Test
	void zpmItemHoldsClampedPrechargeShowsItAndKeepsItsCharge() {
		List<String> out = Play.script(
				"give zpm",
				"inv",
				"place zpm_cart_block 2 64 0 north",
				"place zpm_cart_block 4 64 0 north",
				"use 2 64 0 zpm", "shift 28", "tick", "close",
				"reload",
				"use 2 64 0", "shift 0", "close",
				"inv",
				"use 4 64 0 zpm", "shift 28", "tick", "shift 0", "close",
				"inv");
		List<String> inv = Play.with(out, "sgm:zpm [");
		// precharge clamped to the capacity; full: no bar; the property reads 1
		assertEquals("[item] slot 0: 1 sgm:zpm [ZPM | Energy: 16000000] {sgm:has_power=1.0}", inv.get(0));
		// the cart took 10 000 000; the charge was saved in the cart, loaded, copied out by the shift-click,
		// and reached the client's inventory through the share tag: 6/16 gives width 5 and an orange bar
		assertEquals("[item] slot 8: 1 sgm:zpm [ZPM | Energy: 6000000] bar 5 #FFBF00 {sgm:has_power=1.0}", inv.get(1));
		// a second, empty cart drew the rest
		assertEquals("[item] slot 8: 1 sgm:zpm [ZPM | Energy: 0] bar 0 #FF0000 {sgm:has_power=0.0}", inv.get(2));
	}

	@Test
	void zpmCartMenuMovesTheZpmShowsItsEnergyAndKeepsOrDropsIt() {
		List<String> out = Play.script(
				"give zpm",
				"place zpm_cart_block 2 64 0 north",
				"use 2 64 0 zpm",
				"screen",
				"shift 28",
				"tick",
				"screen",
				"shift 0",
				"shift 36",
				"close",
				"reload",
				"show 2 64 0",
				"use 2 64 0",
				"screen",
				"close",
				"break 2 64 0");
		assertTrue(out.contains("[menu] open sgm:zpm_cart_storage \"ZPM Cart\" (37 slots)"));
		List<String> screen = Play.with(out, "[screen]");
		// empty cart, then the ZPM after the cart drew 10 000 000 of its 16 000 000
		assertEquals(List.of("[screen] Energy", "[screen] 0", "[screen] % Remaining", "[screen] 0.000000",
				"[screen] ZPM Cart", "[screen] Inventory"), screen.subList(0, 6));
		assertEquals(List.of("[screen] 6000000", "[screen] 37.500000"), List.of(screen.get(7), screen.get(9)));
		assertTrue(out.contains("[menu] shift-clicked slot 28: moved 1 of 1 sgm:zpm"));
		// out to the last hotbar slot (menu slot 36) and back in
		assertTrue(out.contains("[menu] shift-clicked slot 0: moved 1 of 1 sgm:zpm"));
		assertTrue(out.contains("[menu] shift-clicked slot 36: moved 1 of 1 sgm:zpm"));
		// kept on reload, shown again, dropped on break
		assertTrue(Play.with(out, "[block] 2 64 0 data").get(0).contains("ForgeCaps:{Parent:6000000L}"));
		assertEquals(List.of("[screen] 6000000", "[screen] 37.500000"), List.of(screen.get(14), screen.get(16)));
		assertTrue(out.contains("[item] dropped 1 sgm:zpm at 2 64 0"));
	}

	@Test
	void cartFeedsTheGateThroughItsDhdSoItDialsAndGoesDarkWhenTheZpmIsEmpty() {
		List<String> gates = new ArrayList<>(gate(0, 64, -6));
		gates.addAll(gate(300, 64, -6));
		List<String> out = play(gates,
				"place dhd_block 0 64 -2 north",
				"give zpm",
				"place zpm_cart_block 1 64 -2 north",
				"use 1 64 -2 zpm", "shift 28", "close",
				"tick 3",
				"show 1 64 -2",
				"use 0 64 -2",
				"type G0B3JXD",
				"key enter",
				"tick 250",
				"screen",
				"show 1 64 -2");
		List<String> cart = Play.with(out, "[block] 1 64 -2 Block");
		assertEquals("[block] 1 64 -2 Block{sgm:zpm_cart_block}[facing=south,has_power=true]", cart.get(0));
		assertTrue(out.contains("[screen] Outgoing wormhole"));
		assertTrue(out.contains("[sound] sgm:random.stargate.event_horizon at 300 64 -6"));
		// the ZPM ran out: the cart is dark, its own store still feeds the open wormhole
		assertEquals("[block] 1 64 -2 Block{sgm:zpm_cart_block}[facing=south,has_power=false]", cart.get(1));
		assertTrue(Play.with(out, "[block] 1 64 -2 data").get(1).contains("ForgeCaps:{Parent:0L}"));
	}

	@Test
	void cartRendererDrawsTheZpmAndItsGaugeOnlyWithAZpm() {
		List<String> out = Play.script(
				"give zpm",
				"place zpm_cart_block 2 64 0 north",
				"place zpm_cart_block 4 64 0 north",
				"render",
				"use 2 64 0 zpm", "shift 28", "close",
				"render",
				"use 2 64 0", "tick 2", "shift 0", "close",
				"use 4 64 0 zpm", "shift 28", "tick", "close",
				"render");
		List<String> render = Play.with(out, "[render]");
		assertEquals(List.of("[render] sgm:zpm_cart at 2 64 0: solid 0", "[render] sgm:zpm_cart at 4 64 0: solid 0"), render.subList(0, 2));
		assertEquals("[render] sgm:zpm_cart at 2 64 0: solid 4, entity_cutout 24", render.get(2));
		// cart 2 is empty again; cart 4 holds the drained ZPM: the ZPM is drawn, the gauge (0%) is not
		assertTrue(render.contains("[render] sgm:zpm_cart at 2 64 0: solid 0"));
		assertTrue(render.contains("[render] sgm:zpm_cart at 4 64 0: solid 0, entity_cutout 24"));
	}
}
