/*
 * Declares the blocks listed here under the "sgm" namespace as RegistryObject fields on one
 * DeferredRegister, each backed by a supplier that builds the block from a
 * BlockBehaviour.Properties chain. The suppliers run only when Forge processes the block registry,
 * so the fields are handles that resolve afterwards, not blocks created at class load. Several
 * suppliers call get() on fields declared above them, which ties them to declaration order: the
 * deepslate ores read their surface ores, and the trinium stairs and wall read TRINIUM_BLOCK. The
 * four sign blocks pair their properties with SGMWoodTypes.TRINIUM.
 */
package com.SoldaLix.StargateMod.lists;

import com.SoldaLix.StargateMod.world.level.block.CustomCeilingHangingSignBlock;
import com.SoldaLix.StargateMod.world.level.block.CustomStandingSignBlock;
import com.SoldaLix.StargateMod.world.level.block.CustomWallHangingSignBlock;
import com.SoldaLix.StargateMod.world.level.block.CustomWallSignBlock;
import com.SoldaLix.StargateMod.world.level.block.DHDBlock;
import com.SoldaLix.StargateMod.world.level.block.StargateBaseBlock;
import com.SoldaLix.StargateMod.world.level.block.StargateRingBlock;
import com.SoldaLix.StargateMod.world.level.block.TransportRingsCenterBlock;
import com.SoldaLix.StargateMod.world.level.block.TransportRingsPadBlock;
import com.SoldaLix.StargateMod.world.level.block.TransportRingsPanelBlock;
import com.SoldaLix.StargateMod.world.level.block.TransportRingsRingBlock;
import com.SoldaLix.StargateMod.world.level.block.ZPMCartBlock;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SGMBlocks
{
	/**
	 * The "sgm" string is the namespace for every name registered below, so "stargate_base_block"
	 * becomes sgm:stargate_base_block; changing it changes every block ID at once.
	 */
	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "sgm");
	
	/**
	 * STARGATE_RING_BLOCK below uses exactly the same property chain, so a change meant for the
	 * whole gate has to be made in both places.
	 */
	public static final RegistryObject<Block> STARGATE_BASE_BLOCK = BLOCKS.register("stargate_base_block", () -> new StargateBaseBlock(
			BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60913_(2000f, 1327f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_()
			)
	);
	
	/**
	 * Same chain as the base block, including the first m_60913_ argument of 2000f; only the block
	 * class differs.
	 */
	public static final RegistryObject<Block> STARGATE_RING_BLOCK = BLOCKS.register("stargate_ring_block", () -> new StargateRingBlock(
			BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60913_(2000f, 1327f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_()
			)
	);
	
	/**
	 * Matches the stargate chain except for the first m_60913_ argument, 50f instead of 2000f; the
	 * second argument, 1327f, is shared with the stargate blocks and the ZPM cart.
	 */
	public static final RegistryObject<Block> DHD_BLOCK = BLOCKS.register("dhd_block", () -> new DHDBlock(
			BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60913_(50f, 1327f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_()
			)
	);
	
	/**
	 * Differs from the DHD only in the first m_60913_ value of 30f and in MapColor.f_283906_, the
	 * same colour constant the trinium block family uses wherever it sets one.
	 */
	public static final RegistryObject<Block> ZPM_CART_BLOCK = BLOCKS.register("zpm_cart_block", () -> new ZPMCartBlock(
			BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(30f, 1327f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_()
			)
	);
	
	/**
	 * The center, pad and ring blocks of the transport rings all use the pair (30f, 600f); center
	 * and pad share MapColor.f_283818_, while the ring block takes the stargate's f_283927_.
	 */
	public static final RegistryObject<Block> TRANSPORT_RINGS_CENTER_BLOCK = BLOCKS.register("transport_rings_center_block", () -> new TransportRingsCenterBlock(
			BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283818_).m_60913_(30f, 600f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_()
			)
	);
	
	public static final RegistryObject<Block> TRANSPORT_RINGS_PAD_BLOCK = BLOCKS.register("transport_rings_pad_block", () -> new TransportRingsPadBlock(
			BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283818_).m_60913_(30f, 600f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_()
			)
	);
	
	public static final RegistryObject<Block> TRANSPORT_RINGS_RING_BLOCK = BLOCKS.register("transport_rings_ring_block", () -> new TransportRingsRingBlock(
			BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60913_(30f, 600f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_()
			)
	);
	
	/**
	 * The panel has the lowest values of the machine blocks, 25f and 200f, and a MapColor of its
	 * own, f_283843_.
	 */
	public static final RegistryObject<Block> TRANSPORT_RINGS_PANEL_BLOCK = BLOCKS.register("transport_rings_panel_block", () -> new TransportRingsPanelBlock(
			BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283843_).m_60913_(25f, 200f).m_60918_(SoundType.f_56725_).m_60999_().m_60955_()
			)
	);
	
	/**
	 * DropExperienceBlock takes the UniformInt range as its first argument; both surface ores use
	 * 4 to 8, and only the deepslate trinium ore narrows this to 3 to 7. Unlike the machine blocks
	 * above, the ore chains end at m_60999_ without m_60955_.
	 */
	public static final RegistryObject<Block> NAQUADAH_ORE = BLOCKS.register("naquadah_ore", () -> new DropExperienceBlock(
			UniformInt.m_146622_(4, 8), BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(10f, 13f).m_60918_(SoundType.f_56742_).m_60999_()
			)
	);
	
	/**
	 * NAQUADAH_ORE.get() runs inside this supplier, so NAQUADAH_ORE must already be registered;
	 * DeferredRegister registers entries in the order register was called, so this field has to
	 * stay below it. The chain then sets its own colour, sound and m_60913_ pair (15f, 13f).
	 */
	public static final RegistryObject<Block> DEEPSLATE_NAQUADAH_ORE = BLOCKS.register("deepslate_naquadah_ore", () -> new DropExperienceBlock(
			UniformInt.m_146622_(4, 8), BlockBehaviour.Properties.m_306071_(NAQUADAH_ORE.get()).m_284180_(MapColor.f_283875_).m_60913_(15f, 13f).m_60918_(SoundType.f_154677_).m_60999_()
			)
	);
	
	/**
	 * The int literals 2000 and 1327 widen to float and give the same pair as the stargate blocks;
	 * PushReaction.BLOCK keeps pistons from moving it.
	 */
	public static final RegistryObject<Block> NAQUADAH_BLOCK = BLOCKS.register("naquadah_block", () -> new Block(
			BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283856_).m_60913_(2000, 1327).m_60918_(SoundType.f_56725_).m_60999_().m_278166_(PushReaction.BLOCK)
			)
	);
	
	public static final RegistryObject<Block> TRINIUM_ORE = BLOCKS.register("trinium_ore", () -> new DropExperienceBlock(
			UniformInt.m_146622_(4, 8), BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(10f, 13f).m_60918_(SoundType.f_56742_).m_60999_()
			)
	);
	
	/**
	 * Depends on TRINIUM_ORE being registered first, in the same way the deepslate naquadah ore
	 * depends on NAQUADAH_ORE.
	 */
	public static final RegistryObject<Block> DEEPSLATE_TRINIUM_ORE = BLOCKS.register("deepslate_trinium_ore", () -> new DropExperienceBlock(
			UniformInt.m_146622_(3, 7), BlockBehaviour.Properties.m_306071_(TRINIUM_ORE.get()).m_284180_(MapColor.f_283875_).m_60913_(15f, 13f).m_60918_(SoundType.f_154677_).m_60999_()
			)
	);

	/**
	 * Differs from NAQUADAH_BLOCK only in MapColor; the stairs and wall below are built from this
	 * block, so it must stay registered before them.
	 */
	public static final RegistryObject<Block> TRINIUM_BLOCK = BLOCKS.register("trinium_block", () -> new Block(
			BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(2000, 1327).m_60918_(SoundType.f_56725_).m_60999_().m_278166_(PushReaction.BLOCK)
			)
	);
	
	/**
	 * Both arguments come from the registered TRINIUM_BLOCK, its m_49966_() state and a Properties
	 * from m_306071_, so TRINIUM_BLOCK.get() has to succeed by the time this supplier runs.
	 */
	public static final RegistryObject<Block> TRINIUM_STAIRS = BLOCKS.register("trinium_stairs", () -> new StairBlock(
            TRINIUM_BLOCK.get().m_49966_(), BlockBehaviour.Properties.m_306071_(TRINIUM_BLOCK.get()))
    );
    
    /**
     * Built from scratch rather than from TRINIUM_BLOCK, so edits to the block do not carry over;
     * its m_60913_ pair is exactly half the block's (2000 / 2 = 1000, 1327 / 2 = 663.5), and it
     * uses SoundType.f_56743_ where the block uses f_56725_.
     */
    public static final RegistryObject<Block> TRINIUM_SLAB = BLOCKS.register("trinium_slab", () -> new SlabBlock(
    		BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(1000, 663.5f).m_60918_(SoundType.f_56743_).m_60999_().m_278166_(PushReaction.BLOCK)
            )
    );
    
    /**
     * Like the stairs, this needs TRINIUM_BLOCK to be registered before its supplier runs.
     */
    public static final RegistryObject<Block> TRINIUM_WALL = BLOCKS.register("trinium_wall", () -> new WallBlock(
    		BlockBehaviour.Properties.m_306071_(TRINIUM_BLOCK.get()))
    );
    
    /**
     * The pressure plate and the button share BlockSetType.f_271479_, the m_60910_ call and the
     * pair (100, 23); only the button sets no MapColor.
     */
    public static final RegistryObject<Block> TRINIUM_PRESSURE_PLATE = BLOCKS.register("trinium_pressure_plate", () -> new PressurePlateBlock(
    		BlockSetType.f_271479_,
    		BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60910_().m_60913_(100, 23).m_60918_(SoundType.f_56743_).m_60999_()
            )
    );
    
    public static final RegistryObject<Block> TRINIUM_BUTTON = BLOCKS.register("trinium_button", () -> new ButtonBlock(
    		BlockSetType.f_271479_, 20,
    		BlockBehaviour.Properties.m_284310_().m_60910_().m_60913_(100, 23).m_60918_(SoundType.f_56743_).m_60999_()
            )
    );
    
    /**
     * The four sign variants share one property chain with no m_60918_ sound call, and all pass
     * SGMWoodTypes.TRINIUM, so keep them in step when editing any of them.
     */
    public static final RegistryObject<Block> TRINIUM_SIGN = BLOCKS.register("trinium_sign", () -> new CustomStandingSignBlock(
    		BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60910_().m_60913_(100, 23).m_60999_(),
            SGMWoodTypes.TRINIUM)
    );
    
    public static final RegistryObject<Block> TRINIUM_WALL_SIGN = BLOCKS.register("trinium_wall_sign", () -> new CustomWallSignBlock(
    		BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60910_().m_60913_(100, 23).m_60999_(),
            SGMWoodTypes.TRINIUM
            )
    );
    
    public static final RegistryObject<Block> TRINIUM_HANGING_SIGN = BLOCKS.register("trinium_hanging_sign", () -> new CustomCeilingHangingSignBlock(
    		BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60910_().m_60913_(100, 23).m_60999_(),
    		SGMWoodTypes.TRINIUM
    		)
    );
    
    public static final RegistryObject<Block> TRINIUM_WALL_HANGING_SIGN = BLOCKS.register("trinium_wall_hanging_sign", () -> new CustomWallHangingSignBlock(
    		BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60910_().m_60913_(100, 23).m_60999_(),
    		SGMWoodTypes.TRINIUM
    		)
    );
    
    /**
     * Uses BlockSetType.f_271132_ instead of the f_271479_ of the plate and button, and its pair
     * (200, 23) lies between the plate's and the block's.
     */
    public static final RegistryObject<Block> TRINIUM_TRAPDOOR = BLOCKS.register("trinium_trapdoor", () -> new TrapDoorBlock(
    		BlockSetType.f_271132_,
    		BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(200, 23).m_60918_(SoundType.f_56743_).m_60999_().m_60955_()
    		// no mob may spawn on the trapdoor
    		.m_60922_((state, getter, pos, entity) -> false).m_278166_(PushReaction.BLOCK)
            )
    );
}
