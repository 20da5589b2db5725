/*
 * Registers the mod's painting variants in a Forge deferred register under the "sgm" namespace.
 * Each entry lazily supplies a PaintingVariant whose two arguments are its width and height in
 * pixels.
 */
package com.SoldaLix.StargateMod.lists;

import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SGMPaintingVariants {
	
	public static final DeferredRegister<PaintingVariant> PAINTING_VARIANTS = DeferredRegister.create(ForgeRegistries.PAINTING_VARIANTS,"sgm");
	
	/**
	 * Sizes count 16 pixels per block, so 48 by 32 covers 3 by 2 blocks, 64 by 48 covers 4 by 3,
	 * and 32 by 48 is 2 wide and 3 tall.
	 */
	public static final RegistryObject<PaintingVariant> DAEDALUS_CLASS_IN_SPACE_PAINTING = PAINTING_VARIANTS.register("daedalus_class_in_space", 
            () -> new PaintingVariant(48, 32));
	
	public static final RegistryObject<PaintingVariant> MILKYWAY_GATE_ART_PAINTING = PAINTING_VARIANTS.register("milkyway_gate_art", 
            () -> new PaintingVariant(48, 32));
	
	/**
	 * The registered string, not the field name, is the variant's id, so this entry is stored as
	 * sgm:stargate_pegasus_gate_art.
	 */
	public static final RegistryObject<PaintingVariant> PEGASUS_GATE_ART_PAINTING = PAINTING_VARIANTS.register("stargate_pegasus_gate_art", 
            () -> new PaintingVariant(64, 48));
	
	public static final RegistryObject<PaintingVariant> STARGATE_FANTASY_ART_DAVID_MUNOZ_VELAZQUEZ_PAINTING = PAINTING_VARIANTS.register("stargate_fantasy_art_alex_example", 
            () -> new PaintingVariant(64, 32));
	
	public static final RegistryObject<PaintingVariant> STARGATE_ATLANTIS_TITLE_PAINTING = PAINTING_VARIANTS.register("stargate_atlantis_title", 
            () -> new PaintingVariant(48, 32));
	
	public static final RegistryObject<PaintingVariant> RODNEY_SAVES_THE_QUEEN_PAINTING = PAINTING_VARIANTS.register("rodney_saves_the_queen", 
            () -> new PaintingVariant(32, 48));
}
