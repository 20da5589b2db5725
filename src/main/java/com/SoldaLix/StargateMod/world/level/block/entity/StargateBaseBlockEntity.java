/*
 * Runs the base block of a stargate ring. On its first tick at a position it tries to claim the 23
 * surrounding ring blocks, registers the gate in StargateWorldData to obtain its addresses, and
 * links to a nearby DHD. tick() drives a countdown state machine: changeGateState sets a GateState
 * and loads its timeout, and when the timeout reaches 0 the state's follow-up action runs,
 * carrying a dial from chevron locking through wormhole opening to disconnect. The dialing gate
 * writes the connection fields of the target's block entity directly, pushes chevron counts to it
 * and triggers its wormhole states, so both ends advance together. While an outgoing wormhole is
 * stable, entities inside the portal slab are mapped through gate-relative coordinates to the
 * other gate and teleported. Energy is drawn each tick according to the current state, and all
 * state is saved to NBT by key, with the same load path reused for client sync.
 */
package com.SoldaLix.StargateMod.world.level.block.entity;

import com.SoldaLix.StargateMod.data.StargateWorldData;
import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.lists.SGMSoundEvents;
import com.SoldaLix.StargateMod.util.Config;
import com.SoldaLix.StargateMod.util.CustomEnergyStorage;
import com.SoldaLix.StargateMod.world.inventory.StargateBaseContainer;
import com.SoldaLix.StargateMod.world.level.block.StargateBaseBlock;
import com.google.common.collect.Lists;

import java.awt.Point;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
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
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.wrapper.InvWrapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * All gate state lives in instance fields that m_183515_ writes and m_142466_ reads back, so a new
 * field that must survive reloads or reach the client needs a matching key in both.
 */
public class StargateBaseBlockEntity extends RandomizableContainerBlockEntity {
	private static final Logger LOGGER = LogManager.getLogger();

	private BlockPos lastLoadedPos = BlockPos.f_121853_; // Used for calling the first init when spawning in world

	/**
	 * Set from the block state's f_52588_ property when the ring completes and null until then,
	 * which is why saving writes its key only when present.
	 */
	@Nullable
	private Direction facing;
	/**
	 * Assigned only for gates whose axis is Y, where it records which horizontal direction the
	 * ring pattern extends in; X and Z axis gates never set it.
	 */
	@Nullable
	private Direction horizontalFacing;
	private GateType gateType = GateType.MilkyWay;
	/**
	 * Starts Broken; only completeGate moves it out of Broken, and isCompleteGate is defined
	 * purely as gateState != Broken.
	 */
	private GateState gateState = GateState.Broken;
	/**
	 * Filled from the GateInfo returned by registerGate; setUniqueAddress accepts only 9-character
	 * values, so any other length leaves the previous value in place.
	 */
	private String uniqueAddress = "";
	/**
	 * The dialable address; connectToOtherGate compares its first seven characters and its eighth
	 * character against what is entered.
	 */
	private String address = "";
	private Boolean linkedToDHD = false;
	/**
	 * Only meaningful while linkedToDHD is true; setUnlinkedFromDHD puts it back to f_121853_.
	 */
	private BlockPos DHDPos = BlockPos.f_121853_;
	/**
	 * Ticks left in the current GateState; tick() counts it down and runs the state's follow-up
	 * action on a tick where it is 0. changeGateState, setRotationTarget, lockChevron and
	 * sendThroughWormhole all rewrite it.
	 */
	private int timeout = 0;
	private ErrorState errorState = ErrorState.NoError;
	/**
	 * Ticks the current errorState is kept before tick() resets it to NoError; setErrorState loads
	 * it from config.
	 */
	private int errorTimeout = 0;
	/**
	 * The entered address; lockChevron moves chevronsLocked one step toward its length on each
	 * expiry.
	 */
	private String addressToDial = "";
	private String gateName = "";
	private Boolean listed = false;
	/**
	 * True only when setForceLoad itself forced this chunk, so a release never drops a force that
	 * this entity did not set.
	 */
	private Boolean chunkLoadForced = false;
	/**
	 * linkGates sets connectedToOtherGate on both ends but wormholeOutgoing only on the dialing
	 * end; only the outgoing end teleports entities and pays the establishing and stable wormhole
	 * costs.
	 */
	private Boolean connectedToOtherGate = false;
	private Boolean wormholeOutgoing = false;
	/**
	 * On the receiving end this is overwritten with absolute counts through incomingChevron rather
	 * than incremented.
	 */
	private int chevronsLocked = 0;
	/**
	 * Set by dial(); in QuickDial it is what lets lockChevron go on to connect once every entered
	 * chevron is locked.
	 */
	private Boolean dialReceived = false;
	private String otherGateDimension = "";
	/**
	 * Together with otherGateDimension this locates the connected gate; getOtherBaseBlockEntity
	 * resolves the dimension string to a server level and checks the block there.
	 */
	private BlockPos otherGatePos = BlockPos.f_121853_;
	/**
	 * Slow-dial ring animation: rotate() interpolates rotationAngle from startRotationAngle to
	 * targetRotationAngle over rotationDelay ticks.
	 */
	private double rotationAngle = 0.0;
	private double startRotationAngle = 0.0;
	private double targetRotationAngle = 0.0;
	private int rotationDelay = 0;
	/**
	 * Last non-null player passed to dial(); error messages raised later by dial and useEnergy are
	 * sent to this player.
	 */
	@Nullable private Player user;

	/**
	 * Seven camo slots; the container methods, the item handler and NBT item saving all go through
	 * this list, and m_6520_ or swapContents can replace it wholesale.
	 */
	private NonNullList<ItemStack> camoInventory = NonNullList.m_122780_(7, ItemStack.f_41583_);
	/**
	 * Count of counted players with the container open; m_7531_ also sets it from block event id
	 * 1.
	 */
	protected int numPlayersUsing;
	/**
	 * Built in the field initializer as an InvWrapper around this container and handed out through
	 * itemHandler.
	 */
	private IItemHandlerModifiable items = createHandler();
	private LazyOptional<IItemHandlerModifiable> itemHandler = LazyOptional.of(() -> items);

	/**
	 * Capacity and transfer rate are read from Config when the entity is constructed; the cast
	 * relies on createEnergy returning a CustomEnergyStorage, which provides consumeEnergy.
	 */
	private CustomEnergyStorage energyStorage = (CustomEnergyStorage) createEnergy();
	private LazyOptional<IEnergyStorage> energy = LazyOptional.of(() -> energyStorage);

	public StargateBaseBlockEntity(BlockPos pos, BlockState state) {
		super(SGMBlockEntities.STARGATE_BASE.get(), pos, state);
	}

	/**
	 * Writes every gate field under its own key: positions as three int keys each, enums by
	 * name(), energy as a nested tag, and the camo items last through saveToNbt. The keys must
	 * match those read in m_142466_ exactly.
	 */
	@Override
	protected void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);

		compound.m_128405_("LastLoadedPosX", this.lastLoadedPos.m_123341_());
		compound.m_128405_("LastLoadedPosY", this.lastLoadedPos.m_123342_());
		compound.m_128405_("LastLoadedPosZ", this.lastLoadedPos.m_123343_());
		// facing and horizontalFacing stay null until the gate is first completed, so their keys
		// are left out rather than written as null.
		if (facing != null) {
			compound.m_128359_("Facing", this.facing.toString());
		}
		if (horizontalFacing != null) {
			compound.m_128359_("HorizontalFacing", this.horizontalFacing.toString());
		}
		compound.m_128359_("GateType", this.gateType.name());
		compound.m_128359_("GateState", this.gateState.name());
		compound.m_128359_("UniqueAddress", this.uniqueAddress);
		compound.m_128359_("Address", this.address);
		compound.m_128379_("LinkedToDHD", this.linkedToDHD);
		compound.m_128405_("dhdX", this.DHDPos.m_123341_());
		compound.m_128405_("dhdY", this.DHDPos.m_123342_());
		compound.m_128405_("dhdZ", this.DHDPos.m_123343_());
		compound.m_128405_("Timeout", this.timeout);
		compound.m_128359_("ErrorState", this.errorState.name());
		compound.m_128359_("AddressToDial", this.addressToDial);
		compound.m_128359_("GateName", this.gateName);
		compound.m_128379_("Listed", this.listed);
		compound.m_128379_("ChunkLoadForced", this.chunkLoadForced);
		compound.m_128379_("ConnectedToOtherGate", this.connectedToOtherGate);
		compound.m_128379_("WormHoleOutGoing", this.wormholeOutgoing);
		compound.m_128405_("ChevronsLocked", this.chevronsLocked);
		compound.m_128379_("DialReceived", this.dialReceived);
		compound.m_128359_("OtherGateDimension", this.otherGateDimension);
		compound.m_128405_("OtherGateX", this.otherGatePos.m_123341_());
		compound.m_128405_("OtherGateY", this.otherGatePos.m_123342_());
		compound.m_128405_("OtherGateZ", this.otherGatePos.m_123343_());
		compound.m_128347_("RotationAngle", this.rotationAngle);
		compound.m_128347_("StartRotationAngle", this.startRotationAngle);
		compound.m_128347_("TargetRotationAngle", this.targetRotationAngle);
		compound.m_128405_("RotationDelay", this.rotationDelay);
		compound.m_128365_("Energy", this.energyStorage.serializeNBT());
		saveToNbt(compound);
	}

	/**
	 * Reads back the keys written by m_183515_. Client sync also lands here through onDataPacket
	 * and handleUpdateTag, so the client copy is filled by the same key handling as a world load.
	 */
	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);

		int lastLoadedPosX = compound.m_128451_("LastLoadedPosX");
		int lastLoadedPosY = compound.m_128451_("LastLoadedPosY");
		int lastLoadedPosZ = compound.m_128451_("LastLoadedPosZ");
		// Restoring lastLoadedPos keeps tick() from rerunning its first-load pass for a gate read
		// back at the same position, while saved data restored at a different position triggers
		// it.
		this.lastLoadedPos = new BlockPos(lastLoadedPosX, lastLoadedPosY, lastLoadedPosZ);
		if (compound.m_128441_("Facing")) {
			this.facing = Direction.m_122402_(compound.m_128461_("Facing"));
		}
		this.horizontalFacing = Direction.m_122402_(compound.m_128461_("HorizontalFacing"));
		// GateType and GateState are rebuilt with valueOf on the stored name, so renaming an enum
		// constant breaks loading of tags saved under the old name.
		this.gateType = GateType.valueOf(compound.m_128461_("GateType"));
		this.gateState = GateState.valueOf(compound.m_128461_("GateState"));
		this.uniqueAddress = compound.m_128461_("UniqueAddress");
		this.address = compound.m_128461_("Address");
		this.linkedToDHD = compound.m_128471_("LinkedToDHD");
		int dhdX = compound.m_128451_("dhdX");
		int dhdY = compound.m_128451_("dhdY");
		int dhdZ = compound.m_128451_("dhdZ");
		this.DHDPos = new BlockPos(dhdX, dhdY, dhdZ);
		this.timeout = compound.m_128451_("Timeout");
		// An empty ErrorState string maps to NoError; passing it to valueOf would throw
		// IllegalArgumentException.
		if (compound.m_128461_("ErrorState").isEmpty()) {
			this.errorState = ErrorState.NoError;
		} else {
			this.errorState = ErrorState.valueOf(compound.m_128461_("ErrorState"));
		}
		this.addressToDial = compound.m_128461_("AddressToDial");
		this.gateName = compound.m_128461_("GateName");
		this.listed = compound.m_128471_("Listed");
		this.chunkLoadForced = compound.m_128471_("ChunkLoadForced");
		this.connectedToOtherGate = compound.m_128471_("ConnectedToOtherGate");
		this.wormholeOutgoing = compound.m_128471_("WormHoleOutGoing");
		this.chevronsLocked = compound.m_128451_("ChevronsLocked");
		this.dialReceived = compound.m_128471_("DialReceived");
		this.otherGateDimension = compound.m_128461_("OtherGateDimension");
		int otherGateX = compound.m_128451_("OtherGateX");
		int otherGateY = compound.m_128451_("OtherGateY");
		int otherGateZ = compound.m_128451_("OtherGateZ");
		this.otherGatePos = new BlockPos(otherGateX, otherGateY, otherGateZ);
		this.rotationAngle = compound.m_128459_("RotationAngle");
		this.startRotationAngle = compound.m_128459_("StartRotationAngle");
		this.targetRotationAngle = compound.m_128459_("TargetRotationAngle");
		this.rotationDelay = compound.m_128451_("RotationDelay");
		this.energyStorage.deserializeNBT(compound.m_128423_("Energy"));
		// Items come last, after loadFromNbt has rebuilt the slot list as empty stacks.
		loadFromNbt(compound);
	}

	/**
	 * Block event id 1 carries the open-container count sent by onOpenOrClose; it is stored in
	 * numPlayersUsing and reported as handled, while any other id goes to the superclass.
	 */
	@Override
	public boolean m_7531_(int id, int type) {
		if (id == 1) {
			this.numPlayersUsing = type;
			return true;
		} else {
			return super.m_7531_(id, type);
		}
	}

	/**
	 * Besides the superclass behaviour it calls m_7260_ on the level at this position with the
	 * current state as both old and new state and flag 2. Most setters in this class call it right
	 * after changing a field.
	 */
	@Override
	public void m_6596_() {
		super.m_6596_();
		this.f_58857_.m_7260_(this.f_58858_, m_58900_(), m_58900_(), 2);
	}

	/*
	 * Use these methods to sync the Gate Base block entity, making changes on the
	 * server and syncing on client.
	 */
	@Nullable
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		// Built from this entity with m_195640_; m_58483_ returns the same packet.
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
		// The received tag goes through m_142466_, the same code used for world loading.
		m_142466_(pkt.m_131708_());
	}

	@Override
	public CompoundTag m_5995_() {
		return m_187482_();
	}

	@Override
	public void handleUpdateTag(CompoundTag tag) {
		m_142466_(tag);
		
	}
	/*
	 * Static method to check if block at BlockPos is Gate Base block
	 */
	public static Boolean isGateBaseBlock(BlockState blockStateIn, Level worldIn, BlockPos posIn) {
		// True only when the state is the stargate base block and the level's block entity at
		// posIn is of this class, so callers can cast the block entity after a true result.
		if (blockStateIn.m_60734_() == SGMBlocks.STARGATE_BASE_BLOCK.get()) {
			if (worldIn.m_7702_(posIn) instanceof StargateBaseBlockEntity) {
				return true;
			}
			return false;
		}
		return false;
	}

	public Boolean isLoaded() {
		// True once tick() has run its first-load pass here and recorded this position in
		// lastLoadedPos.
		return this.f_58858_.equals(this.lastLoadedPos);
	}

	public GateType getGateType() {
		return gateType;
	}

	public void setGateType(GateType gateTypeIn) {
		// The type picks the sounds in getSoundEvent and decides whether dial() passes through
		// powerOn (Universe) or goes straight to slowDial.
		this.gateType = gateTypeIn;
		m_6596_();
	}

	public void tick() {
		if (!this.f_58857_.f_46443_) {
			/*
			 * Comparing f_58858_ with lastLoadedPos. If they match,
			 * then do nothing. If they do not, then set the gate broken, change lastLoadedPos, 
			 * and attempt to build (previously loaded) gate
			 */
			if (!this.f_58858_.equals(this.lastLoadedPos)) {
				m_6596_();
				if (isCompleteGate()) {
					// bothSides is true only when the old position no longer holds a gate base; if
					// one is still there it keeps the world-data entry and the DHD's link, and
					// this copy only drops its own side.
					breakGate(!isGateBaseBlock(this.f_58857_.m_8055_(this.lastLoadedPos), this.f_58857_, this.lastLoadedPos));
				}
				// A gate base still standing at the old position keeps its name and listing, so
				// this copy clears its own before trying to complete at the new position.
				if (isGateBaseBlock(this.f_58857_.m_8055_(this.lastLoadedPos), this.f_58857_, this.lastLoadedPos)) {
					this.gateName = "";
					this.listed = false;
				}
				this.lastLoadedPos = this.f_58858_;
				// tryToCompleteGate does nothing for a gate that is already complete, so this call
				// only builds a gate that is Broken at this point.
				tryToCompleteGate();
			}

			// Energy is charged before the state logic on every tick, so a failed draw can
			// disconnect or fail the dial before this tick's timeout handling sees the state.
			useEnergy();
	
			/*
			 * Timeout is 0 when in the following:
			 * Gate freshly loaded, Idle, ready-to-dial
			 */
			if (this.timeout > 0) {
				// While time remains, only SlowDial and StableWormhole do per-tick work; every
				// other state just waits out the count.
				switch (this.gateState) {
				case SlowDial:
					// rotate() runs before the decrement below, which lets its step fraction reach
					// exactly 1 on the last tick.
					rotate();
					break;
				case StableWormhole:
					// Play event horizon sound every 106 ticks (5.3 seconds)
					if (this.timeout % 106 == 0) {
						playSound(SGSounds.EventHorizon, this.m_58899_());
					}
					if (isWormHoleOutgoing()) {
						checkEventHorizonForEntities();
					}
					break;
				default:
					break;
				}
				this.timeout--;
			} else {
				// With timeout at 0 each state runs its follow-up action, which normally moves to
				// a new state and timeout through changeGateState. States with no entry here, such
				// as Broken, Idle and ReceivingConnection, stay put until another method changes
				// them.
				switch (this.gateState) {
				case PowerOn:
					slowDial();
					break;
				case QuickDial:
					lockChevron();
					break;
				case QuickDialSendChevrons:
					lockChevron();
					break;
				case SlowDial:
					lockChevron();
					break;
				case EstablishingWormholePre:
					continueEstablishingWormhole();
					break;
				case EstablishingWormhole:
					establishStableWormhole();
					break;
				case StableWormhole:
					// Both ends start their StableWormhole countdown together, and whichever
					// reaches 0 first closes the pair; sendThroughWormhole restarts both
					// countdowns on each pass.
					disconnectBothGates();
					break;
				case DisconnectingWormhole:
					completeWormholeDisconnect();
					break;
				case InterDialPause:
					slowDial();
					break;
				default:
					break;
				}
			}
			// An error stays for errorTimeout ticks; once that reaches 0 any non-NoError state is
			// cleared, and setErrorState restarts the count on each new error.
			if(this.errorTimeout > 0) {
				this.errorTimeout--;
			}
			else if(getErrorState() != ErrorState.NoError) {
				setErrorState(ErrorState.NoError);
			}

		}
	}

	/**
	 * Sets the state and, for timed states, reloads timeout from the matching Config value,
	 * discarding any remaining time; re-entering the same state therefore restarts its countdown.
	 * PowerOn, QuickDial, SlowDial and ReceivingConnection request chunk forcing and Idle releases
	 * it, while Broken, Idle and ReceivingConnection leave timeout unchanged.
	 */
	private void changeGateState(GateState gateStateIn) {
		this.gateState = gateStateIn;
		switch (gateStateIn) {
		case PowerOn:
			this.timeout = Config.STARGATE_TIMEOUT_POWER_ON.get();
			setForceLoad(true);
			break;
		case QuickDial:
			this.timeout = Config.STARGATE_TIMEOUT_QUICK_DIAL.get();
			setForceLoad(true);
			break;
		case QuickDialSendChevrons:
			this.timeout = Config.STARGATE_TIMEOUT_QUICK_DIAL_SEND_CHEVRONS.get();
			break;
		case SlowDial:
			this.timeout = Config.STARGATE_TIMEOUT_SLOW_DIAL.get();
			setForceLoad(true);
			break;
		case EstablishingWormholePre:
			this.timeout = Config.STARGATE_TIMEOUT_ESTABLISHING_WORMHOLE_PRE.get();
			break;
		case EstablishingWormhole:
			this.timeout = Config.STARGATE_TIMEOUT_ESTABLISHING_WORMHOLE.get();
			break;
		case StableWormhole:
			this.timeout = Config.STARGATE_TIMEOUT_ESTABLISHED_STABLE_WORMHOLE.get();
			break;
		case DisconnectingWormhole:
			this.timeout = Config.STARGATE_TIMEOUT_DISCONNECTING_WORMHOLE.get();
			break;
		case InterDialPause:
			this.timeout = Config.STARGATE_TIMEOUT_INTER_DIAL_PAUSE.get();
			break;
		case Idle:
			setForceLoad(false);
			break;
		case ReceivingConnection:
			setForceLoad(true);
			break;
		default:
			break;
		}
		// Every state change is followed by m_6596_.
		m_6596_();
	}

	public GateState getGateState() {
		return this.gateState;
	}

	/*
	 * Returns the ring block positions relative to the base block as
	 * (horizontal, vertical) offsets, the base block itself being (0,0):
	 * bottom left (-1,0)..(-3,0), left side (-3,1)..(-3,5),
	 * top (-3,6)..(3,6), right side (3,5)..(3,1), bottom right (3,0)..(1,0).
	 */
	private List<Point> getPattern() {
		// The list holds 23 points in ring order (3 + 5 + 7 + 5 + 3) with the base itself
		// excluded, so a completed gate claims exactly these 23 ring blocks.
		List<Point> pointList = Lists.newArrayList();

		// (-1,0) down to (-3,0)
		for (int x = -1; x > -4; x--) {
			pointList.add(new Point(x, 0)); 
		}
		// Moving left side of gate base block 5 blocks up
		for (int y = 1; y < 6; y++) {
			pointList.add(new Point(-3, y)); 
		}
		// Top row from left to right
		for (int x = -3; x < 4; x++) {
			pointList.add(new Point(x, 6));
		}
		// Moving right side of gate base block 5 blocks down
		for (int y = 5; y > 0; y--) {
			pointList.add(new Point(3, y));
		}
		// Moving right side of gate base block 3 blocks left
		for (int x = 3; x > 0; x--) {
			pointList.add(new Point(x, 0));
		}

		return pointList;
	}

	/*
	 * Since this class only has a worldPos position, the block entity needs to know
	 * the orientation of the gate for finding other blocks. The Direction.Axis will
	 * be used for this. This means when checking up and down, the block entity will
	 * need to account for the chosen horizontal direction.
	 */
	private List<BlockPos> getBlockList(BlockPos pos, Direction.Axis axis, @Nullable Direction direction) {
		List<BlockPos> blockList = Lists.newArrayList();
		List<Point> pattern = getPattern();
		BlockPos.MutableBlockPos posMutable = new BlockPos.MutableBlockPos();

		for (Point point : pattern) {
			// For axis X the pattern's horizontal offset runs along z and for axis Z along x with
			// the sign flipped; the vertical offset always adds to y.
			if (axis == Direction.Axis.X) { // Looking to side through facing to right plus y. x unchanged
				posMutable.m_122178_(pos.m_123341_(), pos.m_123342_() + point.y, pos.m_123343_() + point.x);
			} else if (axis == Direction.Axis.Z) { // baseBlockState facing Z axis to left plus y. Z unchanged
				posMutable.m_122178_(pos.m_123341_() - point.x, pos.m_123342_() + point.y, pos.m_123343_());
			} else if (axis == Direction.Axis.Y) {
				// A flat gate needs a horizontal direction, so null, UP or DOWN all fall back to
				// NORTH. The direction is where the pattern's vertical offset runs: with NORTH the
				// point (-3,6) lands at (x-3, y, z-6), with EAST at (x+6, y, z-3).
				if (direction == null ||direction == Direction.UP || direction == Direction.DOWN) {
					direction = Direction.NORTH;
				}
				if(direction == Direction.NORTH) {
					posMutable.m_122178_(pos.m_123341_() + point.x, pos.m_123342_(), pos.m_123343_() - point.y);
				}
				else if(direction == Direction.EAST) {
					posMutable.m_122178_(pos.m_123341_() + point.y, pos.m_123342_(), pos.m_123343_() + point.x);
				}
				else if(direction == Direction.SOUTH) {
					posMutable.m_122178_(pos.m_123341_() - point.x, pos.m_123342_(), pos.m_123343_() + point.y);
				}
				else if(direction == Direction.WEST) {
					posMutable.m_122178_(pos.m_123341_() - point.y, pos.m_123342_(), pos.m_123343_() - point.x);
				}
			}

			blockList.add(posMutable.m_7949_());
		}
		return blockList;
	}

	/*
	 * Ensure that the rendered block is part of a complete gate or not part: Change
	 * render to true, display default model If so: Change render to false, display
	 * portal
	 */
	private void updateBlockRendering() {
		// RENDER is written as !isCompleteGate(), so it is true only while the gate is incomplete;
		// the guard skips the write if this position no longer holds a gate base of this class.
		if (isGateBaseBlock(this.f_58857_.m_8055_(m_58899_()), this.f_58857_, m_58899_())) {
			this.f_58857_.m_46597_(this.f_58858_, m_58900_().m_61124_(StargateBaseBlock.RENDER, !isCompleteGate()));
		}
	}

	public Boolean isCompleteGate() {
		// Every state other than Broken counts as complete, including all dialing and wormhole
		// states.
		return this.gateState != GateState.Broken;
	}
	
	public Direction getHorizontalFacing() {
		return this.horizontalFacing;
	}

	public void tryToCompleteGate() {
		if (!isCompleteGate()) {
			// The axis comes from the block state's f_52588_ property and chooses between the
			// upright layouts (X or Z) and the flat layouts (Y).
			Direction.Axis axis = m_58900_().m_61143_(StargateBaseBlock.f_52588_).m_122434_();
			List<BlockPos> blockList;
			if (axis != Direction.Axis.X && axis != Direction.Axis.Z) { // It's VERTICAL make a simple loop
				// Directions are tried in the order Direction.Plane.HORIZONTAL yields them, and
				// the first whose 23 positions all pass checkIfCompleteGate wins; the break stops
				// a second layout from being claimed.
				for (Direction direction : Direction.Plane.HORIZONTAL) {
					// Try each of the 4 horizontal directions for a flat gate
					blockList = getBlockList(this.f_58858_, axis, direction);
					if (checkIfCompleteGate(blockList)) {
						completeGate(blockList);
						this.facing = m_58900_().m_61143_(StargateBaseBlock.f_52588_);
						this.horizontalFacing = direction;
						// registerGate runs before the name and listing are pushed because both
						// are stored in StargateWorldData under uniqueAddress, which registration
						// may set; tryLinkToDHD needs the gate complete, which completeGate has
						// already ensured.
						registerGate();
						tryLinkToDHD();
						// Re-setting the stored name and listing writes them into
						// StargateWorldData for the registered address; an empty name or a false
						// listing is not written.
						if(!getGateName().isEmpty())
							setGateName(getGateName());
						if(this.getListed())
							setListed(true);
						break;
					}
				}
			} else {
				// Upright gates have a single layout, so no direction is passed and
				// horizontalFacing is left as it was.
				blockList = getBlockList(this.f_58858_, axis, null);
				if (checkIfCompleteGate(blockList)) {
					completeGate(blockList);
					this.facing = m_58900_().m_61143_(StargateBaseBlock.f_52588_);
					registerGate();
					tryLinkToDHD();
					if(!getGateName().isEmpty())
						setGateName(getGateName());
					if(this.getListed())
						setListed(true);
				}
			}
		}
	}

	public Boolean checkIfCompleteGate(List<BlockPos> blockList) {
		// Fails on the first position that is not a ring block entity, whose ring already reports
		// isLinked(), or whose ring reports isLoaded() as false; only when all positions pass does
		// it return true.
		for (BlockPos blockPos : blockList) {
			if (StargateRingBlockEntity.isGateRingBlock(this.f_58857_.m_8055_(blockPos), this.f_58857_, blockPos)) {
				StargateRingBlockEntity ringBlockEntity = (StargateRingBlockEntity) this.f_58857_
						.m_7702_(blockPos);
				if (ringBlockEntity.isLinked())
					return false;
				if (!ringBlockEntity.isLoaded())
					return false;
			} else {
				return false;
			}

		}
		return true;
	}

	private void completeGate(List<BlockPos> blockList) {
		// Links every ring to this position, then enters Idle, which also releases a chunk force
		// held by this entity, and refreshes RENDER.
		for (BlockPos blockPos : blockList) {
			if (StargateRingBlockEntity.isGateRingBlock(this.f_58857_.m_8055_(blockPos), this.f_58857_, blockPos)) {
				StargateRingBlockEntity ringBlockEntity = (StargateRingBlockEntity) this.f_58857_
						.m_7702_(blockPos);
				ringBlockEntity.setLinked(this.f_58858_);
			}
		}
		changeGateState(GateState.Idle);
		m_6596_();
		updateBlockRendering();
	}

	public void breakGate(Boolean bothSides) {
		// Rebuilds the block list from the facing and horizontalFacing stored at completion, not
		// from the current block state. With bothSides the world-data entry is removed and the DHD
		// is told to unlink too; without it only this entity's DHD fields are cleared.
		if (isCompleteGate()) {
			Direction.Axis axis = this.facing.m_122434_();
			List<BlockPos> blockList = getBlockList(this.f_58858_, axis, this.horizontalFacing);
			breakGateLinks(blockList);
			// Broken takes the default branch of changeGateState, so neither timeout nor chunk
			// forcing changes here.
			changeGateState(GateState.Broken);
			if (!this.f_58857_.f_46443_) {
				if (bothSides) {
					StargateWorldData.get(this.f_58857_).removeGate(this.uniqueAddress);
					LOGGER.info("Removed gate at " + m_58899_() + " Unique address is: "
							+ getUniqueAddress());
				}
				tryUnlinkFromDHD(bothSides);
				updateBlockRendering();
			}
		}
	}

	private void breakGateLinks(List<BlockPos> blockList) {
		for (BlockPos blockPos : blockList) {
			if (StargateRingBlockEntity.isGateRingBlock(this.f_58857_.m_8055_(blockPos), this.f_58857_, blockPos)) {
				StargateRingBlockEntity ringBlockEntity = (StargateRingBlockEntity) this.f_58857_
						.m_7702_(blockPos);
				ringBlockEntity.setUnlinked();
			}
		}
	}

	// Server only
	private void registerGate() {
		// Passes the current uniqueAddress, the dimension id string and the position; the returned
		// GateInfo supplies both addresses, and a null result leaves the stored addresses as they
		// were.
		if (!this.f_58857_.f_46443_) {
			StargateWorldData worldData = StargateWorldData.get(this.f_58857_);
			StargateWorldData.GateInfo gateInfo = worldData.registerGate(this.uniqueAddress, this.f_58857_.m_46472_().m_135782_().toString(), f_58858_);
			if(gateInfo != null) {
				setUniqueAddress(gateInfo.getUniqueAddress());
				setAddress(gateInfo.getAddress());
				LOGGER.info("Registered gate at " + m_58899_() + " Unique address is: "
						+ gateInfo.getUniqueAddress() + " Gate address is: " + gateInfo.getAddress());
			} else {
				LOGGER.warn("Gate info returned null instead of address");
			}
			m_6596_();
		}
	}

	// Server only
	private void setUniqueAddress(String addressIn) {
		// Values of any length other than 9 are ignored without notice, keeping the previous
		// unique address.
		if (addressIn.length() == 9)
			this.uniqueAddress = addressIn;
	}

	public String getUniqueAddress() {
		return this.uniqueAddress;
	}

	private void setAddress(String addressIn) {
		this.address = addressIn;
	}

	public String getAddress() {
		return this.address;
	}

	public Boolean isLinkedToDHD() {
		return this.linkedToDHD;
	}

	// Server only
	public void setLinkedToDHD(BlockPos dhdPos) {
		// The fields change regardless, but the log and the world-data DHD flag are updated only
		// when f_58857_.f_46443_ is false.
		this.DHDPos = dhdPos;
		this.linkedToDHD = true;
		if (!this.f_58857_.f_46443_) {
			LOGGER.info("StargateBase Entity at " + m_58899_() + " Linked to DHD at "
					+ this.DHDPos);
			StargateWorldData.get(this.f_58857_).setDHDAttached(this.uniqueAddress, this.linkedToDHD);
			m_6596_();
		}
	}

	// Server only
	public void setUnlinkedFromDHD() {
		this.DHDPos = BlockPos.f_121853_;
		this.linkedToDHD = false;
		if (!this.f_58857_.f_46443_) {
			LOGGER.info("StargateBase Entity at " + m_58899_() + " unlinked from DHD");
			StargateWorldData.get(this.f_58857_).setDHDAttached(this.uniqueAddress, this.linkedToDHD);
			m_6596_();
		}
	}

	// Server only
	public void tryLinkToDHD() {
		// Scans a box of (2X+1)(2Y+1)(2Z+1) positions from the DHD_LINK_SEARCH_MAX config values,
		// x outermost and z innermost; with all three at 2 that is 125 positions. The first DHD
		// that is not yet linked and reports isLoaded() is linked in both directions and the scan
		// stops.
		if (canAcceptDHDLink()) {
			BlockPos.MutableBlockPos tempPos = new BlockPos.MutableBlockPos(this.f_58858_.m_123341_(), this.f_58858_.m_123342_(),
					this.f_58858_.m_123343_());
			for (int x = -Config.DHD_LINK_SEARCH_MAX_X.get(); x <= Config.DHD_LINK_SEARCH_MAX_X
					.get(); x++) {
				for (int y = -Config.DHD_LINK_SEARCH_MAX_Y.get(); y <= Config.DHD_LINK_SEARCH_MAX_Y
						.get(); y++) {
					for (int z = -Config.DHD_LINK_SEARCH_MAX_Z.get(); z <= Config.DHD_LINK_SEARCH_MAX_Z
							.get(); z++) {
						// Get the new blockpos at this xyz
						tempPos.m_122178_(this.f_58858_.m_123341_() + x, this.f_58858_.m_123342_() + y,
								this.f_58858_.m_123343_() + z);
						if (DHDBlockEntity.isDHDBlock(this.f_58857_.m_8055_(tempPos), this.f_58857_, tempPos)) {
							DHDBlockEntity dhdBlockEntity = (DHDBlockEntity) this.f_58857_
									.m_7702_(tempPos);
							if (!dhdBlockEntity.isLinkedToGate() && dhdBlockEntity.isLoaded()) {
								dhdBlockEntity.setLinkedToGate(this.f_58858_);
								setLinkedToDHD(tempPos.m_7949_());
								return;
							}
						}
					}
				}
			}
		}
	}

	// Server only
	public void tryUnlinkFromDHD(Boolean bothSides) {
		// With bothSides the DHD, if it is still present, is told to drop its link too; this
		// entity's own link is cleared either way.
		if (isLinkedToDHD()) {
			if (bothSides) {
				DHDBlockEntity dhdBlockEntity = getDHDBlockEntity();
				if (dhdBlockEntity != null) {
					dhdBlockEntity.setUnlinkedFromGate();
				}
			}
			setUnlinkedFromDHD();
		}
	}

	public Boolean canAcceptDHDLink() {
		// A gate accepts a DHD only while complete and not already linked, so one base holds at
		// most one DHD.
		return isCompleteGate() && !isLinkedToDHD();
	}

	// Server only
	public DHDBlockEntity getDHDBlockEntity() {
		// Null when unlinked or when the block at DHDPos is no longer a DHD with its block entity,
		// so callers check for null before use.
		if (isLinkedToDHD()
				&& DHDBlockEntity.isDHDBlock(this.f_58857_.m_8055_(this.DHDPos), this.m_58904_(),
						this.DHDPos)) {
			return (DHDBlockEntity) this.f_58857_
					.m_7702_(this.DHDPos);
		}
		return null;
	}

	@OnlyIn(Dist.CLIENT)
    public double getViewDistance() {
		return 256.0D;
	}

	@Override
	public AABB getRenderBoundingBox() {
		return INFINITE_EXTENT_AABB;
	}

	public Boolean gatePoweredOn() {
		// Every state except Broken and Idle counts, including ReceivingConnection on the called
		// end.
		return this.gateState != GateState.Broken && this.gateState != GateState.Idle;
	}

	public String getGateName() {
		return this.gateName;
	}

	public void setGateName(String nameIn) {
		// The world-data name is keyed by uniqueAddress, so the entry written is whichever address
		// this entity holds at the time of the call.
		this.gateName = nameIn;
		if (!this.f_58857_.f_46443_)
			StargateWorldData.get(this.f_58857_).setName(this.uniqueAddress, nameIn);
		m_6596_();
	}
	
	public Boolean getListed() {
		return this.listed;
	}

	public void setListed(Boolean listedIn) {
		// Unlike setGateName this does not call m_6596_.
		this.listed = listedIn;
		if (!this.f_58857_.f_46443_)
			StargateWorldData.get(this.f_58857_).setListed(this.uniqueAddress, listedIn);
	}
	
	public Boolean isConnectedToOtherGate() {
		return this.connectedToOtherGate;
	}

	public double getRotationAngle() {
		return this.rotationAngle;
	}
	
	private void setRotationAngle(double angleIn) {
		this.rotationAngle = angleIn;
		m_6596_();
	}

	private Boolean getChunkLoadForced() {
		return this.chunkLoadForced;
	}

	private void setChunkLoadForced(Boolean booleanIn) {
		this.chunkLoadForced = booleanIn;
	}

	// Stores the address to dial. If lockChevrons is true and the gate is idle, or
	// quick dialing with no pending timeout, (re)starts the quick dial.
	public void setAddressToDial(String addressIn, Boolean lockChevrons) {
		if (addressIn.length() <= 9) {
			this.addressToDial = addressIn;
			if (lockChevrons && ((getGateState() == GateState.Idle)
					|| (getGateState() == GateState.QuickDial && this.timeout == 0))) {
				changeGateState(GateState.QuickDial);
			}
			m_6596_();
		} else {
			LOGGER.warn("Address too long!");
		}
	}

	public int getChevronsLocked() {
		return this.chevronsLocked;
	}

	// serverside
	private void lockChevron() {
		// The rolling sound is stopped for nearby players on every call, before anything else.
		stopSound(SGSounds.Roll, this.f_58858_);
		if (this.addressToDial.length() > getChevronsLocked()) {
			this.chevronsLocked++;
			playSound(SGSounds.Chevron, this.f_58858_);
			// In QuickDial each lock only restarts the QuickDial timeout, so entered symbols lock
			// one per timeout period and the other gate is not contacted until all are locked.
			if (getGateState() == GateState.QuickDial) {
				changeGateState(GateState.QuickDial);
			} else if (getGateState() == GateState.SlowDial) {
				// In SlowDial each lock is mirrored at once on the connected gate. When the last
				// symbol locks, both gates enter EstablishingWormholePre; otherwise InterDialPause
				// waits before slowDial turns to the next target. With a 7-symbol address, lock 7
				// makes length equal chevrons and both begin establishing.
				StargateBaseBlockEntity otherGateBlockEntity = getOtherBaseBlockEntity();
				if (otherGateBlockEntity != null) {
					otherGateBlockEntity.incomingChevron(getChevronsLocked());
				}
				if (this.addressToDial.length() == getChevronsLocked()) {
					if (otherGateBlockEntity != null) {
						otherGateBlockEntity.beginEstablishingWormhole();
					}
					beginEstablishingWormhole();
				} else {
					changeGateState(GateState.InterDialPause);
				}
			}
			m_6596_();
		} else if (this.addressToDial.length() < getChevronsLocked()) {
			this.chevronsLocked--;
			if (getGateState() == GateState.QuickDial) {
				if (getChevronsLocked() != 0) {
					this.timeout = Config.STARGATE_TIMEOUT_UNLOCK_CHEVRON.get();
				} else {
					changeGateState(GateState.Idle);
				}
			} else if (getGateState() == GateState.SlowDial) {
				LOGGER.error("ERROR: This chevron unlocked during slow dial!!!");
			}
			m_6596_();
		} else if (getDialReceived()) {
			if (getGateState() == GateState.QuickDial) {
				// Try to connect...
				if (connectToOtherGate(this.user)) {
					StargateBaseBlockEntity otherGateBlockEntity = getOtherBaseBlockEntity();
					if (otherGateBlockEntity != null) {
						if (otherGateBlockEntity.getChevronsLocked() >= getChevronsLocked()) {
							LOGGER.warn("In lockChevron, dial received, state = quickdial after connect, other gate chevrons locked > this chevrons locked: Gate ["
									+ this.uniqueAddress + "] chevrons locked: " + getChevronsLocked()
									+ " other gate chevrons locked: "
									+ otherGateBlockEntity.getChevronsLocked());
						}
						otherGateBlockEntity.incomingChevron(1);
						changeGateState(GateState.QuickDialSendChevrons);
					}
				} else { // Dial failed...
					dialFail();
				}
			} else if (gateState == GateState.SlowDial) {
				StargateBaseBlockEntity otherGateBlockEntity = getOtherBaseBlockEntity();
				if (otherGateBlockEntity != null) {
					otherGateBlockEntity.beginEstablishingWormhole();
				}
				beginEstablishingWormhole();
			} else if (gateState == GateState.QuickDialSendChevrons) {
				// Example with 7 locked here: the other end goes from 1 at connect to 2, 3 and on
				// to 7, one per QuickDialSendChevrons timeout, and on the expiry after it reaches
				// 7 both gates begin establishing.
				StargateBaseBlockEntity otherGateBlockEntity = getOtherBaseBlockEntity();
				if (otherGateBlockEntity != null) {
					if (otherGateBlockEntity.chevronsLocked < this.chevronsLocked) {
						otherGateBlockEntity
								.incomingChevron(otherGateBlockEntity.chevronsLocked + 1);
						changeGateState(GateState.QuickDialSendChevrons);
					} else {
						otherGateBlockEntity.beginEstablishingWormhole();
						beginEstablishingWormhole();
					}
				}
			}
		}
	}

	/**
	 * Sets an absolute count rather than incrementing, so the receiving gate shows exactly the
	 * number the sender passes.
	 */
	private void incomingChevron(int chevronsLockedIn) {
		playSound(SGSounds.ChevronIncoming, this.f_58858_);
		this.chevronsLocked = chevronsLockedIn;
		m_6596_();
	}

	/**
	 * Returns the gate to Idle, clears the entered address, locked chevrons and dialReceived, and
	 * also clears the entered address on a linked DHD, so the next dial starts from nothing.
	 */
	private void dialFail() {
		playSound(SGSounds.DialFail, this.f_58858_);
		changeGateState(GateState.Idle);
		this.addressToDial = "";
		this.chevronsLocked = 0;
		setDialReceived(false);
		m_6596_();
		if (isLinkedToDHD()) {
			DHDBlockEntity dhdBlockEntity = getDHDBlockEntity();
			if (dhdBlockEntity != null) {
				dhdBlockEntity.setEnteredAddress("");
			}
		}
	}

	/**
	 * changeGateState loads the slow-dial timeout and requests chunk forcing, then
	 * setRotationTarget overwrites timeout with the rotation's tick count, so the chevron locks
	 * when the ring arrives.
	 */
	private void slowDial() {
		changeGateState(GateState.SlowDial);
		setRotationTarget();
		playSound(SGSounds.Roll, this.f_58858_);
	}

	/**
	 * The target comes from the table entry at index chevronsLocked, so each chevron uses the next
	 * entry. When the direct difference is under 180 degrees the target is moved a full turn
	 * against the sign of the current angle, so the ring always travels more than 180. Example:
	 * angle 0 and no chevrons locked gives target 176 and diff 176; copySign(360, 0.0) is +360,
	 * the target becomes -184, and a speed of 2 gives a delay of 92 ticks.
	 */
	private void setRotationTarget()
	{
		double[] angles = {176.0, 151.0, 9.0, 90.0, 144.0, 336.0, 209.0, 310.0, 270.0, 249.0};
		double targetAngle = angles[this.chevronsLocked];
		double diff = targetAngle - this.rotationAngle;
		if (Math.abs(diff) < 180) {
			targetAngle -= Math.copySign(360, this.rotationAngle);
			diff = targetAngle - this.rotationAngle;
		}
		int delay = (int)Math.abs(diff / Config.STARGATE_DIAL_ROTATION_SPEED.get());
		this.targetRotationAngle = targetAngle;
		this.startRotationAngle = this.rotationAngle;
		this.timeout = delay;
		this.rotationDelay = delay;
		m_6596_();
	}

	/**
	 * Linear interpolation driven by the countdown, with step = (rotationDelay - timeout + 1) /
	 * rotationDelay and tick() calling this before decrementing. With rotationDelay 4 the calls
	 * see timeout 4, 3, 2, 1 and steps 0.25, 0.5, 0.75, 1.0, ending exactly on the target.
	 */
	private void rotate() {
		double step = (double)(this.rotationDelay - this.timeout + 1) / this.rotationDelay;
		double newAngle = this.startRotationAngle + (this.targetRotationAngle - this.startRotationAngle) * step;
		setRotationAngle(newAngle);
	}

	private void powerOn() {
		// Universe gates take this detour: PowerOn waits out its own timeout, is charged
		// STARGATE_DIAL_POWER_ON each tick in useEnergy, and then goes on to slowDial.
		playSound(SGSounds.PowerOn, this.f_58858_);
		changeGateState(GateState.PowerOn);
	}

	public Boolean getDialReceived() {
		return this.dialReceived;
	}

	public void setDialReceived(Boolean dialReceivedIn) {
		this.dialReceived = dialReceivedIn;
	}

	/**
	 * Records the player and marks the dial as received; only from Idle does it check energy and
	 * connect. From any other state it only sets dialReceived, which a running quick dial picks up
	 * in lockChevron once all chevrons are locked.
	 */
	public void dial(@Nullable Player playerIn) {
		if(playerIn != null) {
			this.user = playerIn;
		}
		if (!this.f_58857_.f_46443_) {
			setDialReceived(true);
			m_6596_();
			if (this.gateState == GateState.Idle) {
				// canDraw only compares the stored energy with the amount; nothing is consumed
				// here.
				if(canDraw(Config.STARGATE_DIAL_POWER_ON.get())) {
					if (connectToOtherGate(playerIn)) {
						if (this.gateType == GateType.Universe) {
							powerOn();
						} else {
							slowDial();
						}
					} else { // Dial failed...
						dialFail();
					}
				}
				else {
					dialFail();
					setErrorState(ErrorState.InsufficientPowerToStartDial);
					// The message goes to this.user, which a null playerIn leaves at whichever
					// player dialed last.
					if(this.user != null) {
						this.user.m_213846_(Component.m_237115_(this.getErrorMessageUL(ErrorState.InsufficientPowerToStartDial)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
					}
				}
			}
		}
	}

	/**
	 * Chooses the lookup by entered length: 7 symbols dial within this dimension, 8 dial a full
	 * address, and 9 dial by unique address. Each rejection logs, sets an ErrorState and sends the
	 * matching translated message in red to playerIn when there is one, then returns false.
	 */
	private Boolean connectToOtherGate(@Nullable Player playerIn) {
		// Stop dialing if address is too short
		if (this.addressToDial.length() < 7) {
			LOGGER.warn("Address too short!");
			setErrorState(ErrorState.AddressTooShort);
			if(playerIn != null) {
				playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.AddressTooShort)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
			}
			return false;
		} else if (this.addressToDial.length() > 9) {
			LOGGER.warn("Address too long!");
			setErrorState(ErrorState.AddressTooLong);
			if(playerIn != null) {
				playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.AddressTooLong)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
			}
			return false;
		}
		StargateWorldData.GateInfo otherGateInfo;
		switch (this.addressToDial.length()) {
		case 7:
			// Local dialing within this dimension. Stop if dialing own address
			Boolean result = this.addressToDial.equals(this.address.substring(0, 7));
			if (!result) {
				StargateWorldData worldData = StargateWorldData.get(m_58904_());
				String dimSymbol = worldData.getDimensionSymbol(this.f_58857_.m_46472_().m_135782_().toString());
				otherGateInfo = worldData.getGateInfoByAddress(this.addressToDial + dimSymbol);
			} else {
				LOGGER.warn("Cannot connect to gate with same address!");
				setErrorState(ErrorState.DialSameAddress);
				if(playerIn != null) {
					playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.DialSameAddress)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
				}
				return false;
			}
			break;
		case 8:
			result = this.addressToDial.equals(this.address);
			if(!result) {
				// An 8-symbol entry whose eighth character matches this gate's own eighth
				// character is refused with UseLocal, so such a target has to be dialed with seven
				// symbols.
				if(this.addressToDial.charAt(7) != this.address.charAt(7)) {
					StargateWorldData worldData = StargateWorldData.get(m_58904_());
					otherGateInfo = worldData.getGateInfoByAddress(this.addressToDial);
				}
				else {
					LOGGER.warn("Local Address, use 7 Chevrons!");
					setErrorState(ErrorState.UseLocal);
					if(playerIn != null) {
						playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.UseLocal)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
					}
					return false;
				}
			}
			else {
				LOGGER.warn("Cannot connect to gate with same address!");
				setErrorState(ErrorState.DialSameAddress);
				if(playerIn != null) {
					playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.DialSameAddress)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
				}
				return false;
			}
			break;
		case 9:
			// Dialing by unique address
			result = this.addressToDial.equals(this.uniqueAddress);
			if(!result) {
				StargateWorldData worldData = StargateWorldData.get(m_58904_());
				otherGateInfo = worldData.getGateInfoByUnique(this.addressToDial);
			}
			else {
				LOGGER.warn("Cannot connect to gate with same address!");
				setErrorState(ErrorState.DialSameAddress);
				if(playerIn != null) {
					playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.DialSameAddress)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
				}
				return false;
			}
			break;
		// Should never hit this
		default:
			return false;
		}
		// A null lookup result is reported as GateNotFound.
		if(otherGateInfo != null) {
			return linkGates(otherGateInfo, playerIn);
		} else {
			LOGGER.warn("Entered gate not found");
			setErrorState(ErrorState.GateNotFound);
			if(playerIn != null) {
				playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.GateNotFound)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
			}
			return false;
		}
	}

	/**
	 * Writes the connection straight into the other gate's entity: it is marked connected, pointed
	 * back at this gate and put into ReceivingConnection, which requests chunk forcing there. This
	 * gate takes the other's position and dimension from the GateInfo and marks itself outgoing. A
	 * target that is already connected gives OtherGateBusy, and a GateInfo whose position no
	 * longer holds a gate base gives OtherGateNotGate.
	 */
	private Boolean linkGates(StargateWorldData.GateInfo otherGateInfo, @Nullable Player playerIn) {
		StargateBaseBlockEntity otherGateBlockEntity = getOtherBaseBlockEntity(otherGateInfo);
		if (otherGateBlockEntity != null) {
			if (!otherGateBlockEntity.connectedToOtherGate) {
				otherGateBlockEntity.connectedToOtherGate = true;
				otherGateBlockEntity.otherGateDimension = this.f_58857_.m_46472_().m_135782_().toString();
				otherGateBlockEntity.otherGatePos = this.f_58858_;
				otherGateBlockEntity.changeGateState(GateState.ReceivingConnection);
				otherGateBlockEntity.m_6596_();
				this.connectedToOtherGate = true;
				this.otherGatePos = otherGateInfo.getBasePos();
				this.otherGateDimension = otherGateInfo.getDimension();
				this.wormholeOutgoing = true;
				m_6596_();
				// The first dimension in this log line is read from the other gate, which was just
				// set to this gate's dimension.
				LOGGER.info("Gate " + getUniqueAddress() + " at " + otherGateBlockEntity.otherGateDimension
						+ " " + m_58899_() + " connected to Gate "
						+ otherGateBlockEntity.getUniqueAddress() + " at " + this.otherGateDimension
						+ " " + this.otherGatePos);
				return true;
			} else {
				LOGGER.warn("Other gate busy!");
				setErrorState(ErrorState.OtherGateBusy);
				if(playerIn != null) {
					playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.OtherGateBusy)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
				}
				return false;
			}
		} else {
			LOGGER.error("Error: other gate is not really a gate!");
			setErrorState(ErrorState.OtherGateNotGate);
			if(playerIn != null) {
				playerIn.m_213846_(Component.m_237115_(getErrorMessageUL(ErrorState.OtherGateNotGate)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
			}
			return false;
		}
	}

	/**
	 * The wormhole opens in three timed steps, EstablishingWormholePre, then EstablishingWormhole
	 * with the connect sound, then StableWormhole, each taken from tick() when the previous
	 * timeout ends.
	 */
	private void beginEstablishingWormhole() {
		changeGateState(GateState.EstablishingWormholePre);
	}
	
	private void continueEstablishingWormhole() {
		playSound(SGSounds.WormholeConnect, this.f_58858_);
		changeGateState(GateState.EstablishingWormhole);
	}

	private void establishStableWormhole() {
		changeGateState(GateState.StableWormhole);
	}

	/**
	 * Closes the other end first, reaching it through getOtherBaseBlockEntity while the connection
	 * fields are still set, since disconnectFromOtherGate clears them. Without a connection it
	 * only unlocks all chevrons and returns to Idle.
	 */
	public void disconnectBothGates() {
		if (!this.f_58857_.f_46443_) {
			if (this.connectedToOtherGate) {
				StargateBaseBlockEntity otherGateBlockEntity = getOtherBaseBlockEntity();
				if(otherGateBlockEntity != null) {
					otherGateBlockEntity.disconnectFromOtherGate();
				}
				disconnectFromOtherGate();
			}
			else {
				this.chevronsLocked = 0;
				changeGateState(GateState.Idle);
			}
		}
	}

	private void disconnectFromOtherGate() {
		if (!this.f_58857_.f_46443_ && this.connectedToOtherGate) {
			// Before the wormhole forms (PowerOn, QuickDial, SlowDial, EstablishingWormholePre)
			// the gate drops straight to Idle with the fail sound; any other state plays the
			// disconnect sound and passes through DisconnectingWormhole, whose timeout ends in
			// completeWormholeDisconnect.
			if (getGateState() == GateState.PowerOn || getGateState() == GateState.QuickDial || getGateState() == GateState.SlowDial || getGateState() == GateState.EstablishingWormholePre) {
				playSound(SGSounds.DialFail, this.f_58858_);
				completeWormholeDisconnect();
			} else {
				playSound(SGSounds.WormholeDisconnect, this.f_58858_);
				changeGateState(GateState.DisconnectingWormhole);
			}
			this.addressToDial = "";
			this.wormholeOutgoing = false;
			this.otherGateDimension = "";
			this.otherGatePos = BlockPos.f_121853_;
			this.connectedToOtherGate = false;
			setDialReceived(false);
			m_6596_();
			if (isLinkedToDHD()) {
				DHDBlockEntity localDHDBlockEntity = getDHDBlockEntity();
				if (localDHDBlockEntity != null) {
					localDHDBlockEntity.setEnteredAddress("");
				}
			}
		}
	}

	public Boolean establishingWormhole() {
		return this.gateState == GateState.EstablishingWormhole;
	}

	public Boolean stableWormholeEstablished() {
		return this.gateState == GateState.StableWormhole;
	}

	public Boolean disconnectingWormhole() {
		return this.gateState == GateState.DisconnectingWormhole;
	}

	/**
	 * Every disconnect path ends here: chevrons back to 0 and Idle, which lets setForceLoad
	 * release a chunk this entity forced.
	 */
	public void completeWormholeDisconnect() {
		this.chevronsLocked = 0;
		changeGateState(GateState.Idle);
	}

	public Boolean isWormHoleOutgoing() {
		return this.wormholeOutgoing;
	}

	/**
	 * Runs on each tick of a stable outgoing wormhole. Each entity meeting the thin portal slab is
	 * mapped to gate-relative (u, v), placed at the same (u, v) on the other gate, and turned by
	 * the difference between the two gates' horizontal angles.
	 */
	private void checkEventHorizonForEntities() {
		// Calculate portal region coordinates
		AABB box = getPortalBoundingBox();
		List<Entity> list = this.f_58857_.m_45976_(Entity.class, box);

		for (Entity entity : list) {
			// Calculate UV (2D) coordinates of point
			Vec2 uv = calculateUV(entity);

			// Find the matching coords at the other gate
			Vec3 destCoords = getDestinationCoordinates(uv);

			Direction otherGateFacing = getOtherBaseBlockEntity().facing;
			float horizontalAngleOtherGate = 0;
			// For the other gate, upright ones use the opposite of their facing and flat ones
			// their horizontalFacing, reversed when facing DOWN; this gate uses the reverse
			// convention, its facing itself and horizontalFacing reversed when facing UP.
			if (otherGateFacing.m_122434_() != Direction.Axis.Y) {
				horizontalAngleOtherGate = otherGateFacing.m_122424_().m_122435_();
			}
			else {
				// A flat other gate's horizontalFacing is read by looking its base up again
				// through otherGateDimension and otherGatePos.
				Direction otherGateHorizontalFacing = ((StargateBaseBlockEntity)f_58857_.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(otherGateDimension))).m_7702_(otherGatePos)).horizontalFacing;
				if(otherGateFacing == Direction.UP) {
					horizontalAngleOtherGate = otherGateHorizontalFacing.m_122435_();
				}
				else {
					horizontalAngleOtherGate = otherGateHorizontalFacing.m_122424_().m_122435_();
				}
			}
			float horizontalAngleThisGate = 0;
			if(facing.m_122434_() != Direction.Axis.Y) {
				horizontalAngleThisGate = facing.m_122435_();
			}
			else {
				if(facing == Direction.UP) {
					horizontalAngleThisGate = horizontalFacing.m_122424_().m_122435_();
				}
				else {
					horizontalAngleThisGate = horizontalFacing.m_122435_();
				}
			}
			
			// Example: a difference of 90 adds 90 to the entity's yaw, wrapped by Mth.m_14177_,
			// and rotates its motion with m_82524_ by -90 degrees in radians, that is -π/2.
			float newAngle = horizontalAngleOtherGate - horizontalAngleThisGate;
			float yaw = Mth.m_14177_(entity.m_146908_() + newAngle);
			Vec3 newMotion = entity.m_20184_().m_82524_((float) (-newAngle * Math.PI / 180.0));

			// Teleport here!!!
			sendThroughWormhole(entity, destCoords, yaw, entity.m_146909_(), newMotion);
		}
	}

	/**
	 * Covers the 5 by 5 interior of the ring as a slab 0.2 blocks thick in the middle of the
	 * ring's plane. For axis X it spans x +0.4 to +0.6, y +1 to +6 and z -2 to +3, the cells
	 * between ring offsets -3 and +3 horizontally and 0 and 6 vertically.
	 */
	private AABB getPortalBoundingBox() {
		double AABB_X1 = 0; // East/West
		double AABB_Y1 = 0; // Vertical
		double AABB_Z1 = 0; // North/south
		double AABB_X2 = 0;
		double AABB_Y2 = 0;
		double AABB_Z2 = 0;
		Direction.Axis axis = facing.m_122434_();
		if (axis == Direction.Axis.X) {
			AABB_X1 = this.f_58858_.m_123341_() + 0.4;
			AABB_Y1 = this.f_58858_.m_123342_() + 1;
			AABB_Z1 = this.f_58858_.m_123343_() - 2;
			AABB_X2 = this.f_58858_.m_123341_() + 0.6;
			AABB_Y2 = this.f_58858_.m_123342_() + 6;
			AABB_Z2 = this.f_58858_.m_123343_() + 3;
		} else if (axis == Direction.Axis.Z) {
			AABB_X1 = this.f_58858_.m_123341_() - 2;
			AABB_Y1 = this.f_58858_.m_123342_() + 1;
			AABB_Z1 = this.f_58858_.m_123343_() + 0.4;
			AABB_X2 = this.f_58858_.m_123341_() + 3;
			AABB_Y2 = this.f_58858_.m_123342_() + 6;
			AABB_Z2 = this.f_58858_.m_123343_() + 0.6;
		} else if (axis == Direction.Axis.Y) {
			// Flat gates get a horizontal slab at y +0.4 to +0.6 whose interior lies 1 to 5 blocks
			// from the base in the horizontalFacing direction, the same layout getBlockList uses;
			// NORTH, for instance, spans z -5 to +0.
			switch(this.horizontalFacing) {
			case NORTH:
				AABB_X1 = this.f_58858_.m_123341_() - 2;
				AABB_Y1 = this.f_58858_.m_123342_() + 0.4;
				AABB_Z1 = this.f_58858_.m_123343_() - 5;
				AABB_X2 = this.f_58858_.m_123341_() + 3;
				AABB_Y2 = this.f_58858_.m_123342_() + 0.6;
				AABB_Z2 = this.f_58858_.m_123343_() + 0;
				break;
			case EAST:
				AABB_X1 = this.f_58858_.m_123341_() + 1;
				AABB_Y1 = this.f_58858_.m_123342_() + 0.4;
				AABB_Z1 = this.f_58858_.m_123343_() - 2;
				AABB_X2 = this.f_58858_.m_123341_() + 6;
				AABB_Y2 = this.f_58858_.m_123342_() + 0.6;
				AABB_Z2 = this.f_58858_.m_123343_() + 3;
				break;
			case SOUTH:
				AABB_X1 = this.f_58858_.m_123341_() - 2;
				AABB_Y1 = this.f_58858_.m_123342_() + 0.4;
				AABB_Z1 = this.f_58858_.m_123343_() + 1;
				AABB_X2 = this.f_58858_.m_123341_() + 3;
				AABB_Y2 = this.f_58858_.m_123342_() + 0.6;
				AABB_Z2 = this.f_58858_.m_123343_() + 6;
				break;
			case WEST:
				AABB_X1 = this.f_58858_.m_123341_() - 5;
				AABB_Y1 = this.f_58858_.m_123342_() + 0.4;
				AABB_Z1 = this.f_58858_.m_123343_() - 2;
				AABB_X2 = this.f_58858_.m_123341_() + 0;
				AABB_Y2 = this.f_58858_.m_123342_() + 0.6;
				AABB_Z2 = this.f_58858_.m_123343_() + 3;
				break;
			case UP:
				LOGGER.error("Error, horizontalFacing = UP, not possible!");
				break;
			case DOWN:
				LOGGER.error("Error, horizontalFacing = DOWN, not possible!");
				break;
			}
		}
		return new AABB(AABB_X1, AABB_Y1, AABB_Z1, AABB_X2, AABB_Y2, AABB_Z2);
	}
	/**
	 * u is the entity's offset from the base block's centre along the gate's horizontal axis and v
	 * along its vertical axis, with signs chosen per facing. Example: a base at x 10 facing NORTH
	 * and an entity at x 11.5 gives u = 10.5 - 11.5 = -1.
	 */
	private Vec2 calculateUV(Entity entity) {
		double u = 0;
		double v = 0;
		// This needs to be based on the current orientation of the stargate.
		switch(facing) {
			case DOWN:
				switch(this.horizontalFacing) {
				case NORTH:
					u = this.f_58858_.m_123341_() + 0.5 - entity.f_19790_;
					v = this.f_58858_.m_123343_() + 0.5 - entity.f_19792_;
					break;
				case EAST:
					u = this.f_58858_.m_123343_() + 0.5 - entity.f_19792_;
					v = entity.f_19790_ - (this.f_58858_.m_123341_() + 0.5);
					break;
				case SOUTH:
					u = entity.f_19790_ - (this.f_58858_.m_123341_() + 0.5);
					v = entity.f_19792_ - (this.f_58858_.m_123343_() + 0.5);
					break;
				case WEST:
					u = entity.f_19792_ - (this.f_58858_.m_123343_() + 0.5);
					v = this.f_58858_.m_123341_() + 0.5 - entity.f_19790_;
					break;
				case UP:
					LOGGER.error("Error, horizontalFacing = UP, not possible!");
					break;
				case DOWN:
					LOGGER.error("Error, horizontalFacing = DOWN, not possible!");
					break;
				}
				break;
			case EAST:
				u = this.f_58858_.m_123343_() + 0.5 - entity.f_19792_;
				v = entity.f_19791_ - (this.f_58858_.m_123342_() + 0.5);
				break;
			case NORTH:
				u = this.f_58858_.m_123341_() + 0.5 - entity.f_19790_;
				v = entity.f_19791_ - (this.f_58858_.m_123342_() + 0.5);
				break;
			case SOUTH:
				u = entity.f_19790_ - (this.f_58858_.m_123341_() + 0.5);
				v = entity.f_19791_ - (this.f_58858_.m_123342_() + 0.5);
				break;
			case UP:
				switch(this.horizontalFacing) {
				case NORTH:
					u = entity.f_19790_ - (this.f_58858_.m_123341_() + 0.5);
					v = this.f_58858_.m_123343_() + 0.5 - entity.f_19792_;
					break;
				case EAST:
					u = entity.f_19792_ - (this.f_58858_.m_123343_() + 0.5);
					v = entity.f_19790_ - (this.f_58858_.m_123341_() + 0.5);
					break;
				case SOUTH:
					u = this.f_58858_.m_123341_() + 0.5 - entity.f_19790_;
					v = entity.f_19792_ - (this.f_58858_.m_123343_() + 0.5);
					break;
				case WEST:
					u = this.f_58858_.m_123343_() + 0.5 - entity.f_19792_;
					v = this.f_58858_.m_123341_() + 0.5 - entity.f_19790_;
					break;
				case UP:
					LOGGER.error("Error, horizontalFacing = UP, not possible!");
					break;
				case DOWN:
					LOGGER.error("Error, horizontalFacing = DOWN, not possible!");
					break;
				}
				break;
			case WEST:
				u = entity.f_19792_ - (this.f_58858_.m_123343_() + 0.5);
				v = entity.f_19791_ - (this.f_58858_.m_123342_() + 0.5);
				break;
		}
		return new Vec2((float)u, (float)v);
	}

	/*
	 * Maps the UV coordinates onto the plane of the other gate.
	 */
	private Vec3 getDestinationCoordinates(Vec2 uvIn) {
		Double u = (double) uvIn.f_82470_;
		Double v = (double) uvIn.f_82471_;
		
		StargateBaseBlockEntity otherGateBlockEntity = getOtherBaseBlockEntity();
		Double newX = 0.0;
		Double newY = 0.0;
		Double newZ = 0.0;
		// The target is the centre of the other base block shifted by (u, v) within its plane,
		// with no offset along its facing axis. Continuing the calculateUV example, u = -1 at a
		// SOUTH-facing other gate gives newX = x + 0.5 + 1 = x + 1.5.
		switch(otherGateBlockEntity.facing) {
			case EAST:
				newX = this.otherGatePos.m_123341_() + 0.5;
				newY = this.otherGatePos.m_123342_() + 0.5 + v;
				newZ = this.otherGatePos.m_123343_() + 0.5 + u;
				break;
			case NORTH:
				newX = this.otherGatePos.m_123341_() + 0.5 + u;
				newY = this.otherGatePos.m_123342_() + 0.5 + v;
				newZ = this.otherGatePos.m_123343_() + 0.5;
				break;
			case SOUTH:
				newX = this.otherGatePos.m_123341_() + 0.5 - u;
				newY = this.otherGatePos.m_123342_() + 0.5 + v;
				newZ = this.otherGatePos.m_123343_() + 0.5;
				break;
			case UP:
				switch(otherGateBlockEntity.horizontalFacing) {
				case NORTH:
					newX = this.otherGatePos.m_123341_() + 0.5 - u;
					newY = this.otherGatePos.m_123342_() + 0.5;
					newZ = this.otherGatePos.m_123343_() + 0.5 - v;
					break;
				case EAST:
					newX = this.otherGatePos.m_123341_() + 0.5 + v;
					newY = this.otherGatePos.m_123342_() + 0.5;
					newZ = this.otherGatePos.m_123343_() + 0.5 - u;
					break;
				case SOUTH:
					newX = this.otherGatePos.m_123341_() + 0.5 + u;
					newY = this.otherGatePos.m_123342_() + 0.5;
					newZ = this.otherGatePos.m_123343_() + 0.5 + v;
					break;
				case WEST:
					newX = this.otherGatePos.m_123341_() + 0.5 - v;
					newY = this.otherGatePos.m_123342_() + 0.5;
					newZ = this.otherGatePos.m_123343_() + 0.5 + u;
					break;
				case UP:
					LOGGER.error("Error, horizontalFacing = UP, not possible!");
					break;
				case DOWN:
					LOGGER.error("Error, horizontalFacing = DOWN, not possible!");
					break;
				}
				break;
			case DOWN:
				switch(otherGateBlockEntity.horizontalFacing) {
				case NORTH:
					newX = this.otherGatePos.m_123341_() + 0.5 + u;
					newY = this.otherGatePos.m_123342_() + 0.5;
					newZ = this.otherGatePos.m_123343_() + 0.5 - v;
					break;
				case EAST:
					newX = this.otherGatePos.m_123341_() + 0.5 + v;
					newY = this.otherGatePos.m_123342_() + 0.5;
					newZ = this.otherGatePos.m_123343_() + 0.5 + u;
					break;
				case SOUTH:
					newX = this.otherGatePos.m_123341_() + 0.5 - u;
					newY = this.otherGatePos.m_123342_() + 0.5;
					newZ = this.otherGatePos.m_123343_() + 0.5 + v;
					break;
				case WEST:
					newX = this.otherGatePos.m_123341_() + 0.5 - v;
					newY = this.otherGatePos.m_123342_() + 0.5;
					newZ = this.otherGatePos.m_123343_() + 0.5 - u;
					break;
				case UP:
					LOGGER.error("Error, horizontalFacing = UP, not possible!");
					break;
				case DOWN:
					LOGGER.error("Error, horizontalFacing = DOWN, not possible!");
					break;
				}
				break;
			case WEST:
				newX = this.otherGatePos.m_123341_() + 0.5;
				newY = this.otherGatePos.m_123342_() + 0.5 + v;
				newZ = this.otherGatePos.m_123343_() + 0.5 - u;
				break;
		}
		// 0.5 for center
		return new Vec3(newX, newY, newZ);
	}

	private void sendThroughWormhole(Entity entityIn, Vec3 destCoords, float yaw, float pitch, Vec3 newMotion) {
		playSound(SGSounds.Teleport, this.f_58858_);
		playSound(SGSounds.Teleport, BlockPos.m_274446_(destCoords));
		// Each pass restarts the wormhole timeout of both gates at STARGATE_TIMEOUT_POST_TELEPORT,
		// replacing whatever time was left.
		this.timeout = Config.STARGATE_TIMEOUT_POST_TELEPORT.get();
		StargateBaseBlockEntity otherGateBlockEntity = getOtherBaseBlockEntity();
		if (otherGateBlockEntity != null) {
			otherGateBlockEntity.timeout = Config.STARGATE_TIMEOUT_POST_TELEPORT.get();
		}

		// Players first have m_8127_ called, then are moved through their connection within one
		// dimension or with m_8999_ into the other gate's level; both keep the new yaw and their
		// pitch, and neither branch applies newMotion.
		if (entityIn instanceof ServerPlayer) {
			entityIn.m_8127_();
			if(this.f_58857_.m_46472_().m_135782_().equals(new ResourceLocation(otherGateDimension))) {
				((ServerPlayer) entityIn).f_8906_.m_9774_(destCoords.f_82479_, destCoords.f_82480_,
						destCoords.f_82481_, yaw, pitch);
			}
			else {
				((ServerPlayer)entityIn).m_8999_(this.f_58857_.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(otherGateDimension))), destCoords.f_82479_, destCoords.f_82480_, destCoords.f_82481_, yaw, pitch);
			}
		} else {
			// Other entities in the same dimension are moved in place and given the rotated
			// motion. Across dimensions a new entity is made from the original's type in the
			// destination level, is handed the original through m_20361_, is placed and added
			// there, and only then is m_146870_ called on the original; if m_20615_ returns null
			// the entity stays where it is.
			if(this.f_58857_.m_46472_().m_135782_().equals(new ResourceLocation(otherGateDimension))) {
				entityIn.m_7678_(destCoords.f_82479_, destCoords.f_82480_, destCoords.f_82481_, yaw, pitch);
				entityIn.m_20256_(newMotion);
			}
			else {
				Entity entityTemp = entityIn.m_6095_().m_20615_(f_58857_.m_7654_().m_129880_(getOtherBaseBlockEntity().m_58904_().m_46472_()));
				if(entityTemp != null) {
					entityTemp.m_20361_(entityIn);
					entityTemp.m_7678_(destCoords.f_82479_, destCoords.f_82480_, destCoords.f_82481_, yaw, pitch);
					entityTemp.m_20256_(newMotion);
					f_58857_.m_7654_().m_129880_(getOtherBaseBlockEntity().m_58904_().m_46472_()).m_143334_(entityTemp);
					entityIn.m_146870_();
				}
			}
		}
	}
	
	private void setForceLoad(Boolean forceLoadIn) {
		// Works on the ServerLevel found by this level's own dimension id. The chunk is the block
		// position shifted right by 4 on x and z, so x 35 gives chunk 2 and x -1 gives chunk -1.
		// Forcing happens only when the chunk is not already in the level's forced set, and
		// releasing only when chunkLoadForced records that this entity forced it.
		ServerLevel serverLevel = (ServerLevel) f_58857_.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(f_58857_.m_46472_().m_135782_().toString())));
		ChunkPos chunkpos = new ChunkPos(m_58899_().m_123341_() >> 4,
				m_58899_().m_123343_() >> 4);
		boolean loaded = serverLevel.m_8902_().contains(chunkpos.m_45588_());
		if (forceLoadIn && !loaded || !forceLoadIn && getChunkLoadForced()) {
			setChunkLoadForced(forceLoadIn);
			serverLevel.m_8602_(chunkpos.f_45578_, chunkpos.f_45579_, forceLoadIn);
		}
	}

	// Server only
	public StargateBaseBlockEntity getOtherBaseBlockEntity() {
		// Resolves otherGateDimension to a server level and returns the entity at otherGatePos
		// only when isGateBaseBlock confirms it, otherwise null, including when not connected.
		if (isConnectedToOtherGate()) {
			ServerLevel serverLevel = (ServerLevel) f_58857_.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(otherGateDimension)));
			if (isGateBaseBlock(serverLevel.m_8055_(this.otherGatePos), serverLevel, this.otherGatePos)) {
				return (StargateBaseBlockEntity) serverLevel.m_7702_(this.otherGatePos);
			}
		}
		return null;
	}

	// Looks up the other gate's base block entity directly from the gate info.
	public StargateBaseBlockEntity getOtherBaseBlockEntity(StargateWorldData.GateInfo otherGateInfo) {
		// Same check as the no-argument form, but dimension and position come from a GateInfo, so
		// linkGates can use it before any connection fields are set.
		ServerLevel serverLevel = (ServerLevel) f_58857_.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(otherGateInfo.getDimension())));
		if (isGateBaseBlock(serverLevel.m_8055_(otherGateInfo.getBasePos()), serverLevel, otherGateInfo.getBasePos())) {
			return (StargateBaseBlockEntity) serverLevel.m_7702_(otherGateInfo.getBasePos());
		}
		return null;
	}

	private void setErrorState(ErrorState errorStateIn) {
		// Each call restarts the display time, even when the same error repeats.
		this.errorState = errorStateIn;
		this.errorTimeout = Config.STARGATE_ERROR_MESSAGE_TIMEOUT.get();
		m_6596_();
	}
	
	public ErrorState getErrorState() {
		return this.errorState;
	}
	
	public String getErrorMessageUL(ErrorState errorStateIn) {
		// One translation key per error; NoError and any unlisted value give an empty string.
		switch(errorStateIn) {
			case AddressTooLong:
				return "stargate.dial_fail_message.address_too_long";
			case AddressTooShort:
				return "stargate.dial_fail_message.address_too_short";
			case DialSameAddress:
				return "stargate.dial_fail_message.same_address";
			case GateNotFound:
				return "stargate.dial_fail_message.gate_not_found";
			case NoError:
				return "";
			case OtherGateBusy:
				return "stargate.dial_fail_message.other_gate_busy";
			case OtherGateNotGate:
				return "stargate.dial_fail_message.other_gate_not_gate";
			case UseLocal:
				return "stargate.dial_fail_message.use_local";
			case InsufficientPowerToContinueDial:
				return "stargate.dial_fail_message.insufficient_power_to_continue_dial";
			case InsufficientPowerToEstablishWormhole:
				return "stargate.dial_fail_message.insufficient_power_to_establish_wormhole";
			case InsufficientPowerToMaintainWormhole:
				return "stargate.dial_fail_message.insufficient_power_to_maintain_wormhole";
			case InsufficientPowerToStartDial:
				return "stargate.dial_fail_message.insufficient_power_to_start_dial";
			default:
				return "";
		}
	}
	
	public String getErrorMessageUL() {
		return getErrorMessageUL(getErrorState());
	}
	
	private void stopSound(ResourceLocation soundLocationIn, SoundSource soundCategoryIn, BlockPos blockposIn) {
		// The stop packet goes to each ServerPlayer inside a 40-block cube, 20 each way, around
		// blockposIn; players outside it are sent nothing.
		ClientboundStopSoundPacket stopPacket = new ClientboundStopSoundPacket(soundLocationIn, soundCategoryIn);
	    double AABB_X1 = (double)blockposIn.m_123341_() - 20;
	    double AABB_Y1 = (double)blockposIn.m_123342_() - 20;
	    double AABB_Z1 = (double)blockposIn.m_123343_() - 20;
		double AABB_X2 = (double)blockposIn.m_123341_() + 20;
		double AABB_Y2 = (double)blockposIn.m_123342_() + 20;
		double AABB_Z2 = (double)blockposIn.m_123343_() + 20;
		AABB searchBox = new AABB(AABB_X1, AABB_Y1, AABB_Z1, AABB_X2, AABB_Y2, AABB_Z2);
		List<ServerPlayer> list = this.f_58857_.m_45976_(ServerPlayer.class, searchBox);
		for(ServerPlayer serverPlayer : list) {
			serverPlayer.f_8906_.m_141995_(stopPacket);
		}
	}

	private void stopSound(SGSounds sgSound, BlockPos blockposIn) {
		ResourceLocation soundLoc = getSoundEvent(sgSound).m_11660_();
		if (soundLoc != null) {
			// Stops under SoundSource.AMBIENT, the same source playSound uses.
			stopSound(soundLoc, SoundSource.AMBIENT, blockposIn);
		}
	}

	private void playSound(SoundEvent soundEventIn, BlockPos blockPosIn) {
		this.f_58857_.m_5594_((Player) null, blockPosIn, soundEventIn, SoundSource.AMBIENT, 1.0F, 1.0F);
	}
	private void playSound(SGSounds sgSound, BlockPos blockPosIn) {
		SoundEvent soundEvent = getSoundEvent(sgSound);
		if (soundEvent != null) {
			playSound(soundEvent, blockPosIn);
		}
	}
	
	@Nullable private SoundEvent getSoundEvent(SGSounds sgSound) {
		// Chevron, ChevronIncoming, DialFail, Roll and WormholeConnect differ by gateType, while
		// EventHorizon, PowerOn, Teleport and WormholeDisconnect are shared by all types.
		// Unmatched cases return null, which playSound skips.
		SoundEvent soundEvent = null;
		switch (sgSound) {
		case Chevron:
			switch (this.gateType) {
			case MilkyWay:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_MILKYWAY_CHEVRON.get();
				break;
			case Pegasus:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_PEGASUS_CHEVRON.get();
				break;
			case Universe:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_UNIVERSE_CHEVRON.get();
				break;
			default:
				break;
			}
			break;
		case ChevronIncoming:
			switch (this.gateType) {
			case MilkyWay:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_MILKYWAY_CHEVRON_INCOMING
						.get();
				break;
			case Pegasus:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_PEGASUS_CHEVRON_INCOMING
						.get();
				break;
			case Universe:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_UNIVERSE_CHEVRON_INCOMING
						.get();
				break;
			default:
				break;
			}
			break;
		case DialFail:
			switch (this.gateType) {
			case MilkyWay:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_MILKYWAY_DIAL_FAIL.get();
				break;
			case Pegasus:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_PEGASUS_DIAL_FAIL.get();
				break;
			case Universe:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_UNIVERSE_DIAL_FAIL.get();
				break;
			default:
				break;
			}
			break;
		case EventHorizon:
			soundEvent = SGMSoundEvents.RANDOM_STARGATE_EVENT_HORIZON.get();
			break;
		case PowerOn:
			soundEvent = SGMSoundEvents.RANDOM_STARGATE_UNIVERSE_POWER_ON.get();
			break;
		case Roll:
			switch (this.gateType) {
			case MilkyWay:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_MILKYWAY_GATE_ROLLING.get();
				break;
			case Pegasus:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_PEGASUS_GATE_ROLLING.get();
				break;
			case Universe:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_UNIVERSE_GATE_ROLLING
						.get();
				break;
			default:
				break;
			}
			break;
		case Teleport:
			soundEvent = SGMSoundEvents.RANDOM_STARGATE_TELEPORT.get();
			break;
		case WormholeConnect:
			switch (this.gateType) {
			case MilkyWay:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_MILKYWAY_WORMHOLE_CONNECT
						.get();
				break;
			case Pegasus:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_PEGASUS_WORMHOLE_CONNECT
						.get();
				break;
			case Universe:
				soundEvent = SGMSoundEvents.RANDOM_STARGATE_UNIVERSE_WORMHOLE_CONNECT
						.get();
				break;
			default:
				break;
			}
			break;
		case WormholeDisconnect:
			soundEvent = SGMSoundEvents.RANDOM_STARGATE_WORMHOLE_DISCONNECT.get();
			break;
		default:
			break;
		}
		return soundEvent;
	}

	/*
	 * Begin inventory management code
	 */
	@Override
	public int m_6643_() {
		// The slot count follows the current list, so it is 7 unless m_6520_ installs a list of
		// another size; loadFromNbt sizes its fresh list from this.
		return this.camoInventory.size();
	}

	@Override
	public NonNullList<ItemStack> m_7086_() {
		return this.camoInventory;
	}

	@Override
	public void m_6520_(NonNullList<ItemStack> itemsIn) {
		this.camoInventory = itemsIn;
	}

	@Override
	protected Component m_6820_() {
		return Component.m_237115_("container.stargate_base_storage");
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
		// Opens StargateBaseContainer, while m_6555_ below builds a ChestMenu instead.
		return new StargateBaseContainer(id, inventory, this);
	}

	@Override
	protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return ChestMenu.m_39237_(id, inventory, this);
	}

	@Override
	public void m_5856_(Player player) {
		// Players for whom m_5833_ is true are not counted. A negative count is clamped to 0
		// before incrementing, so an open after a stray close still leaves the count at 1.
		if (!player.m_5833_()) {
			if (this.numPlayersUsing < 0) {
				this.numPlayersUsing = 0;
			}
			this.numPlayersUsing++;
			onOpenOrClose();
		}
	}

	@Override
	public void m_5785_(Player player) {
		if (!player.m_5833_()) {
			this.numPlayersUsing--;
			onOpenOrClose();
		}
	}

	protected void onOpenOrClose() {
		// Sends block event id 1 with the new count, which m_7531_ stores as numPlayersUsing, then
		// calls m_46672_ for this position; both are skipped when the block here is not a
		// StargateBaseBlock.
		Block block = m_58900_().m_60734_();
		if (block instanceof StargateBaseBlock) {
			this.f_58857_.m_7696_(this.f_58858_, block, 1,
					this.numPlayersUsing);
			this.f_58857_.m_46672_(this.f_58858_, block);
		}

	}

	public static int getPlayersUsing(BlockGetter reader, BlockPos pos) {
		BlockState blockState = reader.m_8055_(pos);
		// Returns 0 when the state has no block entity or the entity there is of another class.
		if (blockState.m_155947_()) {
			BlockEntity blockEntity = reader.m_7702_(pos);
			if (blockEntity instanceof StargateBaseBlockEntity)
				return ((StargateBaseBlockEntity) blockEntity).numPlayersUsing;
		}
		return 0;
	}

	public static void swapContents(StargateBaseBlockEntity thisBlockEntity, StargateBaseBlockEntity otherBlockEntity) {
		// Swaps the two slot lists themselves rather than copying stacks, so afterwards each
		// entity holds the other's list object.
		NonNullList<ItemStack> list = thisBlockEntity.m_7086_();
		thisBlockEntity.m_6520_(otherBlockEntity.m_7086_());
		otherBlockEntity.m_6520_(list);
	}

	/*
	 * Begin item handling and energy methods
	 */
	@Override
	public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nonnull Direction side) {
		// Item and energy capabilities are offered for any side, since side is not examined; other
		// capabilities go to the superclass.
		if (cap == ForgeCapabilities.ITEM_HANDLER) {
			return itemHandler.cast();
		}
		if(cap == ForgeCapabilities.ENERGY) {
			return energy.cast();
		}
		return super.getCapability(cap, side);
	}

	private IItemHandlerModifiable createHandler() {
		return new InvWrapper(this);
	}

	@Override
	public void m_7651_() {
		super.m_7651_();
		// Both capability optionals are invalidated after the superclass call.
		if (this.itemHandler != null) {
			itemHandler.invalidate();
		}
		energy.invalidate();
	}

	public void loadFromNbt(CompoundTag compound) {
		// The slot list is rebuilt as m_6643_() empty stacks before reading, so slots missing from
		// the tag come back empty; items are read only when m_307714_ returns false and an Items
		// list is present.
		this.camoInventory = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
		if (!m_307714_(compound) && compound.m_128425_("Items", 9)) {
			ContainerHelper.m_18980_(compound, this.camoInventory);
		}
	}

	public CompoundTag saveToNbt(CompoundTag compound) {
		// Slots are written only when m_306148_ returns false.
		if (!this.m_306148_(compound)) {
			ContainerHelper.m_18976_(compound, this.camoInventory, false);
		}
		return compound;
	}

	/* Start of Energy methods */
	private IEnergyStorage createEnergy() {
		return new CustomEnergyStorage(Config.STARGATE_CAPACITY.get(), Config.STARGATE_TRANSFER_RATE.get());
	}

	private Boolean canDraw(int power) {
		// Reads the stored amount through the energy capability, counting 0 when it is absent, and
		// compares with >=, so a power of 0 always passes.
		return this.getCapability(ForgeCapabilities.ENERGY).map(storage -> storage.getEnergyStored()).orElse(0) >= power;
	}
	
	private Boolean useEnergy() {
		// Charges the cost of the current state once per tick. Establishing and stable wormholes
		// are paid only by the outgoing end: the LOCAL rate applies when this gate's
		// otherGateDimension equals the other gate's otherGateDimension, which linkGates set to
		// this gate's dimension, so both gates share a dimension; otherwise the DISTANT rate
		// applies.
		switch(this.gateState) {
		case EstablishingWormhole:
		case EstablishingWormholePre:
			if(this.wormholeOutgoing) {
				if(	canDraw(this.otherGateDimension.equals(getOtherBaseBlockEntity().otherGateDimension) ?
							Config.STARGATE_ESTABLISHING_WORMHOLE_LOCAL.get() :
							Config.STARGATE_ESTABLISHING_WORMHOLE_DISTANT.get())) {
					energyStorage.consumeEnergy(this.otherGateDimension.equals(getOtherBaseBlockEntity().otherGateDimension) ?
												Config.STARGATE_ESTABLISHING_WORMHOLE_LOCAL.get() :
												Config.STARGATE_ESTABLISHING_WORMHOLE_DISTANT.get());
				}
				else {
					// Each shortfall closes or fails the dial, sets the matching InsufficientPower
					// error and messages this.user when there is one.
					LOGGER.info(this.m_58899_().m_123341_() + ", " + this.m_58899_().m_123342_() + ", " + this.m_58899_().m_123343_() + " Stopping EstablishingWormhole due to lack of power");
					disconnectBothGates();
					setErrorState(ErrorState.InsufficientPowerToEstablishWormhole);
					if(this.user != null) {
						this.user.m_213846_(Component.m_237115_(this.getErrorMessageUL(ErrorState.InsufficientPowerToEstablishWormhole)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
					}
				}
			}
			break;
		case PowerOn:
			if(canDraw(Config.STARGATE_DIAL_POWER_ON.get())) {
				energyStorage.consumeEnergy(Config.STARGATE_DIAL_POWER_ON.get());
			}
			else {
				LOGGER.info(this.m_58899_().m_123341_() + ", " + this.m_58899_().m_123342_() + ", " + this.m_58899_().m_123343_() + " Stopping Power-on due to lack of power");
				disconnectBothGates();
				setErrorState(ErrorState.InsufficientPowerToContinueDial);
				if(this.user != null) {
					this.user.m_213846_(Component.m_237115_(this.getErrorMessageUL(ErrorState.InsufficientPowerToContinueDial)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
				}
			}
			break;
		case SlowDial:
			if(canDraw(Config.STARGATE_DIAL_SLOW.get())) {
				energyStorage.consumeEnergy(Config.STARGATE_DIAL_SLOW.get());
			}
			else {
				LOGGER.info(this.m_58899_().m_123341_() + ", " + this.m_58899_().m_123342_() + ", " + this.m_58899_().m_123343_() + " Stopping Slowdial due to lack of power");
				stopSound(SGSounds.Roll, this.f_58858_);
				disconnectBothGates();
				setErrorState(ErrorState.InsufficientPowerToContinueDial);
				if(this.user != null) {
					this.user.m_213846_(Component.m_237115_(this.getErrorMessageUL(ErrorState.InsufficientPowerToContinueDial)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
				}
			}
			break;
		case StableWormhole:
			if(this.wormholeOutgoing) {
				if(	canDraw(this.otherGateDimension.equals(getOtherBaseBlockEntity().otherGateDimension) ?
							Config.STARGATE_STABLE_WORMHOLE_LOCAL.get() :
							Config.STARGATE_STABLE_WORMHOLE_DISTANT.get())) {
					energyStorage.consumeEnergy(this.otherGateDimension.equals(getOtherBaseBlockEntity().otherGateDimension) ?
												Config.STARGATE_STABLE_WORMHOLE_LOCAL.get() :
												Config.STARGATE_STABLE_WORMHOLE_DISTANT.get());
				}
				else {
					LOGGER.info(this.m_58899_().m_123341_() + ", " + this.m_58899_().m_123342_() + ", " + this.m_58899_().m_123343_() + " Stopping StableWormhole due to lack of power");
					disconnectBothGates();
					setErrorState(ErrorState.InsufficientPowerToMaintainWormhole);
					if(this.user != null) {
						this.user.m_213846_(Component.m_237115_(this.getErrorMessageUL(ErrorState.InsufficientPowerToMaintainWormhole)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
					}
				}
			}
			break;
		case QuickDial:
		case QuickDialSendChevrons:
			if(canDraw(Config.STARGATE_DIAL_QUICK.get())) {
				energyStorage.consumeEnergy(Config.STARGATE_DIAL_QUICK.get());
			}
			else {
				// A quick dial that runs short of power is ended with dialFail rather than
				// disconnectBothGates.
				LOGGER.info(this.m_58899_().m_123341_() + ", " + this.m_58899_().m_123342_() + ", " + this.m_58899_().m_123343_() + " Stopping Quickdial due to lack of power");
				dialFail();
				setErrorState(ErrorState.InsufficientPowerToContinueDial);
				if(this.user != null) {
					this.user.m_213846_(Component.m_237115_(this.getErrorMessageUL(ErrorState.InsufficientPowerToContinueDial)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))));
				}
			}
			break;
		case DisconnectingWormhole:
			energyStorage.consumeEnergy(Config.STARGATE_DISCONNECTING_WORMHOLE.get());
			break;
		}
		return this.getCapability(ForgeCapabilities.ENERGY).map(storage -> storage.getEnergyStored()).orElse(0) != 0;
	}
	
	/* End of Energy methods */

	@Nullable
	public Packet m_58483_() {
		return getUpdatePacket();
	}

	/* Enums */
	public static enum GateType {
		/**
		 * Each type carries its button label as a translatable component; the type picks sounds in
		 * getSoundEvent, and only Universe starts a dial through powerOn.
		 */
		MilkyWay(Component.m_237115_("stargate_config.gui.button.gatetype.milkyway")),
		Pegasus(Component.m_237115_("stargate_config.gui.button.gatetype.pegasus")),
		Universe(Component.m_237115_("stargate_config.gui.button.gatetype.universe"));

		private Component text;

		private GateType(Component textIn) {
			this.text = textIn;
		}

		public Component getText() {
			return this.text;
		}
	}
	
	public static enum GateState {
		/**
		 * Timed states get their timeout in changeGateState; Broken, Idle and ReceivingConnection
		 * get none and wait for another method to move them.
		 */
		Broken,
		Idle,
		PowerOn,
		ReceivingConnection,
		QuickDial,
		SlowDial,
		InterDialPause,
		EstablishingWormholePre,
		EstablishingWormhole, // Plays wormhole open sound
		StableWormhole,
		DisconnectingWormhole,
		QuickDialSendChevrons
	}

	public static enum ErrorState {
		/**
		 * Each value other than NoError has its own translation key in getErrorMessageUL and is
		 * shown for STARGATE_ERROR_MESSAGE_TIMEOUT ticks.
		 */
		NoError,
		InsufficientPowerToStartDial,
		InsufficientPowerToContinueDial,
		InsufficientPowerToEstablishWormhole,
		InsufficientPowerToMaintainWormhole,
		AddressTooShort,
		AddressTooLong,
		DialSameAddress,
		UseLocal,
		GateNotFound,
		OtherGateNotGate,
		OtherGateBusy
	}
	
	public static enum SGSounds {
		/**
		 * getSoundEvent resolves each of these to a registered SoundEvent, some of them per
		 * gateType.
		 */
		PowerOn,
		Chevron,
		ChevronIncoming,
		Roll,
		WormholeConnect,
		WormholeDisconnect,
		DialFail,
		EventHorizon,
		Teleport
	}
}
