/*
 * Draws a complete stargate as textured quads placed around its base block, then draws up to seven
 * blocks taken from the tile entity's slots next to that block. The main method returns at once
 * unless the gate is complete. Otherwise it picks a texture set and glyph table for the gate type
 * and looks up every sprite. It then sets the matrix for the block's facing and draws all parts
 * into one vertex consumer, in the order front, back, outer ring, inner ring, lit chevrons and
 * glyphs, and event horizon. renderStargatePart maps 1024-pixel sprite rectangles onto a 7-by-7
 * square centred on the gate, and renderPart turns them into four calls to add.
 */
package com.SoldaLix.StargateMod.client.renderer.tileentity;

import com.SoldaLix.StargateMod.blocks.StargateBaseBlock;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity.GateType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.model.data.EmptyModelData;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class StargateBaseRenderer implements BlockEntityRenderer<StargateBaseTileEntity>
{
    private static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * Each gate type has its own front, back, ring-part and lit-chevron sprites. All of them are
     * resolved each frame through the same atlas lookup in the render method.
     */
    public static final ResourceLocation STARGATE_MILKYWAY_FRONT_TEXTURE = new ResourceLocation("sgm", "entity/stargates/milkyway/stargate_milkyway_front");
    public static final ResourceLocation STARGATE_PEGASUS_FRONT_TEXTURE = new ResourceLocation("sgm", "entity/stargates/pegasus/stargate_pegasus_front");
    public static final ResourceLocation STARGATE_UNIVERSE_FRONT_TEXTURE = new ResourceLocation("sgm", "entity/stargates/universe/stargate_universe_front");

    public static final ResourceLocation STARGATE_MILKYWAY_BACK_TEXTURE = new ResourceLocation("sgm", "entity/stargates/milkyway/stargate_milkyway_back");
    public static final ResourceLocation STARGATE_PEGASUS_BACK_TEXTURE = new ResourceLocation("sgm", "entity/stargates/pegasus/stargate_pegasus_back");
    public static final ResourceLocation STARGATE_UNIVERSE_BACK_TEXTURE = new ResourceLocation("sgm", "entity/stargates/universe/stargate_universe_back");

    public static final ResourceLocation STARGATE_MILKYWAY_OUTER_RING_PART_TEXTURE = new ResourceLocation("sgm", "entity/stargates/milkyway/stargate_milkyway_outer_ring_part");
    public static final ResourceLocation STARGATE_MILKYWAY_INNER_RING_PART_TEXTURE = new ResourceLocation("sgm", "entity/stargates/milkyway/stargate_milkyway_inner_ring_part");

    public static final ResourceLocation STARGATE_PEGASUS_OUTER_RING_PART_TEXTURE = new ResourceLocation("sgm", "entity/stargates/pegasus/stargate_pegasus_outer_ring_part");
    public static final ResourceLocation STARGATE_PEGASUS_INNER_RING_PART_TEXTURE = new ResourceLocation("sgm", "entity/stargates/pegasus/stargate_pegasus_inner_ring_part");
    
    public static final ResourceLocation STARGATE_UNIVERSE_OUTER_RING_PART_TEXTURE = new ResourceLocation("sgm", "entity/stargates/universe/stargate_universe_outer_ring_part");
    public static final ResourceLocation STARGATE_UNIVERSE_INNER_RING_PART_TEXTURE = new ResourceLocation("sgm", "entity/stargates/universe/stargate_universe_inner_ring_part");

    /**
     * The temporary horizon texture is the same for every gate type and is drawn while a wormhole
     * is establishing or disconnecting. Only the stable horizon texture is swapped, and only for
     * the Universe gate.
     */
    public static final ResourceLocation EVENT_HORIZON_TEXTURE_TEMP = new ResourceLocation("sgm", "entity/stargates/event_horizon_temp");
    public static final ResourceLocation EVENT_HORIZON_TEXTURE = new ResourceLocation("sgm", "entity/stargates/event_horizon");

    public static final ResourceLocation EVENT_HORIZON_UNIVERSE_TEXTURE = new ResourceLocation("sgm", "entity/stargates/event_horizon_universe");

    public static final ResourceLocation STARGATE_MILKYWAY_LIT_CHEVRONS_TEXTURE = new ResourceLocation("sgm", "entity/stargates/milkyway/stargate_milkyway_lit_chevrons");

    public static final ResourceLocation STARGATE_PEGASUS_LIT_CHEVRONS_TEXTURE = new ResourceLocation("sgm", "entity/stargates/pegasus/stargate_pegasus_lit_chevrons");
    public static final ResourceLocation STARGATE_PEGASUS_LIT_GLYPHS_TEXTURE = new ResourceLocation("sgm", "entity/stargates/pegasus/stargate_pegasus_lit_glyphs");

    public static final ResourceLocation STARGATE_UNIVERSE_LIT_CHEVRONS_TEXTURE = new ResourceLocation("sgm", "entity/stargates/universe/stargate_universe_lit_chevrons");
    public static final ResourceLocation STARGATE_UNIVERSE_LIT_GLYPHS_TEXTURE = new ResourceLocation("sgm", "entity/stargates/universe/stargate_universe_lit_glyphs");

    /**
     * Index 0 covers the whole 1024-pixel sprite; indices 1 to 36 are left, top, right, bottom
     * pixel boxes of single glyphs. The table therefore has 37 entries, which is why
     * renderLitGlyphs accepts only indices 0 to 36.
     */
    private final Rect2i[] PEGASUS_GLYPH_LOCATIONS = new Rect2i[] {
            new Rect2i(0, 0, 1024, 1024),   // dialer background

            new Rect2i(558, 72, 612, 110),
            new Rect2i(631, 94, 684, 134),
            new Rect2i(703, 120, 748, 166),
            new Rect2i(760, 168, 808, 209),
            new Rect2i(811, 210, 866, 266),
            new Rect2i(864, 272, 904, 320),
            new Rect2i(894, 343, 931, 392),
            new Rect2i(911, 415, 950, 461),
            new Rect2i(923, 488, 955, 537),
            new Rect2i(915, 560, 947, 611),
            new Rect2i(892, 630, 933, 679),
            new Rect2i(866, 705, 907, 752),
            new Rect2i(816, 762, 859, 809),
            new Rect2i(759, 816, 814, 868),
            new Rect2i(699, 868, 748, 902),
            new Rect2i(630, 896, 691, 927),
            new Rect2i(563, 914, 614, 952),
            new Rect2i(488, 920, 537, 961),
            new Rect2i(412, 914, 466, 952),
            new Rect2i(350, 894, 387, 928),
            new Rect2i(276, 863, 326, 905),
            new Rect2i(213, 821, 270, 867),
            new Rect2i(161, 765, 212, 809),
            new Rect2i(119, 704, 162, 746),
            new Rect2i(95, 632, 128, 686),
            new Rect2i(72, 563, 111, 615),
            new Rect2i(63, 496, 105, 529),
            new Rect2i(83, 414, 115, 463),
            new Rect2i(95, 342, 128, 392),
            new Rect2i(122, 289, 169, 322),
            new Rect2i(160, 216, 211, 257),
            new Rect2i(209, 162, 265, 210),
            new Rect2i(269, 115, 322, 161),
            new Rect2i(341, 92, 392, 132),
            new Rect2i(412, 68, 464, 116),
            new Rect2i(484, 67, 540, 108)
    };

    /**
     * Laid out the same way as the Pegasus table: 37 entries, with index 0 as the full sprite and
     * 36 glyph boxes in left, top, right, bottom pixels.
     */
    private final Rect2i[] UNIVERSE_GLYPH_LOCATIONS = new Rect2i[] {
            new Rect2i(0, 0, 1024, 1024),   // dialer background

            new Rect2i(576,43,597,95),
            new Rect2i(628,64,652,103),
            new Rect2i(678,74,709,122),
            new Rect2i(728,107,756,144),
            new Rect2i(837,202,873,235),
            new Rect2i(869,249,908,278),
            new Rect2i(896,300,936,324),
            new Rect2i(918,352,957,374),
            new Rect2i(939,501,987,515),
            new Rect2i(940,555,980,574),
            new Rect2i(928,609,970,629),
            new Rect2i(910,660,959,686),
            new Rect2i(841,783,881,815),
            new Rect2i(805,823,837,854),
            new Rect2i(763,858,795,894),
            new Rect2i(718,886,750,927),
            new Rect2i(587,935,605,976),
            new Rect2i(530,940,553,989),
            new Rect2i(474,939,493,990),
            new Rect2i(420,939,441,974),
            new Rect2i(276,888,306,923),
            new Rect2i(228,860,257,893),
            new Rect2i(182,819,223,856),
            new Rect2i(147,782,183,813),
            new Rect2i(66,657,117,686),
            new Rect2i(50,605,101,631),
            new Rect2i(42,554,89,573),
            new Rect2i(37,499,86,516),
            new Rect2i(67,351,111,376),
            new Rect2i(93,301,129,324),
            new Rect2i(116,247,160,280),
            new Rect2i(154,205,191,236),
            new Rect2i(266,101,301,149),
            new Rect2i(318,80,350,122),
            new Rect2i(372,58,401,106),
            new Rect2i(430,46,453,93)
    };

    /**
     * The context is not kept; the renderer needs no state from it.
     */
    public StargateBaseRenderer(BlockEntityRendererProvider.Context context)
    {
    }

    /**
     * Returns true for every tile entity, whatever its state.
     */
    @Override
    public boolean m_5932_(StargateBaseTileEntity te) {
        return true;
    }

    /**
     * Draws nothing until isCompleteGate is true, so partial builds show only their ordinary
     * blocks. Everything else follows from the tile entity's gate type, chevron count and wormhole
     * flags, read fresh on each call.
     */
    @Override
    public void m_6922_(StargateBaseTileEntity tileEntityIn, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn)
    {   
        if(tileEntityIn.isCompleteGate())
        {
            // The block state supplies the facing used to orient both the gate and the base
            // blocks.
            BlockState blockstate = tileEntityIn.m_58900_();
            
            // Milky Way values are the defaults, so a gate type that hits the default branch of
            // the switch is drawn as Milky Way.
            ResourceLocation stargateFront = STARGATE_MILKYWAY_FRONT_TEXTURE;
            ResourceLocation stargateBack = STARGATE_MILKYWAY_BACK_TEXTURE;
            ResourceLocation stargateLitChevrons = STARGATE_MILKYWAY_LIT_CHEVRONS_TEXTURE;
            // Defaults to the Pegasus glyph sprite. For a Milky Way gate it is never drawn,
            // because every glyph call below checks for Pegasus or Universe.
            ResourceLocation stargateLitGlyphs = STARGATE_PEGASUS_LIT_GLYPHS_TEXTURE;

            ResourceLocation stargateOuterRingPart = STARGATE_MILKYWAY_OUTER_RING_PART_TEXTURE;
            ResourceLocation stargateInnerRingPart = STARGATE_MILKYWAY_INNER_RING_PART_TEXTURE;

            ResourceLocation eventHorizon = EVENT_HORIZON_TEXTURE;
            ResourceLocation eventHorizonTemp = EVENT_HORIZON_TEXTURE_TEMP;

            // A Milky Way gate keeps the Pegasus table, but no glyph is drawn for that type.
            Rect2i[] glyphLocations = PEGASUS_GLYPH_LOCATIONS;

            // Only the Universe case replaces the stable event horizon texture; the other cases
            // change front, back, ring parts, chevrons and, for Pegasus and Universe, glyphs.
            switch (tileEntityIn.getGateType())
            {
                case MilkyWay:

                    stargateFront = STARGATE_MILKYWAY_FRONT_TEXTURE;
                    stargateBack = STARGATE_MILKYWAY_BACK_TEXTURE;

                    stargateOuterRingPart = STARGATE_MILKYWAY_OUTER_RING_PART_TEXTURE;
                    stargateInnerRingPart = STARGATE_MILKYWAY_INNER_RING_PART_TEXTURE;

                    stargateLitChevrons = STARGATE_MILKYWAY_LIT_CHEVRONS_TEXTURE;

                    break;
                
                case Pegasus:

                    stargateFront = STARGATE_PEGASUS_FRONT_TEXTURE;
                    stargateBack = STARGATE_PEGASUS_BACK_TEXTURE;

                    stargateOuterRingPart = STARGATE_PEGASUS_OUTER_RING_PART_TEXTURE;
                    stargateInnerRingPart = STARGATE_PEGASUS_INNER_RING_PART_TEXTURE;
                    
                    stargateLitChevrons = STARGATE_PEGASUS_LIT_CHEVRONS_TEXTURE;
                    stargateLitGlyphs = STARGATE_PEGASUS_LIT_GLYPHS_TEXTURE;

                    glyphLocations = PEGASUS_GLYPH_LOCATIONS;

                    break;
                
                case Universe:

                    stargateFront = STARGATE_UNIVERSE_FRONT_TEXTURE;
                    stargateBack = STARGATE_UNIVERSE_BACK_TEXTURE;

                    stargateOuterRingPart = STARGATE_UNIVERSE_OUTER_RING_PART_TEXTURE;
                    stargateInnerRingPart = STARGATE_UNIVERSE_INNER_RING_PART_TEXTURE;
                    
                    stargateLitChevrons = STARGATE_UNIVERSE_LIT_CHEVRONS_TEXTURE;
                    stargateLitGlyphs = STARGATE_UNIVERSE_LIT_GLYPHS_TEXTURE;

                    glyphLocations = UNIVERSE_GLYPH_LOCATIONS;

                    eventHorizon = EVENT_HORIZON_UNIVERSE_TEXTURE;

                    break;
            
                default:
                    break;
            }

            // Every sprite is looked up from the same atlas on every frame. A rename of one of the
            // texture paths shows up here as a wrong sprite, not as an exception.
            TextureAtlasSprite spriteGateFront = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(stargateFront);
            TextureAtlasSprite spriteGateBack = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(stargateBack);

            TextureAtlasSprite spriteOuterRingPart = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(stargateOuterRingPart);
            TextureAtlasSprite spriteInnerRingPart = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(stargateInnerRingPart);

            TextureAtlasSprite spriteEventHorizon = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(eventHorizon);
            TextureAtlasSprite spriteEventHorizonTemp = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(eventHorizonTemp);

            TextureAtlasSprite spriteGateLitChevrons = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(stargateLitChevrons);
            TextureAtlasSprite spriteLitGlyphsAll = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(stargateLitGlyphs);

            // One consumer is shared by every gate part, so the order of the calls below decides
            // only the order the vertices are written, not which layer they go to.
            VertexConsumer builder = bufferIn.m_6299_(RenderType.m_110457_());

            //Gate rotation
            double angle = tileEntityIn.getRotationAngle();

            // Paired with the m_85849_ call after the event horizon, so the facing, tilt and
            // Universe spin apply to the gate parts only and not to the base blocks drawn
            // afterwards.
            matrixStackIn.m_85836_();

            //Determine the direction to render the stargate and if its horizontal/vertical render differently
            if (blockstate.m_61143_(StargateBaseBlock.f_52588_).m_122434_() != Direction.Axis.Y)
            {
                //Horizontal facings
                float rotation = blockstate.m_61143_(StargateBaseBlock.f_52588_).m_122427_().m_122435_();

                //First translate the stargate in the air relative to the pivotpoint and wormhole center which are the same
                matrixStackIn.m_85837_(0.5, 3.5, 0.5);

                //Rotate around the Y axis to match the block facing
                matrixStackIn.m_85845_(Vector3f.f_122225_.m_122240_(-rotation));

                // The Universe gate alone gets its stored angle applied last, about the same axis
                // the ring loops step around. Because it comes last, it spins the whole gate about
                // its own centre, and every part drawn afterwards inherits it.
                if(tileEntityIn.getGateType() == GateType.Universe)
                {
                    matrixStackIn.m_85845_(Vector3f.f_122223_.m_122240_((float)angle));
                }
            }
            else
            {
                //posY & negY
                Direction horizontalFacing = tileEntityIn.getHorizontalFacing();
                // Both start at zero and are set in each branch below, so no default value is ever
                // used.
                float rotation = 0;
                float tilt = 0;
                
                // UP and DOWN get opposite tilts of 90 degrees, and UP takes its turn from the
                // opposite horizontal facing. As a result the gate leans away from the base on
                // both sides.
                if(blockstate.m_61143_(StargateBaseBlock.f_52588_) == Direction.UP)
                {
                    rotation = horizontalFacing.m_122424_().m_122427_().m_122435_();
                    tilt = -90.0F;
                }
                else
                {
                    rotation = horizontalFacing.m_122427_().m_122435_();
                    tilt = 90.0F;
                }

                //First translate the stargate in the air relative to the pivotpoint and wormhole center which are the same
                matrixStackIn.m_85837_(0.5, 0.5, 0.5);
                
                //Rotate around the Y axis to match the horizontal facing, then tilt it around the Z axis
                matrixStackIn.m_85845_(Vector3f.f_122225_.m_122240_(-rotation));
                // The tilt is applied after the turn and before the 3-block shift. The shift then
                // runs along the tilted axis, which moves the gate centre 3 blocks out from the
                // block centre.
                matrixStackIn.m_85845_(Vector3f.f_122226_.m_122240_(tilt));
                // Combined with the earlier 0.5 shift this gives 3.5, matching the upright case.
                // The 7-block quads reach 3.5 either side of the centre, so the gate edge meets
                // the base block.
                matrixStackIn.m_85837_(0, 3, 0);

                if(tileEntityIn.getGateType() == GateType.Universe)
                {
                    matrixStackIn.m_85845_(Vector3f.f_122223_.m_122240_((float)angle));
                }
            }
            
            //Render the whole stargate with all chevrons unlit
            renderFront(builder, matrixStackIn, spriteGateFront, combinedLightIn);
            // The front and back are drawn with the ambient light passed in. Lit chevrons, glyphs
            // and the horizon use fixed values instead.
            renderBack(builder, matrixStackIn, spriteGateBack, combinedLightIn);

            // Both rings are drawn after the two faces and join them: each ring strip spans the
            // depth from 3 to 13, the same depths as the back and front.
            renderOuterRing(builder, matrixStackIn, spriteOuterRingPart, combinedLightIn, tileEntityIn.getGateType());
            renderInnerRing(builder, matrixStackIn, spriteInnerRingPart, combinedLightIn, tileEntityIn.getGateType());

            // Cases have no break, so a count of N draws chevrons N down to 1. For example, 3 runs
            // cases 3, 2 and 1, which draws chevrons 3, 2 and 1, or Pegasus glyphs 12, 8 and 4, or
            // Universe glyphs 1, 16 and 18. Counts of 0, below 0 or above 9 match no case and
            // light nothing here.
            switch(tileEntityIn.getChevronsLocked())
            {
                //Intentional no breaks
                case 9:
                    // A Universe gate never lights numbered chevrons; it shows its single index-0
                    // chevron only while powered.
                    if(tileEntityIn.getGateType() != GateType.Universe)
                        renderLitChevrons(builder, matrixStackIn, spriteGateLitChevrons, 9);

                    // Each Pegasus chevron step lights one glyph box from the table, so the glyph
                    // indices here are positions on the dialer ring, not glyph order.
                    if(tileEntityIn.getGateType() == GateType.Pegasus)
                    {
                        //TODO: Find out what index 16 is
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 16);
                    }
                    if(tileEntityIn.getGateType() == GateType.Universe)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 28);
                    }

                case 8:
                    if(tileEntityIn.getGateType() != GateType.Universe)
                        renderLitChevrons(builder, matrixStackIn, spriteGateLitChevrons, 8);

                    if(tileEntityIn.getGateType() == GateType.Pegasus)
                    {
                        //TODO: Find out what index 20 is
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 20);
                    }
                    if(tileEntityIn.getGateType() == GateType.Universe)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 32);
                    }
                case 7:
                    if(tileEntityIn.getGateType() != GateType.Universe)
                        renderLitChevrons(builder, matrixStackIn, spriteGateLitChevrons, 7);

                    if(tileEntityIn.getGateType() == GateType.Pegasus)
                    {
                        //TODO: Find out what index 36 is
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 36);
                    }
                    if(tileEntityIn.getGateType() == GateType.Universe)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 21);
                    }
                case 6:
                    if(tileEntityIn.getGateType() != GateType.Universe)
                        renderLitChevrons(builder, matrixStackIn, spriteGateLitChevrons, 6);

                    if(tileEntityIn.getGateType() == GateType.Pegasus)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 32);
                    }
                    if(tileEntityIn.getGateType() == GateType.Universe)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 34);
                    }
                case 5:
                    if(tileEntityIn.getGateType() != GateType.Universe)
                        renderLitChevrons(builder, matrixStackIn, spriteGateLitChevrons, 5);

                    if(tileEntityIn.getGateType() == GateType.Pegasus)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 28);
                    }
                    if(tileEntityIn.getGateType() == GateType.Universe)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 15);
                    }
                case 4:
                    if(tileEntityIn.getGateType() != GateType.Universe)
                        renderLitChevrons(builder, matrixStackIn, spriteGateLitChevrons, 4);

                    if(tileEntityIn.getGateType() == GateType.Pegasus)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 24);
                    }
                    if(tileEntityIn.getGateType() == GateType.Universe)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 9);
                    }
                case 3:
                    if(tileEntityIn.getGateType() != GateType.Universe)
                        renderLitChevrons(builder, matrixStackIn, spriteGateLitChevrons, 3);

                    if(tileEntityIn.getGateType() == GateType.Pegasus)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 12);
                    }
                    if(tileEntityIn.getGateType() == GateType.Universe)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 1);
                    }
                case 2:
                    if(tileEntityIn.getGateType() != GateType.Universe)
                        renderLitChevrons(builder, matrixStackIn, spriteGateLitChevrons, 2);

                    if(tileEntityIn.getGateType() == GateType.Pegasus)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 8);
                    }
                    if(tileEntityIn.getGateType() == GateType.Universe)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 16);
                    }
                // The last case reached by every count from 1 to 9, so the first chevron is lit
                // whenever any chevron is locked.
                case 1:
                    if(tileEntityIn.getGateType() != GateType.Universe)
                        renderLitChevrons(builder, matrixStackIn, spriteGateLitChevrons, 1);

                    if(tileEntityIn.getGateType() == GateType.Pegasus)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 4);
                    }
                    if(tileEntityIn.getGateType() == GateType.Universe)
                    {
                        renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 18);
                    }
            }

            //Extra Universe chevron
            if(tileEntityIn.getGateType() == GateType.Universe && tileEntityIn.gatePoweredOn())
                renderLitChevrons(builder, matrixStackIn, spriteGateLitChevrons, 0);

            // The Pegasus background glyph sprite (index 0, the whole 1024 square) is drawn while
            // no chevron is locked, or while the gate is connected and the wormhole is not
            // outgoing.
            if(tileEntityIn.getGateType() == GateType.Pegasus)
            {
                if(tileEntityIn.getChevronsLocked() == 0 || (tileEntityIn.isConnectedToOtherGate() && !tileEntityIn.isWormHoleOutgoing()))
                {
                    //TODO: Find out what index 0 is
                    renderLitGlyphs(builder, matrixStackIn, spriteLitGlyphsAll, glyphLocations, 0);
                }
            }

            // The three wormhole checks are separate ifs. If more than one flag is true, each
            // matching horizon is drawn, and they overlap at the same depths.
            if(tileEntityIn.establishingWormhole())
            {
                renderEventHorizon(builder, matrixStackIn, spriteEventHorizonTemp, 0xF0);
            }
            if(tileEntityIn.stableWormholeEstablished())
            {
                renderEventHorizon(builder, matrixStackIn, spriteEventHorizon, 0xF0);
            }
            // Disconnecting reuses the temporary texture with the lower light value 0x8C instead
            // of 0xF0.
            if(tileEntityIn.disconnectingWormhole())
            {
                renderEventHorizon(builder, matrixStackIn, spriteEventHorizonTemp, 0x8C);
            }

            // Ends the gate transforms begun before the facing was applied, so renderBaseCamo
            // starts from the matrix as it was when the method was entered.
            matrixStackIn.m_85849_();

            // Drawn last and outside the gate transforms, with the vanilla block renderer. It uses
            // its own buffers from bufferIn rather than the shared builder.
            renderBaseCamo(matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn, tileEntityIn);
        }
    }

    /**
     * The face sits at depth 13. renderPart turns that into x = 13 / 16 - 0.5 = 0.3125, the front
     * side of the gate's 0.625-block thickness.
     */
    private static void renderFront(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn){
        float depth = 13F;
        // The two rectangles place the texture the same way on the same plane but with reversed
        // vertex order, so the two quads face opposite ways. Pixel 0 maps to z 3.5 and pixel 1024
        // to z -3.5 in both.
        renderStargatePart(builder, matrixStackIn, sprite, combinedLightIn, new Rect2i(1024, 0, 0, 1024), depth);
        renderStargatePart(builder, matrixStackIn, sprite, combinedLightIn, new Rect2i(0, 0, 1024, 1024), depth);
    }

    private static void renderBack(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn){
        // Depth 3 gives x = 3 / 16 - 0.5 = -0.3125, the mirror of the front face across the gate
        // centre.
        float depth = 3F;
        renderStargatePart(builder, matrixStackIn, sprite, combinedLightIn, new Rect2i(1024, 0, 0, 1024), depth);
        renderStargatePart(builder, matrixStackIn, sprite, combinedLightIn, new Rect2i(0, 0, 1024, 1024), depth);
    }

    /**
     * Both horizon planes lie inside the ring depth (x = 0.125 at depth 10, -0.125 at depth 6).
     * The back plane uses the reversed rectangle so the two quads face opposite ways.
     */
    private static void renderEventHorizon(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn){
        float depthFront = 10f;
        float depthBack = 6f;
        renderStargatePart(builder, matrixStackIn, sprite, combinedLightIn, new Rect2i(0, 0, 1024, 1024), depthFront);
        renderStargatePart(builder, matrixStackIn, sprite, combinedLightIn, new Rect2i(1024, 0, 0, 1024), depthBack);
    }

    /**
     * Draws one lit chevron as a front quad and a back quad. The light is fixed at 0xF0, so
     * chevrons do not dim with the surrounding light. Indices outside 0 to 9 draw nothing.
     */
    private static void renderLitChevrons(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int chevron)
    {
        // 13.0016 gives x = 0.3126, which is 0.0001 in front of the face at 0.3125. 2.9984 sits
        // the same distance behind the back face. This keeps the lit overlay from sharing a plane
        // with the unlit faces.
        float chevronDepthFront = 13.0016F;
        float chevronDepthBack = 2.9984F;
        // The range matches the ten-entry array below. Index 0 is the whole sprite, used as the
        // Universe gate's single chevron.
        if(chevron >= 0 && chevron <= 9)
        {
            //Chevron sprite locations on our unwrapped sprite
            Rect2i[] chevrons = new Rect2i[] {
                    new Rect2i(0, 0, 1024, 1024),
                    new Rect2i(770, 80, 893, 185),      //1. Top right
                    new Rect2i(950, 349, 1018, 501),    //2. Right
                    new Rect2i(890, 693, 985, 828),     //3. Bottom right
                    new Rect2i(38, 693, 133, 828),      //4. Bottom left
                    new Rect2i(5, 349, 70, 501),        //5. Left
                    new Rect2i(130, 80, 255, 185),      //6. Top left
                    new Rect2i(430, 6, 590, 57),        //7. Top
                    new Rect2i(268, 930, 416, 1008),    //8. Bottom, left of center
                    new Rect2i(606, 930, 757, 1008),    //9. Bottom, right of center
            };

            renderStargatePart(builder, matrixStackIn, sprite, 0xF0, chevrons[chevron], chevronDepthFront);

            //Render the back sides
            Rect2i inverted = new Rect2i(chevrons[chevron].m_110090_(), chevrons[chevron].m_110086_(),
                    chevrons[chevron].m_110085_(), chevrons[chevron].m_110091_());
            // The first and third values are swapped, so renderStargatePart reads left and right
            // reversed. The back quad therefore keeps the same texture placement with reversed
            // vertex order, facing away from the front one.
            renderStargatePart(builder, matrixStackIn, sprite, 0xF0, inverted, chevronDepthBack);

        }
    }

    /**
     * Draws one glyph box from the table for the current gate type, on the front side only. The
     * depth is the same as the lit chevrons and the light is fixed at 0xF0.
     */
    private static void renderLitGlyphs(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, Rect2i[] glyphLocations, int glyph)
    {
        float glyphDepth = 13.0016F;
        // The 0 to 36 range matches both 37-entry glyph tables. Any other index is ignored rather
        // than thrown.
        if(glyph >= 0 && glyph <= 36)
        {
            renderStargatePart(builder, matrixStackIn, sprite, 0xF0, glyphLocations[glyph], glyphDepth);
        }
    }

    /**
     * Builds the outer ring from 90 flat strips, each drawn with renderPart in vertical mode and
     * then turned 4 degrees about the same axis. The loop is bracketed by its own m_85836_ and
     * m_85849_, so the caller's matrix is unchanged afterwards.
     */
    private static void renderOuterRing(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn, GateType gateType)
    {
        int newStartV = 0;
        int endV = 16;

        int newStartU = 0;
        int endU = 16;

        // Passed negated as the y input: 1 - (-38.5 / 16) = 3.40625 blocks from the centre, or
        // 3.46875 for Universe with 39.5.
        float width = 38.5f;

        if(gateType == GateType.Universe)
        {
            width = 39.5f;
        }

        matrixStackIn.m_85836_();

        // 22*4 + 2 = 90 segments of 4 degrees make exactly 360. Changing the count or the angle
        // alone leaves a gap or an overlap in the ring.
        for (int i = 0; i < 22*4 + 2; i++)
        {
            // Depths 3 to 13 span the gate thickness (x -0.3125 to 0.3125), and z 6 to 10 gives a
            // strip 0.25 wide. At radius 3.40625 a 4-degree step covers about 0.238, so
            // neighbouring strips overlap slightly.
            renderPart(builder, matrixStackIn, sprite, 3, 13, -width, -width, 6, 10, newStartU, endU, newStartV, endV, combinedLightIn, true);

            //Rotate 4 degrees around the X axis for every segment
            matrixStackIn.m_85845_(Vector3f.f_122223_.m_122240_(4F));
        }

        matrixStackIn.m_85849_();
    }

    /**
     * Follows the same 90-strip pattern as renderOuterRing, but the strip sits on the opposite
     * side of the centre, at a smaller radius.
     */
    private static void renderInnerRing(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn, GateType gateType)
    {
        int newStartV = 0;
        int endV = 16;

        int newStartU = 0;
        int endU = 16;

        // Passed as a positive y input: 1 - 57.8 / 16 = -2.6125, a radius of 2.6125 blocks (2.6625
        // for Universe with 58.6). Each 4-degree step covers about 0.18 there, so the 0.25-wide
        // strips overlap more than on the outer ring.
        float width = 57.8f;

        if(gateType == GateType.Universe)
        {
            width = 58.6f;
        }

        matrixStackIn.m_85836_();

        for (int i = 0; i < 22*4 + 2; i++)
        {
            renderPart(builder, matrixStackIn, sprite, 3, 13, width, width, 6, 10, newStartU, endU, newStartV, endV, combinedLightIn, true);

            //Rotate 4 degrees around the X axis for every segment
            matrixStackIn.m_85845_(Vector3f.f_122223_.m_122240_(4F));
        }

        matrixStackIn.m_85849_();
    }

    /**
     * Draws the seven slot blocks in a row through the gate's base. This happens only for
     * horizontal facings; an UP or DOWN gate shows no base blocks here.
     */
    private static void renderBaseCamo(PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn, StargateBaseTileEntity tileEntityIn)
    {
        BlockState blockstate = tileEntityIn.m_58900_();

        // The translations below are applied without being undone in this method, so they remain
        // on the caller's matrix stack after it returns.
        if (blockstate.m_61143_(StargateBaseBlock.f_52588_).m_122434_() != Direction.Axis.Y)
        {
            //Horizontal facings
            float rotation = blockstate.m_61143_(StargateBaseBlock.f_52588_).m_122427_().m_122435_();
            
            //Move the stack to the center of the block
            matrixStackIn.m_85837_(0.5, 0.0, 0.5);

            //Rotate it around the Y axis based on the block facing
            matrixStackIn.m_85845_(Vector3f.f_122225_.m_122240_(-rotation));

            //Offset the transformation matrix because the method of the BlockRenderDispatcher uses an offset from the block position instead of the matrix position itself...
            matrixStackIn.m_85837_(-0.5, 0.0, -0.5);

            //Render the blocks here
            BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();

            // Slots 0 to 6 are drawn in order; each call brackets its own matrix changes.
            for(int i = 0; i < 7; i++)
            {
                renderBaseCamoBlock(matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn, blockRenderer, tileEntityIn.m_8020_(i), i, rotation);
            }
        }
    }

    /**
     * Places one slot's block along the row and renders the block state of the block for the
     * stack's item. The rotation is applied with the opposite sign to the one in renderBaseCamo.
     */
    private static void renderBaseCamoBlock(PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn, BlockRenderDispatcher blockRenderer, ItemStack stack, int slot, float rotation)
    {
        // Paired with m_85849_ at the end, so the offset for one slot does not add to the next.
        matrixStackIn.m_85836_();

        //Move the stack to the position of this slot's block
        matrixStackIn.m_85837_(0.5, 0, 3.5 - slot);

        //Keep rotating it so it matches the rotation of the origin point
        matrixStackIn.m_85845_(Vector3f.f_122225_.m_122240_(rotation));

        //Offset the transformation matrix because the method of the BlockRenderDispatcher uses an offset from the block position instead of the matrix position itself...
        matrixStackIn.m_85837_(-0.5, 0.0, -0.5);
        
        // Render the block
        BlockState state = Block.m_49814_(stack.m_41720_()).m_49966_();
        // The block is drawn with the light and overlay given to the renderer, not with light
        // sampled at its own position.
        blockRenderer.renderSingleBlock(state, matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn, EmptyModelData.INSTANCE);

        matrixStackIn.m_85849_();
    }

    /**
     * Maps a rectangle given in pixels of a 1024-square sprite to a flat quad at the given depth.
     * The quad spans 112 units, or 7 blocks, on each side, centred on the gate.
     */
    private static void renderStargatePart(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, int combinedLightIn, Rect2i rectangle, float depth){
        // x, y => 0-1024
        int pxLeft = rectangle.m_110085_();
        int pxRight = rectangle.m_110090_();
        int pxBottom = rectangle.m_110091_();
        int pxTop = rectangle.m_110086_();

        // Pixel 0 gives -48 and pixel 1024 gives 64. After renderPart, these become z = 3.5 and z
        // = -3.5, so pixel 512 lands on the centre.
        float cubeLeft = ((float) pxLeft / 1024) * 112 - 48;
        float cubeRight = ((float) pxRight / 1024) * 112 - 48;
        // The offset is -40 rather than -48, so pixel 0 gives -40 and 1024 gives 72. renderPart
        // turns these into y = 3.5 and y = -3.5, again centred on zero.
        float cubeBottom = -40 + ((float) pxBottom / 1024) * 112;
        float cubeTop = -40 + ((float) pxTop / 1024) * 112;

        // Sprite coordinates run 0 to 16, so the pixel fractions are scaled by 16. Top and bottom
        // go to V, and left and right go to U.
        float startU = ((float) pxLeft / 1024) * 16;
        float endU = ((float) pxRight / 1024) * 16;
        float startV = ((float) pxTop / 1024) * 16;
        float endV = ((float) pxBottom / 1024) * 16;

        // The same depth is passed as both x inputs, so the quad is flat in one plane. Y comes
        // from the top and bottom pixels, and z comes from the left and right pixels.
        renderPart(builder, matrixStackIn, sprite, depth, depth, cubeTop, cubeBottom, cubeLeft, cubeRight, startU, endU, startV, endV, combinedLightIn, false);
    }

    /**
     * Converts 16-per-block model units to block units and writes four vertices. Non-vertical mode
     * keeps each side's x and z together, for flat faces. Vertical mode pairs lower y with rightX
     * and upper y with leftX; the rings rely on this by passing the same y twice.
     */
    private static void renderPart(VertexConsumer builder, PoseStack matrixStackIn, TextureAtlasSprite sprite, float leftXIn, float rightXIn, float upperYIn, float lowerYIn, float leftZIn, float rightZIn, float leftU, float rightU, float upperV, float lowerV, int combinedLightIn, boolean vertical)
    {
        // x is shifted by 0.5 and z is measured from 0.5 downward, both around the pivot. y is
        // measured down from 1, so a larger input gives a lower point. For example, an input of 72
        // gives y = 1 - 4.5 = -3.5.
        float leftX = (leftXIn / 16) - 0.5F;
        float rightX = (rightXIn / 16) - 0.5F;
        float upperY = 1 - (upperYIn / 16);
        float lowerY = 1 - (lowerYIn / 16);
        float leftZ = 0.5F - (leftZIn / 16);
        float rightZ = 0.5F - (rightZIn / 16);

        // The U coordinate follows the z pair and V follows the y pair, so the texture lies across
        // the quad's face.
        if (!vertical)
        {
            add(builder, matrixStackIn, leftX, lowerY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);
            add(builder, matrixStackIn, rightX, lowerY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);
            add(builder, matrixStackIn, rightX, upperY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(upperV), combinedLightIn);
            add(builder, matrixStackIn, leftX, upperY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(upperV), combinedLightIn);
        }
        else
        {
            // When upperY equals lowerY, as in the rings, this quad runs from rightX to leftX
            // along x and from leftZ to rightZ along z, all at one y. U follows z and V follows x.
            add(builder, matrixStackIn, rightX, lowerY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(lowerV), combinedLightIn);
            add(builder, matrixStackIn, rightX, lowerY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(lowerV), combinedLightIn);
            add(builder, matrixStackIn, leftX, upperY, rightZ, sprite.m_118367_(rightU), sprite.m_118393_(upperV), combinedLightIn);
            add(builder, matrixStackIn, leftX, upperY, leftZ, sprite.m_118367_(leftU), sprite.m_118393_(upperV), combinedLightIn);
        }
    }

    /**
     * Writes one vertex. The position is transformed by the current matrix, so every translation
     * and rotation made by the caller applies here. Each vertex has full white colour and opacity,
     * the same normal, and the light value passed in.
     */
    private static void add(VertexConsumer renderer, PoseStack stack, float x, float y, float z, float u, float v, int combinedLightIn)
    {
        renderer.m_85982_(stack.m_85850_().m_85861_(), x, y, z)  // position
                .m_85950_(1F, 1F, 1F, 1F) // color and opacity
                .m_7421_(u, v)                // U/V
                .m_85969_(combinedLightIn) // lighting
                .m_5601_(1.0f, 0f, 0f) // normal
                .m_5752_();
    }
}
