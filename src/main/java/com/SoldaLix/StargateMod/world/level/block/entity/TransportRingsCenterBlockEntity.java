/*
 * Block entity at the centre of a 5x5 transport-ring structure that swaps the blocks and entities
 * above it with those above a second, connected centre. Its duties are to check and link the
 * surrounding ring and pad blocks, register an address in TransportRingsWorldData, link a nearby
 * panel, and run a timed state machine. tick runs that machine on the server only: when timeout
 * reaches zero it moves DeployRings to TransportStart, the initiating side's doTransport to
 * TransportEnd, then RetractRings, and finally Idle via disconnectBothRings. dial is the entry
 * point: connectToOtherRings validates the address, linkRings writes the connection fields on both
 * centres, and then both centres deploy. Most state changes and setters call m_6596_, which also
 * pushes a block update so clients reload the same NBT through getUpdatePacket and onDataPacket.
 * Dial errors sit in errorState under a separate countdown.
 */
package com.SoldaLix.StargateMod.world.level.block.entity;

import com.SoldaLix.StargateMod.data.TransportRingsAddress;
import com.SoldaLix.StargateMod.data.TransportRingsWorldData;
import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.lists.SGMSoundEvents;
import com.SoldaLix.StargateMod.util.Config;
import com.SoldaLix.StargateMod.world.level.block.TransportRingsCenterBlock;
import com.google.common.collect.Lists;

import java.awt.Point;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Clearable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransportRingsCenterBlockEntity extends BlockEntity {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Position recorded by the last server tick; tick compares it with f_58858_ to detect a new or
     * moved entity. Because it starts as BlockPos.f_121853_, the first tick normally runs the
     * relocation branch, which tries to complete the structure.
     */
    private BlockPos lastLoadedPos = BlockPos.f_121853_;
    /**
     * Stays Broken until tryToCompleteTransportRings finds every ring and pad block; any other
     * value counts as complete.
     */
    private TransportRingsState transportRingsState = TransportRingsState.Broken;
    /**
     * address only ever takes a 4-character value through setAddress. addressToDial holds what
     * dial was asked to reach and is cleared again on a failed dial or on disconnect.
     */
    private String address = "", ringsName = "", addressToDial = "";
    /**
     * Boxed flags that are unboxed wherever they are tested. connectionInitiator is set only on
     * the side that ran linkRings, and only that side calls doTransport. chunkLoadForced records
     * whether this entity itself forced its chunk, so it releases only a chunk it forced.
     */
    private Boolean linkedToPanel = false, connectedToOtherRings = false, connectionInitiator = false, chunkLoadForced = false;
    /**
     * Ticks left in the current timed state; changeTransportRingsState loads it from Config, and
     * tick decrements it once per server tick.
     */
    private int timeout = 0;
    /**
     * Each position has meaning only while its flag (linkedToPanel or connectedToOtherRings) is
     * true; unlinking resets it to BlockPos.f_121853_.
     */
    private BlockPos panelPos = BlockPos.f_121853_, otherRingsPos = BlockPos.f_121853_;

    /**
     * Current ring heights and their animation targets. The start values 0.44 and -0.35 are also
     * the retract targets and the values Idle snaps back to. moveRings steers each position toward
     * its target.
     */
    private double ring1Position = 0.44, ring2Position = -0.35, ring3Position = -0.35, ring4Position = -0.35,
            ring5Position = -0.35, ring1TargetPosition = 0, ring2TargetPosition = 0, ring3TargetPosition = 0,
            ring4TargetPosition = 0, ring5TargetPosition = 0;

    /**
     * Dial failure shown to the panel; it reverts to NoError once errorTimeout has counted down to
     * zero in tick.
     */
    private ErrorState errorState = ErrorState.NoError;
    /**
     * Not written to NBT, so after a reload the first server tick clears any restored errorState.
     */
    private int errorTimeout = 0;

    public TransportRingsCenterBlockEntity(BlockPos pos, BlockState state) {
        super(SGMBlockEntities.TRANSPORT_RINGS_CENTER.get(), pos, state);
    }
    
    /*========================================================== NBT ==========================================================*/

    @Override
    protected void m_183515_(CompoundTag compound) {
        // Writes every persistent field under the same keys that m_142466_ reads back. Positions
        // are split into three int entries, and enums are stored by name() so that valueOf can
        // restore them.
        super.m_183515_(compound);

        // Miscellaneous
        compound.m_128405_("LastLoadedPosX", lastLoadedPos.m_123341_());
        compound.m_128405_("LastLoadedPosY", lastLoadedPos.m_123342_());
        compound.m_128405_("LastLoadedPosZ", lastLoadedPos.m_123343_());
        compound.m_128359_("TransportRingsState", transportRingsState.name());
        compound.m_128359_("Address", address);

        // Panel
        compound.m_128379_("LinkedToPanel", linkedToPanel);
        compound.m_128405_("panelX", panelPos.m_123341_());
        compound.m_128405_("panelY", panelPos.m_123342_());
        compound.m_128405_("panelZ", panelPos.m_123343_());
        compound.m_128359_("RingsName", ringsName);
        compound.m_128359_("AddressToDial", addressToDial);
        compound.m_128405_("Timeout", timeout);
        compound.m_128379_("ConnectedToOtherRings", connectedToOtherRings);
        compound.m_128405_("OtherRingsX", otherRingsPos.m_123341_());
        compound.m_128405_("OtherRingsY", otherRingsPos.m_123342_());
        compound.m_128405_("OtherRingsZ", otherRingsPos.m_123343_());
        compound.m_128379_("ConnectionInitiator", connectionInitiator);
        compound.m_128379_("ChunkLoadForced", chunkLoadForced);

        // Rings
        compound.m_128347_("Ring1Position", ring1Position);
        compound.m_128347_("Ring2Position", ring2Position);
        compound.m_128347_("Ring3Position", ring3Position);
        compound.m_128347_("Ring4Position", ring4Position);
        compound.m_128347_("Ring5Position", ring5Position);
        compound.m_128347_("Ring1TargetPosition", ring1TargetPosition);
        compound.m_128347_("Ring2TargetPosition", ring2TargetPosition);
        compound.m_128347_("Ring3TargetPosition", ring3TargetPosition);
        compound.m_128347_("Ring4TargetPosition", ring4TargetPosition);
        compound.m_128347_("Ring5TargetPosition", ring5TargetPosition);

        // Error Info
        compound.m_128359_("ErrorState", errorState.name());
    }

    @Override
    public void m_142466_(CompoundTag compound) {
        // Also runs on the client through onDataPacket, so client copies get exactly the fields
        // written by m_183515_.
        super.m_142466_(compound);

        // Miscellaneous
        int lastLoadedPosX = compound.m_128451_("LastLoadedPosX");
        int lastLoadedPosY = compound.m_128451_("LastLoadedPosY");
        int lastLoadedPosZ = compound.m_128451_("LastLoadedPosZ");
        lastLoadedPos = new BlockPos(lastLoadedPosX, lastLoadedPosY, lastLoadedPosZ);
        transportRingsState = TransportRingsState.valueOf(compound.m_128461_("TransportRingsState"));
        address = compound.m_128461_("Address");

        // Panel
        linkedToPanel = compound.m_128471_("LinkedToPanel");
        int panelX = compound.m_128451_("panelX");
        int panelY = compound.m_128451_("panelY");
        int panelZ = compound.m_128451_("panelZ");
        panelPos = new BlockPos(panelX, panelY, panelZ);
        ringsName = compound.m_128461_("RingsName");
        addressToDial = compound.m_128461_("AddressToDial");
        timeout = compound.m_128451_("Timeout");
        connectedToOtherRings = compound.m_128471_("ConnectedToOtherRings");
        int otherRingsX = compound.m_128451_("OtherRingsX");
        int otherRingsY = compound.m_128451_("OtherRingsY");
        int otherRingsZ = compound.m_128451_("OtherRingsZ");
        otherRingsPos = new BlockPos(otherRingsX, otherRingsY, otherRingsZ);
        connectionInitiator = compound.m_128471_("ConnectionInitiator");
        chunkLoadForced = compound.m_128471_("ChunkLoadForced");

        // Rings
        ring1Position = compound.m_128459_("Ring1Position");
        ring2Position = compound.m_128459_("Ring2Position");
        ring3Position = compound.m_128459_("Ring3Position");
        ring4Position = compound.m_128459_("Ring4Position");
        ring5Position = compound.m_128459_("Ring5Position");
        ring1TargetPosition = compound.m_128459_("Ring1TargetPosition");
        ring2TargetPosition = compound.m_128459_("Ring2TargetPosition");
        ring3TargetPosition = compound.m_128459_("Ring3TargetPosition");
        ring4TargetPosition = compound.m_128459_("Ring4TargetPosition");
        ring5TargetPosition = compound.m_128459_("Ring5TargetPosition");

        // Error Info
        if (compound.m_128461_("ErrorState").isEmpty()) {
            // An empty ErrorState string falls back to NoError, so a tag saved without that key
            // still loads.
            errorState = ErrorState.NoError;
        } else {
            errorState = ErrorState.valueOf(compound.m_128461_("ErrorState"));
        }
    }

    @Override
    public void m_6596_() {
        // The base call is followed by a block update that passes the current state as both old
        // and new with flag 2. The block state stays the same, but clients are sent the entity's
        // changed data.
        super.m_6596_();
        this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 2);
    }

    /*Sync Methods - send this block entity's data to the client and read it there.*/
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The client applies this packet in onDataPacket by running the normal NBT load.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        // Reloads the whole saved field set from the packet's tag, overwriting client-side ring
        // positions and state.
        this.m_142466_(pkt.m_131708_());
    }

    @Override
    public CompoundTag m_5995_() {
        // Initial chunk sync uses the same tag content, so a newly loaded client sees the same
        // fields as later updates.
        return this.m_187482_();
    }
    
    /*========================================================== Transport Rings Info Methods ==========================================================*/

    /** Used to check if another block entity is a transport rings
     * @param blockStateIn the block to check
     * @param worldIn the world of the block
     * @param posIn the position of the block
     * @return true if the block at the provided position is a transport rings center block */
    public static Boolean isTransportRingsCenterBlock(BlockState blockStateIn, Level worldIn, BlockPos posIn) {
        // True only when both checks pass. A centre block whose block entity is missing or of
        // another class counts as no rings, which is how stale positions in panelPos,
        // otherRingsPos or world data are rejected.
        if (blockStateIn.m_60734_() == SGMBlocks.TRANSPORT_RINGS_CENTER_BLOCK.get()) {
            if (worldIn.m_7702_(posIn) instanceof TransportRingsCenterBlockEntity) {
                return true;
            }
        }

        return false;
    }

    public Boolean isLoaded() {
        // False until a server tick has stored the current position, and again after the entity
        // appears at a new position.
        return this.f_58858_.equals(lastLoadedPos);
    }

    /**
     * Each server tick runs up to three phases in order: relocation handling, the state timer, and
     * the error timer.
     */
    public void tick() {
        //Only run on the server only
        if (!this.f_58857_.f_46443_) {
            // Runs on the first tick and whenever the stored position no longer matches, for
            // example when saved data is loaded at another position.
            if (!this.f_58858_.equals(lastLoadedPos)) {
                m_6596_();

                //if the transport rings was moved or was in a different dimension, break and fix its links
                if (isCompleteTransportRings()) {
                    // bothSides is true only when the old position no longer holds a rings centre.
                    // In that case the world-data entry and the panel's own link are removed too.
                    // If a centre still stands at the old position, only this copy's ring and pad
                    // links and its own panel fields are cleared.
                    breakTransportRings(!isTransportRingsCenterBlock(f_58857_.m_8055_(lastLoadedPos), f_58857_, lastLoadedPos));
                }

                //remove rings name if the old position still holds a rings center
                if (isTransportRingsCenterBlock(f_58857_.m_8055_(lastLoadedPos), f_58857_, lastLoadedPos)) {
                    // The old position still holds a centre, so this copy drops the name;
                    // otherwise tryToCompleteTransportRings would write it to world data again
                    // under this copy's new address.
                    ringsName = "";
                }

                // Stored before completion so this branch runs once per move. The call that
                // follows re-registers the entity and re-links it at the new position.
                lastLoadedPos = this.f_58858_;

                //complete the transport rings if not already done
                tryToCompleteTransportRings();
            }

            //Tick Timer Logic
            if (timeout > 0) {
                //Run while timeout is active
                switch (getTransportRingsState()) {
                    // While timeout is positive, only the deploy and retract states do work each
                    // tick by animating the rings; TransportStart and TransportEnd just wait.
                    case DeployRings: {
                        moveRings();
                        break;
                    }

                    case RetractRings: {
                        moveRings();
                        break;
                    }

                    default: break;
                }

                // Decremented after moveRings, so moveRings never divides by a zero timeout.
                timeout--;
            } else {
                //Run when timeout is expired
                switch (getTransportRingsState()) {
                    // Expiry chain: DeployRings → TransportStart → TransportEnd → RetractRings →
                    // Idle. With a connection, the first expiry of RetractRings only disconnects
                    // both sides and leaves the state unchanged. On the next tick this side is no
                    // longer connected, so disconnectBothRings switches it to Idle. A partner
                    // already disconnected by this side goes straight to Idle when its own timer
                    // runs out.
                    case DeployRings:
                        changeTransportRingsState(TransportRingsState.TransportStart);
                        break;

                    case RetractRings:
                        disconnectBothRings();
                        break;

                    case TransportEnd:
                        changeTransportRingsState(TransportRingsState.RetractRings);
                        break;

                    case TransportStart:
                        // The side that did not dial stays in TransportStart until the initiator's
                        // doTransport moves both centres to TransportEnd.
                        if (connectionInitiator) doTransport();
                        break;

                    default: break;
                }
            }

            //Error Timer Logic
            if (errorTimeout > 0) {
                // setErrorState resets this countdown, so a new error restarts the display time.
                errorTimeout--;
            } else {
                // Cleared only once, when the countdown is spent; later ticks find NoError and do
                // nothing.
                if (getErrorState() != ErrorState.NoError) setErrorState(ErrorState.NoError);
            }
        }
    }

    /**
     * Sets the state first and then applies that state's side effects. Every timed state reloads
     * timeout from its own Config entry. States with no case (for example Broken) only store the
     * value and mark the entity changed.
     */
    private void changeTransportRingsState(TransportRingsState transportRingsStateIn) {
        transportRingsState = transportRingsStateIn;

        switch (transportRingsStateIn) {
            // Deploy forces this chunk, walls the 48 edge positions of the space above with
            // barriers, and sets targets spaced 0.6 apart from 3.24 down to 0.84; moveRings then
            // raises the rings toward them.
            case DeployRings:
                setForceLoad(true);
                timeout = Config.TRANSPORT_RINGS_TIMEOUT_DEPLOY_RINGS.get();
                sealTransportRings();
                setRing1Target(3.24);
                setRing2Target(2.64);
                setRing3Target(2.04);
                setRing4Target(1.44);
                setRing5Target(0.84);
                playSound(TransportRingsSounds.Deploy, f_58858_);
                break;

            // Idle releases the chunk, sets the edge positions to air and snaps the rings to their
            // rest heights at once, with no animation. completeTransportRings and dialFail also
            // enter Idle, so finishing a structure or failing a dial clears those 48 positions as
            // well.
            case Idle:
                setForceLoad(false);
                unsealTransportRings();
                setRing1Position(0.44);
                setRing2Position(-0.35);
                setRing3Position(-0.35);
                setRing4Position(-0.35);
                setRing5Position(-0.35);
                break;

            // Retract targets equal the rest heights that Idle restores.
            case RetractRings:
                timeout = Config.TRANSPORT_RINGS_TIMEOUT_RETRACT_RINGS.get();
                setRing1Target(0.44);
                setRing2Target(-0.35);
                setRing3Target(-0.35);
                setRing4Target(-0.35);
                setRing5Target(-0.35);
                playSound(TransportRingsSounds.Retract, f_58858_);
                break;

            // TransportEnd only waits for its timeout; tick then moves on to RetractRings.
            case TransportEnd:
                timeout = Config.TRANSPORT_RINGS_TIMEOUT_TRANSPORT_END.get();
                break;

            // The transport sound plays at the start of the wait; the swap itself runs when this
            // timeout expires.
            case TransportStart:
                timeout = Config.TRANSPORT_RINGS_TIMEOUT_TRANSPORT_START.get();
                playSound(TransportRingsSounds.Transport, f_58858_);
                break;

            default: break;
        }

        m_6596_();
    }

    public TransportRingsState getTransportRingsState() {
        return transportRingsState;
    }

    /*=============================================== Creating and Verifying TransportRings ====================================================*/
    private List<Point> getRingPattern() {
        // Offsets on the 5x5 square border, with x and z in -2..2. Each of the four loops adds 5
        // points, 20 entries in all. The four corners appear twice (for example (-2,-2) from the
        // first and third loops), which leaves 16 distinct positions. Point.y holds the z offset.
        List<Point> pointList = Lists.newArrayList();

        for (int y = -2; y <= 2; y++) {
            pointList.add(new Point(-2, y));
        }

        for (int y = -2; y <= 2; y++) {
            pointList.add(new Point(2, y));
        }

        for (int x = -2; x <= 2; x++) {
            pointList.add(new Point(x, -2));
        }

        for (int x = -2; x <= 2; x++) {
            pointList.add(new Point(x, 2));
        }

        return pointList;
    }

    /**
     * The 3x3 square around the centre without (0,0): 3 + 3 + 2 = 8 offsets. The missing middle is
     * this centre block itself.
     */
    private List<Point> getPadPattern() {
        List<Point> pointList = Lists.newArrayList();

        for (int y = -1; y <= 1; y++) {
            pointList.add(new Point(-1, y));
        }

        for (int y = -1; y <= 1; y++) {
            pointList.add(new Point(1, y));
        }

        pointList.add(new Point(0, 1));
        pointList.add(new Point(0, -1));

        return pointList;
    }

    /**
     * Maps each pattern point (x, y) to (pos.x + x, pos.y, pos.z + y), on the same layer as the
     * centre. Corners therefore appear twice in the result, and every later loop over the list
     * visits them twice.
     */
    private List<BlockPos> getRingBlockList(BlockPos pos) {
        List<BlockPos> blockList = Lists.newArrayList();

        //Get the table of blocks in te pattern shape
        List<Point> ringPattern = getRingPattern();
        BlockPos.MutableBlockPos posMutable = new BlockPos.MutableBlockPos();

        for (Point point : ringPattern) {
            // One mutable position is reused for the whole loop; each list entry is taken with
            // m_7949_ after it is set.
            posMutable.m_122178_(pos.m_123341_() + point.x, pos.m_123342_(), pos.m_123343_() + point.y);
            blockList.add(posMutable.m_7949_());
        }

        return blockList;
    }

    /**
     * Same mapping as getRingBlockList, applied to the pad offsets.
     */
    private List<BlockPos> getPadBlockList(BlockPos pos) {
        List<BlockPos> blockList = Lists.newArrayList();

        //Get the table of blocks in te pattern shape
        List<Point> padPattern = getPadPattern();
        BlockPos.MutableBlockPos posMutable = new BlockPos.MutableBlockPos();

        for (Point point : padPattern) {
            posMutable.m_122178_(pos.m_123341_() + point.x, pos.m_123342_(), pos.m_123343_() + point.y);
            blockList.add(posMutable.m_7949_());
        }

        return blockList;
    }

    /**
     * Any state other than Broken counts as complete, including the moving and transporting
     * states.
     */
    public Boolean isCompleteTransportRings() {
        return transportRingsState != TransportRingsState.Broken;
    }

    /**
     * Does nothing unless Broken. The pad check runs first and short-circuits the ring check.
     * After linking, the order matters: completeTransportRings leaves the state Idle, which
     * tryLinkToPanel needs, and registerRings assigns the address before any name is written under
     * it.
     */
    public void tryToCompleteTransportRings() {
        //If already complete don't run
        if (!isCompleteTransportRings()) {
            //Get the table of blocks in te pattern shape
            List<BlockPos> blockListPad = getPadBlockList(f_58858_);
            List<BlockPos> blockListRing = getRingBlockList(f_58858_);

            //Check if the pattern is complete
            if (checkIfCompleteTransportRingsPad(blockListPad) && checkIfCompleteTransportRingsRing(blockListRing)) {
                //Link all transport rings blocks
                completeTransportRings(blockListRing, blockListPad);
                registerRings();
                tryLinkToPanel();

                //if there is a name make sure the world data matches
                if (!getRingsName().isEmpty()) {
                    // Writes the current name again, so the world-data entry just registered
                    // carries it; for example, rings moved with a name keep it at their new
                    // address.
                    setRingsName(getRingsName());
                }
            }
        }
    }

    /**
     * Fails at the first position that is not a ring block, is already linked (to any centre, this
     * one included) or is not yet loaded. True only when every listed position passes.
     */
    public Boolean checkIfCompleteTransportRingsRing(List<BlockPos> blockList) {
        for (BlockPos blockPos : blockList) {

            if (TransportRingsRingBlockEntity.isTransportRingsRingBlock(f_58857_.m_8055_(blockPos), f_58857_, blockPos)) {
                TransportRingsRingBlockEntity ringBlockEntity = (TransportRingsRingBlockEntity) f_58857_.m_7702_(blockPos);

                if (ringBlockEntity.isLinked()) return false; // Block is already linked to another set of transport rings
                if (!ringBlockEntity.isLoaded()) return false;
            } else
                return false;
        }

        return true;
    }

    /**
     * Same rule as the ring check, applied to the eight pad positions.
     */
    public Boolean checkIfCompleteTransportRingsPad(List<BlockPos> blockList) {
        for (BlockPos blockPos : blockList) {

            if (TransportRingsPadBlockEntity.isTransportRingsPadBlock(f_58857_.m_8055_(blockPos), f_58857_, blockPos)) {
                TransportRingsPadBlockEntity padBlockEntity = (TransportRingsPadBlockEntity) f_58857_.m_7702_(blockPos);

                if (padBlockEntity.isLinked()) return false; // Block is already linked to another set of transport rings
                if (!padBlockEntity.isLoaded()) return false;
            } else
                return false;
        }

        return true;
    }

    /**
     * Links each ring and pad block to this centre's position, then enters Idle. That also clears
     * the sealed edge and resets the rings, so the structure is ready to dial.
     */
    private void completeTransportRings(List<BlockPos> blockListRing, List<BlockPos> blockListPad) {
        for (BlockPos blockPos : blockListRing) {
            if (TransportRingsRingBlockEntity.isTransportRingsRingBlock(f_58857_.m_8055_(blockPos), f_58857_, blockPos)) {
                TransportRingsRingBlockEntity ringBlockEntity = (TransportRingsRingBlockEntity) f_58857_.m_7702_(blockPos);
                ringBlockEntity.setLinked(f_58858_);
            }
        }

        for (BlockPos blockPos : blockListPad) {
            if (TransportRingsPadBlockEntity.isTransportRingsPadBlock(f_58857_.m_8055_(blockPos), f_58857_, blockPos)) {
                TransportRingsPadBlockEntity padBlockEntity = (TransportRingsPadBlockEntity) f_58857_.m_7702_(blockPos);
                padBlockEntity.setLinked(f_58858_);
            }
        }

        changeTransportRingsState(TransportRingsState.Idle);
        m_6596_();
        updateBlockRendering();
    }

    /**
     * Does nothing if already Broken. Clients run only the local unlinking and the state change;
     * world-data removal, the panel unlink and the render update happen only on the server.
     */
    public void breakTransportRings(Boolean bothSides) {
        if (isCompleteTransportRings()) {
            //Get the table of blocks in te pattern shape
            List<BlockPos> blockListRing = getRingBlockList(f_58858_);
            List<BlockPos> blockListPad = getPadBlockList(f_58858_);
            // Only positions that still hold a ring or pad block are unlinked; positions already
            // removed are skipped.
            breakTransportRingsRingLinks(blockListRing);
            breakTransportRingsPadLinks(blockListPad);
            // Set before updateBlockRendering so the RENDER property is computed from the Broken
            // state.
            changeTransportRingsState(TransportRingsState.Broken);

            //remove from the world data
            if (!f_58857_.f_46443_) {
                // With bothSides false the address stays registered and the panel keeps its own
                // link; only this entity's panel fields are cleared.
                if (bothSides) TransportRingsWorldData.get(f_58857_).removeRings(getAddress());
                tryUnlinkFromPanel(bothSides);
                updateBlockRendering();
            }
        }
    }

    private void breakTransportRingsRingLinks(List<BlockPos> blockList) {
        for (BlockPos blockPos : blockList) {

            if (TransportRingsRingBlockEntity.isTransportRingsRingBlock(f_58857_.m_8055_(blockPos), f_58857_, blockPos)) {
                TransportRingsRingBlockEntity ringBlockEntity = (TransportRingsRingBlockEntity) f_58857_.m_7702_(blockPos);
                ringBlockEntity.setUnlinked();
            }
        }
    }

    private void breakTransportRingsPadLinks(List<BlockPos> blockList) {
        for (BlockPos blockPos : blockList) {

            if (TransportRingsPadBlockEntity.isTransportRingsPadBlock(f_58857_.m_8055_(blockPos), f_58857_, blockPos)) {
                TransportRingsPadBlockEntity padBlockEntity = (TransportRingsPadBlockEntity) f_58857_.m_7702_(blockPos);
                padBlockEntity.setUnlinked();
            }
        }
    }

    //If there's an associated TransportRings Center Block, assign correct rendering mode
    private void updateBlockRendering() {
        //check if the block is still a transport rings
        if (isTransportRingsCenterBlock(f_58857_.m_8055_(m_58899_()), f_58857_, m_58899_())) {
            //set correct blockstate values
            f_58857_.m_46597_(f_58858_, m_58900_().m_61124_(TransportRingsCenterBlock.RENDER, !isCompleteTransportRings()));
        }
    }

    /*========================================================== Address And Name Methods ==========================================================*/
    private void setAddress(String addressIn) {
        // Any value that is not exactly 4 characters is ignored and the previous address kept; for
        // example "AB" leaves address unchanged.
        if (addressIn.length() == 4) address = addressIn;
    }

    public String getAddress() {
        return address;
    }

    //register rings with the world data
    private void registerRings() {
        // Server only. Passes the current address (empty for a freshly placed centre), the
        // dimension's id string and this position, and adopts the returned address through
        // setAddress. A null result leaves address unchanged and only logs a warning.
        if (!this.f_58857_.f_46443_) {
            TransportRingsWorldData worldsaveddata = TransportRingsWorldData.get(this.f_58857_);

            //Register and add the address
            TransportRingsWorldData.RingsInfo ringsInfo = worldsaveddata.registerRings(address, f_58857_.m_46472_().m_135782_().toString(), f_58858_);

            if (ringsInfo != null) {
                setAddress(ringsInfo.getAddress());
                LOGGER.info("Registered transport rings at " + ringsInfo.getDimension() + " " + ringsInfo.getCenterPos() + " with address: " + ringsInfo.getAddress());
            } else LOGGER.warn("Rings info returned null instead of address");

            this.m_6596_();
        }
    }

    public String getRingsName() {
        return ringsName;
    }

    /** Sets this set of transport rings name
     * @param nameIn the new name of the rings */
    public void setRingsName(String nameIn) {
        // The field changes on both sides, but the world-data entry, keyed by the current address,
        // is updated only on the server.
        ringsName = nameIn;
        if (!this.f_58857_.f_46443_) TransportRingsWorldData.get(f_58857_).setName(address, nameIn);
        this.m_6596_();
    }
    
    /*==========================================================  Assign Panel to Rings ==========================================================*/
    public Boolean isLinkedToPanel() {
        return linkedToPanel;
    }

    /**
     * One-sided: the caller must also set the panel's link, as tryLinkToPanel does before calling
     * this.
     */
    public void setLinkedToPanel(BlockPos panelPos) {
        this.panelPos = panelPos;
        linkedToPanel = true;

        if (!this.f_58857_.f_46443_) {
            LOGGER.info("TransportRingsCenter Entity at " + this.m_58899_() + " Linked to Panel at " + this.panelPos);
            this.m_6596_();
        }
    }

    /**
     * Clears only this entity's side; tryUnlinkFromPanel decides whether the panel is told as
     * well.
     */
    public void setUnlinkedFromPanel() {
        panelPos = BlockPos.f_121853_;
        linkedToPanel = false;

        if (!this.f_58857_.f_46443_) {
            LOGGER.info("TransportRingsCenter Entity at " + this.m_58899_() + " unlinked from panel");
            this.m_6596_();
        }
    }

    /** Searches the configured area around the rings for panels and links to the first unlinked, loaded one found */
    public void tryLinkToPanel() {
        // Scans a box of (2X+1)(2Y+1)(2Z+1) positions around the centre using the Config limits;
        // with X, Y and Z all 5 that is 11³ = 1331 positions, each checked for a panel block.
        if (canAcceptPanelLink()) {
            BlockPos.MutableBlockPos tempPos = new BlockPos.MutableBlockPos(f_58858_.m_123341_(), f_58858_.m_123342_(), f_58858_.m_123343_());

            for (int x = -Config.PANEL_LINK_SEARCH_MAX_X.get(); x <= Config.PANEL_LINK_SEARCH_MAX_X.get(); x++) {
                for (int y = -Config.PANEL_LINK_SEARCH_MAX_Y.get(); y <= Config.PANEL_LINK_SEARCH_MAX_Y.get(); y++) {
                    for (int z = -Config.PANEL_LINK_SEARCH_MAX_Z.get(); z <= Config.PANEL_LINK_SEARCH_MAX_Z.get(); z++) {
                        tempPos.m_122178_(f_58858_.m_123341_() + x, f_58858_.m_123342_() + y, f_58858_.m_123343_() + z);

                        if (TransportRingsPanelBlockEntity.isTransportRingsPanelBlock(f_58857_.m_8055_(tempPos), f_58857_, tempPos)) {
                            TransportRingsPanelBlockEntity panelBlockEntity = (TransportRingsPanelBlockEntity) f_58857_.m_7702_(tempPos);

                            // The loop checks canAcceptPanelLink again, so only the first panel in
                            // x, y, z loop order is linked.
                            if (!canAcceptPanelLink() || panelBlockEntity.isLinkedToRings() || !panelBlockEntity.isLoaded()) continue; // Block already connected to another transport rings
                            // The panel side is linked first, then this side, which makes
                            // canAcceptPanelLink false for the rest of the scan.
                            panelBlockEntity.setLinkedToRings(f_58858_);
                            setLinkedToPanel(tempPos.m_7949_());
                        }
                    }
                }
            }
        }
    }

    /** Unlinks the rings from the panel, and the panel from the rings if bothSides is set */
    public void tryUnlinkFromPanel(Boolean bothSides) {
        // bothSides false leaves the panel's link pointing here and clears only this entity's
        // fields.
        if (isLinkedToPanel()) {
            if (bothSides) {
                TransportRingsPanelBlockEntity panelBlockEntity = getPanelBlockEntity();
                if (panelBlockEntity != null) panelBlockEntity.setUnlinkedFromRings();
            }

            setUnlinkedFromPanel();
        }
    }

    /**
     * A Broken structure, or one already holding a panel, refuses new panel links.
     */
    public Boolean canAcceptPanelLink() {
        return isCompleteTransportRings() && !isLinkedToPanel();
    }

    /**
     * Null when no panel is linked or panelPos no longer holds a panel entity; callers check for
     * null.
     */
    public TransportRingsPanelBlockEntity getPanelBlockEntity() {
        if (isLinkedToPanel() && TransportRingsPanelBlockEntity.isTransportRingsPanelBlock(f_58857_.m_8055_(panelPos), m_58904_(), panelPos)) {
            return (TransportRingsPanelBlockEntity) f_58857_.m_7702_(panelPos);
        }

        return null;
    }
    
    /*========================================================== Transport Rings Connectivity ==========================================================*/
    @OnlyIn(Dist.CLIENT)
    public double getViewDistance() {
        // Lets the client draw this entity from up to 256 blocks away.
        return 256.0D;
    }

    /**
     * An unbounded render box means the raised rings are never culled by the entity's bounds.
     */
    @Override
    public AABB getRenderBoundingBox() {
        return INFINITE_EXTENT_AABB;
    }

    public Boolean isConnectedToOtherRings() {
        return connectedToOtherRings;
    }

    private BlockPos getOtherRingsPos() {
        return otherRingsPos;
    }

    /**
     * Server only, and only from Idle; in any other state it just logs a warning and leaves
     * addressToDial unchanged. A failed connection goes through dialFail, so the state is Idle
     * again and the dialed address is cleared.
     */
    public void dial(String address, @Nullable Player playerIn) {
        if (!this.f_58857_.f_46443_) {
            if (getTransportRingsState() == TransportRingsState.Idle) {
                addressToDial = address;

                if (connectToOtherRings(playerIn)) {
                    // Resolves the partner through the otherRingsPos that linkRings has just set.
                    // The partner is switched first, then this side; both load the same deploy
                    // timeout.
                    getOtherCenterBlockEntity().changeTransportRingsState(TransportRingsState.DeployRings);
                    changeTransportRingsState(TransportRingsState.DeployRings);
                } else dialFail();
            } else LOGGER.warn("Tried to dial while transport rings already connected");
        }
    }

    private Boolean connectToOtherRings(@Nullable Player playerIn) {
        // The length must equal TransportRingsAddress.ADDRESS_LENGTH exactly. The checks run in
        // this order: too short, too long, same address, not found. Each failure sets errorState
        // and, if a player dialed, sends that player the red translated message.
        if (addressToDial.length() < TransportRingsAddress.ADDRESS_LENGTH) {
            LOGGER.warn("Address too short!");
            setErrorState(ErrorState.AddressTooShort);
            if (playerIn != null)
                playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.AddressTooShort)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
            return false;
        }

        if (addressToDial.length() > TransportRingsAddress.ADDRESS_LENGTH) {
            LOGGER.warn("Address too long!");
            setErrorState(ErrorState.AddressTooLong);
            if (playerIn != null)
                playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.AddressTooLong)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
            return false;
        }

        //check if trying to dial the same address
        if (!addressToDial.equals(getAddress())) {
            //get this rings info saved data
            TransportRingsWorldData worldsaveddata = TransportRingsWorldData.get(this.m_58904_());
            // Dialing this entity's own address never reaches this lookup. The search receives
            // this rings' own info together with the address to dial.
            TransportRingsWorldData.RingsInfo thisRings = worldsaveddata.getRingsInfoByAddress(getAddress());

            //search for the rings based on the address entered
            TransportRingsWorldData.RingsInfo otherRingsInfo = worldsaveddata.getRingsInfoInRangeByAddress(addressToDial, thisRings);
            // A matching entry is only a record; linkRings still checks that a real centre stands
            // at its position.
            if (otherRingsInfo != null) return linkRings(otherRingsInfo, playerIn);
            else {
                LOGGER.warn("Entered rings not found");
                setErrorState(ErrorState.RingsNotFound);
                if (playerIn != null)
                    playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.RingsNotFound)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
                return false;
            }
        } else {
            // Reached when addressToDial equals this entity's own address.
            LOGGER.warn("Cannot connect to rings with same address!");
            setErrorState(ErrorState.DialSameAddress);
            if (playerIn != null)
                playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.DialSameAddress)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
            return false;
        }
    }

    /**
     * Writes the connection fields of both centres directly and marks only this one as initiator.
     * If the other centre is already connected to any rings, the dial fails as busy and no field
     * is changed.
     */
    private Boolean linkRings(TransportRingsWorldData.RingsInfo otherRingsInfo, @Nullable Player playerIn) {
        //Get the correct block entity and connect them
        TransportRingsCenterBlockEntity otherCenterBlockEntity = getOtherCenterBlockEntity(otherRingsInfo);

        if (otherCenterBlockEntity != null) {
            if (!otherCenterBlockEntity.connectedToOtherRings) {
                //connect each other one another
                otherCenterBlockEntity.connectedToOtherRings = true;
                // The partner stores this centre's position; this side stores the position from
                // world data. That is the same position getOtherCenterBlockEntity later resolves.
                otherCenterBlockEntity.otherRingsPos = f_58858_;

                connectedToOtherRings = true;
                otherRingsPos = otherRingsInfo.getCenterPos();
                connectionInitiator = true;

                this.m_6596_();

                LOGGER.info("Transport Rings " + getAddress() + " at " + this.m_58899_() + " connected to Rings " + otherCenterBlockEntity.getAddress() + " at " + otherRingsPos);
                return true;
            } else {
                // The partner is already connected, so nothing is written on either side.
                LOGGER.warn("Other gate busy!");
                setErrorState(ErrorState.OtherRingsBusy);
                if (playerIn != null)
                    playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.OtherRingsBusy)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
                return false;
            }
        } else {
            // World data names a position where isTransportRingsCenterBlock fails.
            LOGGER.error("Error: other rings not really rings!");
            setErrorState(ErrorState.OtherRingsNotRings);
            if (playerIn != null)
                playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.OtherRingsNotRings)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
            return false;
        }
    }

    /**
     * Returns to Idle, which also unseals and resets the rings, and blanks the panel's entered
     * address so the failed input is cleared.
     */
    private void dialFail() {
        changeTransportRingsState(TransportRingsState.Idle);

        addressToDial = "";
        m_6596_();

        //let the panel know the address is now blank
        if (isLinkedToPanel()) {
            TransportRingsPanelBlockEntity panelBlockEntity = getPanelBlockEntity();
            if (panelBlockEntity != null) panelBlockEntity.setEnteredAddress("");
        }
    }

    /**
     * Server only. The partner is cleared first through its own disconnectFromOtherCenter, then
     * this side. Neither call changes state; only the unconnected branch switches to Idle.
     */
    public void disconnectBothRings() {
        if (!f_58857_.f_46443_) {
            if (isConnectedToOtherRings()) {
                TransportRingsCenterBlockEntity otherCenterBlockEntity = getOtherCenterBlockEntity();
                if (otherCenterBlockEntity != null) otherCenterBlockEntity.disconnectFromOtherCenter();
                disconnectFromOtherCenter();
            } else changeTransportRingsState(TransportRingsState.Idle);
        }
    }

    /**
     * Clears all connection fields on this side only; the state is left for the caller or a later
     * tick to change.
     */
    private void disconnectFromOtherCenter() {
        if (!f_58857_.f_46443_) {
            if (isConnectedToOtherRings()) {
                addressToDial = "";
                connectionInitiator = false;
                otherRingsPos = BlockPos.f_121853_;
                connectedToOtherRings = false;

                m_6596_();

                //let the panel know the address is now blank
                if (isLinkedToPanel()) {
                    TransportRingsPanelBlockEntity localPanelBlockEntity = getPanelBlockEntity();
                    if (localPanelBlockEntity != null) localPanelBlockEntity.setEnteredAddress("");
                }
            }
        }
    }

    /**
     * Null unless connected and a centre entity still stands at otherRingsPos.
     */
    public TransportRingsCenterBlockEntity getOtherCenterBlockEntity() {
        if (isConnectedToOtherRings() && isTransportRingsCenterBlock(m_58904_().m_8055_(getOtherRingsPos()), m_58904_(), getOtherRingsPos())) {
            return (TransportRingsCenterBlockEntity) m_58904_().m_7702_(getOtherRingsPos());
        }

        return null;
    }

    /**
     * Resolves a world-data entry to a live centre, or null if the block there no longer passes
     * isTransportRingsCenterBlock.
     */
    public TransportRingsCenterBlockEntity getOtherCenterBlockEntity(TransportRingsWorldData.RingsInfo otherRingsInfo) {
        if (isTransportRingsCenterBlock(m_58904_().m_8055_(otherRingsInfo.getCenterPos()), m_58904_(), otherRingsInfo.getCenterPos())) {
            return (TransportRingsCenterBlockEntity) m_58904_().m_7702_(otherRingsInfo.getCenterPos());
        }

        return null;
    }
    
    /*========================================================== Moving Rings ==========================================================*/

    public double getRing1Position() {
        return ring1Position;
    }

    public double getRing2Position() {
        return ring2Position;
    }

    public double getRing3Position() {
        return ring3Position;
    }

    public double getRing4Position() {
        return ring4Position;
    }

    public double getRing5Position() {
        return ring5Position;
    }

    private void setRing1Position(double position) {
        ring1Position = position;
        // Needed because moveRings changes positions every tick, and clients only see them after
        // the update sent by m_6596_.
        m_6596_(); // Always update data after setting Rings Pos
    }

    private void setRing2Position(double position) {
        ring2Position = position;
        m_6596_(); // Always update data after setting Rings Pos
    }

    private void setRing3Position(double position) {
        ring3Position = position;
        m_6596_(); // Always update data after setting Rings Pos
    }

    private void setRing4Position(double position) {
        ring4Position = position;
        m_6596_(); // Always update data after setting Rings Pos
    }

    private void setRing5Position(double position) {
        ring5Position = position;
        m_6596_(); // Always update data after setting Rings Pos
    }

    public double getRing1Target() {
        return ring1TargetPosition;
    }

    public double getRing2Target() {
        return ring2TargetPosition;
    }

    public double getRing3Target() {
        return ring3TargetPosition;
    }

    public double getRing4Target() {
        return ring4TargetPosition;
    }

    public double getRing5Target() {
        return ring5TargetPosition;
    }

    /**
     * Target setters do not mark the entity changed; the state change that sets targets calls
     * m_6596_ itself.
     */
    private void setRing1Target(double target) {
        ring1TargetPosition = target;
    }

    private void setRing2Target(double target) {
        ring2TargetPosition = target;
    }

    private void setRing3Target(double target) {
        ring3TargetPosition = target;
    }

    private void setRing4Target(double target) {
        ring4TargetPosition = target;
    }

    private void setRing5Target(double target) {
        ring5TargetPosition = target;
    }

    /**
     * Each tick a ring moves its remaining gap divided by timeout / k, that is k/timeout of the
     * gap. When timeout equals k the step is the whole gap, so the ring lands exactly on its
     * target and stays there. Example: deploy with timeout 100 gives ring 1 a first step of (3.24
     * − 0.44) / 20 = 0.14, and the ring lands when timeout reaches 5.
     */
    private void moveRings() {
        if (getTransportRingsState() == TransportRingsState.DeployRings) {
            //Move each ring in a cascading manner
            double step1 = (getRing1Target() - getRing1Position()) / (timeout / 5.0);
            setRing1Position(getRing1Position() + step1);

            // Cascade: each ring starts only once the previous one passes a threshold (1.84, 1.54,
            // 1.24, 0.94), and later rings use smaller k, so they land later (ring 5 on the last
            // moving tick).
            if (getRing1Position() > 1.84) {
                double step2 = (getRing2Target() - getRing2Position()) / (timeout / 4.0);
                setRing2Position(getRing2Position() + step2);
            }

            if (getRing2Position() > 1.54) {
                double step3 = (getRing3Target() - getRing3Position()) / (timeout / 3.0);
                setRing3Position(getRing3Position() + step3);
            }

            if (getRing3Position() > 1.24) {
                double step4 = (getRing4Target() - getRing4Position()) / (timeout / 2.0);
                setRing4Position(getRing4Position() + step4);
            }

            if (getRing4Position() > 0.94) {
                double step5 = (getRing5Target() - getRing5Position()) / (timeout);
                setRing5Position(getRing5Position() + step5);
            }
        } else if (getTransportRingsState() == TransportRingsState.RetractRings) {
            //Move cascade in a reverse manner
            if (getRing2Position() < 1.54) {
                // Retract runs the cascade in reverse: ring 5 always moves with k = 5, and ring 1
                // waits until ring 2 drops below 1.54 and uses k = 1.
                double step1 = (getRing1Target() - getRing1Position()) / (timeout);
                setRing1Position(getRing1Position() + step1);
            }

            if (getRing3Position() < 1.24) {
                double step2 = (getRing2Target() - getRing2Position()) / (timeout / 2.0);
                setRing2Position(getRing2Position() + step2);
            }

            if (getRing4Position() < 0.94) {
                double step3 = (getRing3Target() - getRing3Position()) / (timeout / 3.0);
                setRing3Position(getRing3Position() + step3);
            }

            // Ring 4 starts only once ring 5 is below 0.64, so the lower rings lead the
            // retraction.
            if (getRing5Position() < 0.64) {
                double step4 = (getRing4Target() - getRing4Position()) / (timeout / 4.0);
                setRing4Position(getRing4Position() + step4);
            }

            double step5 = (getRing5Target() - getRing5Position()) / (timeout / 5.0);
            setRing5Position(getRing5Position() + step5);
        }
    }
    
    /*========================================================== Forced Chunkloading ==========================================================*/
    private Boolean getChunkLoadForced() {
        // True only when this entity itself forced the chunk through setForceLoad.
        return chunkLoadForced;
    }

    private void setChunkLoadForced(Boolean booleanIn) {
        chunkLoadForced = booleanIn;
    }

    private void setForceLoad(Boolean forceLoadIn) {
        // Looks up the server level for this level's own dimension key to get its forced-chunk
        // set.
        ServerLevel serverWorld = this.f_58857_.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(this.f_58857_.m_46472_().m_135782_().toString())));
        // Block coordinates shift right by 4 to chunk coordinates, which rounds toward negative
        // infinity; for example x = -17 gives chunk -2.
        ChunkPos chunkpos = new ChunkPos(this.m_58899_().m_123341_() >> 4, this.m_58899_().m_123343_() >> 4);
        boolean flag = serverWorld.m_8902_().contains(chunkpos.m_45588_());

        // Forces only a chunk not already forced, and releases only a chunk this entity recorded
        // forcing. A chunk forced by something else is never touched.
        if ((forceLoadIn && !flag) || (!forceLoadIn && getChunkLoadForced())) {
            setChunkLoadForced(forceLoadIn);
            serverWorld.m_8602_(chunkpos.f_45578_, chunkpos.f_45579_, forceLoadIn);
        }
    }
    
    /*========================================================== Error Messages ==========================================================*/
    private void setErrorState(ErrorState errorStateIn) {
        // Every new error restarts the full Config display timeout.
        errorState = errorStateIn;
        errorTimeout = Config.TRANSPORT_RINGS_ERROR_MESSAGE_TIMEOUT.get();
        this.m_6596_();
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    public String getErrorMessageUL(ErrorState errorStateIn) {
        // Maps each error to its translation key; NoError maps to an empty string.
        return switch (errorStateIn) {
            case AddressTooLong -> "transport_rings.dial_fail_message.address_too_long";
            case AddressTooShort -> "transport_rings.dial_fail_message.address_too_short";
            case NoError -> "";
            case DialSameAddress -> "transport_rings.dial_fail_message.same_address";
            case OtherRingsBusy -> "transport_rings.dial_fail_message.other_rings_busy";
            case OtherRingsNotRings -> "transport_rings.dial_fail_message.other_rings_not_rings";
            case RingsNotFound -> "transport_rings.dial_fail_message.rings_not_found";
        };
    }

    public String getErrorMessageUL() {
        return getErrorMessageUL(getErrorState());
    }
    
    /*========================================================== Sounds ==========================================================*/
    private void stopSound(ResourceLocation soundLocationIn, SoundSource soundCategoryIn, BlockPos blockposIn) {
        // Sends the stop packet to every server player inside a box 20 blocks out in each
        // direction from the given position.
        ClientboundStopSoundPacket sstopsoundpacket = new ClientboundStopSoundPacket(soundLocationIn, soundCategoryIn);
        double AABB_X1 = blockposIn.m_123341_() - 20;
        double AABB_Y1 = blockposIn.m_123342_() - 20;
        double AABB_Z1 = blockposIn.m_123343_() - 20;
        double AABB_X2 = blockposIn.m_123341_() + 20;
        double AABB_Y2 = blockposIn.m_123342_() + 20;
        double AABB_Z2 = blockposIn.m_123343_() + 20;
        AABB AABB = new AABB(AABB_X1, AABB_Y1, AABB_Z1, AABB_X2, AABB_Y2, AABB_Z2);

        List<ServerPlayer> list = this.f_58857_.m_45976_(ServerPlayer.class, AABB);

        // Get a list of all players in the AABB and send the packet to all of them
        for (ServerPlayer serverPlayer : list) {
            serverPlayer.f_8906_.m_141995_(sstopsoundpacket);
        }
    }

    /**
     * Resolves the sound through getSoundEvent and stops it in the AMBIENT category around the
     * position.
     */
    private void stopSound(TransportRingsSounds sgSound, BlockPos blockposIn) {
        ResourceLocation soundLoc = getSoundEvent(sgSound).m_11660_();
        if (soundLoc != null) stopSound(soundLoc, SoundSource.AMBIENT, blockposIn);
    }

    private void playSound(SoundEvent soundEventIn, BlockPos blockPosIn) {
        // With a null player, no player is excluded from hearing it; volume and pitch are both 1.
        this.f_58857_.m_5594_(null, blockPosIn, soundEventIn, SoundSource.AMBIENT, 1, 1);
    }

    private void playSound(TransportRingsSounds sgSound, BlockPos blockPosIn) {
        SoundEvent soundEvent = getSoundEvent(sgSound);
        if (soundEvent != null) playSound(soundEvent, blockPosIn);
    }

    /**
     * Maps each TransportRingsSounds value to its registered event.
     */
    @Nullable
    private SoundEvent getSoundEvent(TransportRingsSounds sgSound) {
        SoundEvent soundEvent = null;

        switch (sgSound) {
            case Deploy:
                soundEvent = SGMSoundEvents.RANDOM_TRANSPORT_RINGS_DEPLOY.get();
                break;

            case Retract:
                soundEvent = SGMSoundEvents.RANDOM_TRANSPORT_RINGS_RETRACT.get();
                break;

            case Transport:
                soundEvent = SGMSoundEvents.RANDOM_TRANSPORT_RINGS_TRANSPORT.get();
                break;

            default: break;
        }

        return soundEvent;
    }

    /*========================================================== Transporting Blocks And Entities ==========================================================*/
    
    private void doTransport() {
        // Dematerialize all blocks and save as info
        List<BlockTransportInfo> thisBlocks = dematerializeBlocks();
        // Both sides' blocks are removed before anything is placed, and both entity lists are
        // taken before anything moves. Capturing in this order keeps items that just arrived at
        // one side from being swapped back.
        List<BlockTransportInfo> otherBlocks = getOtherCenterBlockEntity().dematerializeBlocks();
        // get and save entities as info
        List<EntityTransportInfo> thisEntities = getEntitiesForTransport();
        List<EntityTransportInfo> otherEntities = getOtherCenterBlockEntity().getEntitiesForTransport();
        // transport the entity
        transportEntities(otherEntities);
        getOtherCenterBlockEntity().transportEntities(thisEntities);
        // Rematerialize block from info
        rematerializeBlocks(otherBlocks);
        getOtherCenterBlockEntity().rematerializeBlocks(thisBlocks);
        // Both centres move to TransportEnd together, so they retract on the same schedule.
        changeTransportRingsState(TransportRingsState.TransportEnd);
        getOtherCenterBlockEntity().changeTransportRingsState(TransportRingsState.TransportEnd);
    }

    /**
     * Collects every entity in getTransportRingsBB with its offset from the middle of the centre
     * block.
     */
    private List<EntityTransportInfo> getEntitiesForTransport() {
        AABB AABB = getTransportRingsBB();

        List<EntityTransportInfo> entityTransportInfo = Lists.newArrayList();

        //find all Entities within the bounding box space and add it to the list
        List<Entity> entityList = this.f_58857_.m_45976_(Entity.class, AABB);

        //Get the entity points and add it to the transport info list
        for (Entity entity : entityList) {
            // Example: centre at (10, 64, 20) and entity at (10.5, 65.0, 21.5) give the offset (0,
            // 0.5, 1); transportEntities at a centre at (100, 70, -5) then places the entity at
            // (100.5, 71.0, -4.5).
            double x = entity.f_19790_ - (this.f_58858_.m_123341_() + 0.5);
            double y = entity.f_19791_ - (this.f_58858_.m_123342_() + 0.5);
            double z = entity.f_19792_ - (this.f_58858_.m_123343_() + 0.5);
            Vec3 relativeLocation = new Vec3(x, y, z);
            entityTransportInfo.add(new EntityTransportInfo(relativeLocation, entity));
        }

        return entityTransportInfo;
    }

    private void transportEntities(List<EntityTransportInfo> entityTransportInfoIn) {
        //move each entity to its relative position at these rings
        for (EntityTransportInfo entityTransportInfo : entityTransportInfoIn) {
            // Adds the stored offset to this centre's block middle, so an entity keeps the same
            // spot relative to the rings.
            double x = entityTransportInfo.pos.f_82479_ + (this.f_58858_.m_123341_() + 0.5);
            double y = entityTransportInfo.pos.f_82480_ + (this.f_58858_.m_123342_() + 0.5);
            double z = entityTransportInfo.pos.f_82481_ + (this.f_58858_.m_123343_() + 0.5);
            Vec3 destCoords = new Vec3(x, y, z);

            // Players receive m_8127_ and then a move through their network connection; other
            // entities are repositioned directly. Both keep their rotation.
            if (entityTransportInfo.entity instanceof ServerPlayer) {
                entityTransportInfo.entity.m_8127_();
                ((ServerPlayer) entityTransportInfo.entity).f_8906_.m_9774_(destCoords.f_82479_, destCoords.f_82480_, destCoords.f_82481_, entityTransportInfo.entity.m_146908_(), entityTransportInfo.entity.m_146909_());
            } else entityTransportInfo.entity.m_7678_(destCoords.f_82479_, destCoords.f_82480_, destCoords.f_82481_, entityTransportInfo.entity.m_146908_(), entityTransportInfo.entity.m_146909_());
        }
    }

    /**
     * Spans x and z from -1 to +2 and y from +1 to +4 relative to the centre. Those whole-block
     * bounds enclose the 3x3x3 block region that the block swap uses.
     */
    private AABB getTransportRingsBB() {
        double AABB_X1 = f_58858_.m_123341_() - 1;
        double AABB_Y1 = f_58858_.m_123342_() + 1;
        double AABB_Z1 = f_58858_.m_123343_() - 1;

        double AABB_X2 = f_58858_.m_123341_() + 2;
        double AABB_Y2 = f_58858_.m_123342_() + 4;
        double AABB_Z2 = f_58858_.m_123343_() + 2;

        return new AABB(AABB_X1, AABB_Y1, AABB_Z1, AABB_X2, AABB_Y2, AABB_Z2);
    }

    /*Removes the blocks inside the rings and returns them with their relative positions*/
    private List<BlockTransportInfo> dematerializeBlocks() {
        // Server only; on a client it returns null instead of a list.
        if (!this.f_58857_.f_46443_) {
            //corners of the area inside the rings
            BlockPos blockPos1 = new BlockPos(f_58858_.m_123341_() - 1, f_58858_.m_123342_() + 1, f_58858_.m_123343_() - 1);
            // The corners span the 3x3x3 space above the pad, y+1 to y+3, which is 27 positions.
            BlockPos blockPos2 = new BlockPos(f_58858_.m_123341_() + 1, f_58858_.m_123342_() + 3, f_58858_.m_123343_() + 1);

            //get bounding box from corner a to corner b
            BoundingBox boundingBox = BoundingBox.m_162375_(blockPos1, blockPos2);

            //create list of block state and position and list of blocks that involve physics
            List<BlockTransportInfo> restOfBlocks = Lists.newArrayList();
            // Blocks are sorted into three lists whose order later decides the placement order.
            List<BlockTransportInfo> blocksWithTileEntities = Lists.newArrayList();
            List<BlockTransportInfo> blocksNotFullCube = Lists.newArrayList();

            //order in which the positions are removed
            Deque<BlockPos> deque = Lists.newLinkedList();

            // Each position is stored as an offset from the centre so it can be placed relative to
            // another centre.
            for (int z = boundingBox.m_162398_(); z <= boundingBox.m_162401_(); z++) {
                for (int y = boundingBox.m_162396_(); y <= boundingBox.m_162400_(); y++) {
                    for (int x = boundingBox.m_162395_(); x <= boundingBox.m_162399_(); x++) {
                        BlockPos tempBlockPos = new BlockPos(x, y, z);
                        BlockPos offsetBlockPos = new BlockPos(x - f_58858_.m_123341_(), y - f_58858_.m_123342_(), z - f_58858_.m_123343_());

                        //get block state cache
                        BlockInWorld cachedblockinfo = new BlockInWorld(m_58904_(), tempBlockPos, false);
                        BlockState blockstate = cachedblockinfo.m_61168_();

                        //Sort the blocks by whether they have a block entity or are a full cube
                        BlockEntity blockEntity = m_58904_().m_7702_(tempBlockPos);

                        // Blocks with an entity keep their saved tag, which includes their
                        // contents, and go to the back of the removal order.
                        if (blockEntity != null) {
                            CompoundTag CompoundTag1 = blockEntity.m_187482_();
                            blocksWithTileEntities.add(new BlockTransportInfo(offsetBlockPos, blockstate, CompoundTag1));
                            deque.addLast(tempBlockPos);
                        } else if (!blockstate.m_60804_(m_58904_(), tempBlockPos) && !blockstate.m_60838_(m_58904_(), tempBlockPos)) {
                            // Blocks that fail both shape tests are put at the front of the
                            // removal order, so they are removed before the blocks beside them.
                            blocksNotFullCube.add(new BlockTransportInfo(offsetBlockPos, blockstate, null));
                            deque.addFirst(tempBlockPos);
                        } else {
                            restOfBlocks.add(new BlockTransportInfo(offsetBlockPos, blockstate, null));
                            deque.addLast(tempBlockPos);
                        }
                    }
                }
            }

            //Clear block entity contents and replace all blocks with barriers first
            for (BlockPos tempBlockPos : deque) {
                // The tag captured above already holds the contents; Clearable empties the live
                // entity before its block is replaced.
                BlockEntity tempBlockEntity = m_58904_().m_7702_(tempBlockPos);
                Clearable.m_18908_(tempBlockEntity);
                // Every position first becomes a barrier with flag 2. As a result no block in the
                // region sees a neighbouring position become air while it is still there.
                m_58904_().m_7731_(tempBlockPos, Blocks.f_50375_.m_49966_(), 2);
            }

            //update the dematerialized positions to air
            for (BlockPos tempBlockPos : deque) {
                // Only this second pass, with flag 3, sets air together with neighbour updates.
                m_58904_().m_7731_(tempBlockPos, Blocks.f_50016_.m_49966_(), 3);
            }

            //combine all block lists when done in particular order
            List<BlockTransportInfo> blockTransportList = Lists.newArrayList();
            blockTransportList.addAll(restOfBlocks);
            blockTransportList.addAll(blocksWithTileEntities);
            blockTransportList.addAll(blocksNotFullCube);

            //return the list
            return blockTransportList;
        }

        // Returned only on the client side.
        return null;
    }

    /*Places the transported blocks inside these rings and restores their block entity data*/
    private void rematerializeBlocks(List<BlockTransportInfo> blockTransportInfoIn) {
        // The reversed order is used for the barrier pass and the final neighbour updates;
        // placement uses the forward order.
        List<BlockTransportInfo> reverseList = Lists.reverse(blockTransportInfoIn);

        //clear the target positions and fill them with barriers
        for (BlockTransportInfo tempTransportInfo : reverseList) {
            // Whatever stands at the destination is emptied and replaced with a barrier; it is not
            // saved, so it is lost.
            BlockPos tempPos = new BlockPos(f_58858_.m_123341_() + tempTransportInfo.pos.m_123341_(), f_58858_.m_123342_() + tempTransportInfo.pos.m_123342_(), f_58858_.m_123343_() + tempTransportInfo.pos.m_123343_());
            BlockEntity tempBlockEntity = m_58904_().m_7702_(tempPos);
            Clearable.m_18908_(tempBlockEntity);
            m_58904_().m_7731_(tempPos, Blocks.f_50375_.m_49966_(), 2);
        }

        //sets all the blocks back but without the block updates
        for (BlockTransportInfo tempTransportInfo : blockTransportInfoIn) {
            // First placement, with flag 2, sets every block state before any entity data is
            // loaded.
            BlockPos tempPos = new BlockPos(f_58858_.m_123341_() + tempTransportInfo.pos.m_123341_(), f_58858_.m_123342_() + tempTransportInfo.pos.m_123342_(), f_58858_.m_123343_() + tempTransportInfo.pos.m_123343_());
            m_58904_().m_7731_(tempPos, tempTransportInfo.state, 2);
        }

        //sets all blocks and tile entities data back
        for (BlockTransportInfo tempTransportInfo : blockTransportInfoIn) {
            // Second pass: loads each saved tag into the entity now at the destination, then sets
            // the state again.
            BlockPos tempPos = new BlockPos(f_58858_.m_123341_() + tempTransportInfo.pos.m_123341_(), f_58858_.m_123342_() + tempTransportInfo.pos.m_123342_(), f_58858_.m_123343_() + tempTransportInfo.pos.m_123343_());
            BlockEntity tempTileEntity = m_58904_().m_7702_(tempPos);

            //if there is a tile entity then add the data to it
            if (tempTransportInfo.tag != null && tempTileEntity != null) {
                //correct the locations to the destination
                tempTransportInfo.tag.m_128405_("x", tempPos.m_123341_());
                // The tag still carries the source coordinates; x, y and z are rewritten to the
                // destination before loading.
                tempTransportInfo.tag.m_128405_("y", tempPos.m_123342_());
                tempTransportInfo.tag.m_128405_("z", tempPos.m_123343_());

                //Load the nbt data
                tempTileEntity.m_142466_(tempTransportInfo.tag);
                // Marks the loaded entity changed so the restored data is saved and sent to
                // clients.
                tempTileEntity.m_6596_();
            }

            //set the block state
            m_58904_().m_7731_(tempPos, tempTransportInfo.state, 2);
        }

        //update neighboring blocks
        for (BlockTransportInfo tempTransportInfo : reverseList) {
            BlockPos tempPos = new BlockPos(f_58858_.m_123341_() + tempTransportInfo.pos.m_123341_(), f_58858_.m_123342_() + tempTransportInfo.pos.m_123342_(), f_58858_.m_123343_() + tempTransportInfo.pos.m_123343_());
            // Neighbour updates are issued only after every block is in place, so blocks react to
            // the finished layout.
            m_58904_().m_6289_(tempPos, tempTransportInfo.state.m_60734_());
        }
    }

    /*Fills the outer edge of the rings area with barriers*/
    private void sealTransportRings() {
        // Server only; replaces the 48 edge positions with barriers, first emptying any block
        // entity there.
        if (!this.f_58857_.f_46443_) {
            List<BlockPos> blockList = getExtendedRingsLocations();

            for (BlockPos tempPos : blockList) {
                BlockEntity tempBlockEntity = m_58904_().m_7702_(tempPos);
                Clearable.m_18908_(tempBlockEntity);
                m_58904_().m_7731_(tempPos, Blocks.f_50375_.m_49966_(), 2);
            }
        }
    }

    /*Sets the outer edge of the rings area back to air*/
    private void unsealTransportRings() {
        // Server only; sets the same 48 edge positions to air, whatever they hold.
        if (!this.f_58857_.f_46443_) {
            List<BlockPos> blockList = getExtendedRingsLocations();

            for (BlockPos tempPos : blockList) {
                BlockEntity tempBlockEntity = m_58904_().m_7702_(tempPos);
                Clearable.m_18908_(tempBlockEntity);
                m_58904_().m_7731_(tempPos, Blocks.f_50016_.m_49966_(), 2);
            }
        }
    }

    /**
     * Walks the 5x5x3 box from y+1 to y+3 and keeps positions where x or z is at ±2: 16 edge
     * positions per layer, 48 in all.
     */
    private List<BlockPos> getExtendedRingsLocations() {
        BlockPos blockPos1 = new BlockPos(f_58858_.m_123341_() - 2, f_58858_.m_123342_() + 1, f_58858_.m_123343_() - 2);
        BlockPos blockPos2 = new BlockPos(f_58858_.m_123341_() + 2, f_58858_.m_123342_() + 3, f_58858_.m_123343_() + 2);

        //get bounding box from corner a to corner b
        BoundingBox boundingBox = BoundingBox.m_162375_(blockPos1, blockPos2);

        //list of positions on the outer edge of the box
        List<BlockPos> blockList = Lists.newArrayList();

        for (int z = boundingBox.m_162398_(); z <= boundingBox.m_162401_(); z++) {
            for (int y = boundingBox.m_162396_(); y <= boundingBox.m_162400_(); y++) {
                for (int x = boundingBox.m_162395_(); x <= boundingBox.m_162399_(); x++) {

                    // Corners match both conditions but are added once, because each position is
                    // visited only once.
                    if (x == f_58858_.m_123341_() + 2 || x == f_58858_.m_123341_() - 2
                            || z == f_58858_.m_123343_() + 2 || z == f_58858_.m_123343_() - 2) {
                        blockList.add(new BlockPos(x, y, z));
                    }
                }
            }
        }

        return blockList;
    }
    
    /*========================================================== Enums And Embeded Classes ==========================================================*/

    @Nullable
    public Packet m_58483_() {
        // Returns the same packet as getUpdatePacket.
        return this.getUpdatePacket();
    }

    /*This is the current state in which the Rings resides*/
    public enum TransportRingsState {
        Broken, // When the rings structure is not complete
        Idle, // When the rings are ready to transport
        DeployRings, // When the rings are moving out
        TransportStart, // When the rings can start to transport
        TransportEnd, // When the transport is done and the rings can retract
        RetractRings // When the rings move back in
    }

    /*This is an error state that is sent to the panel in order to display the error to the player (if it is done by a player)*/
    public enum ErrorState {
        NoError,
        AddressTooShort,
        AddressTooLong,
        DialSameAddress,
        RingsNotFound,
        OtherRingsNotRings,
        OtherRingsBusy
    }

    /*This is all the sounds used by the rings*/
    public enum TransportRingsSounds {
        Deploy, Transport, Retract
    }

    /*Used to define the relative positions and entity to transport*/
    static class EntityTransportInfo {
        /**
         * Offset from the middle of the source centre block, not a world position.
         */
        public final Vec3 pos;
        public final Entity entity;

        public EntityTransportInfo(Vec3 posIn, Entity entityIn) {
            this.pos = posIn;
            this.entity = entityIn;
        }
    }

    /*Used to define the relative blocks to transport*/
    static class BlockTransportInfo {
        /**
         * pos is the offset from the source centre; tag is null for blocks that had no block
         * entity when removed.
         */
        public final BlockPos pos;
        public final BlockState state;
        @Nullable
        public final CompoundTag tag;

        public BlockTransportInfo(BlockPos posIn, BlockState blockStateIn, @Nullable CompoundTag nbtIn) {
            this.pos = posIn;
            this.state = blockStateIn;
            this.tag = nbtIn;
        }
    }
}
