/*
 * Declares the mod's items as lazy entries in one Forge deferred item register under the "sgm"
 * namespace. Block items wrap blocks from SGMBlocks, tools use the TRINIUM tier from
 * SGMToolMaterials, and music discs take their sounds from SGMSoundEvents. Each entry is built by
 * a supplier that runs only when the register's registration event fires, so nothing exists until
 * ITEMS is attached to a mod event bus. Read the fields through get() only after that point.
 */
package com.SoldaLix.StargateMod.lists;

import com.SoldaLix.StargateMod.world.item.StargateConfigToolItem;
import com.SoldaLix.StargateMod.world.item.TransportRingsConfigToolItem;
import com.SoldaLix.StargateMod.world.item.ZPMItem;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HangingSignItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SGMItems 
{
	/**
	 * Every name passed to ITEMS.register becomes an id in the "sgm" namespace, so "trinium_ore"
	 * becomes sgm:trinium_ore. Registering the same name twice in this register fails at the
	 * register call.
	 */
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS,"sgm");
	
	//Blocks	
	public static final RegistryObject<Item> TRINIUM_ORE = ITEMS.register("trinium_ore",() -> new BlockItem(SGMBlocks.TRINIUM_ORE.get(),new Item.Properties()));
	/**
	 * Each lambda calls SGMBlocks ... get() only when the item register fires. Forge registers
	 * blocks before items, so the block exists by then. Calling get() on these RegistryObjects
	 * before registration fails.
	 */
	public static final RegistryObject<Item> DEEPSLATE_TRINIUM_ORE = ITEMS.register("deepslate_trinium_ore",() -> new BlockItem(SGMBlocks.DEEPSLATE_TRINIUM_ORE.get(),new Item.Properties()));
	public static final RegistryObject<Item> NAQUADAH_ORE = ITEMS.register("naquadah_ore",() -> new BlockItem(SGMBlocks.NAQUADAH_ORE.get(),new Item.Properties()));
	public static final RegistryObject<Item> DEEPSLATE_NAQUADAH_ORE = ITEMS.register("deepslate_naquadah_ore",() -> new BlockItem(SGMBlocks.DEEPSLATE_NAQUADAH_ORE.get(),new Item.Properties()));
	
	/**
	 * Some block items add m_41486_() to their properties, and others, such as the ores, the
	 * trapdoor and the transport ring blocks, use plain properties. For these BlockItem entries,
	 * that call is the only difference.
	 */
	public static final RegistryObject<Item> TRINIUM_BLOCK = ITEMS.register("trinium_block",() -> new BlockItem(SGMBlocks.TRINIUM_BLOCK.get(),new Item.Properties().m_41486_()));
	public static final RegistryObject<Item> NAQUADAH_BLOCK = ITEMS.register("naquadah_block",() -> new BlockItem(SGMBlocks.NAQUADAH_BLOCK.get(),new Item.Properties().m_41486_()));
	
	public static final RegistryObject<Item> TRINIUM_STAIRS = ITEMS.register("trinium_stairs",() -> new BlockItem(SGMBlocks.TRINIUM_STAIRS.get(),new Item.Properties().m_41486_()));
	public static final RegistryObject<Item> TRINIUM_SLAB = ITEMS.register("trinium_slab",() -> new BlockItem(SGMBlocks.TRINIUM_SLAB.get(),new Item.Properties().m_41486_()));
	public static final RegistryObject<Item> TRINIUM_WALL = ITEMS.register("trinium_wall",() -> new BlockItem(SGMBlocks.TRINIUM_WALL.get(),new Item.Properties().m_41486_()));
	public static final RegistryObject<Item> TRINIUM_BUTTON = ITEMS.register("trinium_button",() -> new BlockItem(SGMBlocks.TRINIUM_BUTTON.get(),new Item.Properties().m_41486_()));
	public static final RegistryObject<Item> TRINIUM_PRESSURE_PLATE = ITEMS.register("trinium_pressure_plate",() -> new BlockItem(SGMBlocks.TRINIUM_PRESSURE_PLATE.get(),new Item.Properties().m_41486_()));
	public static final RegistryObject<Item> TRINIUM_TRAPDOOR = ITEMS.register("trinium_trapdoor",() -> new BlockItem(SGMBlocks.TRINIUM_TRAPDOOR.get(),new Item.Properties()));
	
	/**
	 * SignItem takes the properties first and then the standing and wall blocks, while
	 * HangingSignItem takes its two blocks first and the properties last. Swapping either block
	 * pair would place the standing variant on walls. Both signs apply m_41487_(16).
	 */
	public static final RegistryObject<Item> TRINIUM_SIGN = ITEMS.register("trinium_sign",() -> new SignItem(new Item.Properties().m_41487_(16), SGMBlocks.TRINIUM_SIGN.get(), SGMBlocks.TRINIUM_WALL_SIGN.get()));
	public static final RegistryObject<Item> TRINIUM_HANGING_SIGN = ITEMS.register("trinium_hanging_sign",() -> new HangingSignItem(SGMBlocks.TRINIUM_HANGING_SIGN.get(), SGMBlocks.TRINIUM_WALL_HANGING_SIGN.get(),  new Item.Properties().m_41487_(16)));
	
	public static final RegistryObject<Item> STARGATE_BASE_BLOCK = ITEMS.register("stargate_base_block",() -> new BlockItem(SGMBlocks.STARGATE_BASE_BLOCK.get(),new Item.Properties().m_41486_()));
	public static final RegistryObject<Item> STARGATE_RING_BLOCK = ITEMS.register("stargate_ring_block",() -> new BlockItem(SGMBlocks.STARGATE_RING_BLOCK.get(),new Item.Properties().m_41486_()));
	
	public static final RegistryObject<Item> TRANSPORT_RINGS_CENTER_BLOCK = ITEMS.register("transport_rings_center_block",() -> new BlockItem(SGMBlocks.TRANSPORT_RINGS_CENTER_BLOCK.get(),new Item.Properties()));
	public static final RegistryObject<Item> TRANSPORT_RINGS_PAD_BLOCK = ITEMS.register("transport_rings_pad_block",() -> new BlockItem(SGMBlocks.TRANSPORT_RINGS_PAD_BLOCK.get(),new Item.Properties()));
	public static final RegistryObject<Item> TRANSPORT_RINGS_RING_BLOCK = ITEMS.register("transport_rings_ring_block",() -> new BlockItem(SGMBlocks.TRANSPORT_RINGS_RING_BLOCK.get(),new Item.Properties()));
	
	public static final RegistryObject<Item> DHD_BLOCK = ITEMS.register("dhd_block",() -> new BlockItem(SGMBlocks.DHD_BLOCK.get(),new Item.Properties().m_41486_()));
	public static final RegistryObject<Item> TRANSPORT_RINGS_PANEL_BLOCK = ITEMS.register("transport_rings_panel_block",() -> new BlockItem(SGMBlocks.TRANSPORT_RINGS_PANEL_BLOCK.get(),new Item.Properties()));
	
	public static final RegistryObject<Item> ZPM_CART_BLOCK = ITEMS.register("zpm_cart_block",() -> new BlockItem(SGMBlocks.ZPM_CART_BLOCK.get(),new Item.Properties()));
	
	//Items	
	public static final RegistryObject<Item> STARGATE_CONFIG_TOOL = ITEMS.register("stargate_config_tool",() -> new StargateConfigToolItem(new Item.Properties()));	
	public static final RegistryObject<Item> TRANSPORT_RINGS_CONFIG_TOOL = ITEMS.register("transport_rings_config_tool",() -> new TransportRingsConfigToolItem(new Item.Properties()));	
	
	/**
	 * ZPMItem gets properties with m_41487_(1), the same call the music discs use. The two config
	 * tools above pass plain properties into their own item classes.
	 */
	public static final RegistryObject<Item> ZPM = ITEMS.register("zpm",() -> new ZPMItem(new Item.Properties().m_41487_(1)));
	
	/**
	 * The two numbers after the tier are modifiers added to the tier's values. Hit damage is the
	 * tier bonus plus the first value plus the player's base of 1. Attack speed is the player's
	 * base of 4 plus the second value, so the shovel swings 4 - 3 = 1.0 times per second, the
	 * pickaxe 1.2, the axe 0.8, the hoe 3.0 and the sword 1.6.
	 */
	public static final RegistryObject<Item> TRINIUM_SHOVEL = ITEMS.register("trinium_shovel",() -> new ShovelItem(com.SoldaLix.StargateMod.lists.SGMToolMaterials.TRINIUM, 1.5F, -3F, new Item.Properties()));
	/**
	 * PickaxeItem, HoeItem and SwordItem take an int damage modifier, while ShovelItem and AxeItem
	 * take a float. That is why only some of these damage values carry an F.
	 */
	public static final RegistryObject<Item> TRINIUM_PICKAXE = ITEMS.register("trinium_pickaxe",() -> new PickaxeItem(com.SoldaLix.StargateMod.lists.SGMToolMaterials.TRINIUM, 1, -2.8F, new Item.Properties()));
	public static final RegistryObject<Item> TRINIUM_AXE = ITEMS.register("trinium_axe",() -> new AxeItem(com.SoldaLix.StargateMod.lists.SGMToolMaterials.TRINIUM, 6.0F, -3.2F, new Item.Properties()));
	/**
	 * The hoe's negative damage modifier pulls its hit below the tier bonus. For example, a tier
	 * bonus of 3 would give 3 - 2 + 1 = 2 damage.
	 */
	public static final RegistryObject<Item> TRINIUM_HOE = ITEMS.register("trinium_hoe",() -> new HoeItem(com.SoldaLix.StargateMod.lists.SGMToolMaterials.TRINIUM, -2, -1F, new Item.Properties()));
	public static final RegistryObject<Item> TRINIUM_SWORD = ITEMS.register("trinium_sword",() -> new SwordItem(com.SoldaLix.StargateMod.lists.SGMToolMaterials.TRINIUM, 3, -2.4F, new Item.Properties()));
	
	//Materials
	public static final RegistryObject<Item> RAW_TRINIUM = ITEMS.register("raw_trinium",() -> new Item(new Item.Properties().m_41486_()));
	/**
	 * The raw, ingot and nugget materials are bare Item instances with no behaviour of their own.
	 * They differ from a default Item only through m_41486_() on their properties.
	 */
	public static final RegistryObject<Item> RAW_NAQUADAH = ITEMS.register("raw_naquadah",() -> new Item(new Item.Properties().m_41486_()));
	
	public static final RegistryObject<Item> TRINIUM_INGOT = ITEMS.register("trinium_ingot",() -> new Item(new Item.Properties().m_41486_()));
	public static final RegistryObject<Item> NAQUADAH_INGOT = ITEMS.register("naquadah_ingot",() -> new Item(new Item.Properties().m_41486_()));
	
	public static final RegistryObject<Item> TRINIUM_NUGGET = ITEMS.register("trinium_nugget",() -> new Item(new Item.Properties().m_41486_()));
	public static final RegistryObject<Item> NAQUADAH_NUGGET = ITEMS.register("naquadah_nugget",() -> new Item(new Item.Properties().m_41486_()));
	
	//Music Disks
	public static final RegistryObject<Item> MUSIC_DISC_SG1_THEME = ITEMS.register("music_disc_sg1_theme", 
            () -> new RecordItem(15, SGMSoundEvents.ITEM_MUSIC_DISC_SG1_THEME, 
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 1198));
	
	/**
	 * RecordItem gets a comparator signal of 15, the sound as a supplier, the properties and a
	 * length in ticks. At 20 ticks per second, 1190 is 59.5 seconds, while the other two discs use
	 * 1198, or 59.9 seconds. Passing the RegistryObject rather than its value lets the sound
	 * resolve after sound events are registered.
	 */
	public static final RegistryObject<Item> MUSIC_DISC_SGA_THEME = ITEMS.register("music_disc_sga_theme", 
            () -> new RecordItem(15, SGMSoundEvents.ITEM_MUSIC_DISC_SGA_THEME, 
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 1190));
	
	public static final RegistryObject<Item> MUSIC_DISC_SGU_THEME = ITEMS.register("music_disc_sgu_theme", 
            () -> new RecordItem(15, SGMSoundEvents.ITEM_MUSIC_DISC_SGU_THEME, 
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 1198));
}
