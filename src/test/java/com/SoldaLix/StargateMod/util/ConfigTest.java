/*
 * Starts the host with a hand-written common config in a temporary game folder, then checks what
 * the mod's start made of that file. Out-of-range values must be clamped and a wrongly typed value
 * reset, and missing entries must be filled in with defaults and comments. The corrected values
 * must also limit the DHD link search. The BeforeAll step writes the file before GameHost.boot(),
 * and every test then reads the same two files and the Config values.
 */
package com.SoldaLix.StargateMod.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import host.ContentJobsTest;
import host.GameHost;
import host.Play;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

/** The config files as the mod's start reads them: a file written by hand before the first start, corrected and completed. */
class ConfigTest {
	private static Path common;
	private static Path client;

	@BeforeAll
	static void startWithAHandWrittenFile() throws Exception {
		// Pointing gameDir at a new temporary folder makes CONFIGDIR resolve inside it, so the
		// file written here is the one the boot finds.
		FMLPaths.gameDir = Files.createTempDirectory("sgm-config");
		Path dir = FMLPaths.CONFIGDIR.get();
		common = dir.resolve("sgm-common.toml");
		client = dir.resolve("sgm-client.toml");
		// Each value is wrong in one way: a string where a number belongs, maxX 99 above its upper
		// bound, unlock_chevron -3 below zero and capacity 0 below one; maxZ 5 is valid and must
		// be kept.
		Files.writeString(common, String.join("\n",
				"[general]",
				"transport_rings_range = \"far\"",
				"[general.dhd_link_range]",
				"maxX = 99",
				"maxZ = 5",
				"[timeouts.dialing]",
				"unlock_chevron = -3",
				"[power.zpm]",
				"capacity = 0",
				""));
		GameHost.boot();
	}

	/**
	 * Reads the file again from disk, so the tests see what the boot wrote rather than the
	 * in-memory spec.
	 */
	private static CommentedFileConfig read(Path file) {
		CommentedFileConfig c = CommentedFileConfig.of(file);
		c.load();
		return c;
	}

	@Test
	void valuesOutOfRangeAreClampedAndOfTheWrongTypeReset() {
		// 99 becomes 16, the top of its range, -3 becomes 0 and 0 becomes 1, while the string far
		// is replaced by the default 500.
		assertEquals(16, Config.DHD_LINK_SEARCH_MAX_X.get());
		assertEquals(5, Config.DHD_LINK_SEARCH_MAX_Z.get());
		assertEquals(0, Config.STARGATE_TIMEOUT_UNLOCK_CHEVRON.get());
		assertEquals(500, Config.TRANSPORT_RINGS_RANGE.get());
		assertEquals(1L, Config.ZPM_CAPACITY.get());
		// The file itself must hold the corrected values too, not just the in-memory config.
		CommentedFileConfig file = read(common);
		assertEquals(16, file.<Integer>get("general.dhd_link_range.maxX"));
		assertEquals(5, file.<Integer>get("general.dhd_link_range.maxZ"));
		assertEquals(0, file.<Integer>get("timeouts.dialing.unlock_chevron"));
		assertEquals(500, file.<Integer>get("general.transport_rings_range"));
	}

	/** Every entry of Config is in its file with a comment; those not in the hand-written file have their defaults. */
	@Test
	void everyEntryIsWrittenWithItsDefaultAndComment() throws Exception {
		CommentedFileConfig commonFile = read(common);
		CommentedFileConfig clientFile = read(client);
		int n = 0;
		// Only public static ConfigValue fields of Config are counted, and each is looked up in a
		// file by its own path.
		for (Field f : Config.class.getFields()) {
			if (!Modifier.isStatic(f.getModifiers()) || !ForgeConfigSpec.ConfigValue.class.isAssignableFrom(f.getType()))
				continue;
			ForgeConfigSpec.ConfigValue<?> value = (ForgeConfigSpec.ConfigValue<?>) f.get(null);
			List<String> path = value.getPath();
			// DISABLE_CUSTOM_FONTS is the only entry taken from the client file; all others are
			// looked up in the common file.
			CommentedFileConfig file = f.getName().equals("DISABLE_CUSTOM_FONTS") ? clientFile : commonFile;
			assertNotNull(file.get(path), f.getName());
			Object expected = value.get();
			Object written = file.get(path);
			// a small long reads back from the file as an int
			if (expected instanceof Long && written instanceof Integer i)
				written = i.longValue();
			assertEquals(expected, written, f.getName());
			String comment = file.getComment(path);
			assertTrue(comment != null && !comment.isBlank(), f.getName());
			n++;
		}
		// 44 entries in all, so a new entry in Config must change this count.
		assertEquals(44, n);
		assertEquals(5, Config.DHD_LINK_SEARCH_MAX_Y.get());
		assertEquals(3, Config.PANEL_LINK_SEARCH_MAX_Y.get());
		assertEquals(636, Config.STARGATE_TIMEOUT_ESTABLISHED_STABLE_WORMHOLE.get());
		// The precharge is too large for an int, so it is read back as a Long, unlike the small
		// longs handled in the loop.
		assertEquals(81_000_000_000_000_000L, commonFile.<Long>get("power.zpm.precharge"));
		assertEquals(50_000_000_000L, Config.DHD_CAPACITY.get());
		assertEquals(15_000_000, Config.ZPM_CART_CAPACITY.get());
		assertFalse(clientFile.<Boolean>get("general.diable_custom_fonts"));
		assertTrue(commonFile.getComment("general.dhd_link_range.maxX").contains("Maximum X range between DHD and Gate"));
		// The range comment written into the file reads 1 ~ 16, the bound that maxX was clamped
		// to.
		assertTrue(Files.readString(common).contains("Range: 1 ~ 16"));
	}

	/** With maxZ 5 read from the file, a DHD 9 blocks from a complete gate stays unlinked; one 4 blocks away links. */
	@Test
	void theLinkRangeReadFromTheFileLimitsTheDhdLink() {
		List<String> far = Play.script(ContentJobsTest.gateAndDhd(0, 64, -6, 3).toArray(String[]::new));
		// The DHD at z 3 is 9 blocks from the gate base at z -6, beyond the maxZ of 5 read from
		// the file; at z -2 it is 4 away and within range.
		assertEquals(1, Play.with(far, "[block] 0 64 3 data {").size());
		assertTrue(Play.with(far, "[block] 0 64 3 data {").get(0).contains("LinkedToGate:0b"));
		List<String> near = Play.script(ContentJobsTest.gateAndDhd(0, 64, -6, -2).toArray(String[]::new));
		assertTrue(Play.with(near, "[block] 0 64 -2 data {").get(0).contains("LinkedToGate:1b,gateX:0,gateY:64,gateZ:-6"));
	}
}
