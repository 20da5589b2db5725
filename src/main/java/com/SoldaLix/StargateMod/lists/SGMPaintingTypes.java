/*
 * Registers six painting variants under the "sgm" namespace through a Forge deferred register.
 * Each supplier builds its variant from a pixel width and height only when the register handles
 * the registry event, so the RegistryObject handles resolve only after that.
 */
package com.SoldaLix.StargateMod.lists;

import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SGMPaintingTypes {
    /**
     * Entries reach the game only once this register is attached to a mod event bus, and each id
     * gets the "sgm:" prefix, e.g. "sgm:milkyway_gate_art".
     */
    public static final DeferredRegister<PaintingVariant> PAINTING_TYPES = DeferredRegister.create(ForgeRegistries.PAINTING_VARIANTS,
            "sgm");

    /**
     * Sizes are in pixels at 16 per block, so 48 by 32 gives a painting three blocks wide and two
     * tall.
     */
    public static final RegistryObject<PaintingVariant> DAEDALUS_CLASS_IN_SPACE_PAINTING =
            PAINTING_TYPES.register("daedalus_class_in_space", () -> new PaintingVariant(48,32));
    public static final RegistryObject<PaintingVariant> MILKYWAY_GATE_ART_PAINTING =
            PAINTING_TYPES.register("milkyway_gate_art", () -> new PaintingVariant(48,32));

    /**
     * 64 by 48 gives four by three blocks, the largest painting in this list.
     */
    public static final RegistryObject<PaintingVariant> PEGASUS_GATE_ART_PAINTING =
            PAINTING_TYPES.register("stargate_pegasus_gate_art", () -> new PaintingVariant(64,48));
    public static final RegistryObject<PaintingVariant> STARGATE_FANTASY_ART_DAVID_MUNOZ_VELAZQUEZ_PAINTING =
            PAINTING_TYPES.register("stargate_fantasy_art_alex_sample", () -> new PaintingVariant(64,32));
    public static final RegistryObject<PaintingVariant> STARGATE_ATLANTIS_TITLE_PAINTING =
            PAINTING_TYPES.register("stargate_atlantis_title", () -> new PaintingVariant(48,32));
    /**
     * Width 32 and height 48 make this the only portrait-shaped entry: two blocks wide and three
     * tall.
     */
    public static final RegistryObject<PaintingVariant> RODNEY_SAVES_THE_QUEEN_PAINTING =
            PAINTING_TYPES.register("rodney_saves_the_queen", () -> new PaintingVariant(32,48));
}
