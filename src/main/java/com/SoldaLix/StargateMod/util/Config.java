/*
 * Declares the mod's tunable settings as Forge config specs: link search ranges, dialing and ring
 * timeouts in ticks, and energy capacities, transfer rates and per-tick draws. A static
 * initializer walks the common builder through nested push/pop sections, calling one setup method
 * per subcategory, then builds the common and client specs, which binds the public value handles.
 * Other code reads settings through those static handles, and loadConfig can attach a spec to a
 * file on disk. Sections must be opened and closed in strict pairs because the builder tracks the
 * current path.
 */
package com.SoldaLix.StargateMod.util;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber
public class Config
{
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Section names act as path segments, so a key's full path joins them, e.g.
     * general.dhd_link_range.maxX.
     */
    public static final String CATEGORY_GENERAL = "general";
    public static final String SUBCATEGORY_DHD_LINK_RANGE = "dhd_link_range";
    public static final String SUBCATEGORY_PANEL_LINK_RANGE = "panel_link_range";
    public static final String CATEGORY_TIMEOUTS = "timeouts";
    public static final String SUBCATEGORY_TIMEOUTS_DIALING = "dialing";
    public static final String SUBCATEGORY_TIMEOUTS_TRANSPORT_RINGS = "transport_rings";
    public static final String CATEGORY_POWER = "power";
    public static final String SUBCATEGORY_POWER_ZPM = "zpm";
    public static final String SUBCATEGORY_POWER_ZPM_CART = "zpm_cart";
    public static final String SUBCATEGORY_POWER_STARGATE = "stargate";
    public static final String SUBCATEGORY_POWER_DHD = "dhd";

    /**
     * The client section reuses the name general, but it lives in a separate spec, so it never
     * collides with the common one.
     */
    public static final String CLIENT_GENERAL = "general";

    /**
     * Static initialization runs in text order, so both builders have to exist before the static
     * block below uses them.
     */
    private static final ForgeConfigSpec.Builder COMMON_BUILDER = new ForgeConfigSpec.Builder();
    private static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Null until the static block finishes; each then holds the finished spec built from its
     * builder.
     */
    public static ForgeConfigSpec COMMON_CONFIG;
    public static ForgeConfigSpec CLIENT_CONFIG;

    /**
     * Handles into the common spec, assigned once by the static block; reading one gives the value
     * from the loaded config rather than a fixed number.
     */
    public static ForgeConfigSpec.IntValue DHD_LINK_SEARCH_MAX_X;
    public static ForgeConfigSpec.IntValue DHD_LINK_SEARCH_MAX_Y;
    public static ForgeConfigSpec.IntValue DHD_LINK_SEARCH_MAX_Z;

    public static ForgeConfigSpec.IntValue PANEL_LINK_SEARCH_MAX_X;
    public static ForgeConfigSpec.IntValue PANEL_LINK_SEARCH_MAX_Y;
    public static ForgeConfigSpec.IntValue PANEL_LINK_SEARCH_MAX_Z;
    public static ForgeConfigSpec.IntValue TRANSPORT_RINGS_RANGE;

    public static ForgeConfigSpec.IntValue STARGATE_TIMEOUT_POWER_ON;
    public static ForgeConfigSpec.IntValue STARGATE_TIMEOUT_QUICK_DIAL;
    public static ForgeConfigSpec.IntValue STARGATE_TIMEOUT_QUICK_DIAL_SEND_CHEVRONS;
    public static ForgeConfigSpec.IntValue STARGATE_TIMEOUT_SLOW_DIAL;
    public static ForgeConfigSpec.IntValue STARGATE_TIMEOUT_INTER_DIAL_PAUSE;
    public static ForgeConfigSpec.IntValue STARGATE_TIMEOUT_ESTABLISHING_WORMHOLE_PRE;
    public static ForgeConfigSpec.IntValue STARGATE_TIMEOUT_ESTABLISHING_WORMHOLE;
    public static ForgeConfigSpec.IntValue STARGATE_TIMEOUT_ESTABLISHED_STABLE_WORMHOLE;
    public static ForgeConfigSpec.IntValue STARGATE_TIMEOUT_DISCONNECTING_WORMHOLE;
    public static ForgeConfigSpec.IntValue STARGATE_TIMEOUT_POST_TELEPORT;
    public static ForgeConfigSpec.IntValue STARGATE_TIMEOUT_UNLOCK_CHEVRON;
    public static ForgeConfigSpec.IntValue STARGATE_DIAL_ROTATION_SPEED;
    public static ForgeConfigSpec.IntValue STARGATE_ERROR_MESSAGE_TIMEOUT;

    public static ForgeConfigSpec.IntValue TRANSPORT_RINGS_TIMEOUT_DEPLOY_RINGS;
    public static ForgeConfigSpec.IntValue TRANSPORT_RINGS_TIMEOUT_TRANSPORT_START;
    public static ForgeConfigSpec.IntValue TRANSPORT_RINGS_TIMEOUT_TRANSPORT_END;
    public static ForgeConfigSpec.IntValue TRANSPORT_RINGS_TIMEOUT_RETRACT_RINGS;
    public static ForgeConfigSpec.IntValue TRANSPORT_RINGS_ERROR_MESSAGE_TIMEOUT;


    /**
     * Long handles are used where defaults exceed the int maximum of about 2.1 billion, e.g. ZPM
     * capacity 81,000,000,000,000,000.
     */
    public static ForgeConfigSpec.LongValue ZPM_CAPACITY;
    public static ForgeConfigSpec.LongValue ZPM_PRECHARGE;
    public static ForgeConfigSpec.LongValue ZPM_TRANSFER_RATE;
    public static ForgeConfigSpec.IntValue ZPM_CART_CAPACITY;
    public static ForgeConfigSpec.IntValue ZPM_CART_TRANSFER_RATE;

    public static ForgeConfigSpec.IntValue STARGATE_CAPACITY;
    public static ForgeConfigSpec.IntValue STARGATE_TRANSFER_RATE;
    public static ForgeConfigSpec.IntValue STARGATE_DIAL_POWER_ON;
    public static ForgeConfigSpec.IntValue STARGATE_DIAL_QUICK;
    public static ForgeConfigSpec.IntValue STARGATE_DIAL_SLOW;
    public static ForgeConfigSpec.IntValue STARGATE_ESTABLISHING_WORMHOLE_LOCAL;
    public static ForgeConfigSpec.IntValue STARGATE_ESTABLISHING_WORMHOLE_DISTANT;
    public static ForgeConfigSpec.IntValue STARGATE_STABLE_WORMHOLE_LOCAL;
    public static ForgeConfigSpec.IntValue STARGATE_STABLE_WORMHOLE_DISTANT;
    public static ForgeConfigSpec.IntValue STARGATE_DISCONNECTING_WORMHOLE;

    public static ForgeConfigSpec.LongValue DHD_CAPACITY;
    public static ForgeConfigSpec.LongValue DHD_PRECHARGE;
    public static ForgeConfigSpec.IntValue DHD_TRANSFER_RATE;

    public static ForgeConfigSpec.BooleanValue DISABLE_CUSTOM_FONTS;

    static {
        // Opens the general section; every define until the matching pop lands under it.
        COMMON_BUILDER.comment("General settings").push(CATEGORY_GENERAL);

        setupDHDLinkRange();
        setupTransportRingsPanelLinkRange();

        // Defined after both link-range helpers return, so their pops have already brought the
        // path back to general; default 500, bounds 5 to 512.
        TRANSPORT_RINGS_RANGE = COMMON_BUILDER.comment("Maximum range two Transport Rings for connection")
                .defineInRange("transport_rings_range", 500, 5, 512);

        // Each pop closes the most recent push; an unmatched pair would nest every following
        // section under the wrong path.
        COMMON_BUILDER.pop();

        COMMON_BUILDER.comment("Timeout settings").push(CATEGORY_TIMEOUTS);

        setupDialingTimeouts();
        setupTransportRingsTimeouts();

        COMMON_BUILDER.pop();


        // Groups the four power subsections, each opened and closed inside its own helper.
        COMMON_BUILDER.comment("Power settings").push(CATEGORY_POWER);

        setupZPMPower();
        setupZPMCartPower();
        setupStargatePower();
        setupDHDPower();

        COMMON_BUILDER.pop();


        // Client
        CLIENT_BUILDER.comment("General Settings").push(CLIENT_GENERAL);

        // Client-only toggle, default false; the key is written exactly as spelled here,
        // diable_custom_fonts, and that is the name a user finds in the file.
        DISABLE_CUSTOM_FONTS = CLIENT_BUILDER.comment("Disable Custom Fonts")
            .define("diable_custom_fonts", false);

        CLIENT_BUILDER.pop();


        // Built last, after every section is closed, so each spec contains all the definitions
        // above.
        COMMON_CONFIG = COMMON_BUILDER.build();
        CLIENT_CONFIG = CLIENT_BUILDER.build();
    }


    /**
     * Per-axis search bounds between a DHD and a gate: defaults 10, 5 and 10, each limited to 1 to
     * 16.
     */
    private static void setupDHDLinkRange() {
        COMMON_BUILDER.comment("DHD Link Range").push(SUBCATEGORY_DHD_LINK_RANGE);
        // Key maxX also appears in the panel section, and the different subcategory keeps the two
        // paths apart.
        DHD_LINK_SEARCH_MAX_X = COMMON_BUILDER.comment("Maximum X range between DHD and Gate")
            .defineInRange("maxX", 10, 1, 16);

        DHD_LINK_SEARCH_MAX_Y = COMMON_BUILDER.comment("Maximum Y range between DHD and Gate")
            .defineInRange("maxY", 5, 1, 16);

        DHD_LINK_SEARCH_MAX_Z = COMMON_BUILDER.comment("Maximum Z range between DHD and Gate")
            .defineInRange("maxZ", 10, 1, 16);
        COMMON_BUILDER.pop();
    }

    /**
     * Same per-axis shape for panel and rings with tighter bounds: X and Z from 3 to 12, while Y
     * is limited to 1 to 4 with default 3.
     */
    private static void setupTransportRingsPanelLinkRange() {
        COMMON_BUILDER.comment("Transport Rings Panel Link Range").push(SUBCATEGORY_PANEL_LINK_RANGE);
        PANEL_LINK_SEARCH_MAX_X = COMMON_BUILDER.comment("Maximum X range between Panel and Rings")
            .defineInRange("maxX", 5, 3, 12);

        PANEL_LINK_SEARCH_MAX_Y = COMMON_BUILDER.comment("Maximum Y range between Panel and Rings")
            .defineInRange("maxY", 3, 1, 4);

        PANEL_LINK_SEARCH_MAX_Z = COMMON_BUILDER.comment("Maximum Z range between Panel and Rings")
            .defineInRange("maxZ", 5, 3, 12);
        COMMON_BUILDER.pop();
    }

    /**
     * Durations of each dialing phase in game ticks (20 per second), plus rotation speed and how
     * long error messages show.
     */
    private static void setupDialingTimeouts() {
        COMMON_BUILDER.comment("Stargate Dialing Timeouts").push(SUBCATEGORY_TIMEOUTS_DIALING);

        STARGATE_TIMEOUT_POWER_ON = COMMON_BUILDER.comment("Timeout in ticks for how long power-on phase lasts before moving to next phase")
            .defineInRange("power_on", 30, 10, 50);

        STARGATE_TIMEOUT_QUICK_DIAL = COMMON_BUILDER.comment("Timeout in ticks for how long quick-dial phase lasts before locking chevron")
            .defineInRange("quick_dial", 15, 5, 40);

        STARGATE_TIMEOUT_QUICK_DIAL_SEND_CHEVRONS = COMMON_BUILDER.comment("Timeout in ticks between sending incoming chevrons to other gate in quick-dial mode")
            .defineInRange("quick_dial_send_chevrons", 5, 1, 10);

        // The default of 60 sits on the upper bound, so this phase can only be shortened through
        // the file.
        STARGATE_TIMEOUT_SLOW_DIAL = COMMON_BUILDER.comment("Timeout in ticks for how long slow-dial phase lasts before locking chevron")
            .defineInRange("slow_dial", 60, 10, 60);

        STARGATE_TIMEOUT_INTER_DIAL_PAUSE = COMMON_BUILDER.comment("Timeout in ticks for time between locking chevron and starting gate rotation for next chevron when in slow dial mode")
            .defineInRange("inter_dial_pause", 20, 10, 60);

        // Default 1 tick, the smallest value the range allows.
        STARGATE_TIMEOUT_ESTABLISHING_WORMHOLE_PRE = COMMON_BUILDER.comment("Timeout in ticks for time between beginning to preparing to establish wormhole and moving to establishing wormhole phase")
            .defineInRange("establishing_wormhole_pre", 1, 1, 30);

        STARGATE_TIMEOUT_ESTABLISHING_WORMHOLE = COMMON_BUILDER.comment("Timeout in ticks for time between beginning to establish wormhole and moving to stable wormhole phase")
            .defineInRange("establishing_wormhole", 30, 10, 60);

        // Default 636 is 6 × 106, about 31.8 seconds at 20 ticks per second; the bounds 106 to
        // 10600 span 1 to 100 such steps, but the range check does not enforce multiples of 106.
        STARGATE_TIMEOUT_ESTABLISHED_STABLE_WORMHOLE = COMMON_BUILDER.comment("Timeout in ticks for time between beginning to establish wormhole and moving to stable wormhole phase. Should be in increments of 106 ticks found sound to match")
            .defineInRange("established_wormhole", 636, 106, 10600);

        STARGATE_TIMEOUT_DISCONNECTING_WORMHOLE = COMMON_BUILDER.comment("Timeout in ticks for time between established wormhole and idle state")
            .defineInRange("disconnecting_wormhole", 20, 10, 30);

        // Default 200 ticks is 10 seconds after the last teleport.
        STARGATE_TIMEOUT_POST_TELEPORT = COMMON_BUILDER.comment("Timeout in ticks for time from last teleport before wormhole auto-closes")
            .defineInRange("post_teleport", 200, 100, 600);

        // The lower bound of 0 permits no delay at all.
        STARGATE_TIMEOUT_UNLOCK_CHEVRON = COMMON_BUILDER.comment("Timeout in ticks for time from backspace to chevron unlocking")
            .defineInRange("unlock_chevron", 10, 0, 20);

        STARGATE_DIAL_ROTATION_SPEED = COMMON_BUILDER.comment("Speed of gate rotation. Smaller is slower")
            .defineInRange("dial_rotation_speed", 3, 1, 10);

        STARGATE_ERROR_MESSAGE_TIMEOUT = COMMON_BUILDER.comment("How many ticks an error message lasts")
            .defineInRange("error_message_timeout", 70, 10, 200);

        COMMON_BUILDER.pop();
    }

    /**
     * Ring phase durations in ticks: deploy and retract default to 34, the two transport steps to
     * 14, so the four defaults sum to 96 ticks, about 4.8 seconds.
     */
    private static void setupTransportRingsTimeouts() {
        COMMON_BUILDER.comment("Transport Rings Timeouts").push(SUBCATEGORY_TIMEOUTS_TRANSPORT_RINGS);

        TRANSPORT_RINGS_TIMEOUT_DEPLOY_RINGS = COMMON_BUILDER.comment("Timeout in ticks for how long deploy-rings phase lasts before moving to next phase")
            .defineInRange("deploy_rings", 34, 10, 100);

        TRANSPORT_RINGS_TIMEOUT_TRANSPORT_START = COMMON_BUILDER.comment("Timeout in ticks for how long transport-start phase lasts before moving to next phase")
            .defineInRange("transport_start", 14, 5, 100);

        TRANSPORT_RINGS_TIMEOUT_TRANSPORT_END = COMMON_BUILDER.comment("Timeout in ticks for how long transport-end phase lasts before moving to next phase")
            .defineInRange("transport_end", 14, 5, 100);

        TRANSPORT_RINGS_TIMEOUT_RETRACT_RINGS = COMMON_BUILDER.comment("Timeout in ticks for how long retract-rings phase lasts before moving to next phase")
            .defineInRange("retract_rings", 34, 10, 100);

        // Shares the key error_message_timeout with the dialing section; the paths
        // timeouts.dialing and timeouts.transport_rings keep them separate.
        TRANSPORT_RINGS_ERROR_MESSAGE_TIMEOUT = COMMON_BUILDER.comment("How many ticks an error message lasts")
            .defineInRange("error_message_timeout", 40, 10, 200);

        COMMON_BUILDER.pop();
    }

    /**
     * In most power settings the maximum is five times the default, e.g. 46,875,000,000 × 5 =
     * 234,375,000,000 for the ZPM transfer rate.
     */
    private static void setupZPMPower() {
        COMMON_BUILDER.comment("ZPM Power Settings").push(SUBCATEGORY_POWER_ZPM);

        // 81,000,000,000,000,000 fits in a long, whose maximum is about 9.2 × 10^18, and capacity
        // may be raised all the way to Long.MAX_VALUE.
        ZPM_CAPACITY = COMMON_BUILDER.comment("Max Capacity of ZPM")
            .defineInRange("capacity", 81_000_000_000_000_000L, 1L, Long.MAX_VALUE);

        // Nothing here keeps precharge at or below capacity; the storage item constructors in this
        // package clamp it with Math.min when they are built.
        ZPM_PRECHARGE = COMMON_BUILDER.comment("How much energy a ZPM actually has in it by default (Should never be more than capacity)")
            .defineInRange("precharge", 81_000_000_000_000_000L, 1L, Long.MAX_VALUE);

        ZPM_TRANSFER_RATE = COMMON_BUILDER.comment("Transfer Rate of ZPM")
            .defineInRange("transfer_rate", 46_875_000_000L, 1L, 234_375_000_000L);

        COMMON_BUILDER.pop();
    }

    private static void setupZPMCartPower() {
        COMMON_BUILDER.comment("ZPM Cart Power Settings").push(SUBCATEGORY_POWER_ZPM_CART);

        // Default 15,000,000 with a ceiling of 75,000,000, five times that default.
        ZPM_CART_CAPACITY = COMMON_BUILDER.comment("Max Capacity of ZPM Cart. Should be a little more than the max amount that anything will draw")
            .defineInRange("capacity", 15_000_000, 1, 75_000_000);

        ZPM_CART_TRANSFER_RATE = COMMON_BUILDER.comment("Transfer Rate of ZPM Cart")
            .defineInRange("transfer_rate", 10_000_000, 1, 50_000_000);

        COMMON_BUILDER.pop();
    }

    /**
     * Internal buffer size plus per-tick draw for each dialing stage; every draw has a lower bound
     * of 0, so any stage can be made free.
     */
    private static void setupStargatePower() {
        COMMON_BUILDER.comment("Stargate Power Settings").push(SUBCATEGORY_POWER_STARGATE);

        // The default 590,000 equals the largest default per-tick draw,
        // establishing_wormhole_distant, so a full buffer covers exactly one tick of that stage.
        STARGATE_CAPACITY = COMMON_BUILDER.comment("Max Capacity of Stargate Internal Storage. Should be a little more than the max amount that the Stargate will draw")
            .defineInRange("capacity", 590_000, 1, 2_950_000);

        STARGATE_TRANSFER_RATE = COMMON_BUILDER.comment("Transfer Rate of Internal Storage")
            .defineInRange("transfer_rate", 590_000, 1, 2_950_000);

        // power_on also names a timeout under timeouts.dialing; this one resolves to
        // power.stargate.power_on.
        STARGATE_DIAL_POWER_ON = COMMON_BUILDER.comment("Energy consumption per tick in Power-On stage")
            .defineInRange("power_on", 5_000, 0, 25_000);

        STARGATE_DIAL_QUICK = COMMON_BUILDER.comment("Energy consumption per tick in Quick-Dial stage")
            .defineInRange("quick_dial", 5_000, 0, 25_000);

        STARGATE_DIAL_SLOW = COMMON_BUILDER.comment("Energy consumption per tick in Slow-Dial stage")
            .defineInRange("slow_dial", 6_000, 0, 30_000);

        STARGATE_ESTABLISHING_WORMHOLE_LOCAL = COMMON_BUILDER.comment("Energy consumption per tick in Establishing Wormhole stage for same dimension gate")
            .defineInRange("establishing_wormhole_local", 50_000, 0, 250_000);

        STARGATE_ESTABLISHING_WORMHOLE_DISTANT = COMMON_BUILDER.comment("Energy consumption per tick in Establishing Wormhole stage for different dimension gate")
            .defineInRange("establishing_wormhole_distant", 590_000, 0, 2_950_000);

        STARGATE_STABLE_WORMHOLE_LOCAL = COMMON_BUILDER.comment("Energy consumption per tick in Stable Wormhole stage for same dimension gate")
            .defineInRange("stable_wormhole_local", 50_000, 0, 250_000);

        // Default 575,000 per tick, slightly below the 590,000 drawn while establishing to a gate
        // in another dimension.
        STARGATE_STABLE_WORMHOLE_DISTANT = COMMON_BUILDER.comment("Energy consumption per tick in Stable Wormhole stage for different dimension gate")
            .defineInRange("stable_wormhole_distant", 575_000, 0, 2_875_000);

        STARGATE_DISCONNECTING_WORMHOLE = COMMON_BUILDER.comment("Energy consumption per tick in Disconnecting Wormhole stage")
            .defineInRange("disconnecting_wormhole", 5_000, 0, 25_000);

        COMMON_BUILDER.pop();
    }

    /**
     * Capacity and precharge are longs because 50,000,000,000 exceeds the int range, while the
     * transfer rate of 50,000 stays an int.
     */
    private static void setupDHDPower() {
        COMMON_BUILDER.comment("DHD Power Settings").push(SUBCATEGORY_POWER_DHD);

        DHD_CAPACITY = COMMON_BUILDER.comment("Max Capacity of DHD")
            .defineInRange("capacity", 50_000_000_000L, 1L, 250_000_000_000L);

        DHD_PRECHARGE = COMMON_BUILDER.comment("How much energy a DHD actually has in it by default (Should never be more than capacity)")
            .defineInRange("precharge", 50_000_000_000L, 1L, 250_000_000_000L);

        DHD_TRANSFER_RATE = COMMON_BUILDER.comment("Transfer Rate of DHD")
            .defineInRange("transfer_rate", 50_000, 1, 250_000);

        COMMON_BUILDER.pop();
    }

    /**
     * Binds a spec to a config file at the given path; the file is loaded before the spec is
     * attached, so the spec sees the file's contents.
     */
    public static void loadConfig(ForgeConfigSpec spec, Path path) {
        // sync makes writes synchronous, autosave writes back whenever a value changes, and
        // REPLACE overwrites the existing file when saving.
        final CommentedFileConfig configData = CommentedFileConfig.builder(path)
            .sync()
            .autosave()
            .writingMode(WritingMode.REPLACE)
            .build();
        configData.load();
        spec.setConfig(configData);
    }

    /**
     * Invoked through the class-level subscriber annotation when a mod config loads; the body
     * takes no action.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading configEvent) {
    }

    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading configEvent) {
    }
}
