/*
 * Declares the mod's block entity types in a Forge DeferredRegister under the "sgm" namespace,
 * pairing each block entity class with one block from SGBlocks. Every entry is a supplier, so
 * nothing is built when the class loads; the builders run only when Forge processes the
 * registration of BLOCK_ENTITIES. Because each supplier calls get() on an SGBlocks entry, blocks
 * must already be registered by then, which Forge's order of block registration before block
 * entity types provides.
 */
package com.SoldaLix.StargateMod.lists;

import com.SoldaLix.StargateMod.world.level.block.entity.DHDBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateRingBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsCenterBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsPadBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsPanelBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.TransportRingsRingBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.ZPMCartBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SGBlockEntities {
	
	/**
	 * Entries here get ids such as sgm:stargate_base. Calling get() on any of the RegistryObject
	 * fields below fails until this register has been attached and its registration event has run.
	 */
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "sgm");
	
	/**
	 * The constructor reference and one block go to BlockEntityType.Builder. The block is read
	 * through get() inside the lambda rather than at class load, so SGBlocks only has to be
	 * registered before this supplier runs, not before this class initialises.
	 */
	public static final RegistryObject<BlockEntityType<StargateBaseBlockEntity>> STARGATE_BASE = BLOCK_ENTITIES.register("stargate_base",
			() -> BlockEntityType.Builder.m_155273_(StargateBaseBlockEntity::new, SGBlocks.STARGATE_BASE_BLOCK.get()).m_58966_(null));
	
	public static final RegistryObject<BlockEntityType<StargateRingBlockEntity>> STARGATE_RING = BLOCK_ENTITIES.register("stargate_ring",
			() -> BlockEntityType.Builder.m_155273_(StargateRingBlockEntity::new, SGBlocks.STARGATE_RING_BLOCK.get()).m_58966_(null));
	
	public static final RegistryObject<BlockEntityType<DHDBlockEntity>> DHD = BLOCK_ENTITIES.register("dhd",
			() -> BlockEntityType.Builder.m_155273_(DHDBlockEntity::new, SGBlocks.DHD_BLOCK.get()).m_58966_(null));
	
	public static final RegistryObject<BlockEntityType<ZPMCartBlockEntity>> ZPM_CART = BLOCK_ENTITIES.register("zpm_cart",
			() -> BlockEntityType.Builder.m_155273_(ZPMCartBlockEntity::new, SGBlocks.ZPM_CART_BLOCK.get()).m_58966_(null));
	
	/**
	 * The four transport rings types repeat the gate pattern, each naming its own block. Adding a
	 * type means adding its block to SGBlocks first and then an entry here naming that block.
	 */
	public static final RegistryObject<BlockEntityType<TransportRingsCenterBlockEntity>> TRANSPORT_RINGS_CENTER = BLOCK_ENTITIES.register("transport_rings_center",
			() -> BlockEntityType.Builder.m_155273_(TransportRingsCenterBlockEntity::new, SGBlocks.TRANSPORT_RINGS_CENTER_BLOCK.get()).m_58966_(null));
	
	public static final RegistryObject<BlockEntityType<TransportRingsPadBlockEntity>> TRANSPORT_RINGS_PAD = BLOCK_ENTITIES.register("transport_rings_pad",
			() -> BlockEntityType.Builder.m_155273_(TransportRingsPadBlockEntity::new, SGBlocks.TRANSPORT_RINGS_PAD_BLOCK.get()).m_58966_(null));
	
	public static final RegistryObject<BlockEntityType<TransportRingsRingBlockEntity>> TRANSPORT_RINGS_RING = BLOCK_ENTITIES.register("transport_rings_ring",
			() -> BlockEntityType.Builder.m_155273_(TransportRingsRingBlockEntity::new, SGBlocks.TRANSPORT_RINGS_RING_BLOCK.get()).m_58966_(null));
	
	/**
	 * Last entry follows the same shape as the others, tied to the panel block only.
	 */
	public static final RegistryObject<BlockEntityType<TransportRingsPanelBlockEntity>> TRANSPORT_RINGS_PANEL = BLOCK_ENTITIES.register("transport_rings_panel",
			() -> BlockEntityType.Builder.m_155273_(TransportRingsPanelBlockEntity::new, SGBlocks.TRANSPORT_RINGS_PANEL_BLOCK.get()).m_58966_(null));

}
