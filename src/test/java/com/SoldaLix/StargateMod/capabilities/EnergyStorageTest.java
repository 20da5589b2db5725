package com.SoldaLix.StargateMod.capabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.lists.SGMItems;
import com.SoldaLix.StargateMod.util.AncientEnergyStorageItem;
import com.SoldaLix.StargateMod.util.Config;
import com.SoldaLix.StargateMod.util.CustomEnergyStorage;
import com.SoldaLix.StargateMod.util.SerializableCapabilityProvider;
import com.SoldaLix.StargateMod.world.level.block.entity.DHDBlockEntity;

import host.GameHost;
import host.Play;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.loading.FMLPaths;

/** The rules the ZPM jobs rest on: the energy stores, their saved form, the provider, the ZPM's bar, the cart's neighbours and slot. Default config. */
class EnergyStorageTest {

	@BeforeAll
	static void boot() throws Exception {
		FMLPaths.gameDir = Files.createTempDirectory("sgm-energy");
		GameHost.boot();
	}

	@Test
	void ancientStorageCapsEachTransferClampsAndConsumesWithoutTheCap() {
		assertEquals(100L, new AncientEnergyStorage(100L, 30L, 20L, 150L).getEnergyStored());
		assertEquals(0L, new AncientEnergyStorage(100L, 30L, 20L, -5L).getEnergyStored());

		AncientEnergyStorage s = new AncientEnergyStorage(100L, 30L, 20L, 0L);
		assertEquals(30L, s.receiveEnergy(50L, true));
		assertEquals(0L, s.getEnergyStored());
		assertEquals(30L, s.receiveEnergy(50L, false));
		assertEquals(20L, s.extractEnergy(50L, false));
		assertEquals(5L, s.extractEnergy(5L, false));
		assertEquals(5L, s.extractEnergy(50L, true));
		assertEquals(5L, s.getEnergyStored());

		AncientEnergyStorage nearlyFull = new AncientEnergyStorage(100L, 30L, 20L, 90L);
		assertEquals(10L, nearlyFull.receiveEnergy(50L, false));
		assertEquals(0L, nearlyFull.receiveEnergy(50L, false));
		// consume ignores the extract cap, and reports a shortfall while emptying the store
		assertTrue(nearlyFull.consumeEnergy(60L));
		assertEquals(40L, nearlyFull.getEnergyStored());
		assertFalse(nearlyFull.consumeEnergy(41L));
		assertEquals(0L, nearlyFull.getEnergyStored());
		// add ignores the receive cap but not the capacity
		nearlyFull.addEnergy(70L);
		assertEquals(70L, nearlyFull.getEnergyStored());
		nearlyFull.addEnergy(70L);
		assertEquals(100L, nearlyFull.getEnergyStored());

		// a DHD's store: nothing comes in
		AncientEnergyStorage dhd = new AncientEnergyStorage(1000L, 0L, 50L, 1000L);
		assertFalse(dhd.canReceive());
		assertEquals(0L, dhd.receiveEnergy(10L, false));

		// more than an int can hold: FE callers get at most Integer.MAX_VALUE
		AncientEnergyStorage big = new AncientEnergyStorage(10_000_000_000L, 4_000_000_000L, 4_000_000_000L, 5_000_000_000L);
		assertEquals(Integer.MAX_VALUE, big.extractEnergyFE(Integer.MAX_VALUE, false));
		assertEquals(5_000_000_000L - Integer.MAX_VALUE, big.getEnergyStored());
	}

	@Test
	void forgeStorageCapsEachTransferAndConsumeStopsAtZero() {
		CustomEnergyStorage s = new CustomEnergyStorage(15, 10);
		assertEquals(10, s.receiveEnergy(12, false));
		assertEquals(5, s.receiveEnergy(12, false));
		assertEquals(0, s.receiveEnergy(12, false));
		assertEquals(10, s.extractEnergy(12, false));
		s.consumeEnergy(8);
		assertEquals(0, s.getEnergyStored());
		assertEquals(7, new CustomEnergyStorage(7, 0, 5, 9).getEnergyStored());
		assertFalse(new CustomEnergyStorage(7, 0, 5, 9).canReceive());
		assertEquals(0, new CustomEnergyStorage(7, 0, 5, 9).receiveEnergy(3, false));
	}

	@Test
	void storesSaveAsTheirOwnTagAndTheDhdReadsAnOldIntAsFull() {
		AncientEnergyStorage ancient = new AncientEnergyStorage(100L, 10L, 10L, 42L);
		assertEquals(LongTag.m_128882_(42L), ancient.serializeNBT());
		ancient.deserializeNBT(LongTag.m_128882_(7L));
		assertEquals(7L, ancient.getEnergyStored());
		ancient.deserializeNBT(IntTag.m_128679_(9));
		assertEquals(9L, ancient.getEnergyStored());

		CustomEnergyStorage forge = new CustomEnergyStorage(100, 10, 10, 42);
		assertEquals(IntTag.m_128679_(42), forge.serializeNBT());
		forge.deserializeNBT(IntTag.m_128679_(9));
		assertEquals(9, forge.getEnergyStored());
		assertThrows(IllegalArgumentException.class, () -> forge.deserializeNBT(LongTag.m_128882_(9L)));

		// a DHD loaded from its saved data: a long is read as it is, an int (older data) as a full store
		DHDBlockEntity dhd = SGMBlockEntities.DHD.get().m_155264_(new BlockPos(0, 64, 0), SGMBlocks.DHD_BLOCK.get().m_49966_());
		CompoundTag saved = new CompoundTag();
		saved.m_128365_("Energy", LongTag.m_128882_(1234L));
		dhd.m_142466_(saved);
		assertEquals(1234L, dhd.getCapability(CapabilityAncientEnergy.ANCIENT_ENERGY).map(IAncientEnergyStorage::getEnergyStored).orElse(-1L));
		saved.m_128365_("Energy", IntTag.m_128679_(1234));
		dhd.m_142466_(saved);
		assertEquals(Config.DHD_CAPACITY.get(), dhd.getCapability(CapabilityAncientEnergy.ANCIENT_ENERGY).map(IAncientEnergyStorage::getEnergyStored).orElse(-1L));
	}

	@Test
	void providerAnswersItsSideAndCapabilityAndThePrechargeIsClamped() {
		ItemStack stack = new ItemStack(SGMItems.ZPM.get());
		AncientEnergyStorageItem storage = new AncientEnergyStorageItem(100L, 10L, 500L, stack);
		assertEquals(100L, storage.getEnergyStored());
		assertEquals(40L, new AncientEnergyStorageItem(100L, 10L, 40L, stack).getEnergyStored());

		SerializableCapabilityProvider<IAncientEnergyStorage> provider = new SerializableCapabilityProvider<>(CapabilityAncientEnergy.ANCIENT_ENERGY, Direction.NORTH, storage);
		assertTrue(provider.getCapability(CapabilityAncientEnergy.ANCIENT_ENERGY, Direction.NORTH).isPresent());
		assertTrue(provider.getCapability(CapabilityAncientEnergy.ANCIENT_ENERGY, null).isPresent());
		assertFalse(provider.getCapability(CapabilityAncientEnergy.ANCIENT_ENERGY, Direction.SOUTH).isPresent());
		assertFalse(provider.getCapability(ForgeCapabilities.ENERGY, null).isPresent());
		provider.deserializeNBT(LongTag.m_128882_(55L));
		assertEquals(55L, storage.getEnergyStored());
		assertEquals(LongTag.m_128882_(55L), provider.serializeNBT());
	}

	@Test
	void zpmBarShowsWhenNotFullWithWidthAndColourByCharge() {
		ItemStack zpm = new ItemStack(SGMItems.ZPM.get());
		IAncientEnergyStorage energy = zpm.getCapability(CapabilityAncientEnergy.ANCIENT_ENERGY).orElse(null);
		long capacity = Config.ZPM_CAPACITY.get();
		assertEquals(Math.min(capacity, Config.ZPM_PRECHARGE.get()), energy.getEnergyStored());
		assertFalse(zpm.m_150947_());
		assertEquals(13, zpm.m_150948_());
		assertEquals(0x00FF00, zpm.m_150949_());

		energy.setEnergy(capacity / 4);
		assertTrue(zpm.m_150947_());
		assertEquals(3, zpm.m_150948_());
		assertEquals(0xFF7F00, zpm.m_150949_());

		energy.setEnergy(0L);
		assertTrue(zpm.m_150947_());
		assertEquals(0, zpm.m_150948_());
		assertEquals(0xFF0000, zpm.m_150949_());
	}

	/** Cart A (with a ZPM) between two empty carts: each offer is capped by the cart rate (10 000 000), and an emptied cart stops at once. */
	@Test
	void cartOffersCappedAmountsToForgeEnergyNeighboursInDirectionOrder() {
		List<String> out = Play.script(
				"give zpm",
				"place zpm_cart_block -1 64 0 north",
				"place zpm_cart_block 0 64 0 north",
				"place zpm_cart_block 1 64 0 north",
				"use 0 64 0 zpm", "shift 28", "close",
				"tick", "show -1 64 0", "show 1 64 0",
				"tick", "show -1 64 0", "show 0 64 0", "show 1 64 0");
		List<String> data = Play.with(out, " data {Energy:");
		// first tick: the west cart (before east in direction order) takes all 10 000 000
		assertTrue(data.get(0).startsWith("[block] -1 64 0 data {Energy:10000000,"));
		assertTrue(data.get(1).startsWith("[block] 1 64 0 data {Energy:0,"));
		// second tick: west fills up with 5 000 000, the rest goes east
		assertTrue(data.get(2).startsWith("[block] -1 64 0 data {Energy:15000000,"));
		assertTrue(data.get(3).startsWith("[block] 0 64 0 data {Energy:0,"));
		assertTrue(data.get(4).startsWith("[block] 1 64 0 data {Energy:5000000,"));
	}

	/** A gate's base is fed through a neighbouring linked DHD or ring, or directly; an unlinked ring passes nothing. */
	@Test
	void cartFeedsTheBaseThroughDhdRingOrDirectly() {
		assertEquals("590000", baseEnergyWithCartAt("1 64 -2", true));
		assertEquals("590000", baseEnergyWithCartAt("1 64 -5", false));
		assertEquals("590000", baseEnergyWithCartAt("0 64 -5", false));
		// without the base, the ring beside the cart is not linked: the cart keeps its whole store
		List<String> lonelyRing = new ArrayList<>(gate().subList(1, 24));
		lonelyRing.addAll(List.of("give zpm", "place zpm_cart_block 1 64 -5 north", "use 1 64 -5 zpm", "shift 28", "close", "tick 2", "show 1 64 -5"));
		assertTrue(Play.with(Play.script(lonelyRing.toArray(String[]::new)), "[block] 1 64 -5 data").get(0).contains("{Energy:15000000,"));
	}

	@Test
	void cartSlotTakesOnlyOneZpm() {
		List<String> out = Play.script(
				"give zpm", "give zpm", "give dhd_block",
				"place zpm_cart_block 2 64 0 north",
				"use 2 64 0 zpm",
				"shift 30", "shift 28", "shift 29");
		assertEquals(List.of("[menu] shift-clicked slot 30: nothing moved", "[menu] shift-clicked slot 28: moved 1 of 1 sgm:zpm",
				"[menu] shift-clicked slot 29: nothing moved"), Play.with(out, "[menu] shift"));
	}

	/** The energy the base at 0 64 -6 holds after two ticks, with a DHD beside the gate (linked) when asked. */
	private static String baseEnergyWithCartAt(String cart, boolean dhd) {
		List<String> lines = gate();
		if (dhd)
			lines.add("place dhd_block 0 64 -2 north");
		lines.addAll(List.of("give zpm", "place zpm_cart_block " + cart + " north", "use " + cart + " zpm", "shift 28", "close", "tick 2", "show 0 64 -6"));
		String base = Play.with(Play.script(lines.toArray(String[]::new)), "[block] 0 64 -6 data").get(0);
		return base.replaceAll(".*,Energy:(\\d+),.*", "$1");
	}

	/** An upright gate, base at 0 64 -6, as the player looking north places it. */
	private static List<String> gate() {
		List<String> lines = new ArrayList<>(List.of("place stargate_base_block 0 64 -6 north"));
		int[][] ring = { { 1, 0 }, { 2, 0 }, { 3, 0 }, { 3, 1 }, { 3, 2 }, { 3, 3 }, { 3, 4 }, { 3, 5 }, { 3, 6 }, { 2, 6 }, { 1, 6 }, { 0, 6 },
				{ -1, 6 }, { -2, 6 }, { -3, 6 }, { -3, 5 }, { -3, 4 }, { -3, 3 }, { -3, 2 }, { -3, 1 }, { -3, 0 }, { -2, 0 }, { -1, 0 } };
		for (int[] p : ring)
			lines.add("place stargate_ring_block " + p[0] + " " + (64 + p[1]) + " -6 north");
		return lines;
	}
}
