/*
 * Registers the mod's blocks in a Forge DeferredRegister under "sgm": stargate, DHD, ZPM cart and
 * transport rings machine blocks, naquadah and trinium ores with their storage blocks, and trinium
 * stairs, slab, wall, pressure plate and button. Each entry is a lazy supplier that builds a
 * BlockBehaviour.Properties chain and passes it to a block class. The deepslate ores and the
 * trinium stairs and wall call get() on an earlier entry inside their suppliers, so they rely on
 * that block already existing and must stay declared after it. SGBlockEntities reads the eight
 * machine blocks from here when it builds its types.
 */
package com.SoldaLix.StargateMod.lists;

import com.SoldaLix.StargateMod.world.level.block.DHDBlock;
import com.SoldaLix.StargateMod.world.level.block.StargateBaseBlock;
import com.SoldaLix.StargateMod.world.level.block.StargateRingBlock;
import com.SoldaLix.StargateMod.world.level.block.TransportRingsCenterBlock;
import com.SoldaLix.StargateMod.world.level.block.TransportRingsPadBlock;
import com.SoldaLix.StargateMod.world.level.block.TransportRingsPanelBlock;
import com.SoldaLix.StargateMod.world.level.block.TransportRingsRingBlock;
import com.SoldaLix.StargateMod.world.level.block.ZPMCartBlock;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SGBlocks {
	
	/**
	 * Block ids become sgm:<name>, so models, loot tables and other resources must use these names
	 * under that namespace.
	 */
	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "sgm");
	
	/**
	 * The stargate base and ring share one identical chain, including the pair 2000f, 1327f that
	 * the naquadah and trinium storage blocks also use. Editing only one of the two gate blocks
	 * makes them differ.
	 */
	public static final RegistryObject<Block> STARGATE_BASE_BLOCK = BLOCKS.register("stargate_base_block",
			() -> new StargateBaseBlock(BlockBehaviour.Properties.m_60944_(Material.f_76279_, MaterialColor.f_76365_).m_60913_(2000f, 1327f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_())
			);
	public static final RegistryObject<Block> STARGATE_RING_BLOCK = BLOCKS.register("stargate_ring_block",
			() -> new StargateRingBlock(BlockBehaviour.Properties.m_60944_(Material.f_76279_, MaterialColor.f_76365_).m_60913_(2000f, 1327f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_())
			);
	
	/**
	 * Keeps the gate blocks' chain but passes 50f instead of 2000f as the first m_60913_ argument.
	 */
	public static final RegistryObject<Block> DHD_BLOCK = BLOCKS.register("dhd_block",
			() -> new DHDBlock(BlockBehaviour.Properties.m_60944_(Material.f_76279_, MaterialColor.f_76365_).m_60913_(50f, 1327f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_())
			);
	
	/**
	 * The ZPM cart and the rings center and pad start from m_60939_ with only a Material. The
	 * other machine blocks use m_60944_ and also pass a MaterialColor.
	 */
	public static final RegistryObject<Block> ZPM_CART_BLOCK = BLOCKS.register("zpm_cart_block",
			() -> new ZPMCartBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60913_(30f, 1327f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_())
			);
	
	public static final RegistryObject<Block> TRANSPORT_RINGS_CENTER_BLOCK = BLOCKS.register("transport_rings_center_block",
			() -> new TransportRingsCenterBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60913_(30f, 600f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_())
			);
	
	public static final RegistryObject<Block> TRANSPORT_RINGS_PAD_BLOCK = BLOCKS.register("transport_rings_pad_block",
			() -> new TransportRingsPadBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60913_(30f, 600f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_())
			);
	
	public static final RegistryObject<Block> TRANSPORT_RINGS_RING_BLOCK = BLOCKS.register("transport_rings_ring_block",
			() -> new TransportRingsRingBlock(BlockBehaviour.Properties.m_60944_(Material.f_76279_, MaterialColor.f_76365_).m_60913_(30f, 600f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_())
			);
	
	/**
	 * The panel differs from the other rings blocks in its MaterialColor, f_76376_, and in the
	 * pair 25f, 200f.
	 */
	public static final RegistryObject<Block> TRANSPORT_RINGS_PANEL_BLOCK = BLOCKS.register("transport_rings_panel_block",
			() -> new TransportRingsPanelBlock(BlockBehaviour.Properties.m_60944_(Material.f_76279_, MaterialColor.f_76376_).m_60913_(25f, 200f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_())
			);
	
	/**
	 * DropExperienceBlock receives the UniformInt as its second argument. The two naquadah ores
	 * and the stone trinium ore pass 4 and 8; only the deepslate trinium ore passes 3 and 7.
	 */
	public static final RegistryObject<Block> NAQUADAH_ORE = BLOCKS.register("naquadah_ore",
			() -> new DropExperienceBlock(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60913_(10f, 13f).m_60918_(SoundType.f_56742_).m_60999_(), UniformInt.m_146622_(4, 8))
			);
	/**
	 * Its properties start from NAQUADAH_ORE.get(), so this works only after the naquadah ore
	 * supplier has run. The calls that follow then give it its own MaterialColor, the pair 15f,
	 * 13f and a different SoundType.
	 */
	public static final RegistryObject<Block> DEEPSLATE_NAQUADAH_ORE = BLOCKS.register("deepslate_naquadah_ore",
			() -> new DropExperienceBlock(BlockBehaviour.Properties.m_60926_(NAQUADAH_ORE.get()).m_155949_(MaterialColor.f_164534_).m_60913_(15f, 13f).m_60918_(SoundType.f_154677_).m_60999_(), UniformInt.m_146622_(4, 8))
			);
	/**
	 * Shares 2000f, 1327f with the gate blocks but uses Material.f_76281_ and no MaterialColor.
	 */
	public static final RegistryObject<Block> NAQUADAH_BLOCK = BLOCKS.register("naquadah_block",
			() -> new Block(BlockBehaviour.Properties.m_60939_(Material.f_76281_).m_60913_(2000f, 1327f).m_60918_(SoundType.f_56725_).m_60999_())
			);
	
	public static final RegistryObject<Block> TRINIUM_ORE = BLOCKS.register("trinium_ore",
			() -> new DropExperienceBlock(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60913_(10f, 13f).m_60918_(SoundType.f_56742_).m_60999_(), UniformInt.m_146622_(4, 8))
			);
	/**
	 * Same dependency as the deepslate naquadah ore, here on TRINIUM_ORE, and must stay declared
	 * after it.
	 */
	public static final RegistryObject<Block> DEEPSLATE_TRINIUM_ORE = BLOCKS.register("deepslate_trinium_ore",
			() -> new DropExperienceBlock(BlockBehaviour.Properties.m_60926_(TRINIUM_ORE.get()).m_155949_(MaterialColor.f_164534_).m_60913_(15f, 13f).m_60918_(SoundType.f_154677_).m_60999_(), UniformInt.m_146622_(3, 7))
			);
	public static final RegistryObject<Block> TRINIUM_BLOCK = BLOCKS.register("trinium_block",
			() -> new Block(BlockBehaviour.Properties.m_60939_(Material.f_76281_).m_60913_(2000f, 1327f).m_60918_(SoundType.f_56725_).m_60999_())
			);
	/**
	 * The base state is passed as a supplier, so TRINIUM_BLOCK is looked up only when StairBlock
	 * asks for it, not while the class initialises. The properties, by contrast, call
	 * TRINIUM_BLOCK.get() directly when this supplier runs.
	 */
	public static final RegistryObject<Block> TRINIUM_STAIRS = BLOCKS.register("trinium_stairs",
			() -> new StairBlock (() -> TRINIUM_BLOCK.get().m_49966_(), BlockBehaviour.Properties.m_60926_(TRINIUM_BLOCK.get()))
			);
	/**
	 * Unlike the stairs and wall, the slab builds its own chain: 1000f and 663.5f are exactly half
	 * of the trinium block's 2000f and 1327f. Changing the block's numbers does not carry over
	 * here.
	 */
	public static final RegistryObject<Block> TRINIUM_SLAB = BLOCKS.register("trinium_slab",
			() -> new SlabBlock(BlockBehaviour.Properties.m_60939_(Material.f_76281_).m_60913_(1000f, 663.5f).m_60918_(SoundType.f_56743_).m_60999_())
			);
	/**
	 * Built from TRINIUM_BLOCK.get() like the stairs, so it also has to stay after TRINIUM_BLOCK.
	 */
	public static final RegistryObject<Block> TRINIUM_WALL = BLOCKS.register("trinium_wall",
			() -> new WallBlock(BlockBehaviour.Properties.m_60926_(TRINIUM_BLOCK.get()))
			);
	/**
	 * Sensitivity.MOBS decides which entities press the plate, and the two SoundEvents follow the
	 * properties as the plate's sounds. m_60910_ appears only here and on the button in this
	 * class.
	 */
	public static final RegistryObject<Block> TRINIUM_PRESSURE_PLATE = BLOCKS.register("trinium_pressure_plate",
			() -> new PressurePlateBlock(PressurePlateBlock.Sensitivity.MOBS, BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60910_().m_60913_(100.0F, 23.0F).m_60918_(SoundType.f_56743_).m_60999_(), SoundEvents.f_12448_, SoundEvents.f_12449_)
			);
	/**
	 * Takes 20 and false as its int and boolean arguments plus its own two SoundEvents, and shares
	 * the pressure plate's 100.0F, 23.0F pair.
	 */
	public static final RegistryObject<Block> TRINIUM_BUTTON = BLOCKS.register("trinium_button",
			() -> new ButtonBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60910_().m_60913_(100.0F, 23.0F).m_60918_(SoundType.f_56743_).m_60999_(), 20, false, SoundEvents.f_12443_, SoundEvents.f_12444_)
			);
}
