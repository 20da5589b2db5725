/*
 * Runs the base of a ring-shaped gate: it claims a 23-block ring of ring blocks, registers in
 * StargateWorldData to get its addresses, links a nearby DHD, and steps a GateState machine that
 * dials, connects to another base, holds a wormhole and moves entities through it. tick drives it
 * all: each expired timeout calls the next step, and changeGateState arms the next timeout and
 * calls setForceLoad. Two connected bases edit each other's fields directly through
 * getOtherBaseTE. State changes end in m_6596_, and the compound built by m_6945_ serves as save
 * data, update tag and update packet.
 */
package com.SoldaLix.StargateMod.tileentity;

import com.SoldaLix.StargateMod.blocks.StargateBaseBlock;
import com.SoldaLix.StargateMod.data.StargateWorldData;
import com.SoldaLix.StargateMod.inventory.container.StargateBaseContainer;
import com.SoldaLix.StargateMod.lists.SGBlocks;
import com.SoldaLix.StargateMod.lists.SGSoundEvents;
import com.SoldaLix.StargateMod.lists.SGTileEntities;
import com.SoldaLix.StargateMod.util.Config;
import com.SoldaLix.StargateMod.util.CustomEnergyStorage;
import com.google.common.collect.Lists;

import java.awt.Point;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.TranslatableComponent;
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
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.wrapper.InvWrapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StargateBaseTileEntity extends RandomizableContainerBlockEntity
{
	/**
	 * Shared logger for registration, DHD linking, dial errors and power cut-offs.
	 */
	private static final Logger LOGGER = LogManager.getLogger();
	//Position the tile entity last ticked at, used to detect a newly placed or moved base block
	private BlockPos lastLoadedPos = BlockPos.f_121853_;

	//DATA
	//Comments: things on the same line next to each other are for the get/set functions
	
	@Nullable private Direction facing;
	/**
	 * Set only when the ring lies flat (facing on the Y axis), to the horizontal direction whose
	 * layout matched in tryToCompleteGate; getBlockList, getPortalBoundingBox, calculateUV and
	 * getDestinationCoordinates read it only in that case.
	 */
	@Nullable private Direction horizontalFacing;
	
	/**
	 * Chooses the sound set in getSoundEvent and, in dial, whether an outgoing dial begins with
	 * PowerOn (Universe) or goes straight to slowDial.
	 */
	public enum GateType
	{
		MilkyWay,
		Pegasus,
		Universe
	}
	private GateType gateType = GateType.MilkyWay;
	
	/**
	 * Each value selects what tick does while the timeout runs and which step it calls when the
	 * timeout reaches zero; Broken is the only state in which isCompleteGate is false.
	 */
	public enum GateState
	{
		Broken,
							Idle,
							PowerOn,
							ReceivingConnection,
							QuickDial,
							SlowDial,
							InterDialPause,
							EstablishingWormhole,
							StableWormhole,
							DisconnectingWormhole,
							QuickDialSendChevrons
	}
	/**
	 * Starts Broken, so a new base stays inert until tryToCompleteGate finds a full ring and moves
	 * it to Idle.
	 */
	private GateState gateState = GateState.Broken;

	//The unique address of the gate, 9 chars long
	private String uniqueAddress = "";							//getUniqueAddress	setUniqueAddress
	//This is a gate address 7-9 chars with a "-" in the middle that changes depending on dimension. 9 chars if dialling a gate in a different dimension
	private String address = "";								//getAddress		setAddress
	
	//Either a gate is linked to this base or not, we remember the position of the linked DHD Block
	private Boolean linkedToDHD = false;						//isLinkedToDHD		setLinkedToDHD	setUnlinkedFromDHD
	/**
	 * Only meaningful while linkedToDHD is true; getDHDTE also re-checks that a DHD block still
	 * stands here before casting.
	 */
	private BlockPos DHDPos = BlockPos.f_121853_;
	
	//Counts down the ticks until a TE state change
	private int timeout = 0;
	
	//The last dial error, cleared again after a timeout
	public enum ErrorState
	{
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
	/**
	 * Shown until errorTimeout runs out; tick then sets it back to NoError.
	 */
	private ErrorState errorState = ErrorState.NoError;			//getErrorState		setErrorState (sets a timeout)
	/**
	 * Ticks left before the error clears; setErrorState reloads it from
	 * STARGATE_ERROR_MESSAGE_TIMEOUT on every call.
	 */
	private int errorTimeout = 0;
	
	//This is the input from the DHD
	private String addressToDial = "";							//setAddressToDial
	
	//Defaults to empty
	private String gateName = "";								//getGateName		setGateName
	
	//Whether the gate is listed in StargateWorldData
	private Boolean listed = false;
	
	//If true: the chunk has been force loaded by this gate
	private Boolean chunkLoadForced = false;

	//Connected to another gate or not
	private Boolean connectedToOtherGate = false;				//isConnectedToOtherGate

	//Set dependent on if this gate initiated the wormhole or not
	private Boolean wormholeOutgoing = false;
	
	//Number of chevrons currently locked
	private int chevronsLocked = 0;								//getChevronsLocked	lockChevron
	
	//Set to true when dial is called, cleared on dial fail or disconnect
	private Boolean dialReceived = false;						//getDialReceived	setDialReceived
	
	//Dimension and position of the gate this one is connected to
	private String otherGateDimension = "";
	/**
	 * Together with otherGateDimension this is how getOtherBaseTE finds the partner; linkGates
	 * fills both on each side and disconnectFromOtherGate resets them.
	 */
	private BlockPos otherGatePos = BlockPos.f_121853_;
	
	//Used for the functions managing the slow dial
	private double rotationAngle = 0.0;							//getRotationAngle	setRotationAngle
	/**
	 * Angle the current turn started from; rotate interpolates from here to targetRotationAngle.
	 */
	private double startRotationAngle = 0.0;
	private double targetRotationAngle = 0.0;
	/**
	 * Length in ticks of the current turn, equal to the timeout setRotationTarget sets; rotate
	 * divides by it.
	 */
	private int rotationDelay = 0;
	
	//Stores the player that last started a dial
	@Nullable
	private Player user;
	
	/**
	 * Seven slots, serving both as the container contents and, through InvWrapper, as the item
	 * handler capability.
	 */
	private NonNullList<ItemStack> camoInventory = NonNullList.m_122780_(7, ItemStack.f_41583_);
	
	//The number of players currently using the Stargate storage
	protected int numPlayersUsing;

	//ITEMHANDLER CAPABILITY
	private IItemHandlerModifiable items = createHandler();
	/**
	 * Lazy wrapper around items; m_7651_ invalidates it so capability holders stop using it.
	 */
	private LazyOptional<IItemHandlerModifiable> itemHandler = LazyOptional.of(() -> items);

	//ENERGY CAPABILITY
	private CustomEnergyStorage energyStorage = (CustomEnergyStorage) createEnergy();
	/**
	 * createEnergy builds a CustomEnergyStorage, so the cast holds; capacity and transfer rate
	 * come from Config when the field is initialised.
	 */
	private LazyOptional<IEnergyStorage> energy = LazyOptional.of(() -> energyStorage);
	
	/**
	 * Registers under SGTileEntities.STARGATE_BASE; every gate field starts at its declared
	 * default, with the gate Broken.
	 */
	public StargateBaseTileEntity(BlockPos blockpos, BlockState blockstate)
	{
		super(SGTileEntities.STARGATE_BASE.get(), blockpos, blockstate);
	}

	/**
	 * Writes each gate field under its own key, then the energy store, then the inventory through
	 * saveToNbt; m_142466_ reads the same keys back, so renaming a key here needs the same change
	 * in the reader or older data no longer loads.
	 */
	@Override
	public CompoundTag m_6945_(CompoundTag compound)
	{
		super.m_6945_(compound);
		
		compound.m_128405_("LastLoadedPosX", this.lastLoadedPos.m_123341_());
		compound.m_128405_("LastLoadedPosY", this.lastLoadedPos.m_123342_());
		compound.m_128405_("LastLoadedPosZ", this.lastLoadedPos.m_123343_());
		// facing stays null until a ring completes, so its key is written only when set; the
		// reader checks for it with m_128441_.
		if(this.facing != null)
		{
			compound.m_128359_("Facing", this.facing.toString());
		}
		if(this.horizontalFacing != null)
		{
			compound.m_128359_("HorizontalFacing", this.horizontalFacing.toString());
		}
		// Enums are stored by constant name, so renaming a constant makes valueOf in the reader
		// fail on data written before.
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
		// The key is spelled WormHoleOutGoing in both writer and reader.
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
		
		//ENERGY
		compound.m_128365_("Energy", energyStorage.serializeNBT());

		// Returns the same compound passed in, after saveToNbt adds the items.
		return this.saveToNbt(compound);
	}
	
	/**
	 * Reads what m_6945_ wrote; it runs for saved data and also for every update tag and data
	 * packet, so a receiving copy has its whole gate state replaced each time.
	 */
	@Override
	public void m_142466_(CompoundTag compound)
	{
    	super.m_142466_(compound);
    	
    	int lastLoadedPosX = compound.m_128451_("LastLoadedPosX");
		int lastLoadedPosY = compound.m_128451_("LastLoadedPosY");
		int lastLoadedPosZ = compound.m_128451_("LastLoadedPosZ");
		this.lastLoadedPos = new BlockPos(lastLoadedPosX,lastLoadedPosY,lastLoadedPosZ);
		
		// facing is read only when present, otherwise the previous value is kept.
		if(compound.m_128441_("Facing"))
		{
			this.facing = Direction.m_122402_(compound.m_128461_("Facing"));
		}
		
		this.horizontalFacing = Direction.m_122402_(compound.m_128461_("HorizontalFacing"));
		// valueOf throws IllegalArgumentException when the stored text is not the name of a
		// constant.
		this.gateType = GateType.valueOf(compound.m_128461_("GateType"));
		this.gateState = GateState.valueOf(compound.m_128461_("GateState"));
		this.uniqueAddress = compound.m_128461_("UniqueAddress");
		this.address = compound.m_128461_("Address");
		this.linkedToDHD = compound.m_128471_("LinkedToDHD");
		int dhdX = compound.m_128451_("dhdX");
		int dhdY = compound.m_128451_("dhdY");
		int dhdZ = compound.m_128451_("dhdZ");
		this.DHDPos = new BlockPos(dhdX,dhdY,dhdZ);
		this.timeout = compound.m_128451_("Timeout");
		
		// An empty ErrorState string becomes NoError instead of going through valueOf, which has
		// no constant for it.
		if(compound.m_128461_("ErrorState").isEmpty())
		{
			this.errorState = ErrorState.NoError;
		}
		else
		{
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
		this.otherGatePos = new BlockPos(otherGateX,otherGateY,otherGateZ);
		this.rotationAngle = compound.m_128459_("RotationAngle");
		this.startRotationAngle = compound.m_128459_("StartRotationAngle");
		this.targetRotationAngle = compound.m_128459_("TargetRotationAngle");
		this.rotationDelay = compound.m_128451_("RotationDelay");
		
		//ENERGY
		energyStorage.deserializeNBT(compound.m_128423_("Energy"));
		
		// Items are read last; loadFromNbt replaces camoInventory with a fresh list before filling
		// it.
		this.loadFromNbt(compound);
    }
	
	/**
	 * Event id 1 carries the player count that onOpenOrClose sends with m_7696_; other ids go to
	 * the superclass.
	 */
	public boolean m_7531_(int id, int type) 
	{
        if (id == 1) 
        {
            this.numPlayersUsing = type;
            return true;
        }
        else 
        {
            return super.m_7531_(id, type);
        }
	}

	/**
	 * Every state change in this class ends here; besides the superclass call, it calls m_7260_ on
	 * the level with the current state as both old and new and flag 2.
	 */
	@Override
	public void m_6596_()
    {
    	super.m_6596_();
    	this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 2);
    }

	@Override
    @Nullable
	public ClientboundBlockEntityDataPacket m_7033_()
    {
        // Built from m_5995_, so the packet holds every field m_6945_ writes.
        return new ClientboundBlockEntityDataPacket(this.f_58858_, 3, this.m_5995_());
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket packet)
    {
    	// The received compound goes through the same reader as saved data.
    	this.m_142466_(packet.m_131708_());
    }

    @Override
    public CompoundTag m_5995_()
    {
    	// Starts from an empty compound, so the tag contains only what m_6945_ and saveToNbt add.
    	return this.m_6945_(new CompoundTag());
    }

    @Override
    public void handleUpdateTag(CompoundTag tag)
    {
    	this.m_142466_(tag);
    }
	
	/*
	 * Return true if the given block is a StargateBase Tile entity at the given location
	 */
	public static Boolean isGateBaseBlock(BlockState blockStateIn, Level worldIn, BlockPos posIn)
	{
		// Both the block type and the block entity type must match; callers rely on this check
		// before casting the m_7702_ result to StargateBaseTileEntity.
		if(blockStateIn.m_60734_() == SGBlocks.STARGATE_BASE_BLOCK.get() && worldIn.m_7702_(posIn) instanceof StargateBaseTileEntity)
		{
			return true;
		}
		return false;
	}
	
	/*
	 * Return true once the tile entity has ticked at its current position
	 */
	public Boolean isLoaded()
	{
		// tick sets lastLoadedPos to the current position on its first run there, so this is false
		// for a freshly placed or moved base until that tick.
		return this.f_58858_.equals(this.lastLoadedPos);
	}
	
	/*
	 *Get gate type
	 */
	public GateType getGateType()
	{
		return this.gateType;
	}
	
	/*
	 * Set gate type
	 */
	public void setGateType(GateType gateTypeIn)
	{
		this.gateType = gateTypeIn;
		// Only changes the field and calls m_6596_; sounds already playing keep the old type.
		this.m_6596_();
	}
	
	//STARGATE UPDATE TICK
	public void tick()
	{
		// All gate logic runs only when the level's f_46443_ flag is false; otherwise tick does
		// nothing.
		if(!this.f_58857_.f_46443_)
		{
			// A position different from lastLoadedPos means this block entity is new here or has
			// been moved, so the gate is rebuilt around the new position.
			if(!this.f_58858_.equals(this.lastLoadedPos)) 
			{
				this.m_6596_();

				if (this.isCompleteGate())
				{
					// A complete gate first releases its old ring; bothSides is true only when no
					// base stands at the old position, which also removes the registration and
					// frees the DHD.
					this.breakGate(!StargateBaseTileEntity.isGateBaseBlock(this.f_58857_.m_8055_(this.lastLoadedPos),this.f_58857_,this.lastLoadedPos));
				}
				
				// A base still standing at the old position would share this data, so this one
				// drops its name and listing.
				if (StargateBaseTileEntity.isGateBaseBlock(this.f_58857_.m_8055_(this.lastLoadedPos),this.f_58857_,this.lastLoadedPos))
				{
					this.gateName = "";
					this.listed = false;
				}
				
				this.lastLoadedPos = this.f_58858_;
				// From here isLoaded returns true; tryToCompleteGate then checks the ring at the
				// new position.
				this.tryToCompleteGate();
			}
			
			//Check power, if none then disconnect
			useEnergy();
			
			// useEnergy has already run this tick, so a power cut-off may have changed the state.
			// While the timeout counts, only SlowDial and StableWormhole act; the state's step is
			// taken on the first tick after the count reaches zero, so a timeout of 3 gives three
			// counting ticks and the step on the fourth.
			if(timeout > 0)
			{
				switch(this.gateState)
				{
					case SlowDial:
					{
						this.rotate();
						break;
					}
					case StableWormhole:
					{
						// Replays the event horizon sound each time the remaining timeout is a
						// multiple of 106.
						if((this.timeout % 106) == 0)
						{
							playSound(SGSounds.EventHorizon, this.m_58899_());
						}
						// Only the dialling side scans its portal, so travel goes one way, from
						// the gate that made the connection.
						if(this.isWormHoleOutgoing())
						{
							this.checkEventHorizonForEntities();
						}
						break;
					}
					default:
					{
						break;
					}
				}
				timeout--;
			}
			else
			{
				// Timeout is zero: the state's case starts its next step, which usually arms a new
				// timeout through changeGateState. QuickDial can stay here with timeout zero,
				// calling lockChevron every tick, while all chevrons are locked and no dial has
				// been received.
				switch(this.gateState)
				{
					case PowerOn:
					{
						//At the end of power on, start a slow dial on this gate
						this.slowDial();
						break;
					}
					case QuickDial:
					{
						//At the end of the timeout, lock/unlock a chevron and run this case again after timeout
						this.lockChevron();
						break;
					}
					case QuickDialSendChevrons:
					{
						//Keep sending chevrons to the other gate until it has all of them locked
						this.lockChevron();
						break;
					}
					case SlowDial:
					{
						//At the end of the rotation, lock a chevron
						this.lockChevron();
						break;
					}
					case EstablishingWormhole:
					{
						//At the end of establishing wormhole, go to stable wormhole
						this.establishStableWormhole();
						break;
					}
					// Both gates tick this case; the first to reach it disconnects both, so the
					// other then sees connectedToOtherGate false and is already
					// DisconnectingWormhole.
					case StableWormhole:
					{
						//At the end of stable wormhole, stop the gates
						this.disconnectBothGates();
						break;
					}
					case DisconnectingWormhole:
					{
						//At the end of disconnecting wormhole, transition onto idle
						this.completeWormholeDisconnect();
						break;
					}
					case InterDialPause:
					{
						//At the end of inter-dial, start rotating to the next chevron
						this.slowDial();
						break;
					}
					default:
					{
						break;
					}
				}
			}
		
			//When timeout finishes, stop displaying "error"
			if(this.errorTimeout > 0)
			{
				this.errorTimeout = this.errorTimeout - 1;
			}
			else if(this.getErrorState() != ErrorState.NoError)
			{
				// Reached once errorTimeout is zero while an error is still set.
				this.setErrorState(ErrorState.NoError);
			}
		}
	}
	
	/**
	 * Sets the state and arms its timeout from Config. PowerOn, QuickDial, SlowDial and
	 * ReceivingConnection call setForceLoad(true) and Idle calls setForceLoad(false); other states
	 * leave it alone, so the chunk stays forced through the wormhole until Idle. Idle,
	 * ReceivingConnection and Broken keep whatever timeout was left. Calling it with the current
	 * state restarts the timer, which lockChevron uses to repeat QuickDial.
	 */
	private void changeGateState(GateState gateStateIn)
	{
		this.gateState = gateStateIn;
		
		switch(gateStateIn)
		{
			case PowerOn:
			{
				this.timeout = Config.STARGATE_TIMEOUT_POWER_ON.get();
				this.setForceLoad(true);
				break;
			}
			case QuickDial:
			{
				this.timeout = Config.STARGATE_TIMEOUT_QUICK_DIAL.get();
				this.setForceLoad(true);
				break;
			}
			case QuickDialSendChevrons:
			{
				this.timeout = Config.STARGATE_TIMEOUT_QUICK_DIAL_SEND_CHEVRONS.get();
				break;
			}
			case SlowDial:
			{
				this.timeout = Config.STARGATE_TIMEOUT_SLOW_DIAL.get();
				this.setForceLoad(true);
				break;
			}
			case EstablishingWormhole:
			{
				this.timeout = Config.STARGATE_TIMEOUT_ESTABLISHING_WORMHOLE.get();
				break;
			}
			case StableWormhole:
			{
				this.timeout = Config.STARGATE_TIMEOUT_ESTABLISHED_STABLE_WORMHOLE.get();
				break;
			}
			case DisconnectingWormhole:
			{
				this.timeout = Config.STARGATE_TIMEOUT_DISCONNECTING_WORMHOLE.get();
				break;
			}
			case InterDialPause:
			{
				this.timeout = Config.STARGATE_TIMEOUT_INTER_DIAL_PAUSE.get();
				break;
			}
			case Idle:
			{
				this.setForceLoad(false);
				break;
			}
			case ReceivingConnection:
			{
				this.setForceLoad(true);
				break;
			}
			default:
			{
				break;
			}
		}
		this.m_6596_();
	}

	/*
	 * Returns the state of the gate
	 */
	public GateState getGateState()
	{
		return this.gateState;
	}
	
	/**
	 * Lists the ring around a base at (0,0) in a local plane, x sideways and y up: 3 points left
	 * along the bottom, 5 up the left side, 7 across the top, 5 down the right, 3 back along the
	 * bottom, 23 in all. The base's own cell is left out, and the inside cells from x -2 to 2 and
	 * y 1 to 5 form the 5 by 5 opening.
	 */
	private List<Point> getPattern()
	{
		List<Point> pointList = Lists.newArrayList();

		for (int x = -1; x > -4; x--)
		{
			pointList.add(new Point(x, 0));
		}

		for (int y = 1; y < 6; y++)
		{
			pointList.add(new Point(-3, y));
		}

		for (int x = -3; x < (3+1); x++)
		{
			pointList.add(new Point(x, 6));
		}

		for (int y = 5; y > 0; y--)
		{
			pointList.add(new Point(3, y));
		}

		for (int x = 3; x > 0; x--)
		{
			pointList.add(new Point(x, 0));
		}

		return pointList;
	}

	/**
	 * Turns the pattern into world positions. On X the ring stands in the y/z plane with local x
	 * added to z; on Z it stands in the x/y plane with local x subtracted from x; on Y it lies
	 * flat and direction picks how local y maps onto a horizontal offset. Example: point (1, 6) on
	 * axis Z from a base at (10, 64, 20) gives (9, 70, 20).
	 */
	private List<BlockPos> getBlockList(BlockPos pos, Direction.Axis axis, @Nullable Direction direction)
	{
		List<BlockPos> blockList = Lists.newArrayList();
		List<Point> pattern = getPattern();
		BlockPos.MutableBlockPos posMutable = new BlockPos.MutableBlockPos();
		
		for (Point point : pattern)
		{
			if (axis == Direction.Axis.X)
			{
				posMutable.m_122178_(pos.m_123341_(), pos.m_123342_() + point.y, pos.m_123343_() + point.x);
			}
			else if (axis == Direction.Axis.Z)
			{
				posMutable.m_122178_(pos.m_123341_() - point.x, pos.m_123342_() + point.y, pos.m_123343_());
			}
			else if (axis == Direction.Axis.Y)
			{
				// A flat ring needs a horizontal direction; null or a vertical one falls back to
				// NORTH so the mapping is always defined.
				if (direction == null || direction == Direction.UP || direction == Direction.DOWN)
				{
					direction = Direction.NORTH;
				}
				
				if (direction == Direction.NORTH)
				{
					// NORTH: local y runs toward negative z, so point (0, 6) from (10, 64, 20)
					// lands at (10, 64, 14).
					posMutable.m_122178_(pos.m_123341_() + point.x, pos.m_123342_(), pos.m_123343_() - point.y);
				}
				else if (direction == Direction.EAST)
				{
					posMutable.m_122178_(pos.m_123341_() + point.y, pos.m_123342_(), pos.m_123343_() + point.x);
				}
				else if (direction == Direction.SOUTH)
				{
					posMutable.m_122178_(pos.m_123341_() - point.x, pos.m_123342_(), pos.m_123343_() + point.y);
				}
				else if (direction == Direction.WEST)
				{
					posMutable.m_122178_(pos.m_123341_() - point.y, pos.m_123342_(), pos.m_123343_() - point.x);
				}
			}
			// posMutable is reused for every point; each entry is added through m_7949_ rather
			// than as posMutable itself.
			blockList.add(posMutable.m_7949_());
		}
		return blockList;
	}
	
	/**
	 * Sets the block's RENDER property to the opposite of isCompleteGate, true while Broken and
	 * false once complete; nothing is written when the block here is no longer a gate base.
	 */
	private void updateBlockRendering()
	{
		if (StargateBaseTileEntity.isGateBaseBlock(this.f_58857_.m_8055_(this.m_58899_()), this.f_58857_, this.m_58899_()))
		{
			this.f_58857_.m_46597_(this.f_58858_, this.m_58900_().m_61124_(StargateBaseBlock.RENDER, !isCompleteGate()));
		}
	}
	
	/*
	 * Returns the boolean that gives if the gate ring is complete or not
	 */
	public Boolean isCompleteGate()
	{
		return this.gateState != GateState.Broken;
	}

	/*
	 * Returns the horizontal direction of a gate lying on the Y axis
	 */
	public Direction getHorizontalFacing()
	{
		return this.horizontalFacing;
	}
	
	/*
	 * Checks the ring around the base and completes the gate if all ring blocks are present
	 */
	public void tryToCompleteGate()
	{
		// Does nothing for a gate already complete. The facing axis in the block state decides the
		// search: a standing ring (X or Z) has one possible layout, while a flat ring (Y) is tried
		// in each horizontal direction and the first complete one wins.
		if (!isCompleteGate())
		{
			Direction.Axis axis = this.m_58900_().m_61143_(StargateBaseBlock.f_52588_).m_122434_();
			List<BlockPos> blockList;

			if (axis == Direction.Axis.X || axis == Direction.Axis.Z)
			{
				blockList = getBlockList(this.f_58858_, axis, null);
				if (checkIfCompleteGate(blockList))
				{
					// Order matters: completeGate moves the state to Idle, which canAcceptDHDLink
					// needs, and registerGate fixes uniqueAddress before tryLinkToDHD reports the
					// link under it.
					completeGate(blockList);
					this.facing = this.m_58900_().m_61143_(StargateBaseBlock.f_52588_);
					registerGate();
					tryLinkToDHD();
					// Re-applies the stored name and listing so StargateWorldData holds them under
					// the address registerGate just set.
					if(!this.getGateName().isEmpty())
					{
						this.setGateName(this.getGateName());
					}
					if(this.getListed())
					{
						this.setListed(true);
					}
				}
			}
			else if (axis == Direction.Axis.Y)
			{
				for (Direction direction : Direction.Plane.HORIZONTAL)
				{
					blockList = getBlockList(this.f_58858_, axis, direction);
					if (checkIfCompleteGate(blockList))
					{
						completeGate(blockList);
						this.facing = this.m_58900_().m_61143_(StargateBaseBlock.f_52588_);
						this.horizontalFacing = direction;
						registerGate();
						tryLinkToDHD();
						if(!this.getGateName().isEmpty())
						{
							this.setGateName(this.getGateName());
						}
						if(this.getListed())
						{
							this.setListed(true);
						}
						// Stops at the first direction that fits so horizontalFacing and the
						// linked ring blocks agree.
						break;
					}
				}
			}
		}
	}

	/*
	 * Return true if every given position holds a free, loaded ring block
	 */
	public Boolean checkIfCompleteGate(List<BlockPos> blockList)
	{
		// A missing ring block, a ring block that reports isLinked, or one whose isLoaded is false
		// makes the check fail at the first such position.
		for(BlockPos blockPos : blockList)
		{
			if (StargateRingTileEntity.isGateRingBlock(this.f_58857_.m_8055_(blockPos), this.f_58857_, blockPos))
			{
				StargateRingTileEntity te = (StargateRingTileEntity) this.f_58857_.m_7702_(blockPos);
				if(te.isLinked())
				{
					return false;
				}
				if(!te.isLoaded())
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		// Reached only when every position passed; with the 23-point pattern the list is never
		// empty.
		return true;
	}

	/**
	 * Links each ring block to this base position, then goes Idle, which calls
	 * setForceLoad(false), and updates RENDER now that isCompleteGate is true.
	 */
	private void completeGate(List<BlockPos> blockList)
	{
		for(BlockPos blockPos : blockList)
		{
			if (StargateRingTileEntity.isGateRingBlock(this.f_58857_.m_8055_(blockPos), this.f_58857_, blockPos))
			{
				StargateRingTileEntity ringTE = (StargateRingTileEntity) this.f_58857_.m_7702_(blockPos);
				ringTE.setLinked(this.f_58858_);
			}
		}
		this.changeGateState(GateState.Idle);
		this.m_6596_();
		this.updateBlockRendering();
	}

	/**
	 * Only a complete gate is broken. The position list is rebuilt from facing and
	 * horizontalFacing, both set when the gate completed, so the same ring blocks are unlinked
	 * before the state goes Broken.
	 */
	public void breakGate(Boolean bothSides)
	{
		if (this.isCompleteGate())
		{
			Direction.Axis axis = this.facing.m_122434_();
			List<BlockPos> blockList = getBlockList(this.f_58858_, axis, this.horizontalFacing);
			breakGateLinks(blockList);
			this.changeGateState(GateState.Broken);
			if (!this.f_58857_.f_46443_)
			{
				// bothSides drops the gate from StargateWorldData and also clears the DHD's side;
				// with false only this base forgets the DHD and the registration stays, which is
				// what tick passes when a base still stands at the old position.
				if (bothSides)
				{
					StargateWorldData.get(this.f_58857_).removeGate(this.uniqueAddress);
					LOGGER.info("Removed gate at " + this.m_58899_() + " Unique address is: " + this.getUniqueAddress());
				}
				tryUnlinkFromDHD(bothSides);
				updateBlockRendering();
			}
		}
	}

	/**
	 * Unlinks every ring block still present; positions that no longer hold a ring block are
	 * skipped.
	 */
	private void breakGateLinks(List<BlockPos> blockList)
	{
		for(BlockPos blockPos : blockList)
		{
			if (StargateRingTileEntity.isGateRingBlock(this.f_58857_.m_8055_(blockPos), this.f_58857_, blockPos))
			{
				StargateRingTileEntity ringTE = (StargateRingTileEntity) this.f_58857_.m_7702_(blockPos);
				ringTE.setUnlinked();
			}
		}
	}

	/**
	 * Passes the current uniqueAddress, dimension id and position to
	 * StargateWorldData.registerGate and adopts the unique address and address it returns; on a
	 * null result both fields keep their values and only a warning is logged.
	 */
	private void registerGate()
	{
		if (!this.f_58857_.f_46443_)
		{
			StargateWorldData worldData = StargateWorldData.get(this.f_58857_);
			StargateWorldData.GateInfo gateInfo = worldData.registerGate(this.uniqueAddress, this.f_58857_.m_46472_().m_135782_().toString(), this.f_58858_);
			
			if (gateInfo != null)
			{
				this.setUniqueAddress(gateInfo.getUniqueAddress());
				this.setAddress(gateInfo.getAddress());
				LOGGER.info("Registered gate at " + this.m_58899_() + " Unique address is: " + gateInfo.getUniqueAddress() + " Gate address is: " + gateInfo.getAddress());
			}
			else
			{
				LOGGER.warn("Gate info returned null instead of address");
			}
			this.m_6596_();
		}
	}
	
	/**
	 * Accepts only 9-character values; anything else is ignored and the previous unique address
	 * kept.
	 */
	private void setUniqueAddress(String addressIn)
	{
		if(addressIn.length() == 9)
		{
			this.uniqueAddress = addressIn;
		}
	}
	
	public String getUniqueAddress()
	{
		return this.uniqueAddress;
	}
	
	private void setAddress(String addressIn)
	{
		this.address = addressIn;
	}
	
	/*
	 * This is a gate address 7-9 chars with a "-" in the middle that changes depending on dimension. 9 chars if dialling a gate in a different dimension
	 */
	public String getAddress()
	{
		return this.address;
	}
	
	/*
	 * Returns true if linked to a DHD
	 */
	public Boolean isLinkedToDHD()
	{
		return this.linkedToDHD;
	}
	
	/*
	 * Set you as linked to the given DHD
	 */
	public void setLinkedToDHD(BlockPos dhdPos)
	{
		// Stores the DHD position and flag locally and, when f_46443_ is false, reports the
		// attachment to StargateWorldData under uniqueAddress.
		this.DHDPos = dhdPos;
		this.linkedToDHD = true;
		if (!this.f_58857_.f_46443_)
		{
			LOGGER.info("StargateBase Entity at " + this.m_58899_() + " Linked to DHD at " + this.DHDPos);
			StargateWorldData.get(this.f_58857_).setDHDAttached(this.uniqueAddress, this.linkedToDHD);
			this.m_6596_();
		}
	}
	
	/*
	 * Set you as not linked to DHD
	 */
	public void setUnlinkedFromDHD()
	{
		// DHDPos goes back to f_121853_ so no old position is kept.
		this.DHDPos = BlockPos.f_121853_;
		this.linkedToDHD = false;
		if (!this.f_58857_.f_46443_)
		{
			LOGGER.info("StargateBase Entity at " + this.m_58899_() + " unlinked from DHD");
			StargateWorldData.get(this.f_58857_).setDHDAttached(this.uniqueAddress, this.linkedToDHD);
			this.m_6596_();
		}
	}
	
	/*
	 * Search the configured area around the gate for a free DHD and link to it
	 */
	public void tryLinkToDHD()
	{
		// Scans a box of plus and minus DHD_LINK_SEARCH_MAX_X/Y/Z around the base, x outermost
		// then y then z, and links to the first DHD that is not linked and reports isLoaded. Both
		// sides are written: the DHD gets this base position and this base gets the DHD position.
		// With limits of 1 on each axis the scan covers 27 positions.
		if (this.canAcceptDHDLink())
		{
			final BlockPos.MutableBlockPos tempPos = new BlockPos.MutableBlockPos(this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_());
			for(int x = -Config.DHD_LINK_SEARCH_MAX_X.get(); x <= Config.DHD_LINK_SEARCH_MAX_X.get(); x++)
			{
				for(int y = -Config.DHD_LINK_SEARCH_MAX_Y.get(); y <= Config.DHD_LINK_SEARCH_MAX_Y.get(); y++)
				{
					for(int z = -Config.DHD_LINK_SEARCH_MAX_Z.get(); z <= Config.DHD_LINK_SEARCH_MAX_Z.get(); z++)
					{
						tempPos.m_122178_(this.f_58858_.m_123341_()+x, this.f_58858_.m_123342_()+y, this.f_58858_.m_123343_()+z);
						if (DHDTileEntity.isDHDBlock(this.f_58857_.m_8055_(tempPos), this.f_58857_, tempPos))
						{
							DHDTileEntity dhdTE = (DHDTileEntity) this.f_58857_.m_7702_(tempPos);
							//If dhd is free and loaded, link to the dhd
							if(!dhdTE.isLinkedToGate() && dhdTE.isLoaded())
							{
								dhdTE.setLinkedToGate(this.f_58858_);
								this.setLinkedToDHD(tempPos.m_7949_());
								return;
							}
						}
					}
				}
			}
		}
	}
	
	/*
	 * Unlinks the DHD if linked
	 */
	public void tryUnlinkFromDHD(Boolean bothSides)
	{
		// bothSides also clears the DHD's own link when its block entity can still be found; this
		// base's link is cleared in either case.
		if(this.isLinkedToDHD())
		{
			if(bothSides)
			{
				DHDTileEntity dhdTE = this.getDHDTE();
				if(dhdTE != null)
				{
					dhdTE.setUnlinkedFromGate();
				}
			}
			this.setUnlinkedFromDHD();
		}
	}
	
	/*
	 * Can it take a link or not
	 */
	public Boolean canAcceptDHDLink()
	{
		return this.isCompleteGate() && !this.isLinkedToDHD();
	}
	
	/*
	 * Returns the TE that it is linked to
	 */
	public DHDTileEntity getDHDTE()
	{
		// Returns null when not linked or when DHDPos no longer holds a DHD block, so callers
		// check for null.
		if (this.isLinkedToDHD() && DHDTileEntity.isDHDBlock(this.f_58857_.m_8055_(this.DHDPos), this.m_58904_(), this.DHDPos))
		{
			return (DHDTileEntity) this.f_58857_.m_7702_(this.DHDPos);
		}
		else
		{
			return null;
		}
	}
	
	/*
	 * Returns the max distance that this renderer for this TE will ever render from the TE
	 */
	@OnlyIn(Dist.CLIENT)
    public double getViewDistance()
    {
        return 256.0D;
    }

	/*
	 * Render bounding box, infinite so the gate is always rendered
	 */
	@Override
    public AABB getRenderBoundingBox()
    {
        return INFINITE_EXTENT_AABB;
    }
	
	/*
	 * Returns true if the gate is complete and not idle
	 */
	public Boolean gatePoweredOn()
	{
		// True in every state except Broken and Idle, including ReceivingConnection.
		return this.gateState != GateState.Broken && this.gateState != GateState.Idle;
	}
	
	/*
	 * Get the gate name
	 */
	public String getGateName()
	{
		return this.gateName;
	}
	
	/*
	 * Set the gate name
	 */
	public void setGateName(String nameIn)
	{
		// The field is always set, but StargateWorldData is updated only when f_46443_ is false,
		// under the current uniqueAddress.
		this.gateName = nameIn;
		if (!this.f_58857_.f_46443_)
		{
			StargateWorldData.get(this.f_58857_).setName(this.uniqueAddress, nameIn);
		}
		this.m_6596_();
	}
	
	public Boolean getListed()
	{
		return this.listed;
	}
	
	public void setListed(Boolean listedIn)
	{
		// Updates the listing in StargateWorldData under uniqueAddress when f_46443_ is false; no
		// m_6596_ call follows here.
		this.listed = listedIn;
		if (!this.f_58857_.f_46443_)
		{
			StargateWorldData.get(this.f_58857_).setListed(this.uniqueAddress, listedIn);
		}
	}
	
	/*
	 * If true, the gate is communicating with another base block
	 */
	public Boolean isConnectedToOtherGate()
	{
		return this.connectedToOtherGate;
	}
	
	/*
	 * get rotation angle
	 */
	public double getRotationAngle()
	{
		return this.rotationAngle;
	}
	
	/*
	 * set rotation angle
	 */
	private void setRotationAngle(double angleIn)
	{
		// rotate calls this on every SlowDial tick, so m_6596_ runs each tick while the ring
		// turns.
		this.rotationAngle = angleIn;
		this.m_6596_();
	}
	
	/**
	 * is Chunk Forced
	 */
	private Boolean getChunkLoadForced()
	{
		return this.chunkLoadForced;
	}
	
	private void setChunkLoadForced(Boolean booleanIn)
	{
		// Only setForceLoad changes this, recording whether this gate turned the chunk on.
		this.chunkLoadForced = booleanIn;
	}
	
	/*
	 * Set the address to dial and optionally start a quick dial
	 */
	public void setAddressToDial(String addressIn, Boolean lockChevrons)
	{
		// Addresses over 9 characters are refused with a warning and leave addressToDial as it
		// was. With lockChevrons it starts a quick dial from Idle, or restarts the QuickDial timer
		// once it has run down to zero; while that timer still runs, the next lockChevron simply
		// picks up the new length and locks or unlocks toward it.
		if(addressIn.length() <= 9)
		{
			this.addressToDial = addressIn;
			if(lockChevrons)
			{
				if(this.getGateState() == GateState.Idle || (this.getGateState() == GateState.QuickDial && this.timeout == 0))
				{
					this.changeGateState(GateState.QuickDial);
				}
			}
			this.m_6596_();
		}
		else
		{
			LOGGER.warn("Address too long!");
		}
	}

	/*
	 * Return the chevrons locked
	 */
	public int getChevronsLocked()
	{
		return this.chevronsLocked;
	}

	/*
	 * Lock, unlock or send a chevron depending on the dial state
	 */
	private void lockChevron()
	{
		// Runs when a dial timeout expires and compares addressToDial length with chevronsLocked:
		// longer locks one more, shorter unlocks one, equal finishes the dial once dialReceived is
		// set. Example in QuickDial: length 7 with 5 locked gives two more locking expiries, and
		// the next one with dialReceived connects. The roll sound from slowDial is stopped first
		// because a turn ends here.
		this.stopSound(SGSounds.Roll, this.f_58858_);
		
		if(this.addressToDial.length() > this.getChevronsLocked())
		{
			this.chevronsLocked++;
			this.playSound(SGSounds.Chevron, this.f_58858_);
			// Re-entering QuickDial restarts its timer, so the next chevron follows after another
			// STARGATE_TIMEOUT_QUICK_DIAL ticks.
			if(this.getGateState() == GateState.QuickDial)
			{
				this.changeGateState(GateState.QuickDial);
			}
			else if(this.getGateState() == GateState.SlowDial)
			{
				StargateBaseTileEntity otherGateTE = this.getOtherBaseTE();
				if(otherGateTE != null)
				{
					// In a slow dial the partner mirrors each chevron as it locks; in a quick dial
					// it only receives them after connecting, through QuickDialSendChevrons.
					otherGateTE.incomingChevron(this.getChevronsLocked());
				}
				// Last chevron of a slow dial: both gates start EstablishingWormhole together;
				// otherwise InterDialPause waits before slowDial turns to the next one.
				if(this.addressToDial.length() == this.getChevronsLocked())
				{
					if(otherGateTE != null)
					{
						otherGateTE.beginEstablishingWormhole();
					}
					this.beginEstablishingWormhole();
				}
				else
				{
					this.changeGateState(GateState.InterDialPause);
				}
			}
			this.m_6596_();
		}
		else if(this.addressToDial.length() < this.getChevronsLocked())
		{
			this.chevronsLocked--;
			if(this.getGateState() == GateState.QuickDial)
			{
				// Unlocking waits STARGATE_TIMEOUT_UNLOCK_CHEVRON without re-entering QuickDial;
				// the gate goes Idle only when no chevron is left.
				if(this.getChevronsLocked() != 0)
				{
					timeout = Config.STARGATE_TIMEOUT_UNLOCK_CHEVRON.get();
				}
				else
				{
					//Return the gate to idle state
					this.changeGateState(GateState.Idle);
				}
				//No sound or rendering update
			}
			else if(this.getGateState() == GateState.SlowDial)
			{
				LOGGER.error("ERROR: This chevron unlocked during slow dial!!!");
			}
			this.m_6596_();
		}
		else if(this.getDialReceived())
		{
			// Address fully locked and dial has been called. A quick dial connects only now, at
			// the end, whereas a slow dial was connected in dial before it started turning.
			if(this.getGateState() == GateState.QuickDial)
			{
				// user, the last dialler, receives any error message, since this connection
				// happens ticks after dial was called.
				if(this.connectToOtherGate(this.user))
				{
					StargateBaseTileEntity otherGateTE = this.getOtherBaseTE();
					if(otherGateTE != null)
					{
						if(otherGateTE.getChevronsLocked() >= this.getChevronsLocked())
						{
							LOGGER.warn("In lockChevron, dial received, state = quickdial after connect, other gate chevrons locked > this chevrons locked: Gate [" + this.uniqueAddress + "] chevrons locked: " + this.getChevronsLocked() + " other gate chevrons locked: " + otherGateTE.getChevronsLocked());
						}
						// Sends the first chevron and switches to QuickDialSendChevrons, whose
						// timeouts deliver the rest one at a time.
						otherGateTE.incomingChevron(1);
						this.changeGateState(GateState.QuickDialSendChevrons);
					}
				}
				else
				{
					// connectToOtherGate has already set the error state; dialFail resets the
					// dial.
					this.dialFail();
				}
			}
			else if(this.gateState == GateState.SlowDial)
			{
				StargateBaseTileEntity otherGateTE = this.getOtherBaseTE();
				if(otherGateTE != null)
				{
					otherGateTE.beginEstablishingWormhole();
				}
				this.beginEstablishingWormhole();
			}
			else if(this.gateState == GateState.QuickDialSendChevrons)
			{
				StargateBaseTileEntity otherGateTE = this.getOtherBaseTE();
				if(otherGateTE != null)
				{
					// Example: with 7 locked here and 3 on the partner, this expiry sends 4 and
					// restarts the timer; once the partner reaches 7 both start establishing.
					if(otherGateTE.chevronsLocked < this.chevronsLocked)
					{
						otherGateTE.incomingChevron(otherGateTE.chevronsLocked+1);
						this.changeGateState(GateState.QuickDialSendChevrons);
					}
					else
					{
						otherGateTE.beginEstablishingWormhole();
						this.beginEstablishingWormhole();
					}
				}
			}
		}
	}

	/*
	 * Set the chevrons locked on this gate as sent by the dialling gate
	 */
	private void incomingChevron(int chevronsLockedIn)
	{
		// Sets the count rather than adding to it, so the receiving gate shows exactly the number
		// the dialling gate sent.
		this.playSound(SGSounds.ChevronIncoming, this.f_58858_);
		this.chevronsLocked = chevronsLockedIn;
		this.m_6596_();
	}

	/*
	 * Clear all stored variables down to what was on startup
	 */
	private void dialFail()
	{
		// Going Idle also calls setForceLoad(false). The error state is left untouched, so a
		// message set around this call survives, and a linked DHD that can be found has its
		// entered address cleared.
		this.playSound(SGSounds.DialFail, this.f_58858_);
		this.changeGateState(GateState.Idle);

		this.addressToDial = "";
		this.chevronsLocked = 0;
		this.setDialReceived(false);
		this.m_6596_();
		
		if(this.isLinkedToDHD())
		{
			DHDTileEntity dhdTE = this.getDHDTE();
			if(dhdTE != null)
			{
				dhdTE.setEnteredAddress("");
			}
		}
	}

	/*
	 * Start rotating to the next chevron
	 */
	private void slowDial()
	{
		// Used to start a slow dial, after PowerOn, and after each InterDialPause; each call turns
		// toward the angle for chevron index chevronsLocked.
		this.changeGateState(GateState.SlowDial);
		// setRotationTarget runs after changeGateState, so timeout and rotationDelay both hold
		// the computed delay that rotate divides by.
		this.setRotationTarget();
		// The roll sound is stopped again by lockChevron when the turn ends, or by useEnergy if
		// power runs out.
		this.playSound(SGSounds.Roll, this.f_58858_);
	}
	
	/*
	 * Set the correct values to enable rotation to the target angle for current chevron
	 */
	private void setRotationTarget()
	{
		// The target comes from a fixed table of 10 angles indexed by chevronsLocked, so
		// chevronsLocked must be 0 to 9 here.
		double[] angles = {176.0, 151.0, 9.0, 90.0, 144.0, 336.0, 209.0, 310.0, 270.0, 249.0};
		double targetAngle = angles[this.chevronsLocked];
		
		double diff = targetAngle - this.rotationAngle;
		
		// When the target is less than 180 degrees away, 360 is subtracted with the sign of the
		// current angle, so the ring always turns at least half a turn. Example: from 0.0 to 176,
		// copySign(360, 0.0) is +360, giving a target of -184 and a diff of -184.
		if(Math.abs(diff) < 180.0)
		{
			targetAngle -= Math.copySign(360.0, this.rotationAngle);
			diff = targetAngle - this.rotationAngle;
		}
		// Ticks for the turn, truncated: if STARGATE_DIAL_ROTATION_SPEED were 2, the -184 degree
		// turn above would take 92 ticks. A delay of 0 means rotate never runs and lockChevron
		// follows on the next tick.
		int delay = (int) Math.abs(diff/Config.STARGATE_DIAL_ROTATION_SPEED.get());
		
		this.targetRotationAngle = targetAngle;
		// rotationAngle is only changed by rotate and by loading, so each turn starts wherever the
		// ring last stopped, even from an earlier dial.
		this.startRotationAngle = this.rotationAngle;
		this.timeout = delay;
		this.rotationDelay = delay;
		this.m_6596_();
	}
	
	/*
	 * Update the rotation angle based on current timeout for slow dial
	 */
	private void rotate()
	{
		// Linear interpolation over rotationDelay ticks: the first call, with timeout equal to
		// rotationDelay, covers 1/rotationDelay of the way and the call with timeout 1 lands
		// exactly on the target. Example: rotationDelay 4 gives steps 0.25, 0.5, 0.75 and 1.0.
		// tick calls this only while timeout is positive, so rotationDelay is at least 1 here.
		double step = (double)(this.rotationDelay - timeout + 1) / (double)this.rotationDelay;
		double newAngle = (double)this.startRotationAngle + ((this.targetRotationAngle - this.startRotationAngle) * step);
		this.setRotationAngle(newAngle);
	}
	
	/*
	 * Set state to power on and start power on
	 */
	private void powerOn()
	{
		// Reached only from dial for Universe gates; the PowerOn timeout then leads to slowDial,
		// and useEnergy charges STARGATE_DIAL_POWER_ON on each of its ticks.
		this.playSound(SGSounds.PowerOn, this.f_58858_);
		this.changeGateState(GateState.PowerOn);
	}

	/*
	 * Returns true if a dial has been started on this gate
	 */
	public Boolean getDialReceived()
	{
		return this.dialReceived;
	}
	
	/*
	 * sets the boolean to the parameter given
	 */
	public void setDialReceived(Boolean dialReceivedIn)
	{
		this.dialReceived = dialReceivedIn;
	}
	
	/*
	 * Start dialling the address to dial
	 */
	public void dial(@Nullable Player playerIn)
	{
		//Set this for next functions
		if(playerIn != null)
		{
			// A null player keeps the previous user, so later power errors still reach whoever
			// last started a dial.
			this.user = playerIn;
		}

		if(!this.f_58857_.f_46443_)
		{
			// Set even when the gate is not Idle; in QuickDial this flag is what lets lockChevron
			// connect once all chevrons are locked.
			this.setDialReceived(true);
			this.m_6596_();
			
			//On Idle check the power and start the dial
			if(this.gateState == GateState.Idle)
			{
				// Only an Idle gate starts here, and only with at least STARGATE_DIAL_POWER_ON
				// stored; the connection is made before any animation, so a bad address fails at
				// once.
				if(this.canDraw(Config.STARGATE_DIAL_POWER_ON.get()))
				{
					if(this.connectToOtherGate(playerIn))
					{
						// Universe gates spend a PowerOn phase first; other types start turning
						// immediately.
						if(this.gateType == GateType.Universe)
						{
							this.powerOn();
						}
						else
						{
							this.slowDial();
						}
					}
					else
					{
						this.dialFail();
					}
				}
				else
				{
					this.dialFail();
					this.setErrorState(ErrorState.InsufficientPowerToStartDial);
					if(this.user != null)
					{
						// The message goes to user rather than playerIn, so a dial started without
						// a player still reports to the last user.
						this.user.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.InsufficientPowerToStartDial)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
					}
				}
			}
		}
	}

	/*
	 * Validate the address to dial and connect to the gate it refers to
	 */
	private Boolean connectToOtherGate(@Nullable Player playerIn)
	{
		// Validates addressToDial and resolves it to a GateInfo: 9 characters look up a unique
		// address, 8 a full address in another dimension, 7 a local address completed with this
		// dimension's symbol. Each rejection sets an error state and, when a player is given,
		// messages it in red; a found entry is handed to linkGates.
		StargateWorldData.GateInfo otherGateInfo;

		//Check that the address is 7 chars or more
		if (this.addressToDial.length() < 7)
		{
			LOGGER.warn("Address too short!");
			this.setErrorState(ErrorState.AddressTooShort);
			if(playerIn != null)
			{
				playerIn.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.AddressTooShort)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
			}
			return false;
		}
		
		//Check that the address is 9 chars or less
		if (this.addressToDial.length() > 9)
		{
			LOGGER.warn("Address too long!");
			this.setErrorState(ErrorState.AddressTooLong);
			if(playerIn != null)
			{
				playerIn.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.AddressTooLong)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
			}
			return false;
		}

		//If address is standard length check they aren't trying to dial their current address
		switch(this.addressToDial.length())
		{
			case 9:
			{
				// Dialling its own unique address is refused as DialSameAddress.
				if(!this.addressToDial.equals(this.uniqueAddress))
				{
					StargateWorldData worldData = StargateWorldData.get(m_58904_());
					otherGateInfo = worldData.getGateInfoByUnique(this.addressToDial);
				}
				else
				{
					LOGGER.warn("Cannot connect to gate with same address!");
					this.setErrorState(ErrorState.DialSameAddress);
					if(playerIn != null)
					{
						playerIn.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.DialSameAddress)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
					}
					return false;
				}
				break;
			}
			case 8:
			{
				// The 8th character marks the dimension; if it matches this gate's own, the target
				// is in this dimension and must be dialled with 7 characters (UseLocal).
				if(!this.addressToDial.equals(this.address))
				{
					//Check it isnt trying to dial current dimension
					if(this.addressToDial.charAt(7) != this.address.charAt(7))
					{
						StargateWorldData worldData = StargateWorldData.get(m_58904_());
						otherGateInfo = worldData.getGateInfoByAddress(this.addressToDial);
					}
					else
					{
						LOGGER.warn("Local Address, use 7 Chevrons!");
						this.setErrorState(ErrorState.UseLocal);
						if(playerIn != null)
						{
							playerIn.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.UseLocal)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
						}
						return false;
					}
				}
				else
				{
					LOGGER.warn("Cannot connect to gate with same address!");
					this.setErrorState(ErrorState.DialSameAddress);
					if(playerIn != null)
					{
						playerIn.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.DialSameAddress)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
					}
					return false;
				}
				break;
			}
			case 7:
			{
				// Compares with the first 7 characters of this gate's own address; substring needs
				// that address to be at least 7 long.
				if(!this.addressToDial.equals(this.address.substring(0, 7)))
				{
					StargateWorldData worldData = StargateWorldData.get(m_58904_());
					String dimSymbol = worldData.getDimensionSymbol(this.f_58857_.m_46472_().m_135782_().toString());
					// The 7 dialled characters plus this level's dimension symbol form the full
					// address looked up in StargateWorldData.
					otherGateInfo = worldData.getGateInfoByAddress(this.addressToDial+dimSymbol);
				}
				else
				{
					LOGGER.warn("Cannot connect to gate with same address!");
					this.setErrorState(ErrorState.DialSameAddress);
					if(playerIn != null)
					{
						playerIn.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.DialSameAddress)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
					}
					return false;
				}
				break;
			}
			default:
			{
				return false;
			}
		}
		
		//Finally check that the gate found using entered address is a gate
		if(otherGateInfo != null)
		{
			// A registry entry is not enough on its own; linkGates still checks that a base block
			// entity stands at the recorded position.
			return linkGates(otherGateInfo, playerIn);
		}
		else
		{
			LOGGER.warn("Entered gate not found");
			this.setErrorState(ErrorState.GateNotFound);
			if(playerIn != null)
			{
				playerIn.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.GateNotFound)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
			}
			return false;
		}
	}

	/*
	 * Here is the logic of the successful connection
	 */
	private Boolean linkGates(StargateWorldData.GateInfo otherGateInfo, @Nullable Player playerIn)
	{
		// Claims the partner first: it is marked connected, pointed back at this gate and put in
		// ReceivingConnection, which calls setForceLoad(true) on its side. A partner already
		// connected is refused as OtherGateBusy, so each gate holds at most one connection.
		StargateBaseTileEntity otherGateTE = this.getOtherBaseTE(otherGateInfo);
		if(otherGateTE != null)
		{
			//If other gate is free set it as linked to this one so it can't link again
			if(!otherGateTE.connectedToOtherGate)
			{
				otherGateTE.connectedToOtherGate = true;
				otherGateTE.otherGateDimension = this.f_58857_.m_46472_().m_135782_().toString();
				otherGateTE.otherGatePos = this.f_58858_;
				otherGateTE.changeGateState(GateState.ReceivingConnection);
				otherGateTE.m_6596_();
			}
			else
			{
				LOGGER.warn("Other gate busy!");
				this.setErrorState(ErrorState.OtherGateBusy);
				if(playerIn != null)
				{
					playerIn.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.OtherGateBusy)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
				}
				return false;
			}
		
			// Only the dialling side sets wormholeOutgoing, which later decides who scans for
			// entities and who pays for the wormhole.
			this.connectedToOtherGate = true;
			this.otherGatePos = otherGateInfo.getBasePos();
			this.otherGateDimension = otherGateInfo.getDimension();
			this.wormholeOutgoing = true;

			this.m_6596_();
			
			LOGGER.info("Gate " + this.getUniqueAddress() + " at " + otherGateTE.otherGateDimension + " " + this.m_58899_() + " connected to Gate " + otherGateTE.getUniqueAddress() + " at " + this.otherGateDimension + " " + this.otherGatePos);
			return true;
		}
		else
		{
			LOGGER.error("Error: other gate is not really a gate!");
			this.setErrorState(ErrorState.OtherGateNotGate);
			if(playerIn != null)
			{
				playerIn.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.OtherGateNotGate)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
			}
		}
		return false;
	}
	
	/*
	 * Start the connection animation
	 */
	private void beginEstablishingWormhole()
	{
		// Plays the connect sound and enters EstablishingWormhole, whose timeout leads to
		// establishStableWormhole; lockChevron switches both gates in the same call.
		this.playSound(SGSounds.WormholeConnect, this.f_58858_);
		this.changeGateState(GateState.EstablishingWormhole);
	}
	
	/*
	 * Start the stable wormhole animation
	 */
	private void establishStableWormhole()
	{
		this.changeGateState(GateState.StableWormhole);
	}

	/*
	 * Disconnect both gates if connected
	 */
	public void disconnectBothGates()
	{
		// When connected, the partner is disconnected first and then this gate, each choosing its
		// own ending in disconnectFromOtherGate. When not connected, chevrons are cleared and the
		// gate goes straight to Idle.
		if(!this.f_58857_.f_46443_)
		{
			if (this.connectedToOtherGate)
			{
				StargateBaseTileEntity otherGateTE = getOtherBaseTE();
				if(otherGateTE != null)
				{
					otherGateTE.disconnectFromOtherGate();
				}
				this.disconnectFromOtherGate();
			}
			else
			{
				//If stopping the dial when connecting reset the below
				this.chevronsLocked = 0;
				this.changeGateState(GateState.Idle);
			}
		}
	}
	
	/*
	 * Disconnect this gate if connected
	 */
	private void disconnectFromOtherGate()
	{
		if(!this.f_58857_.f_46443_)
		{
			if (this.connectedToOtherGate)
			{
				// During PowerOn, QuickDial or SlowDial no wormhole exists yet, so the gate plays
				// the fail sound and goes Idle at once; otherwise the DisconnectingWormhole
				// animation runs and its timeout calls completeWormholeDisconnect.
				if(this.getGateState() == GateState.PowerOn || this.getGateState() == GateState.QuickDial || this.getGateState() == GateState.SlowDial)
				{
					this.playSound(SGSounds.DialFail, this.f_58858_);
					this.completeWormholeDisconnect();
				}
				else
				{
					this.playSound(SGSounds.WormholeDisconnect, this.f_58858_);
					this.changeGateState(GateState.DisconnectingWormhole);
				}

				this.addressToDial = "";	//will need resetting to allow another dial
				this.wormholeOutgoing = false;
				this.otherGateDimension = "";
				this.otherGatePos = BlockPos.f_121853_;
				// Clearing the flag frees this gate for new connections and sends later
				// disconnectBothGates calls down the not-connected branch.
				this.connectedToOtherGate = false;
				this.setDialReceived(false);
				this.m_6596_();
				
				if(this.isLinkedToDHD())
				{
					DHDTileEntity localDHDTE = this.getDHDTE();
					if(localDHDTE != null)
					{
						localDHDTE.setEnteredAddress("");
					}
				}
			}
		}
	}
	
	/*
	 * Is wormhole connecting animation started
	 */
	public Boolean establishingWormhole()
	{
		return this.gateState == GateState.EstablishingWormhole;
	}
	
	/*
	 * Has stable connection animation started
	 */
	public Boolean stableWormholeEstablished()
	{
		return this.gateState == GateState.StableWormhole;
	}
	
	/*
	 * Has disconnect start
	 */
	public Boolean disconnectingWormhole()
	{
		return this.gateState == GateState.DisconnectingWormhole;
	}
	
	/*
	 * Complete the disconnect animation
	 */
	public void completeWormholeDisconnect()
	{
		// Reached directly from disconnectFromOtherGate and when DisconnectingWormhole times out;
		// going Idle calls setForceLoad(false).
		this.chevronsLocked = 0;
		this.changeGateState(GateState.Idle);
	}

	/*
	 * Returns true if connected and wormhole strem originated from here
	 */
	public Boolean isWormHoleOutgoing()
	{
		return this.wormholeOutgoing;
	}
	
	/*
	 * Check the event horizon for entities and send through if there are any
	 */
	private void checkEventHorizonForEntities()
	{
		// For each entity in the portal box, its place on the ring plane becomes (u, v), the same
		// (u, v) on the partner gives the destination, and yaw and motion are turned by the
		// difference between the two gates' horizontal angles before sendThroughWormhole moves it.
		AABB portalBox = getPortalBoundingBox();
		List<Entity> list = this.f_58857_.m_45976_(Entity.class, portalBox);
		for(Entity entity : list)
		{
			Vec2 uv = calculateUV(entity);
			Vec3 destCoords = getDestinationCoordinates(uv);
			Direction otherGateFacing = this.getOtherBaseTE().facing;
			//get the angle between this facing and the other facing but if this facing is UP use horizontalFacing
			float horizontalAngleOtherGate = 0.0F;
			// A standing partner's angle comes from its facing; a flat one's from its
			// horizontalFacing, used directly or through m_122424_ depending on whether it faces
			// UP.
			if(otherGateFacing.m_122434_() != Direction.Axis.Y)
			{
				horizontalAngleOtherGate = otherGateFacing.m_122424_().m_122435_();
			}
			else
			{
				// The partner block entity is fetched again from its dimension's level at
				// otherGatePos to read horizontalFacing.
				StargateBaseTileEntity otherGateTE = (StargateBaseTileEntity) this.f_58857_.m_142572_().m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(this.otherGateDimension))).m_7702_(this.otherGatePos);
				Direction otherGateHorizontalFacing = otherGateTE.horizontalFacing;
				if(otherGateFacing == Direction.UP)
				{
					horizontalAngleOtherGate = otherGateHorizontalFacing.m_122435_();
				}
				else
				{
					horizontalAngleOtherGate = otherGateHorizontalFacing.m_122424_().m_122435_();
				}
			}
			
			float horizontalAngleThisGate = 0.0F;
			if(this.facing.m_122434_() != Direction.Axis.Y)
			{
				horizontalAngleThisGate = this.facing.m_122435_();
			}
			else
			{
				if(this.facing == Direction.UP)
				{
					horizontalAngleThisGate = this.horizontalFacing.m_122424_().m_122435_();
				}
				else
				{
					horizontalAngleThisGate = this.horizontalFacing.m_122435_();
				}
			}
			
			// Example: a partner angle of 90 and this gate's angle of 0 give newAngle 90, so the
			// yaw gains 90 degrees, wrapped by m_14177_, and the motion is rotated by -PI/2
			// radians.
			float newAngle = horizontalAngleOtherGate - horizontalAngleThisGate;
			float wrappedYaw = Mth.m_14177_(entity.m_146908_()+newAngle);
			Vec3 newMotion = entity.m_20184_().m_82524_((float)-((newAngle*Math.PI)/180.0));
			sendThroughWormhole(entity,destCoords,wrappedYaw,entity.m_146909_(),newMotion);
		}
	}

	/*
	 * Get the AABB depending on gate axis and stargate axis
	 */
	private AABB getPortalBoundingBox()
	{
		// A slab 0.2 thick through the middle of the base's block that covers the 5 by 5 opening.
		// Example on axis Z with the base at (10, 64, 20): x 8 to 13, y 65 to 70, z 20.4 to 20.6,
		// spanning the inside cells x 8 to 12 and y 65 to 69.
		double minX = 0.0D, minY = 0.0D, minZ = 0.0D, maxX = 0.0D, maxY = 0.0D, maxZ = 0.0D;
		
		Direction.Axis axis = this.facing.m_122434_();
		if(axis == Direction.Axis.X)
		{
			minX = this.f_58858_.m_123341_() + 0.4D;
			minY = this.f_58858_.m_123342_() + 1.0D;
			minZ = this.f_58858_.m_123343_() - 2.0D;
			maxX = this.f_58858_.m_123341_() + 0.6D;
			maxY = this.f_58858_.m_123342_() + 6.0D;
			maxZ = this.f_58858_.m_123343_() + 3.0D;
		}
		else if(axis == Direction.Axis.Z)
		{
			minX = this.f_58858_.m_123341_() - 2.0D;
			minY = this.f_58858_.m_123342_() + 1.0D;
			minZ = this.f_58858_.m_123343_() + 0.4D;
			maxX = this.f_58858_.m_123341_() + 3.0D;
			maxY = this.f_58858_.m_123342_() + 6.0D;
			maxZ = this.f_58858_.m_123343_() + 0.6D;
		}
		else if(axis == Direction.Axis.Y)
		{
			// Flat rings use the same 5 by 5 area on the side where getBlockList puts the ring for
			// that direction, e.g. NORTH spans z from the base minus 5 up to the base.
			switch(this.horizontalFacing)
			{
				case NORTH:
				{
					minX = this.f_58858_.m_123341_() - 2.0D;
					minY = this.f_58858_.m_123342_() + 0.4D;
					minZ = this.f_58858_.m_123343_() - 5.0D;
					maxX = this.f_58858_.m_123341_() + 3.0D;
					maxY = this.f_58858_.m_123342_() + 0.6D;
					maxZ = this.f_58858_.m_123343_() + 0.0D;
					break;
				}
				case EAST:
				{
					minX = this.f_58858_.m_123341_() + 1.0D;
					minY = this.f_58858_.m_123342_() + 0.4D;
					minZ = this.f_58858_.m_123343_() - 2.0D;
					maxX = this.f_58858_.m_123341_() + 6.0D;
					maxY = this.f_58858_.m_123342_() + 0.6D;
					maxZ = this.f_58858_.m_123343_() + 3.0D;
					break;
				}
				case SOUTH:
				{
					minX = this.f_58858_.m_123341_() - 2.0D;
					minY = this.f_58858_.m_123342_() + 0.4D;
					minZ = this.f_58858_.m_123343_() + 1.0D;
					maxX = this.f_58858_.m_123341_() + 3.0D;
					maxY = this.f_58858_.m_123342_() + 0.6D;
					maxZ = this.f_58858_.m_123343_() + 6.0D;
					break;
				}
				case WEST:
				{
					minX = this.f_58858_.m_123341_() - 5.0D;
					minY = this.f_58858_.m_123342_() + 0.4D;
					minZ = this.f_58858_.m_123343_() - 2.0D;
					maxX = this.f_58858_.m_123341_() + 0.0D;
					maxY = this.f_58858_.m_123342_() + 0.6D;
					maxZ = this.f_58858_.m_123343_() + 3.0D;
					break;
				}
				case UP:
				{
					LOGGER.error("Error, horizontalFacing = UP, not possible!");
					break;
				}
				case DOWN:
				{
					LOGGER.error("Error, horizontalFacing = DOWN, not possible!");
					break;
				}
			}
		}

		return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
	}

	/*
	 * Return the UV coordinates of an entity, this always assumes entity is within portal AABB
	 */
	private Vec2 calculateUV(Entity entity)
	{	
		// u is the sideways offset and v the offset up the ring, both measured from the centre of
		// the base block, with signs chosen per facing. Example facing SOUTH with the base x at
		// 100: an entity whose f_19790_ is 101.5 gets u = 1.0.
		double u = 0.0D, v = 0.0D;
		
		switch(this.facing)
		{
			case NORTH:
			{
				u = this.f_58858_.m_123341_() + 0.5D - entity.f_19790_;
				v = entity.f_19791_ - (this.f_58858_.m_123342_() + 0.5D);
				break;
			}
			case EAST:
			{
				u = this.f_58858_.m_123343_() + 0.5D - entity.f_19792_;
				v = entity.f_19791_ - (this.f_58858_.m_123342_() + 0.5D);
				break;
			}
			case SOUTH:
			{
				u = entity.f_19790_ - (this.f_58858_.m_123341_() + 0.5D);
				v = entity.f_19791_ - (this.f_58858_.m_123342_() + 0.5D);
				break;
			}
			case WEST:
			{
				u = entity.f_19792_ - (this.f_58858_.m_123343_() + 0.5D);
				v = entity.f_19791_ - (this.f_58858_.m_123342_() + 0.5D);
				break;
			}
			case UP:
			{
				switch(this.horizontalFacing)
				{
					case NORTH:
					{
						u = entity.f_19790_ - (this.f_58858_.m_123341_() + 0.5D);
						v = this.f_58858_.m_123343_() + 0.5D - entity.f_19792_;
						break;
					}
					case EAST:
					{
						u = entity.f_19792_ - (this.f_58858_.m_123343_() + 0.5D);
						v = entity.f_19790_ - (this.f_58858_.m_123341_() + 0.5D);
						break;
					}
					case SOUTH:
					{
						u = this.f_58858_.m_123341_() + 0.5D - entity.f_19790_;
						v = entity.f_19792_ - (this.f_58858_.m_123343_() + 0.5D);
						break;
					}
					case WEST:
					{
						u = this.f_58858_.m_123343_() + 0.5D - entity.f_19792_;
						v = this.f_58858_.m_123341_() + 0.5D - entity.f_19790_;
						break;
					}
					case UP:
					{
						LOGGER.error("Error, horizontalFacing = UP, not possible!");
						break;
					}
					case DOWN:
					{
						LOGGER.error("Error, horizontalFacing = DOWN, not possible!");
						break;
					}
				}
				break;
			}
			case DOWN:
			{
				switch(this.horizontalFacing)
				{
					case NORTH:
					{
						u = this.f_58858_.m_123341_() + 0.5D - entity.f_19790_;
						v = this.f_58858_.m_123343_() + 0.5D - entity.f_19792_;
						break;
					}
					case EAST:
					{
						u = this.f_58858_.m_123343_() + 0.5D - entity.f_19792_;
						v = entity.f_19790_ - (this.f_58858_.m_123341_() + 0.5D);
						break;
					}
					case SOUTH:
					{
						u = entity.f_19790_ - (this.f_58858_.m_123341_() + 0.5D);
						v = entity.f_19792_ - (this.f_58858_.m_123343_() + 0.5D);
						break;
					}
					case WEST:
					{
						u = entity.f_19792_ - (this.f_58858_.m_123343_() + 0.5D);
						v = this.f_58858_.m_123341_() + 0.5D - entity.f_19790_;
						break;
					}
					case UP:
					{
						LOGGER.error("Error, horizontalFacing = UP, not possible!");
						break;
					}
					case DOWN:
					{
						LOGGER.error("Error, horizontalFacing = DOWN, not possible!");
						break;
					}
				}
				break;
			}
		}

		return new Vec2((float)u, (float)v);
	}
	
	/*
	 * Gets the x, y, z of the where the given UV coordinates would be relative to the other gate
	 */
	private Vec3 getDestinationCoordinates(Vec2 uvIn)
	{
		// Places (u, v) on the partner's ring plane through the centre of its base block; for a
		// standing partner v is added to its y. Example: partner facing NORTH at (10, 64, 10) with
		// (u, v) = (1, 2) gives (11.5, 66.5, 10.5).
		Double u = (double) uvIn.f_82470_;
		Double v = (double) uvIn.f_82471_;
		StargateBaseTileEntity otherGateTE = this.getOtherBaseTE();
		//find our new x and y
		Double newX = 0.0D, newY = 0.0D, newZ = 0.0D;
		switch(otherGateTE.facing)
		{
			case NORTH:
			{
				newX = this.otherGatePos.m_123341_()+0.5D+u;
				newY = this.otherGatePos.m_123342_()+0.5D+v;
				newZ = this.otherGatePos.m_123343_()+0.5D;
				break;
			}
			case EAST:
			{
				newX = this.otherGatePos.m_123341_()+0.5D;
				newY = this.otherGatePos.m_123342_()+0.5D+v;
				newZ = this.otherGatePos.m_123343_()+0.5D+u;
				break;
			}
			case SOUTH:
			{
				newX = this.otherGatePos.m_123341_()+0.5D-u;
				newY = this.otherGatePos.m_123342_()+0.5D+v;
				newZ = this.otherGatePos.m_123343_()+0.5D;
				break;
			}
			case WEST:
			{
				newX = this.otherGatePos.m_123341_()+0.5D;
				newY = this.otherGatePos.m_123342_()+0.5D+v;
				newZ = this.otherGatePos.m_123343_()+0.5D-u;
				break;
			}
			case UP:
			{
				switch(otherGateTE.horizontalFacing)
				{
					case NORTH:
					{
						newX = this.otherGatePos.m_123341_()+0.5D-u;
						newY = this.otherGatePos.m_123342_()+0.5D;
						newZ = this.otherGatePos.m_123343_()+0.5D-v;
						break;
					}
					case EAST:
					{
						newX = this.otherGatePos.m_123341_()+0.5D+v;
						newY = this.otherGatePos.m_123342_()+0.5D;
						newZ = this.otherGatePos.m_123343_()+0.5D-u;
						break;
					}
					case SOUTH:
					{
						newX = this.otherGatePos.m_123341_()+0.5D+u;
						newY = this.otherGatePos.m_123342_()+0.5D;
						newZ = this.otherGatePos.m_123343_()+0.5D+v;
						break;
					}
					case WEST:
					{
						newX = this.otherGatePos.m_123341_()+0.5D-v;
						newY = this.otherGatePos.m_123342_()+0.5D;
						newZ = this.otherGatePos.m_123343_()+0.5D+u;
						break;
					}
					case UP:
					{
						LOGGER.error("Error, horizontalFacing = UP, not possible!");
						break;
					}
					case DOWN:
					{
						LOGGER.error("Error, horizontalFacing = DOWN, not possible!");
						break;
					}
				}
				break;
			}
			case DOWN:
			{
				switch(otherGateTE.horizontalFacing)
				{
					case NORTH:
					{
						newX = this.otherGatePos.m_123341_()+0.5D+u;
						newY = this.otherGatePos.m_123342_()+0.5D;
						newZ = this.otherGatePos.m_123343_()+0.5D-v;
						break;
					}
					case EAST:
					{
						newX = this.otherGatePos.m_123341_()+0.5D+v;
						newY = this.otherGatePos.m_123342_()+0.5D;
						newZ = this.otherGatePos.m_123343_()+0.5D+u;
						break;
					}
					case SOUTH:
					{
						newX = this.otherGatePos.m_123341_()+0.5D-u;
						newY = this.otherGatePos.m_123342_()+0.5D;
						newZ = this.otherGatePos.m_123343_()+0.5D+v;
						break;
					}
					case WEST:	
					{
						newX = this.otherGatePos.m_123341_()+0.5D-v;
						newY = this.otherGatePos.m_123342_()+0.5D;
						newZ = this.otherGatePos.m_123343_()+0.5D-u;
						break;
					}
					case UP:
					{
						LOGGER.error("Error, horizontalFacing = UP, not possible!");
						break;
					}
					case DOWN:
					{
						LOGGER.error("Error, horizontalFacing = DOWN, not possible!");
						break;
					}
				}
				break;
			}
		}
		
		return new Vec3(newX, newY, newZ);
	}

	/*
	 * Teleport the entity to the other gate, players and other entities are handled separately
	 */
	private void sendThroughWormhole(Entity entityIn, Vec3 destCoords, float yaw, float pitch, Vec3 newMotion)
	{
		// The teleport sound plays at this base and at the destination, then both gates' timeouts
		// are reset before the entity moves.
		this.playSound(SGSounds.Teleport, this.f_58858_);
		this.playSound(SGSounds.Teleport, new BlockPos(destCoords));
		// Each crossing resets the countdown on both gates, so a wormhole in use stays open until traffic stops
		// for the post-teleport timeout.
		this.timeout = Config.STARGATE_TIMEOUT_POST_TELEPORT.get();
		this.getOtherBaseTE().timeout = Config.STARGATE_TIMEOUT_POST_TELEPORT.get();
		
		//HANDLE PLAYERS
		if(entityIn instanceof ServerPlayer)
		{
			((ServerPlayer)entityIn).m_8127_();
			// Same-dimension travel moves a player in place through f_8906_.m_9774_; otherwise
			// m_8999_ is called with the partner dimension's level, looked up from
			// otherGateDimension.
			if(this.f_58857_.m_46472_().m_135782_().equals(new ResourceLocation(this.otherGateDimension)))//check if same dimension -> same world different coords in this case
			{
				((ServerPlayer)entityIn).f_8906_.m_9774_(destCoords.f_82479_, destCoords.f_82480_, destCoords.f_82481_, yaw, pitch);
			}
			else
			{
				((ServerPlayer)entityIn).m_8999_(this.f_58857_.m_142572_().m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(this.otherGateDimension))), destCoords.f_82479_, destCoords.f_82480_, destCoords.f_82481_, yaw, pitch);
			}
		}
		//HANDLE ENTITIES
		else
		{
			// Other entities in the same level are repositioned and given the rotated motion
			// directly.
			if(this.f_58857_.m_46472_().m_135782_().equals(new ResourceLocation(this.otherGateDimension)))
			{
				entityIn.m_7678_(destCoords.f_82479_, destCoords.f_82480_, destCoords.f_82481_, yaw, pitch);
				entityIn.m_20256_(newMotion);
			}
			else
			{
				// Across dimensions a new entity of the same type is created in the partner's
				// level, built from the original with m_20361_, placed, given the motion and added
				// with m_143334_, then the original is removed with m_146870_; if creation returns
				// null the entity stays where it is.
				Entity entityTemp = entityIn.m_6095_().m_20615_(this.f_58857_.m_142572_().m_129880_(this.getOtherBaseTE().m_58904_().m_46472_()));
				if(entityTemp != null)
				{
				  entityTemp.m_20361_(entityIn);
				  entityTemp.m_7678_(destCoords.f_82479_, destCoords.f_82480_, destCoords.f_82481_, yaw, pitch);
				  entityTemp.m_20256_(newMotion);
				  this.f_58857_.m_142572_().m_129880_(this.getOtherBaseTE().m_58904_().m_46472_()).m_143334_(entityTemp);
				  entityIn.m_146870_();
				}
			}
		}
	}
	
	/**
	 * Works on the chunk holding the base, block x and z shifted right by 4, e.g. x 37 gives 2 and
	 * x -1 gives -1. It turns the chunk on only when the set from m_8902_ does not already hold
	 * it, and off only when chunkLoadForced shows this gate turned it on, so a chunk already in
	 * that set when the gate asked is not released by it.
	 */
	private void setForceLoad(Boolean forceLoadIn)
	{
		ServerLevel serverLevel = this.f_58857_.m_142572_().m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(this.f_58857_.m_46472_().m_135782_().toString())));
		ChunkPos chunkPos = new ChunkPos(this.m_58899_().m_123341_() >> 4, this.m_58899_().m_123343_() >> 4);
		
		boolean contains = serverLevel.m_8902_().contains(chunkPos.m_45588_());
		if((forceLoadIn && !contains) || (!forceLoadIn && this.getChunkLoadForced()))
		{
			this.setChunkLoadForced(forceLoadIn);
			serverLevel.m_8602_(chunkPos.f_45578_, chunkPos.f_45579_, forceLoadIn);
		}
	}

	/*
	 * If connected to another gate get the other gates tile entity
	 */
	public StargateBaseTileEntity getOtherBaseTE()
	{
		// Returns null when not connected or when otherGatePos in otherGateDimension no longer
		// holds a gate base.
		if (this.isConnectedToOtherGate())
		{
			//Only return the tile entity if the stored position still holds a gate base block
			ServerLevel serverLevel = this.f_58857_.m_142572_().m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(this.otherGateDimension)));
			if (StargateBaseTileEntity.isGateBaseBlock(serverLevel.m_8055_(this.otherGatePos), serverLevel, this.otherGatePos))
			{
				return (StargateBaseTileEntity) serverLevel.m_7702_(this.otherGatePos);
			}
		}
		return null;
	}

	/*
	 * From the Gate info retrieved by address, get the TE of the gate in question
	 */
	public StargateBaseTileEntity getOtherBaseTE(StargateWorldData.GateInfo otherGateInfo)
	{
		// Same check for a gate not yet connected, using the dimension and position stored in its
		// GateInfo.
		ServerLevel serverLevel = this.f_58857_.m_142572_().m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(otherGateInfo.getDimension())));
		if (StargateBaseTileEntity.isGateBaseBlock(serverLevel.m_8055_(otherGateInfo.getBasePos()), serverLevel, otherGateInfo.getBasePos()))
		{
			return (StargateBaseTileEntity) serverLevel.m_7702_(otherGateInfo.getBasePos());
		}
		return null;
	}

	/*
	 * Error state
	 */
	private void setErrorState(ErrorState errorStateIn)
	{
		// Every call restarts the display time, so a new error replaces the old one for a full
		// STARGATE_ERROR_MESSAGE_TIMEOUT ticks.
		this.errorState = errorStateIn;
		this.errorTimeout = Config.STARGATE_ERROR_MESSAGE_TIMEOUT.get();
		this.m_6596_();
	}

	/*
	 * The current error state of the gate
	 */
	public ErrorState getErrorState()
	{
		return this.errorState;
	}

	/*
	 * Error state As Unlocalized String
	 */
	public String getErrorMessageUL(ErrorState errorStateIn)
	{
		// Maps each error to the translation key used with TranslatableComponent; NoError has no
		// message.
		String returnString = "";
		
		switch(errorStateIn)
		{
			case AddressTooLong:					returnString = "stargate.dial_fail_message.address_too_long";					break;
			case AddressTooShort:					returnString = "stargate.dial_fail_message.address_too_short";				break;
			case DialSameAddress:					returnString = "stargate.dial_fail_message.same_address";						break;
			case GateNotFound:						returnString = "stargate.dial_fail_message.gate_not_found";					break;
			case NoError:								returnString = "";			break;
			case OtherGateBusy:						returnString = "stargate.dial_fail_message.other_gate_busy";					break;
			case OtherGateNotGate:					returnString = "stargate.dial_fail_message.other_gate_not_gate";				break;
			case UseLocal:							returnString = "stargate.dial_fail_message.use_local";						break;
			case InsufficientPowerToContinueDial:	returnString = "stargate.dial_fail_message.insufficient_power_to_continue_dial";	break;
			case InsufficientPowerToEstablishWormhole:returnString = "stargate.dial_fail_message.insufficient_power_to_establish_wormhole";	break;
			case InsufficientPowerToMaintainWormhole:returnString = "stargate.dial_fail_message.insufficient_power_to_maintain_wormhole";	break;
			case InsufficientPowerToStartDial:		returnString = "stargate.dial_fail_message.insufficient_power_to_start_dial";	break;
			default:								returnString = "";			break;
		}
		
		return returnString;
	}
	
	/*
	 * Error state As Unlocalized String
	 */
	public String getErrorMessageUL()
	{
		return this.getErrorMessageUL(this.getErrorState());
	}
	
	/*
	 * Stop the sound
	 */
	private void stopSound(ResourceLocation soundLocationIn, SoundSource soundCategoryIn, BlockPos blockposIn)
	{
		// Sends a stop packet for the sound and category to every ServerPlayer within 20 blocks on
		// each axis of the position; players further out are not sent it.
		ClientboundStopSoundPacket stopPacket = new ClientboundStopSoundPacket(soundLocationIn, soundCategoryIn);
		double x1 = blockposIn.m_123341_()-20.0D, y1 = blockposIn.m_123342_()-20.0D, z1 = blockposIn.m_123343_()-20.0D;
		double x2 = blockposIn.m_123341_()+20.0D, y2 = blockposIn.m_123342_()+20.0D, z2 = blockposIn.m_123343_()+20.0D;
		AABB area = new AABB(x1, y1, z1, x2, y2, z2);
		List<ServerPlayer> list = this.f_58857_.m_45976_(ServerPlayer.class, area);
		for(ServerPlayer serverPlayer : list)
		{
			serverPlayer.f_8906_.m_141995_(stopPacket);
		}
	}
	
	/*
	 * Stop the sound by hardcoded ENUM
	 */
	private void stopSound(SGSounds sgSound, BlockPos blockposIn)
	{
		// The registry name depends on gateType; nothing is sent when it is null.
		ResourceLocation soundLoc = getSoundEvent(sgSound).getRegistryName();
		if(soundLoc != null)
		{
			this.stopSound(soundLoc, SoundSource.AMBIENT, blockposIn);
		}
	}
	
	/*
	 * Play the sound
	 */
	private void playSound(SoundEvent soundEventIn, BlockPos blockPosIn)
	{
		this.f_58857_.m_5594_((Player)null, blockPosIn, soundEventIn, SoundSource.AMBIENT, 1.0F, 1.0F);
	}
	
	/*
	 * Convenience call to play a sound using hardcoded ENUM
	 */
	private void playSound(SGSounds sgSound, BlockPos blockPosIn)
	{
		// A null sound event is skipped without playing anything.
		SoundEvent soundEvent = getSoundEvent(sgSound);
		if(soundEvent != null)
		{
			this.playSound(soundEvent, blockPosIn);
		}
	}
	
	@Nullable
	private SoundEvent getSoundEvent(SGSounds sgSound)
	{
		// Chevron, ChevronIncoming, DialFail, Roll and WormholeConnect depend on gateType;
		// EventHorizon, PowerOn, Teleport and WormholeDisconnect use one event for every type,
		// PowerOn the Universe one.
		SoundEvent soundEvent = null;
		
		switch(sgSound)
		{
			case Chevron:
			{
				switch(this.gateType)
				{
					case MilkyWay:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_MILKYWAY_CHEVRON.get();
						break;
						
					case Pegasus:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_PEGASUS_CHEVRON.get();
						break;
						
					case Universe:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_UNIVERSE_CHEVRON.get();
						break;
				}
				break;
			}
			case ChevronIncoming:
			{
				switch(this.gateType)
				{
					case MilkyWay:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_MILKYWAY_CHEVRON_INCOMING.get();
						break;
						
					case Pegasus:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_PEGASUS_CHEVRON_INCOMING.get();
						break;
						
					case Universe:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_UNIVERSE_CHEVRON_INCOMING.get();
						break;
				}
				break;
			}
			case DialFail:
			{
				switch(this.gateType)
				{
					case MilkyWay:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_MILKYWAY_DIAL_FAIL.get();
						break;
						
					case Pegasus:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_PEGASUS_DIAL_FAIL.get();
						break;
						
					case Universe:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_UNIVERSE_DIAL_FAIL.get();
						break;
				}
				break;
			}
			case EventHorizon:
			{
				soundEvent = SGSoundEvents.RANDOM_STARGATE_EVENT_HORIZON.get();
				break;
			}
			case PowerOn:
			{
				soundEvent = SGSoundEvents.RANDOM_STARGATE_UNIVERSE_POWER_ON.get();
				break;
			}
			case Roll:
			{
				switch(this.gateType)
				{
					case MilkyWay:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_MILKYWAY_GATE_ROLLING.get();
						break;
						
					case Pegasus:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_PEGASUS_GATE_ROLLING.get();
						break;
						
					case Universe:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_UNIVERSE_GATE_ROLLING.get();
						break;
				}
				break;
			}
			case Teleport:
			{
				soundEvent = SGSoundEvents.RANDOM_STARGATE_TELEPORT.get();
				break;
			}
			case WormholeConnect:
			{
				switch(this.gateType)
				{
					case MilkyWay:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_MILKYWAY_WORMHOLE_CONNECT.get();
						break;
						
					case Pegasus:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_PEGASUS_WORMHOLE_CONNECT.get();
						break;
						
					case Universe:
						soundEvent = SGSoundEvents.RANDOM_STARGATE_UNIVERSE_WORMHOLE_CONNECT.get();
						break;
				}
				break;
			}
			case WormholeDisconnect:
			{
				soundEvent = SGSoundEvents.RANDOM_STARGATE_WORMHOLE_DISCONNECT.get();
				break;
			}
		}
		
		return soundEvent;
	}
	
	/**
	 * Keys passed to playSound and stopSound; getSoundEvent turns each into a registered
	 * SoundEvent.
	 */
	public enum SGSounds
	{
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
	
	//INVENTORY
	@Override
	public int m_6643_()
	{
		// The list's size, 7 as created here and in loadFromNbt.
		return this.camoInventory.size();
	}
    
	@Override
	public NonNullList<ItemStack> m_7086_()
	{
		return camoInventory;
	}
    
	@Override
	public void m_6520_(NonNullList<ItemStack> itemsIn)
	{
		// Replaces the list reference; swapContents relies on this to trade lists between two
		// bases.
		camoInventory = itemsIn;
	}

	@Override
	protected Component m_6820_()
	{
		return new TranslatableComponent("container.stargate_base_storage");
	}
    
	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player)
	{
		// Returns a StargateBaseContainer bound to this block entity.
		return new StargateBaseContainer(id, inventory, this);
	}

	@Override
	protected AbstractContainerMenu m_6555_(int id, Inventory inventory)
	{
		return ChestMenu.m_39237_(id, inventory, this);
	}
   	
	@Override
	public void m_5856_(Player player)
	{
		// Players for which m_5833_ is true are skipped; the count is clamped at 0 before adding,
		// so a negative count left by extra closes does not carry over.
		if (!player.m_5833_())
		{
			if (this.numPlayersUsing < 0)
			{
				this.numPlayersUsing = 0;
			}
	
			++this.numPlayersUsing;
			this.onOpenOrClose();
		}
	}
    
	@Override
	public void m_5785_(Player player)
	{
		if (!player.m_5833_())
		{
			// Decrements without a floor; m_5856_ corrects a negative value on the next open.
			--this.numPlayersUsing;
			this.onOpenOrClose();
		}
	}
    
	protected void onOpenOrClose()
	{
		// Sends block event id 1 with the player count, which m_7531_ stores, then calls m_46672_
		// on the level for this block.
		Block block = this.m_58900_().m_60734_();
		if (block instanceof StargateBaseBlock)
		{
			this.f_58857_.m_7696_(this.f_58858_, block, 1, this.numPlayersUsing);
	        this.f_58857_.m_46672_(this.f_58858_, block);
		}
	}

	public static int getPlayersUsing(BlockGetter world, BlockPos pos)
	{
		// Returns 0 whenever the state has no block entity or it is of another type.
		BlockState blockState = world.m_8055_(pos);
		
		if (blockState.m_155947_())
		{
			BlockEntity tileEntity = world.m_7702_(pos);
			
			if (tileEntity instanceof StargateBaseTileEntity)
			{
				return ((StargateBaseTileEntity)tileEntity).numPlayersUsing;
			}
		}
		
		return 0;
	}
   
	public static void swapContents(StargateBaseTileEntity te, StargateBaseTileEntity otherTe)
	{
		// The two lists are exchanged by reference; no stacks are copied here.
		NonNullList<ItemStack> list = te.m_7086_();
		te.m_6520_(otherTe.m_7086_());
		otherTe.m_6520_(list);
	}
	//INVENTORY END
	
	//ITEMHANDLER CAPABILITY
	@Override
	public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nonnull Direction side)
	{
	    // Item handler and energy are offered on every side; other capabilities go to the
	    // superclass.
	    if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
	    {
	    	return itemHandler.cast();
	    }
	    
		if (cap == CapabilityEnergy.ENERGY)
		{
			return energy.cast();
		}
	    
	    return super.getCapability(cap, side);
	}

	private IItemHandlerModifiable createHandler()
	{
		// Wraps this block entity itself, so the handler works on the same camoInventory as the
		// container.
		return new InvWrapper(this);
	}

	@Override
	public void m_7651_()
	{
		super.m_7651_();
		// The LazyOptionals are invalidated after the superclass call, so holders of the item
		// handler or energy store are told they are gone.
		if (itemHandler != null)
		{
			itemHandler.invalidate();
		}
		if (energy != null)
		{
			energy.invalidate();
		}
	}
	
	public void loadFromNbt(CompoundTag compound)
	{
		// Starts from a fresh list of m_6643_ empty stacks, so slots absent from the compound end
		// up empty instead of keeping old items.
		this.camoInventory = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
		// Items are read only when m_59631_ returns false and an Items entry of type 9 is present.
		if (!this.m_59631_(compound))
		{
			if (compound.m_128425_("Items", 9))
			{
				ContainerHelper.m_18980_(compound, this.camoInventory);
			}
		}
	}
	
	public CompoundTag saveToNbt(CompoundTag compound)
	{
		if (!this.m_59634_(compound))
		{
			ContainerHelper.m_18976_(compound, this.camoInventory, false);
		}
		return compound;
	}
	//ITEMHANDLER CAPABILITY
	
	//ENERGY CAPABILITY
	private IEnergyStorage createEnergy()
	{
		// Capacity and transfer rate are read from Config once, when the field is initialised.
		return new CustomEnergyStorage(Config.STARGATE_CAPACITY.get(), Config.STARGATE_TRANSFER_RATE.get());
	}

	private Boolean canDraw(int power)
	{
		// Reads stored energy through the capability, counting a missing one as 0, and compares it
		// with the cost without removing anything.
		return getCapability(CapabilityEnergy.ENERGY).map(storage -> storage.getEnergyStored()).orElse(0) >= power;
	}
	
	private Boolean useEnergy()
	{
		// Runs at the start of every tick. Dial states charge their Config cost per tick and end
		// the dial when the store cannot pay; Broken, Idle, InterDialPause and ReceivingConnection
		// cost nothing; EstablishingWormhole and StableWormhole are paid only by the outgoing
		// gate; DisconnectingWormhole consumes its cost without a check.
		switch(gateState)
		{
			case InterDialPause:
				break;
				
			case Broken:
				break;
				
			case DisconnectingWormhole:
			{
				energyStorage.consumeEnergy(Config.STARGATE_DISCONNECTING_WORMHOLE.get());
				break;
			}

			case EstablishingWormhole:
			{
				if(this.wormholeOutgoing)
				{
					// The partner's otherGateDimension is this gate's own dimension, so comparing
					// it with this gate's otherGateDimension tells same-dimension travel (LOCAL
					// cost) from cross-dimension travel (DISTANT cost).
					if(canDraw(this.otherGateDimension.equals(this.getOtherBaseTE().otherGateDimension) ? Config.STARGATE_ESTABLISHING_WORMHOLE_LOCAL.get() : Config.STARGATE_ESTABLISHING_WORMHOLE_DISTANT.get()))
					{
						energyStorage.consumeEnergy(this.otherGateDimension.equals(this.getOtherBaseTE().otherGateDimension) ? Config.STARGATE_ESTABLISHING_WORMHOLE_LOCAL.get() : Config.STARGATE_ESTABLISHING_WORMHOLE_DISTANT.get());
					}
					else
					{
						LOGGER.info(this.m_58899_().m_123341_()+", "+this.m_58899_().m_123342_()+", "+this.m_58899_().m_123343_()+" Stopping EstablishingWormhole due to lack of power");
						this.disconnectBothGates();
						this.setErrorState(ErrorState.InsufficientPowerToEstablishWormhole);
						if(this.user != null)
						{
							this.user.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.InsufficientPowerToEstablishWormhole)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
						}
					}
				}
				
				break;
			}
			
			case Idle:
				break;
				
			case PowerOn:
			{
				// PowerOn pays STARGATE_DIAL_POWER_ON on each of its ticks, the same amount dial
				// required to be stored before starting.
				if(canDraw(Config.STARGATE_DIAL_POWER_ON.get()))
				{
					energyStorage.consumeEnergy(Config.STARGATE_DIAL_POWER_ON.get());
				}
				else
				{
					LOGGER.info(this.m_58899_().m_123341_()+", "+this.m_58899_().m_123342_()+", "+this.m_58899_().m_123343_()+" Stopping Power-on due to lack of power");
					this.disconnectBothGates();
					this.setErrorState(ErrorState.InsufficientPowerToContinueDial);
					if(this.user != null)
					{
						this.user.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.InsufficientPowerToContinueDial)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
					}
				}
				break;
			}
			
			// Both quick-dial states share one cost; running short ends the dial through dialFail
			// rather than a disconnect.
			case QuickDial:
			case QuickDialSendChevrons:
			{
				if(canDraw(Config.STARGATE_DIAL_QUICK.get()))
				{
					energyStorage.consumeEnergy(Config.STARGATE_DIAL_QUICK.get());
				}
				else
				{
					LOGGER.info(this.m_58899_().m_123341_()+", "+this.m_58899_().m_123342_()+", "+this.m_58899_().m_123343_()+" Stopping Quickdial due to lack of power");
					this.dialFail();
					this.setErrorState(ErrorState.InsufficientPowerToContinueDial);
					if(this.user != null)
					{
						this.user.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.InsufficientPowerToContinueDial)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
					}
				}
				break;
			}

			case ReceivingConnection:
				break;
				
			case SlowDial:
			{
				if(canDraw(Config.STARGATE_DIAL_SLOW.get()))
				{
					energyStorage.consumeEnergy(Config.STARGATE_DIAL_SLOW.get());
				}
				else
				{
					LOGGER.info(this.m_58899_().m_123341_()+", "+this.m_58899_().m_123342_()+", "+this.m_58899_().m_123343_()+" Stopping Slowdial due to lack of power");
					// The roll sound is stopped here because lockChevron, which normally stops it,
					// will not run once the dial is cut.
					this.stopSound(StargateBaseTileEntity.SGSounds.Roll, this.f_58858_);
					this.disconnectBothGates();
					this.setErrorState(ErrorState.InsufficientPowerToContinueDial);
					if(this.user != null)
					{
						this.user.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.InsufficientPowerToContinueDial)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
					}
				}
				break;
			}

			case StableWormhole:
			{
				if(this.wormholeOutgoing)
				{
					if(canDraw(this.otherGateDimension.equals(this.getOtherBaseTE().otherGateDimension) ? Config.STARGATE_STABLE_WORMHOLE_LOCAL.get() : Config.STARGATE_STABLE_WORMHOLE_DISTANT.get()))
					{
						energyStorage.consumeEnergy(this.otherGateDimension.equals(this.getOtherBaseTE().otherGateDimension) ? Config.STARGATE_STABLE_WORMHOLE_LOCAL.get() : Config.STARGATE_STABLE_WORMHOLE_DISTANT.get());
					}
					else
					{
						LOGGER.info(this.m_58899_().m_123341_()+", "+this.m_58899_().m_123342_()+", "+this.m_58899_().m_123343_()+" Stopping StableWormhole due to lack of power");
						this.disconnectBothGates();
						this.setErrorState(ErrorState.InsufficientPowerToMaintainWormhole);
						if(this.user != null)
						{
							this.user.m_6352_(new TranslatableComponent(this.getErrorMessageUL(ErrorState.InsufficientPowerToMaintainWormhole)).m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
						}
					}
				}
				
				break;
			}
		}
		// True while any energy remains after this tick's charge.
		return getCapability(CapabilityEnergy.ENERGY).map(storage -> storage.getEnergyStored()).orElse(0) != 0;
	}
	
	//ENERGY CAPABILITY
}
