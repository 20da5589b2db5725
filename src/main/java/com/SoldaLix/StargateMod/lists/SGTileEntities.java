/*
 * Registers the mod's block entity types with Forge under the sgm namespace, pairing each block
 * entity constructor with the one block it belongs to. Each RegistryObject holds a supplier that
 * reads its block from SGBlocks. Those blocks must already be in the registry when the suppliers
 * run. Forge registers blocks before block entities, which keeps that order.
 */
package com.SoldaLix.StargateMod.lists;

import com.SoldaLix.StargateMod.tileentity.DHDTileEntity;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;
import com.SoldaLix.StargateMod.tileentity.StargateRingTileEntity;
import com.SoldaLix.StargateMod.tileentity.TransportRingsCenterTileEntity;
import com.SoldaLix.StargateMod.tileentity.TransportRingsPadTileEntity;
import com.SoldaLix.StargateMod.tileentity.TransportRingsPanelTileEntity;
import com.SoldaLix.StargateMod.tileentity.TransportRingsRingTileEntity;
import com.SoldaLix.StargateMod.tileentity.ZPMCartTileEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fmllegacy.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class SGTileEntities {
    /**
     * Attach this register to the mod event bus, or none of the types below are ever built and
     * their RegistryObjects stay empty.
     */
    public static final DeferredRegister<BlockEntityType<?>> TILE_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITIES, "sgm");
	
    /**
     * Pattern shared by every entry: the name given here becomes the registry id, e.g.
     * sgm:stargate_base, the constructor reference creates a fresh block entity, and the single
     * block passed to the builder is the only block listed as valid for this type.
     */
    public static final RegistryObject<BlockEntityType<StargateBaseTileEntity>> STARGATE_BASE = TILE_ENTITIES.register("stargate_base", () ->
    BlockEntityType.Builder.m_155273_(StargateBaseTileEntity::new, SGBlocks.STARGATE_BASE_BLOCK.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<StargateRingTileEntity>> STARGATE_RING = TILE_ENTITIES.register("stargate_ring", () ->
    BlockEntityType.Builder.m_155273_(StargateRingTileEntity::new, SGBlocks.STARGATE_RING_BLOCK.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<DHDTileEntity>> DHD = TILE_ENTITIES.register("dhd", () ->
    BlockEntityType.Builder.m_155273_(DHDTileEntity::new, SGBlocks.DHD_BLOCK.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<ZPMCartTileEntity>> ZPM_CART = TILE_ENTITIES.register("zpm_cart", () ->
    BlockEntityType.Builder.m_155273_(ZPMCartTileEntity::new, SGBlocks.ZPM_CART_BLOCK.get()).m_58966_(null));
    /**
     * The four transport ring entries follow the same pattern; a new block entity needs its block
     * added to SGBlocks first, because the supplier calls get() on it.
     */
    public static final RegistryObject<BlockEntityType<TransportRingsCenterTileEntity>> TRANSPORT_RINGS_CENTER = TILE_ENTITIES.register("transport_rings_center", () ->
    BlockEntityType.Builder.m_155273_(TransportRingsCenterTileEntity::new, SGBlocks.TRANSPORT_RINGS_CENTER_BLOCK.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TransportRingsPadTileEntity>> TRANSPORT_RINGS_PAD = TILE_ENTITIES.register("transport_rings_pad", () ->
    BlockEntityType.Builder.m_155273_(TransportRingsPadTileEntity::new, SGBlocks.TRANSPORT_RINGS_PAD_BLOCK.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TransportRingsRingTileEntity>> TRANSPORT_RINGS_RING = TILE_ENTITIES.register("transport_rings_ring", () ->
    BlockEntityType.Builder.m_155273_(TransportRingsRingTileEntity::new, SGBlocks.TRANSPORT_RINGS_RING_BLOCK.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TransportRingsPanelTileEntity>> TRANSPORT_RINGS_PANEL = TILE_ENTITIES.register("transport_rings_panel", () ->
    BlockEntityType.Builder.m_155273_(TransportRingsPanelTileEntity::new, SGBlocks.TRANSPORT_RINGS_PANEL_BLOCK.get()).m_58966_(null));
}
