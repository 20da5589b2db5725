// Content and world jobs through the host: creative tabs, ore generation, signs, tools, discs, paintings, blocks, config.
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.SoldaLix.StargateMod.lists.SGMItems;
import com.SoldaLix.StargateMod.lists.SGMSoundEvents;
import com.SoldaLix.StargateMod.lists.SGMToolMaterials;
import com.SoldaLix.StargateMod.lists.SGMBiomeModifiers;
import com.SoldaLix.StargateMod.data.worldgen.SGMBiomeModifierOreFilteredBiomes;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegistryObject;

public class ContentJobsTest {

	/** A fresh game folder, so the config is the mod's defaults. */
	@BeforeAll
	static void freshGameDir() throws Exception {
		// A new folder holds no config file, so the defaults apply, including the link range under
		// which the last test expects a DHD 9 blocks away to link.
		FMLPaths.gameDir = Files.createTempDirectory("sgm-content");
	}

	/** One line that starts with the text. */
	private static String line(List<String> out, String start) {
		// Fails unless exactly one line starts with the text, so a missing or duplicated output
		// line is caught, and the message shows the whole output.
		List<String> found = out.stream().filter(l -> l.startsWith(start)).toList();
		assertEquals(1, found.size(), () -> start + " in " + out);
		return found.get(0);
	}

	/** A complete upright gate whose base is at x y z, the player looking north, with the DHD at dhdZ. */
	public static List<String> gateAndDhd(int x, int y, int z, int dhdZ) {
		List<String> lines = new ArrayList<>();
		lines.add("place stargate_base_block " + x + " " + y + " " + z + " north");
		// 23 ring blocks go around the base: 3 to the right along the bottom, 6 up the right side,
		// 6 across the top from 2 to -3, 6 down the left side from 5 to 0, and 2 along the bottom
		// at -2 and -1. With the base at 0,0 this closes a frame 7 wide and 7 tall.
		int[][] ring = new int[23][];
		// n is the next free slot in ring and reaches 23 after the last loop.
		int n = 0;
		for (int i = 1; i <= 3; i++)
			ring[n++] = new int[] { i, 0 };
		for (int i = 1; i <= 6; i++)
			ring[n++] = new int[] { 3, i };
		for (int i = 2; i >= -3; i--)
			ring[n++] = new int[] { i, 6 };
		for (int i = 5; i >= 0; i--)
			ring[n++] = new int[] { -3, i };
		for (int i = -2; i <= -1; i++)
			ring[n++] = new int[] { i, 0 };
		for (int[] r : ring)
			lines.add("place stargate_ring_block " + (x + r[0]) + " " + (y + r[1]) + " " + z + " north");
		// The DHD shares the base's x and y, so only dhdZ decides how far it is from the gate.
		lines.add("place dhd_block " + x + " " + y + " " + dhdZ);
		// show prints the DHD after two ticks, and the link tests read LinkedToGate from that
		// output.
		lines.add("tick 2");
		lines.add("show " + x + " " + y + " " + dhdZ);
		return lines;
	}

	@Test
	void stargateTabListsTheItemsInOrderWithOnePaintingPerVariantAndVanillaTabsGetTheirs() {
		List<String> out = Play.script("tab");
		String tab = line(out, "[item] tab sgm:stargate \"Stargate\" icon sgm:dhd_block: ");
		// Items are split only where a comma is followed by a lower-case namespace and colon, so
		// the commas inside the painting descriptions stay in one item.
		List<String> items = List.of(tab.substring(tab.indexOf(": ") + 2).split(", (?=[a-z]+:)"));
		List<String> expected = List.of("trinium_ore", "deepslate_trinium_ore", "naquadah_ore", "deepslate_naquadah_ore", "trinium_block",
				"trinium_stairs", "trinium_slab", "trinium_wall", "trinium_trapdoor", "trinium_pressure_plate", "trinium_button", "trinium_sign",
				"trinium_hanging_sign", "naquadah_block", "stargate_base_block", "stargate_ring_block", "transport_rings_center_block",
				"transport_rings_pad_block", "transport_rings_ring_block", "dhd_block", "transport_rings_panel_block", "zpm_cart_block",
				"stargate_config_tool", "transport_rings_config_tool", "zpm", "trinium_shovel", "trinium_pickaxe", "trinium_axe", "trinium_hoe",
				"trinium_sword", "raw_trinium", "raw_naquadah", "trinium_nugget", "naquadah_nugget", "trinium_ingot", "naquadah_ingot",
				"music_disc_sg1_theme", "music_disc_sga_theme", "music_disc_sgu_theme");
		// The mod's own items come first and must match this order exactly; the paintings follow
		// them.
		assertEquals(expected.stream().map(s -> "sgm:" + s).toList(), items.subList(0, expected.size()));
		// one painting a variant, with its title, author and size in blocks
		assertEquals(List.of("minecraft:painting (sgm:daedalus_class_in_space: Daedalus Class in Space, SoldaLix, 3x2)",
				"minecraft:painting (sgm:milkyway_gate_art: Milky Way Gate, SoldaLix, 3x2)",
				"minecraft:painting (sgm:stargate_pegasus_gate_art: Pegasus Gate, SoldaLix, 4x3)",
				"minecraft:painting (sgm:stargate_fantasy_art_alex_example: Gate Fantasy, SoldaLix, 4x2)",
				"minecraft:painting (sgm:stargate_atlantis_title: Atlantis, SoldaLix, 3x2)",
				"minecraft:painting (sgm:rodney_saves_the_queen: Rodney Saves the Queen, SoldaLix, 2x3)"), items.subList(expected.size(), items.size()));

		// Each vanilla tab is checked only by the end of its line, where the mod's entries are;
		// the trinium sign is listed in two tabs.
		assertTrue(line(out, "[item] tab minecraft:building_blocks ").endsWith(": sgm:trinium_block, sgm:trinium_stairs, sgm:trinium_slab, "
				+ "sgm:trinium_wall, sgm:trinium_trapdoor, sgm:trinium_pressure_plate, sgm:trinium_button, sgm:trinium_sign, sgm:naquadah_block"));
		assertTrue(line(out, "[item] tab minecraft:functional_blocks ").endsWith(": sgm:trinium_sign, sgm:trinium_hanging_sign"));
		assertTrue(line(out, "[item] tab minecraft:natural_blocks ").endsWith(": sgm:trinium_ore, sgm:deepslate_trinium_ore, sgm:naquadah_ore, sgm:deepslate_naquadah_ore"));
		assertTrue(line(out, "[item] tab minecraft:ingredients ").endsWith(": sgm:raw_trinium, sgm:raw_naquadah, sgm:trinium_nugget, sgm:naquadah_nugget, sgm:trinium_ingot, sgm:naquadah_ingot"));
		assertTrue(line(out, "[item] tab minecraft:redstone_blocks ").endsWith(": sgm:trinium_trapdoor"));
		assertTrue(line(out, "[item] tab minecraft:combat ").endsWith(": sgm:trinium_sword"));
		assertTrue(line(out, "[item] tab minecraft:tools_and_utilities ").endsWith(": sgm:music_disc_sg1_theme, sgm:music_disc_sga_theme, "
				+ "sgm:music_disc_sgu_theme, sgm:trinium_shovel, sgm:trinium_pickaxe, sgm:trinium_axe, sgm:trinium_hoe"));
		assertTrue(Play.with(out, "minecraft:spawn_eggs").isEmpty());
	}

	@Test
	void overworldBiomesGetTheNaquadahAndTriniumOres() {
		List<String> out = Play.script("biomes");
		// The same four placed features, in the same order, go to overworld biomes under
		// UNDERGROUND_ORES, while the nether and end biomes get none.
		String ores = "UNDERGROUND_ORES: sgm:ore_naquadah_most, sgm:ore_naquadah_spread, sgm:ore_trinium_most, sgm:ore_trinium_spread";
		assertEquals("[boot] biome minecraft:plains: " + ores, line(out, "[boot] biome minecraft:plains"));
		assertEquals("[boot] biome minecraft:forest: " + ores, line(out, "[boot] biome minecraft:forest"));
		assertEquals("[boot] biome minecraft:nether_wastes: no features added", line(out, "[boot] biome minecraft:nether_wastes"));
		assertEquals("[boot] biome minecraft:the_end: no features added", line(out, "[boot] biome minecraft:the_end"));
		// Out.LINES holds all output since boot, so the four modifier files are counted there, and
		// none of them may have logged an error.
		assertEquals(4, Out.LINES.stream().filter(l -> l.startsWith("[boot] biome modifier data/sgm/forge/biome_modifier/")).count());
		assertTrue(Out.LINES.stream().noneMatch(l -> l.startsWith("[error] biome modifier")));
	}

	/** The ore bands of the older placements: the large veins above the bottom, the small ones from the bottom up to an absolute height. */
	@Test
	void placedOreFeaturesKeepTheOlderHeightAnchors() throws Exception {
		String expected = "ore_naquadah_most trapezoid {\"above_bottom\":-24} {\"above_bottom\":24}, "
				+ "ore_naquadah_spread uniform {\"above_bottom\":0} {\"absolute\":8}, "
				+ "ore_trinium_most trapezoid {\"above_bottom\":-32} {\"above_bottom\":32}, "
				+ "ore_trinium_spread uniform {\"above_bottom\":0} {\"absolute\":16}";
		List<String> ranges = new ArrayList<>();
		// Only the height_range modifier of each placed feature file is read. Its type loses the
		// minecraft: prefix and its bounds stay as raw JSON, giving entries such as
		// ore_trinium_spread uniform {"above_bottom":0} {"absolute":16}.
		for (String name : List.of("ore_naquadah_most", "ore_naquadah_spread", "ore_trinium_most", "ore_trinium_spread"))
			try (var in = new java.io.InputStreamReader(getClass().getResourceAsStream("/data/sgm/worldgen/placed_feature/" + name + ".json"))) {
				for (var modifier : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("placement"))
					if (modifier.getAsJsonObject().get("type").getAsString().equals("minecraft:height_range")) {
						var height = modifier.getAsJsonObject().getAsJsonObject("height");
						ranges.add(name + " " + height.get("type").getAsString().replace("minecraft:", "") + " " + height.get("min_inclusive") + " " + height.get("max_inclusive"));
					}
			}
		assertEquals(expected, String.join(", ", ranges));
	}

	/** The mod's modifier codec reads "biomes" and "feature", refuses a feature no data pack holds, and adds only in the add phase. */
	@Test
	void oreModifierCodecAndPhases() {
		// The codec is taken from a registry object, so the host is booted before it is used.
		GameHost.boot();
		var codec = SGMBiomeModifiers.ADD_ORE_FILTERED_BIOMES.get();
		// sgm:ore_gold_most names a feature that no data pack holds, so parsing fails; the next
		// document, which has no biomes, fails as well.
		DataResult<SGMBiomeModifierOreFilteredBiomes> unknown = codec.parse(JsonOps.INSTANCE,
				JsonParser.parseString("{\"biomes\": \"#minecraft:is_overworld\", \"feature\": \"sgm:ore_gold_most\"}"));
		assertTrue(unknown.error().isPresent());
		assertTrue(codec.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"feature\": \"sgm:ore_trinium_most\"}")).error().isPresent());

		SGMBiomeModifierOreFilteredBiomes desertOnly = codec.parse(JsonOps.INSTANCE,
				JsonParser.parseString("{\"biomes\": [\"minecraft:desert\"], \"feature\": \"sgm:ore_trinium_most\"}")).result().orElseThrow();
		// Two biomes are registered for the test, and only desert is in the modifier's list.
		Holder<Biome> desert = Biome.hostRegister(new ResourceLocation("desert"));
		Holder<Biome> plains = Biome.hostRegister(new ResourceLocation("plains"));
		// For every phase a fresh builder gets both biomes applied: in ADD only the desert adds
		// its one feature, so the count is 1, and every other phase adds none.
		for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
			var builder = ModifiableBiomeInfo.BiomeInfo.Builder.copyOf(ModifiableBiomeInfo.BiomeInfo.empty());
			desertOnly.modify(desert, phase, builder);
			desertOnly.modify(plains, phase, builder);
			var added = builder.build().features().getOrDefault(GenerationStep.Decoration.UNDERGROUND_ORES, List.of());
			assertEquals(phase == BiomeModifier.Phase.ADD ? 1 : 0, added.size(), phase.toString());
		}
		// The parsed modifier reports the same codec it was parsed with.
		assertEquals(codec, desertOnly.codec());
	}

	/** The signs keep the mod's own block entities on a restart and are drawn by the renderers that the start registered. */
	@Test
	void theFourSignsPlaceTheModsSignBlockEntitiesKeptOnReloadAndDrawn() {
		// Each sign stands on, hangs under or leans against a trinium block placed first. reload
		// saves and loads the world again before the show steps, so the data checks see what was
		// kept.
		List<String> out = Play.script(
				"place trinium_block 0 63 3", "place trinium_sign 0 64 3",
				"place trinium_block 2 64 0", "place trinium_sign 2 64 1 north",
				"place trinium_block 4 66 3", "place trinium_hanging_sign 4 65 3 up",
				"place trinium_block 6 64 0", "place trinium_hanging_sign 6 64 1 north",
				"reload", "show 0 64 3", "show 2 64 1", "show 4 65 3", "show 6 64 1", "render");
		assertTrue(line(out, "[block] placed Block{sgm:trinium_sign}").endsWith(" at 0 64 3"));
		// Placed against the block to its north, the sign becomes the wall variant facing south,
		// away from that block.
		assertTrue(line(out, "[block] placed Block{sgm:trinium_wall_sign}[facing=south").endsWith(" at 2 64 1"));
		assertTrue(line(out, "[block] placed Block{sgm:trinium_hanging_sign}").endsWith(" at 4 65 3"));
		assertTrue(line(out, "[block] placed Block{sgm:trinium_wall_hanging_sign}[facing=south").endsWith(" at 6 64 1"));
		// Only output after the reload is checked, so the ids come from the loaded world.
		List<String> after = out.subList(out.indexOf("[boot] world saved and loaded again"), out.size());
		assertTrue(line(after, "[block] 0 64 3 data ").contains("id:\"sgm:sign\""));
		assertTrue(line(after, "[block] 2 64 1 data ").contains("id:\"sgm:sign\""));
		assertTrue(line(after, "[block] 4 65 3 data ").contains("id:\"sgm:hanging_sign\""));
		assertTrue(line(after, "[block] 6 64 1 data ").contains("id:\"sgm:hanging_sign\""));
		assertTrue(line(after, "[block] 6 64 1 Block").contains("sgm:trinium_wall_hanging_sign"));
		// The render lines must match these four exactly, in this order and with these values.
		assertEquals(List.of("[render] sgm:sign at 0 64 3: entity_cutout_no_cull 48", "[render] sgm:sign at 2 64 1: entity_cutout_no_cull 24",
				"[render] sgm:hanging_sign at 4 65 3: entity_cutout_no_cull 48", "[render] sgm:hanging_sign at 6 64 1: entity_cutout_no_cull 72"),
				Play.with(after, "[render] sgm:"));
	}

	@Test
	void toolsDiscsAndBuildingBlocks() {
		// Gives five tools and three discs into slots 0 to 7, places twelve blocks on x 0 to 11
		// and breaks five of them; the button at x 11 must then be air.
		List<String> out = Play.script("give trinium_pickaxe", "give trinium_axe", "give trinium_sword", "give trinium_shovel", "give trinium_hoe",
				"give music_disc_sg1_theme", "give music_disc_sga_theme", "give music_disc_sgu_theme", "inv",
				"place trinium_ore 0 64 0", "place deepslate_trinium_ore 1 64 0", "place naquadah_ore 2 64 0", "place deepslate_naquadah_ore 3 64 0",
				"place trinium_block 4 64 0", "place naquadah_block 5 64 0", "place trinium_stairs 6 64 0", "place trinium_slab 7 64 0",
				"place trinium_wall 8 64 0", "place trinium_trapdoor 9 64 0", "place trinium_pressure_plate 10 64 0", "place trinium_button 11 64 0",
				"break 0 64 0", "break 3 64 0", "break 5 64 0", "break 9 64 0", "break 11 64 0", "show 11 64 0");
		// the tier's attack bonus of 5 plus each tool's modifier and the player's base of 1
		assertTrue(line(out, "[item] slot 0: 1 sgm:trinium_pickaxe ").contains("|  7 Attack Damage |  1.2 Attack Speed]"));
		// The axe's 12 is 1 + 5 + 6, the sword's 9 is 1 + 5 + 3, and the shovel's 7.5 is 1 + 5 +
		// 1.5.
		assertTrue(line(out, "[item] slot 1: 1 sgm:trinium_axe ").contains("|  12 Attack Damage |  0.8 Attack Speed]"));
		assertTrue(line(out, "[item] slot 2: 1 sgm:trinium_sword ").contains("|  9 Attack Damage |  1.6 Attack Speed]"));
		assertTrue(line(out, "[item] slot 3: 1 sgm:trinium_shovel ").contains("|  7.5 Attack Damage |  1 Attack Speed]"));
		// The hoe's 4 is 1 + 5 with a modifier of -2.
		assertTrue(line(out, "[item] slot 4: 1 sgm:trinium_hoe ").contains("|  4 Attack Damage |  3 Attack Speed]"));
		assertEquals("[item] slot 5: 1 sgm:music_disc_sg1_theme [Music Disc | SG-1 Theme]", line(out, "[item] slot 5"));
		assertEquals("[item] slot 6: 1 sgm:music_disc_sga_theme [Music Disc | Atlantis Theme]", line(out, "[item] slot 6"));
		assertEquals("[item] slot 7: 1 sgm:music_disc_sgu_theme [Music Disc | Universe Theme]", line(out, "[item] slot 7"));
		for (String b : List.of("trinium_ore", "deepslate_trinium_ore", "naquadah_ore", "deepslate_naquadah_ore", "trinium_block", "naquadah_block",
				"trinium_stairs", "trinium_slab", "trinium_wall", "trinium_trapdoor", "trinium_pressure_plate", "trinium_button"))
			assertEquals(1, Play.with(out, "[block] placed Block{sgm:" + b + "}").size(), b);
		// Three broken blocks are matched by name and position, while the trapdoor and button are
		// matched by name only.
		for (String b : List.of("trinium_ore} at 0 64 0", "deepslate_naquadah_ore} at 3 64 0", "naquadah_block} at 5 64 0", "trinium_trapdoor}", "trinium_button}"))
			assertEquals(1, Play.with(out, "[block] broke Block{sgm:" + b).size(), b);
		assertEquals("[block] 11 64 0 Block{minecraft:air}", line(out, "[block] 11 64 0"));
	}

	/** Every tool is of the trinium tier (3500 uses, repaired with trinium ingots); each disc plays its own sound. */
	@Test
	void toolTierAndDiscSounds() {
		GameHost.boot();
		ItemStack ingot = new ItemStack(SGMItems.TRINIUM_INGOT.get());
		// A naquadah ingot is the negative case: it must not repair any of the tools.
		ItemStack naquadah = new ItemStack(SGMItems.NAQUADAH_INGOT.get());
		for (RegistryObject<Item> tool : List.of(SGMItems.TRINIUM_SHOVEL, SGMItems.TRINIUM_PICKAXE, SGMItems.TRINIUM_AXE, SGMItems.TRINIUM_HOE,
				SGMItems.TRINIUM_SWORD)) {
			TieredItem item = (TieredItem) tool.get();
			assertEquals(SGMToolMaterials.TRINIUM, item.m_43314_());
			// Every tool has 3500 uses on a fresh stack, the same for all five.
			assertEquals(3500, new ItemStack(item).m_41776_(), tool.getId().toString());
			assertTrue(item.m_6832_(new ItemStack(item), ingot));
			assertFalse(item.m_6832_(new ItemStack(item), naquadah));
		}
		assertEquals(5, SGMToolMaterials.TRINIUM.m_6604_());
		assertEquals(12.0F, SGMToolMaterials.TRINIUM.m_6624_());
		assertEquals(SGMSoundEvents.ITEM_MUSIC_DISC_SG1_THEME.get(), ((RecordItem) SGMItems.MUSIC_DISC_SG1_THEME.get()).getSound());
		assertEquals(SGMSoundEvents.ITEM_MUSIC_DISC_SGA_THEME.get(), ((RecordItem) SGMItems.MUSIC_DISC_SGA_THEME.get()).getSound());
		assertEquals(SGMSoundEvents.ITEM_MUSIC_DISC_SGU_THEME.get(), ((RecordItem) SGMItems.MUSIC_DISC_SGU_THEME.get()).getSound());
		assertEquals("sgm:item.music_disc_sga_theme.disc", SGMSoundEvents.ITEM_MUSIC_DISC_SGA_THEME.getId().toString());
	}

	@Test
	void withTheDefaultConfigADhdNineBlocksFromTheGateLinks() {
		// The same layout as the link-range test in ConfigTest, with the DHD 9 blocks from the
		// base at z -6; under the defaults it links and stores the gate base position 0 64 -6.
		List<String> out = Play.script(gateAndDhd(0, 64, -6, 3).toArray(String[]::new));
		assertTrue(line(out, "[block] 0 64 3 data ").contains("LinkedToGate:1b,gateX:0,gateY:64,gateZ:-6"));
	}
}
