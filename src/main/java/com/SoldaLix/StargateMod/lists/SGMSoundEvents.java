/*
 * Registers the mod's sound events in one Forge deferred register under the "sgm" namespace,
 * grouped into shared stargate sounds, per-gate-type sounds, transport ring sounds and music disc
 * tracks. Each entry lazily builds its SoundEvent through SoundEvent.m_262824_, using a
 * ResourceLocation with the same namespace and the same path as its registry name. SGMItems hands
 * the three disc entries to its RecordItem suppliers, so those discs depend on this register
 * having fired.
 */
package com.SoldaLix.StargateMod.lists;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SGMSoundEvents 
{	
	/**
	 * Names here are dotted paths such as random.stargate.milkyway.chevron, which become ids like
	 * sgm:random.stargate.milkyway.chevron. The client looks up the sound files for each id in the
	 * sgm namespace's sounds.json.
	 */
	public static final DeferredRegister<SoundEvent> SOUNDEVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,"sgm");
	
	//Stargate Event Horizon Sounds
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_EVENT_HORIZON = SOUNDEVENTS.register("random.stargate.event_horizon", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.event_horizon")));
	/**
	 * Each line writes the path twice, once as the register name and once in the ResourceLocation,
	 * and keeps both identical so the SoundEvent's own location matches its registry key. Editing
	 * only one of them splits the two. Event horizon, wormhole disconnect and teleport have no
	 * gate-type segment in their paths.
	 */
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_WORMHOLE_DISCONNECT = SOUNDEVENTS.register("random.stargate.wormhole_disconnect", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.wormhole_disconnect")));
	
	//Stargate Milkyway Sounds
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_MILKYWAY_CHEVRON = SOUNDEVENTS.register("random.stargate.milkyway.chevron", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.milkyway.chevron")));
	/**
	 * The Milkyway and Pegasus groups have the same six events: chevron, chevron_incoming,
	 * dhd_button, dial_fail, wormhole_connect and gate_rolling. The Universe group has no
	 * dhd_button entry and adds gate_power_on instead.
	 */
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_MILKYWAY_CHEVRON_INCOMING = SOUNDEVENTS.register("random.stargate.milkyway.chevron_incoming", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.milkyway.chevron_incoming")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_MILKYWAY_DHD_BUTTON = SOUNDEVENTS.register("random.stargate.milkyway.dhd_button", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.milkyway.dhd_button")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_MILKYWAY_DIAL_FAIL = SOUNDEVENTS.register("random.stargate.milkyway.dial_fail", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.milkyway.dial_fail")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_MILKYWAY_WORMHOLE_CONNECT = SOUNDEVENTS.register("random.stargate.milkyway.wormhole_connect", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.milkyway.wormhole_connect")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_MILKYWAY_GATE_ROLLING = SOUNDEVENTS.register("random.stargate.milkyway.gate_rolling", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.milkyway.gate_rolling")));	

	//Stargate Pegasus Sounds
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_PEGASUS_CHEVRON = SOUNDEVENTS.register("random.stargate.pegasus.chevron", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.pegasus.chevron")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_PEGASUS_CHEVRON_INCOMING = SOUNDEVENTS.register("random.stargate.pegasus.chevron_incoming", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.pegasus.chevron_incoming")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_PEGASUS_DHD_BUTTON = SOUNDEVENTS.register("random.stargate.pegasus.dhd_button", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.pegasus.dhd_button")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_PEGASUS_DIAL_FAIL = SOUNDEVENTS.register("random.stargate.pegasus.dial_fail", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.pegasus.dial_fail")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_PEGASUS_WORMHOLE_CONNECT = SOUNDEVENTS.register("random.stargate.pegasus.wormhole_connect", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.pegasus.wormhole_connect")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_PEGASUS_GATE_ROLLING = SOUNDEVENTS.register("random.stargate.pegasus.gate_rolling", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.pegasus.gate_rolling")));	

	//Stargate Universe Sounds
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_UNIVERSE_POWER_ON = SOUNDEVENTS.register("random.stargate.universe.gate_power_on", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.universe.gate_power_on")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_UNIVERSE_CHEVRON = SOUNDEVENTS.register("random.stargate.universe.chevron", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.universe.chevron")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_UNIVERSE_CHEVRON_INCOMING = SOUNDEVENTS.register("random.stargate.universe.chevron_incoming", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.universe.chevron_incoming")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_UNIVERSE_DIAL_FAIL = SOUNDEVENTS.register("random.stargate.universe.dial_fail", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.universe.dial_fail")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_UNIVERSE_WORMHOLE_CONNECT = SOUNDEVENTS.register("random.stargate.universe.wormhole_connect", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.universe.wormhole_connect")));
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_UNIVERSE_GATE_ROLLING = SOUNDEVENTS.register("random.stargate.universe.gate_rolling", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.universe.gate_rolling")));	
	
	//Generic Stargate Sound
	public static final RegistryObject<SoundEvent> RANDOM_STARGATE_TELEPORT = SOUNDEVENTS.register("random.stargate.teleport", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.stargate.teleport")));
	
	//Transport Rings Sounds
	public static final RegistryObject<SoundEvent> RANDOM_TRANSPORT_RINGS_DEPLOY = SOUNDEVENTS.register("random.transport_rings.deploy", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.transport_rings.deploy")));
	/**
	 * Transport ring sounds use their own random.transport_rings prefix, with separate deploy,
	 * transport and retract entries.
	 */
	public static final RegistryObject<SoundEvent> RANDOM_TRANSPORT_RINGS_TRANSPORT = SOUNDEVENTS.register("random.transport_rings.transport", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.transport_rings.transport")));
	public static final RegistryObject<SoundEvent> RANDOM_TRANSPORT_RINGS_RETRACT = SOUNDEVENTS.register("random.transport_rings.retract", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "random.transport_rings.retract")));
	
	//Music Disks
	public static final RegistryObject<SoundEvent> ITEM_MUSIC_DISC_SG1_THEME = SOUNDEVENTS.register("item.music_disc_sg1_theme.disc", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "item.music_disc_sg1_theme.disc")));
	/**
	 * Disc sounds follow the pattern item.<disc id>.disc, so item.music_disc_sga_theme.disc pairs
	 * with the item registered as music_disc_sga_theme in SGMItems. RecordItem there holds these
	 * RegistryObjects as suppliers and reads them only when needed.
	 */
	public static final RegistryObject<SoundEvent> ITEM_MUSIC_DISC_SGA_THEME = SOUNDEVENTS.register("item.music_disc_sga_theme.disc", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "item.music_disc_sga_theme.disc")));
	public static final RegistryObject<SoundEvent> ITEM_MUSIC_DISC_SGU_THEME = SOUNDEVENTS.register("item.music_disc_sgu_theme.disc", () -> SoundEvent.m_262824_(new ResourceLocation("sgm", "item.music_disc_sgu_theme.disc")));
}
