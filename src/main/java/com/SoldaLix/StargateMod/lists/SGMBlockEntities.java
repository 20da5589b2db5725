/*
 * Declares the block entity types for the Stargate, DHD, ZPM cart, transport rings and trinium
 * sign blocks through one DeferredRegister under the sgm namespace. Each entry pairs a registry
 * name with a supplier that calls BlockEntityType.Builder.m_155273_ with a block entity
 * constructor reference and the array of blocks that may hold that entity, then m_58966_(null).
 * Because SGMBlocks entries are read with get() inside those suppliers, the blocks are looked up
 * only when a supplier runs, not when this class loads. The sign and hanging sign types each span
 * a standing and a wall block, so both variants share one type.
 */
package com.SoldaLix.StargateMod.lists;

import com.SoldaLix.StargateMod.world.level.block.entity.CustomHangingSignBlockEntity;
import com.SoldaLix.StargateMod.world.level.block.entity.CustomSignBlockEntity;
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

/** 
 * This is where we register all of our BlockEntites.
 */
public class SGMBlockEntities
{
	/**
	 * Other code reaches each type through its RegistryObject field; the fields exist once the
	 * class loads, but get() on them yields a type only after this register has run the suppliers.
	 * Each registry name, such as transport_rings_pad, is combined with sgm to form the type's id.
	 */
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "sgm");

	//#region Block Entities
	// Stargate Base
	public static final RegistryObject<BlockEntityType<StargateBaseBlockEntity>> STARGATE_BASE = BLOCK_ENTITIES.register("stargate_base", () -> BlockEntityType.Builder.m_155273_(StargateBaseBlockEntity::new, new Block[]{SGMBlocks.STARGATE_BASE_BLOCK.get()}).m_58966_(null));

	// Stargate Ring
	public static final RegistryObject<BlockEntityType<StargateRingBlockEntity>> STARGATE_RING = BLOCK_ENTITIES.register("stargate_ring", () -> BlockEntityType.Builder.m_155273_(StargateRingBlockEntity::new, new Block[]{SGMBlocks.STARGATE_RING_BLOCK.get()}).m_58966_(null));
	
	// DHD
	public static final RegistryObject<BlockEntityType<DHDBlockEntity>> DHD = BLOCK_ENTITIES.register("dhd", () -> BlockEntityType.Builder.m_155273_(DHDBlockEntity::new, new Block[]{SGMBlocks.DHD_BLOCK.get()}).m_58966_(null));

	// ZPMCart
	public static final RegistryObject<BlockEntityType<ZPMCartBlockEntity>> ZPM_CART = BLOCK_ENTITIES.register("zpm_cart", () -> BlockEntityType.Builder.m_155273_(ZPMCartBlockEntity::new, new Block[]{SGMBlocks.ZPM_CART_BLOCK.get()}).m_58966_(null));
	
	// Transport Rings Center
	public static final RegistryObject<BlockEntityType<TransportRingsCenterBlockEntity>> TRANSPORT_RINGS_CENTER = BLOCK_ENTITIES.register("transport_rings_center", () -> BlockEntityType.Builder.m_155273_(TransportRingsCenterBlockEntity::new, new Block[]{SGMBlocks.TRANSPORT_RINGS_CENTER_BLOCK.get()}).m_58966_(null));

	// Transport Rings Pad
	public static final RegistryObject<BlockEntityType<TransportRingsPadBlockEntity>> TRANSPORT_RINGS_PAD = BLOCK_ENTITIES.register("transport_rings_pad", () -> BlockEntityType.Builder.m_155273_(TransportRingsPadBlockEntity::new, new Block[]{SGMBlocks.TRANSPORT_RINGS_PAD_BLOCK.get()}).m_58966_(null));

	// Transport Rings Ring
	public static final RegistryObject<BlockEntityType<TransportRingsRingBlockEntity>> TRANSPORT_RINGS_RING = BLOCK_ENTITIES.register("transport_rings_ring", () -> BlockEntityType.Builder.m_155273_(TransportRingsRingBlockEntity::new, new Block[]{SGMBlocks.TRANSPORT_RINGS_RING_BLOCK.get()}).m_58966_(null));

	// Transport Rings Panel
	public static final RegistryObject<BlockEntityType<TransportRingsPanelBlockEntity>> TRANSPORT_RINGS_PANEL = BLOCK_ENTITIES.register("transport_rings_panel", () -> BlockEntityType.Builder.m_155273_(TransportRingsPanelBlockEntity::new, new Block[]{SGMBlocks.TRANSPORT_RINGS_PANEL_BLOCK.get()}).m_58966_(null));

	// Sign
	public static final RegistryObject<BlockEntityType<CustomSignBlockEntity>> SIGN = BLOCK_ENTITIES.register("sign", () -> BlockEntityType.Builder.m_155273_(CustomSignBlockEntity::new, new Block[]{SGMBlocks.TRINIUM_SIGN.get(), SGMBlocks.TRINIUM_WALL_SIGN.get()}).m_58966_(null));

	// Hanging Sign
	public static final RegistryObject<BlockEntityType<CustomHangingSignBlockEntity>> HANGING_SIGN = BLOCK_ENTITIES.register("hanging_sign", () -> BlockEntityType.Builder.m_155273_(CustomHangingSignBlockEntity::new, new Block[]{SGMBlocks.TRINIUM_HANGING_SIGN.get(), SGMBlocks.TRINIUM_WALL_HANGING_SIGN.get()}).m_58966_(null));
	//#endregion
}
