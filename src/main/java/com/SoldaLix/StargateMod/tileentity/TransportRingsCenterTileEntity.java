/*
 * Runs the center block of a transport-rings structure. It checks that pad and ring blocks
 * surround it, registers an address in TransportRingsWorldData, links a nearby panel, and drives a
 * tick-based state machine for dialing and transport. A successful dial writes the connection
 * fields of both centers, so each one points at the other. Both centers then move from DeployRings
 * to TransportStart. The initiator swaps the blocks and entities above the two pads, and both
 * centers go through TransportEnd and RetractRings, then disconnect and return to Idle. Each field
 * is written to and read from the same tag keys, and most changes call m_6596_, which also sends
 * the block update.
 */
package com.SoldaLix.StargateMod.tileentity;

import com.SoldaLix.StargateMod.blocks.TransportRingsCenterBlock;
import com.SoldaLix.StargateMod.data.TransportRingsAddress;
import com.SoldaLix.StargateMod.data.TransportRingsWorldData;
import com.SoldaLix.StargateMod.lists.SGBlocks;
import com.SoldaLix.StargateMod.lists.SGSoundEvents;
import com.SoldaLix.StargateMod.lists.SGTileEntities;
import com.SoldaLix.StargateMod.util.Config;
import com.google.common.collect.Lists;

import java.awt.Point;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Style;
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

public class TransportRingsCenterTileEntity extends BlockEntity
{

	private static final Logger LOGGER = LogManager.getLogger();
	
	/**
	 * Compared with the current position on every server tick. A mismatch means the entity has
	 * just been placed or has moved, which starts the setup branch of tick().
	 */
	private BlockPos lastLoadedPos = BlockPos.f_121853_;
	
	/**
	 * Progress of the structure: Broken until the pad and ring check passes, then Idle, then on a
	 * dial DeployRings, TransportStart, TransportEnd, RetractRings, and back to Idle.
	 */
	public enum TransportRingsState
	{
		Broken,
		Idle,
		DeployRings,
		TransportStart,
		TransportEnd,
		RetractRings
	}
	/**
	 * Only completeTransportRings moves the state out of Broken, and only breakTransportRings
	 * moves it back.
	 */
	private TransportRingsState transportRingsState = TransportRingsState.Broken;
	
	/**
	 * Assigned only through setAddress after registerRings, so it holds either its initial value
	 * or a four-character address returned by the world data.
	 */
	private String address = "";
	
	private Boolean linkedToPanel = false;
	private BlockPos panelPos = BlockPos.f_121853_;
	
	private String ringsName = "";
	
	/**
	 * Stored by dial() before validation and cleared when a dial fails or a connection ends.
	 */
	private String addressToDial = "";
	/**
	 * Ticks left in the current timed state. changeTransportRingsState sets it from Config, tick()
	 * counts it down, and the state advances once it reaches zero.
	 */
	private int timeout = 0;
	
	/**
	 * These fields are paired across two centers: while connected, each center's otherRingsPos
	 * holds the other's position. Only the dialing side has connectionInitiator set, and only that
	 * side runs doTransport.
	 */
	private Boolean connectedToOtherRings = false;
	private BlockPos otherRingsPos = BlockPos.f_121853_;
	private Boolean connectionInitiator = false;
	
	/**
	 * Records whether this entity turned on chunk forcing, so that setForceLoad(false) releases
	 * only a chunk this entity forced.
	 */
	private Boolean chunkLoadForced = false;
	
	/**
	 * Current heights drawn for the five rings. The values 0.44 and -0.35 are the rest heights
	 * that the Idle state restores.
	 */
	private double ring1Position = 0.44;
	private double ring2Position = -0.35;
	private double ring3Position = -0.35;
	private double ring4Position = -0.35;
	private double ring5Position = -0.35;
	/**
	 * Heights the rings move toward. They are set when deploying or retracting and read by
	 * moveRings.
	 */
	private double ring1TargetPosition = 0;
	private double ring2TargetPosition = 0;
	private double ring3TargetPosition = 0;
	private double ring4TargetPosition = 0;
	private double ring5TargetPosition = 0;
	
	public enum ErrorState
	{
		NoError,
		AddressTooShort,
		AddressTooLong,
		DialSameAddress,
		RingsNotFound,
		OtherRingsNotRings,
		OtherRingsBusy
	}
	/**
	 * Error shown after a failed dial. tick() resets it to NoError once errorTimeout has counted
	 * down to zero.
	 */
	private ErrorState errorState = ErrorState.NoError;
	private int errorTimeout = 0;

	public TransportRingsCenterTileEntity(BlockPos blockpos, BlockState blockstate)
	{
		super(SGTileEntities.TRANSPORT_RINGS_CENTER.get(), blockpos, blockstate);
	}

	/**
	 * Writes every field into the tag. Each position is split into three int keys and each enum is
	 * stored by its name(). The keys must stay identical to those read in m_142466_.
	 */
	@Override
	public CompoundTag m_6945_(CompoundTag compound) {
		super.m_6945_(compound);
		compound.m_128405_("LastLoadedPosX", this.lastLoadedPos.m_123341_());
		compound.m_128405_("LastLoadedPosY", this.lastLoadedPos.m_123342_());
		compound.m_128405_("LastLoadedPosZ", this.lastLoadedPos.m_123343_());
		compound.m_128359_("TransportRingsState", this.transportRingsState.name());
		compound.m_128359_("Address", this.address);
		compound.m_128379_("LinkedToPanel", this.linkedToPanel);
		compound.m_128405_("panelX", this.panelPos.m_123341_());
		compound.m_128405_("panelY", this.panelPos.m_123342_());
		compound.m_128405_("panelZ", this.panelPos.m_123343_());
		compound.m_128359_("RingsName", this.ringsName);
		compound.m_128359_("AddressToDial", this.addressToDial);
		compound.m_128405_("Timeout", this.timeout);
		compound.m_128379_("ConnectedToOtherRings", this.connectedToOtherRings);
		compound.m_128405_("OtherRingsX", this.otherRingsPos.m_123341_());
		compound.m_128405_("OtherRingsY", this.otherRingsPos.m_123342_());
		compound.m_128405_("OtherRingsZ", this.otherRingsPos.m_123343_());
		compound.m_128379_("ConnectionInitiator", this.connectionInitiator);
		compound.m_128379_("ChunkLoadForced", this.chunkLoadForced);
		compound.m_128347_("Ring1Position", this.ring1Position);
		compound.m_128347_("Ring2Position", this.ring2Position);
		compound.m_128347_("Ring3Position", this.ring3Position);
		compound.m_128347_("Ring4Position", this.ring4Position);
		compound.m_128347_("Ring5Position", this.ring5Position);
		compound.m_128347_("Ring1TargetPosition", this.ring1TargetPosition);
		compound.m_128347_("Ring2TargetPosition", this.ring2TargetPosition);
		compound.m_128347_("Ring3TargetPosition", this.ring3TargetPosition);
		compound.m_128347_("Ring4TargetPosition", this.ring4TargetPosition);
		compound.m_128347_("Ring5TargetPosition", this.ring5TargetPosition);
		compound.m_128359_("ErrorState", this.errorState.name());
		return compound;
	}
	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		int lastLoadedPosX = compound.m_128451_("LastLoadedPosX");
		int lastLoadedPosY = compound.m_128451_("LastLoadedPosY");
		int lastLoadedPosZ = compound.m_128451_("LastLoadedPosZ");
		this.lastLoadedPos = new BlockPos(lastLoadedPosX, lastLoadedPosY, lastLoadedPosZ);
		this.transportRingsState = TransportRingsState.valueOf(compound.m_128461_("TransportRingsState"));
		this.address = compound.m_128461_("Address");
		this.linkedToPanel = compound.m_128471_("LinkedToPanel");
		int panelX = compound.m_128451_("panelX");
		int panelY = compound.m_128451_("panelY");
		int panelZ = compound.m_128451_("panelZ");
		this.panelPos = new BlockPos(panelX, panelY, panelZ);
		this.ringsName = compound.m_128461_("RingsName");
		this.addressToDial = compound.m_128461_("AddressToDial");
		this.timeout = compound.m_128451_("Timeout");
		this.connectedToOtherRings = compound.m_128471_("ConnectedToOtherRings");
		int otherRingsX = compound.m_128451_("OtherRingsX");
		int otherRingsY = compound.m_128451_("OtherRingsY");
		int otherRingsZ = compound.m_128451_("OtherRingsZ");
		this.otherRingsPos = new BlockPos(otherRingsX, otherRingsY, otherRingsZ);
		this.connectionInitiator = compound.m_128471_("ConnectionInitiator");
		this.chunkLoadForced = compound.m_128471_("ChunkLoadForced");
		this.ring1Position = compound.m_128459_("Ring1Position");
		this.ring2Position = compound.m_128459_("Ring2Position");
		this.ring3Position = compound.m_128459_("Ring3Position");
		this.ring4Position = compound.m_128459_("Ring4Position");
		this.ring5Position = compound.m_128459_("Ring5Position");
		this.ring1TargetPosition = compound.m_128459_("Ring1TargetPosition");
		this.ring2TargetPosition = compound.m_128459_("Ring2TargetPosition");
		this.ring3TargetPosition = compound.m_128459_("Ring3TargetPosition");
		this.ring4TargetPosition = compound.m_128459_("Ring4TargetPosition");
		this.ring5TargetPosition = compound.m_128459_("Ring5TargetPosition");
		if(compound.m_128461_("ErrorState").isEmpty()) //Tag may lack an error state
		{
			this.errorState = ErrorState.NoError;
		}
		else
		{
			this.errorState = ErrorState.valueOf(compound.m_128461_("ErrorState"));
		}
	}
	
	@Override
	public void m_6596_()
	{
		super.m_6596_();
		//Sync to Client TE
		this.f_58857_.m_7260_(this.f_58858_, m_58900_(), m_58900_(), 2);
	}

	@Nullable
	public ClientboundBlockEntityDataPacket m_7033_() {
		return new ClientboundBlockEntityDataPacket(this.f_58858_, 3, this.m_5995_());
	}

	public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
		this.m_142466_(pkt.m_131708_());
	}

	public CompoundTag m_5995_() {
		return m_6945_(new CompoundTag());
	}
	
	/**
	 * Requires both the block type and the entity type to match. Every cast of an m_7702_ result
	 * to this class is preceded by this check.
	 */
	public static Boolean isTransportRingsCenterBlock(BlockState blockStateIn, Level worldIn, BlockPos posIn)
	{
		if(blockStateIn.m_60734_() == SGBlocks.TRANSPORT_RINGS_CENTER_BLOCK.get() && worldIn.m_7702_(posIn) instanceof TransportRingsCenterTileEntity)
		{
			return true;
		}
		return false;
	}
	
	public Boolean isLoaded()
	{
		// Becomes true once tick() has stored the current position in lastLoadedPos. Other
		// structure code can use it to skip centers that have not run their setup yet.
		return m_58899_().equals(this.lastLoadedPos);
	}
	
	public void tick()
	{
		// All logic runs only when f_46443_ is false. It has three phases: relocation and setup,
		// the timed state machine, and error expiry.
		if(!this.f_58857_.f_46443_)
		{
			if(!m_58899_().equals(this.lastLoadedPos))
			{
				m_6596_();
				
				if(isCompleteTransportRings())
				{
					// bothSides is true when no center block remains at the old position. In that
					// case the address is removed from world data and the panel is unlinked on
					// both sides. If a center still stands there, only this entity lets go.
					breakTransportRings(!isTransportRingsCenterBlock(this.f_58857_.m_8055_(this.lastLoadedPos), this.f_58857_, this.lastLoadedPos));
				}
				if(isTransportRingsCenterBlock(this.f_58857_.m_8055_(this.lastLoadedPos), this.f_58857_, this.lastLoadedPos))
				{
					// Another center still exists at the old position, so this entity drops the
					// name it carried over from that position.
					this.ringsName = "";
				}
				// Stored before the completion attempt, so isLoaded() already reports true while
				// the structure is being assembled.
				this.lastLoadedPos = m_58899_();
				tryToCompleteTransportRings();
			}
			
			// Only the deploy and retract states animate while the timer runs. TransportStart and
			// TransportEnd just wait.
			if(this.timeout > 0)
			{
				switch(getTransportRingsState())
				{
					case DeployRings:
						moveRings();
						break;
					case RetractRings:
						moveRings();
						break;
					default:
						break;
				}
				this.timeout--;
			}
			else
			{
				switch(getTransportRingsState())
				{
					case DeployRings:
						changeTransportRingsState(TransportRingsState.TransportStart);
						break;
					case TransportEnd:
						changeTransportRingsState(TransportRingsState.RetractRings);
						break;
					case TransportStart:
						// Only the initiator acts here. doTransport moves both centers to
						// TransportEnd. The other center keeps landing in this case with a zero
						// timeout, doing nothing, until that happens.
						if(this.connectionInitiator)
						{
							doTransport();
						}
						break;
					case RetractRings:
						// If still connected, the first call clears both connections and leaves
						// the state at RetractRings. On the next tick no connection is found, and
						// disconnectBothRings switches to Idle.
						disconnectBothRings();
						break;
					default:
						break;
				}
			}
			
			if(this.errorTimeout > 0)
			{
				this.errorTimeout--;
			}
			else
			{
				if(getErrorState() != ErrorState.NoError)
				{
					setErrorState(ErrorState.NoError);
				}
			}
		}
	}

	
	private void changeTransportRingsState(TransportRingsState transportRingsStateIn)
	{
		this.transportRingsState = transportRingsStateIn;
		switch(transportRingsStateIn)
		{
			case DeployRings:
				// Keeps this chunk loaded for the length of the transport cycle. Switching to Idle
				// turns it off again.
				setForceLoad(true);
				
				this.timeout = Config.TRANSPORT_RINGS_TIMEOUT_DEPLOY_RINGS.get();
				sealTransportRings();
				
				// The deploy targets are spaced 0.6 apart, from 3.24 for ring 1 down to 0.84 for
				// ring 5.
				setRing1Target(3.24);
				setRing2Target(2.64);
				setRing3Target(2.04);
				setRing4Target(1.44);
				setRing5Target(0.84);
				
				playSound(TransportRingsSounds.Deploy, m_58899_());
				break;
			case Idle:
				setForceLoad(false);
				unsealTransportRings();
				
				// Idle sets the positions directly instead of animating them. The targets keep
				// their last values until the next deploy or retract.
				setRing1Position(0.44);
				setRing2Position(-0.35);
				setRing3Position(-0.35);
				setRing4Position(-0.35);
				setRing5Position(-0.35);
				break;
			case RetractRings:
				this.timeout = Config.TRANSPORT_RINGS_TIMEOUT_RETRACT_RINGS.get();
				
				setRing1Target(0.44);
				setRing2Target(-0.35);
				setRing3Target(-0.35);
				setRing4Target(-0.35);
				setRing5Target(-0.35);
				
				playSound(TransportRingsSounds.Retract, m_58899_());
				break;
			case TransportEnd:
				this.timeout = Config.TRANSPORT_RINGS_TIMEOUT_TRANSPORT_END.get();
				break;
			case TransportStart:
				this.timeout = Config.TRANSPORT_RINGS_TIMEOUT_TRANSPORT_START.get();
				
				playSound(TransportRingsSounds.Transport, m_58899_());
				break;
			default:
				break;
		}
		//Update block
		m_6596_();
	}
	
	public TransportRingsState getTransportRingsState()
	{
		return this.transportRingsState;
	}

	private List<Point> getRingPattern()
	{
		List<Point> pointList = Lists.newArrayList();
		
		for (int y = -2; y <= 2; y++)
		{
			pointList.add(new Point(-2, y));
		}

		for (int y = -2; y <= 2; y++)
		{
			pointList.add(new Point(2, y));
		}

		for (int x = -2; x <= 2; x++)
		{
			pointList.add(new Point(x, -2));
		}

		for (int x = -2; x <= 2; x++)
		{
			pointList.add(new Point(x, 2));
		}
		return pointList;
	}
	
	private List<Point> getPadPattern()
	{
		List<Point> pointList = Lists.newArrayList();
		
		for (int y = -1; y <= 1; y++)
		{
			pointList.add(new Point(-1, y));
		}

		for (int y = -1; y <= 1; y++)
		{
			pointList.add(new Point(1, y));
		}

		pointList.add(new Point(0, 1));
		pointList.add(new Point(0, -1));
		return pointList;
	}

	private List<BlockPos> getRingBlockList(BlockPos pos)
	{
		List<BlockPos> blockList = Lists.newArrayList();
		List<Point> ringPattern = getRingPattern();
		BlockPos.MutableBlockPos posMutable = new BlockPos.MutableBlockPos();
		for(Point point : ringPattern)
		{
			// All offsets stay at the center's own height; point.y is added to the z coordinate.
			posMutable.m_122178_(pos.m_123341_() + point.x, pos.m_123342_(), pos.m_123343_() + point.y);
			blockList.add(posMutable.m_7949_());
		}
		return blockList;
	}
	
	private List<BlockPos> getPadBlockList(BlockPos pos)
	{
		List<BlockPos> blockList = Lists.newArrayList();
		List<Point> padPattern = getPadPattern();
		BlockPos.MutableBlockPos posMutable = new BlockPos.MutableBlockPos();
		for(Point point : padPattern)
		{
			posMutable.m_122178_(pos.m_123341_() + point.x, pos.m_123342_(), pos.m_123343_() + point.y);
			blockList.add(posMutable.m_7949_());
		}
		return blockList;
	}

	public Boolean isCompleteTransportRings()
	{
		// Any state other than Broken, including every dialing and transport state, counts as
		// complete.
		return (this.transportRingsState != TransportRingsState.Broken);
	}

	public void tryToCompleteTransportRings()
	{
		if (!isCompleteTransportRings())
		{
			List<BlockPos> blockListPad = getPadBlockList(this.f_58858_);
			List<BlockPos> blockListRing = getRingBlockList(this.f_58858_);
			// The pad is checked first and then the ring. Linking, registration and panel search
			// happen only when both checks pass.
			if (checkIfCompleteTransportRingsPad(blockListPad))
			{
				if (checkIfCompleteTransportRingsRing(blockListRing))
				{
					// Change all transport rings blocks to COMPLETE state if valid
					// configuration
					completeTransportRings(blockListRing, blockListPad);
					registerRings();
					tryLinkToPanel();
					// Sends a name kept from before to the world data entry, which is keyed by the
					// address that registerRings just assigned.
					if(!getRingsName().isEmpty())
					{
						setRingsName(getRingsName());
					}
				}
			}
		}
	}
	
	public Boolean checkIfCompleteTransportRingsRing(List<BlockPos> blockList)
	{
		for(BlockPos blockPos : blockList)
		{
			if(TransportRingsRingTileEntity.isTransportRingsRingBlock(this.f_58857_.m_8055_(blockPos), this.f_58857_, blockPos))
			{
				TransportRingsRingTileEntity te = (TransportRingsRingTileEntity)this.f_58857_.m_7702_(blockPos);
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
		return true;
	}
	
	public Boolean checkIfCompleteTransportRingsPad(List<BlockPos> blockList)
	{
		for(BlockPos blockPos : blockList)
		{
			if(TransportRingsPadTileEntity.isTransportRingsPadBlock(this.f_58857_.m_8055_(blockPos), this.f_58857_, blockPos))
			{
				TransportRingsPadTileEntity te = (TransportRingsPadTileEntity)this.f_58857_.m_7702_(blockPos);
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
		return true;
	}

	private void completeTransportRings(List<BlockPos> blockListRing, List<BlockPos> blockListPad)
	{
		for (BlockPos blockPos : blockListRing)
		{
			if (TransportRingsRingTileEntity.isTransportRingsRingBlock(this.f_58857_.m_8055_(blockPos), this.f_58857_, blockPos))
			{
				TransportRingsRingTileEntity ringTE = (TransportRingsRingTileEntity) this.f_58857_.m_7702_(blockPos);
				// Every ring and pad entity stores this center's position, which makes the linked
				// test fail for any other center trying to claim it.
				ringTE.setLinked(this.m_58899_());
			}
		}
		for (BlockPos blockPos : blockListPad)
		{
			if (TransportRingsPadTileEntity.isTransportRingsPadBlock(this.f_58857_.m_8055_(blockPos), this.f_58857_, blockPos))
			{
				TransportRingsPadTileEntity ringTE = (TransportRingsPadTileEntity) this.f_58857_.m_7702_(blockPos);
				ringTE.setLinked(this.m_58899_());
			}
		}
		//We have just completed the transport rings
		changeTransportRingsState(TransportRingsState.Idle);
		m_6596_();
		updateBlockRendering();
	}

	public void breakTransportRings(Boolean bothSides)
	{
		if (isCompleteTransportRings())
		{
			List<BlockPos> blockListRing = getRingBlockList(this.f_58858_);
			List<BlockPos> blockListPad = getPadBlockList(this.f_58858_);
			breakTransportRingsRingLinks(blockListRing);
			breakTransportRingsPadLinks(blockListPad);
			changeTransportRingsState(TransportRingsState.Broken);
			if (!this.f_58857_.f_46443_)
			{
				if (bothSides)
				{
					// The address leaves the world data only when bothSides is true. Otherwise the
					// registration stays in place.
					TransportRingsWorldData.get(this.f_58857_).removeRings(getAddress());
				}
				tryUnlinkFromPanel(bothSides);
				updateBlockRendering();
			}
		}
	}

	private void breakTransportRingsRingLinks(List<BlockPos> blockList)
	{
		for (BlockPos blockPos : blockList)
		{
			if(TransportRingsRingTileEntity.isTransportRingsRingBlock(this.f_58857_.m_8055_(blockPos), this.f_58857_, blockPos))
			{
				TransportRingsRingTileEntity ringTE = (TransportRingsRingTileEntity)this.f_58857_.m_7702_(blockPos);
				ringTE.setUnlinked();
			}
		}
	}
	
	private void breakTransportRingsPadLinks(List<BlockPos> blockList)
	{
		for (BlockPos blockPos : blockList)
		{
			if(TransportRingsPadTileEntity.isTransportRingsPadBlock(this.f_58857_.m_8055_(blockPos), this.f_58857_, blockPos))
			{
				TransportRingsPadTileEntity ringTE = (TransportRingsPadTileEntity)this.f_58857_.m_7702_(blockPos);
				ringTE.setUnlinked();
			}
		}
	}

	private void updateBlockRendering()
	{
		if (isTransportRingsCenterBlock(this.f_58857_.m_8055_(m_58899_()), this.f_58857_, m_58899_()))
		{
			// RENDER is true exactly when the structure is incomplete, so it flips each time the
			// structure is completed or broken.
			this.f_58857_.m_46597_(this.f_58858_, m_58900_().m_61124_(TransportRingsCenterBlock.RENDER, !isCompleteTransportRings()));
		}
	}

	private void setAddress(String addressIn)
	{
		// Strings of any other length are ignored, and the previous address is kept.
		if(addressIn.length() == 4)
		{
			this.address = addressIn;
		}
	}
	
	public String getAddress()
	{
		return this.address;
	}
	
	private void registerRings()
	{
		if (!this.f_58857_.f_46443_)
		{
			TransportRingsWorldData worldsaveddata = TransportRingsWorldData.get(this.f_58857_);
			// Passes the current address, which is empty for a new structure or the restored one
			// after a reload, along with the dimension id string and the position. The address in
			// the returned info becomes this center's address.
			TransportRingsWorldData.RingsInfo ringsInfo = worldsaveddata.registerRings(this.address, this.f_58857_.m_46472_().m_135782_().toString(), this.f_58858_);
			if (ringsInfo != null)
			{
				this.setAddress(ringsInfo.getAddress());
				LOGGER.info("Registered transport rings at " + ringsInfo.getDimension() + " " + ringsInfo.getCenterPos() + " with address: " + ringsInfo.getAddress());
			}
			else
			{
				LOGGER.warn("Rings info returned null instead of address");
			}
			// Runs on both branches, including the null-info branch where the address stays as it
			// was.
			m_6596_();
		}
	}
	
	public String getRingsName()
	{
		return this.ringsName;
	}
	
	public void setRingsName(String nameIn)
	{
		this.ringsName = nameIn;
		if (!this.f_58857_.f_46443_)
		{
			// World data is keyed by address, so the name is filed under whatever address this
			// center holds at that moment.
			TransportRingsWorldData.get(this.f_58857_).setName(address, nameIn);
		}
		m_6596_();
	}
	
	public Boolean isLinkedToPanel()
	{
		return this.linkedToPanel;
	}
	
	public void setLinkedToPanel(BlockPos panelPos)
	{
		this.panelPos = panelPos;
		this.linkedToPanel = true;
		if(!this.f_58857_.f_46443_)
		{
			LOGGER.info("TransportRingsCenter Entity at " + m_58899_() + " Linked to Panel at " + this.panelPos);
			m_6596_();
		}
	}
	
	public void setUnlinkedFromPanel()
	{
		this.panelPos = BlockPos.f_121853_;
		this.linkedToPanel = false;
		if(!this.f_58857_.f_46443_)
		{
			LOGGER.info("TransportRingsCenter Entity at " + m_58899_() + " unlinked from panel");
			m_6596_();
		}
	}
	
	public void tryLinkToPanel()
	{
		if(canAcceptPanelLink())
		{
			BlockPos.MutableBlockPos tempPos = new BlockPos.MutableBlockPos(this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_());
			for(int x = -Config.PANEL_LINK_SEARCH_MAX_X.get(); x <= Config.PANEL_LINK_SEARCH_MAX_X.get(); x++)
			{
				for(int y = -Config.PANEL_LINK_SEARCH_MAX_Y.get(); y <= Config.PANEL_LINK_SEARCH_MAX_Y.get(); y++)
				{
					for(int z = -Config.PANEL_LINK_SEARCH_MAX_Z.get(); z <= Config.PANEL_LINK_SEARCH_MAX_Z.get(); z++)
					{
						tempPos.m_122178_(this.f_58858_.m_123341_() + x, this.f_58858_.m_123342_() + y, this.f_58858_.m_123343_() + z);
						if(TransportRingsPanelTileEntity.isTransportRingsPanelBlock(this.f_58857_.m_8055_(tempPos), this.f_58857_, tempPos))
						{
							TransportRingsPanelTileEntity panelTE = (TransportRingsPanelTileEntity)this.f_58857_.m_7702_(tempPos);
							if(!panelTE.isLinkedToRings())
							{
								if(panelTE.isLoaded())
								{
									panelTE.setLinkedToRings(this.f_58858_);
									this.setLinkedToPanel(tempPos.m_7949_());
									// Returns right away, so at most one panel gets linked.
									return;
								}
							}
						}
					}
				}
			}
		}
	}
	
	public void tryUnlinkFromPanel(Boolean bothSides)
	{
		if(isLinkedToPanel())
		{
			if(bothSides)
			{
				// When bothSides is false, the panel keeps its own link and only this side forgets
				// it.
				TransportRingsPanelTileEntity panelTE = getPanelTE();
				if(panelTE != null)
				{
					panelTE.setUnlinkedFromRings();
				}
			}
			setUnlinkedFromPanel();
		}
	}

	public Boolean canAcceptPanelLink()
	{
		return isCompleteTransportRings() && !isLinkedToPanel();
	}
	
	public TransportRingsPanelTileEntity getPanelTE()
	{
		if(isLinkedToPanel())
		{
			if(TransportRingsPanelTileEntity.isTransportRingsPanelBlock(this.f_58857_.m_8055_(this.panelPos), this.m_58904_(), this.panelPos))
			{
				return (TransportRingsPanelTileEntity)this.f_58857_.m_7702_(this.panelPos);
			}
		}
		return null;
	}
	
	@OnlyIn(Dist.CLIENT)
	public double getViewDistance()
	{
		return 256.0D;
	}

	public AABB getRenderBoundingBox()
	{
		// The rings are drawn above the block, so the render box is not limited to the block's own
		// space.
		return INFINITE_EXTENT_AABB;
	}
	
	public Boolean isConnectedToOtherRings()
	{
		return this.connectedToOtherRings;
	}
	
	private BlockPos getOtherRingsPos()
	{
		return this.otherRingsPos;
	}
	
	public void dial(String address, @Nullable Player playerIn)
	{
		if (!this.f_58857_.f_46443_)
		{
			// Dialing is accepted only from Idle. A failed connection goes through dialFail, which
			// clears the entered address on the linked panel.
			if(getTransportRingsState() == TransportRingsState.Idle)
			{
				this.addressToDial = address;
				if (connectToOtherRings(playerIn))
				{
					// The other center's fields were already written by linkRings. Its state
					// change here runs its m_6596_ and starts its own deploy timer.
					getOtherCenterTE().changeTransportRingsState(TransportRingsState.DeployRings);
					changeTransportRingsState(TransportRingsState.DeployRings);
				}
				else
				{
					dialFail();
				}
			}
			else
			{
				LOGGER.warn("Tried to dial while transport rings already connected");
			}
		}
	}
	
	private Boolean connectToOtherRings(@Nullable Player playerIn)
	{
		//Address too short
		if (this.addressToDial.length() < TransportRingsAddress.ADDRESS_LENGTH)
		{
			LOGGER.warn("Address too short!");
			setErrorState(ErrorState.AddressTooShort);
			if(playerIn != null)
			{
				playerIn.m_6352_(new TranslatableComponent(getErrorMessageUL(ErrorState.AddressTooShort)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
			}
			return false;
		}

		//Address too long
		if (this.addressToDial.length() > TransportRingsAddress.ADDRESS_LENGTH)
		{
			LOGGER.warn("Address too long!");
			setErrorState(ErrorState.AddressTooLong);
			if(playerIn != null)
			{
				playerIn.m_6352_(new TranslatableComponent(getErrorMessageUL(ErrorState.AddressTooLong)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
			}
			return false;
		}

		//Cannot connect to same rings
		if (!this.addressToDial.equals(getAddress()))
		{
			TransportRingsWorldData worldsaveddata = TransportRingsWorldData.get(m_58904_());
			TransportRingsWorldData.RingsInfo thisRings = worldsaveddata.getRingsInfoByAddress(getAddress());
			// The lookup takes this structure's own info, so the target must be within range of
			// this ring, not just registered.
			TransportRingsWorldData.RingsInfo otherRingsInfo = worldsaveddata.getRingsInfoInRangeByAddress(this.addressToDial, thisRings);
			//Entered rings is really rings
			if(otherRingsInfo != null)
			{
				return linkRings(otherRingsInfo, playerIn);
			}
			else
			{
				LOGGER.warn("Entered rings not found");
				setErrorState(ErrorState.RingsNotFound);
				if(playerIn != null)
				{
					playerIn.m_6352_(new TranslatableComponent(getErrorMessageUL(ErrorState.RingsNotFound)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
				}
			}
			return false;
		}
		else
		{
			LOGGER.warn("Cannot connect to rings with same address!");
			setErrorState(ErrorState.DialSameAddress);
			if(playerIn != null)
			{
				playerIn.m_6352_(new TranslatableComponent(getErrorMessageUL(ErrorState.DialSameAddress)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
			}
			return false;
		}
	}
	
	private Boolean linkRings(TransportRingsWorldData.RingsInfo otherRingsInfo, @Nullable Player playerIn)
	{
		TransportRingsCenterTileEntity otherCenterTE = getOtherCenterTE(otherRingsInfo);
		//Other rings is truly rings
		if(otherCenterTE != null)
		{
			//Check if other gate not busy
			if(!otherCenterTE.connectedToOtherRings)
			{		
				//Connect both rings
				otherCenterTE.connectedToOtherRings = true;
				otherCenterTE.otherRingsPos = this.f_58858_;
				
				this.connectedToOtherRings = true;
				this.otherRingsPos = otherRingsInfo.getCenterPos();
				this.connectionInitiator = true;
				m_6596_();
				
				LOGGER.info("Transport Rings " + getAddress() + " at " + m_58899_() + " connected to Rings " + otherCenterTE.getAddress() + " at " + otherRingsPos);	
				return true;
			}
			else
			{
				LOGGER.warn("Other gate busy!");
				setErrorState(ErrorState.OtherRingsBusy);
				if(playerIn != null)
				{
					playerIn.m_6352_(new TranslatableComponent(getErrorMessageUL(ErrorState.OtherRingsBusy)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
				}
				return false;
			}
		}
		else
		{
			LOGGER.error("Error: other rings not really rings!");
			setErrorState(ErrorState.OtherRingsNotRings);
			if(playerIn != null)
			{
				playerIn.m_6352_(new TranslatableComponent(getErrorMessageUL(ErrorState.OtherRingsNotRings)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED))), Util.f_137441_);
			}
		}
		return false;
	}
	
	private void dialFail()
	{
		this.changeTransportRingsState(TransportRingsState.Idle);
		this.addressToDial = "";
		this.m_6596_();
		if(this.isLinkedToPanel())
		{
			TransportRingsPanelTileEntity panelTE = getPanelTE();
			if(panelTE != null)
			{
				panelTE.setEnteredAddress("");
			}
		}
	}
	
	public void disconnectBothRings()
	{
		if(!this.f_58857_.f_46443_)
		{
			if(isConnectedToOtherRings())
			{
				TransportRingsCenterTileEntity otherCenterTE = getOtherCenterTE();
				if(otherCenterTE != null)
				{
					otherCenterTE.disconnectFromOtherCenter();
				}
				disconnectFromOtherCenter();
			}
			else
			{
				this.changeTransportRingsState(TransportRingsState.Idle);
			}
		}
	}
	
	private void disconnectFromOtherCenter()
	{
		if(!this.f_58857_.f_46443_)
		{
			if(isConnectedToOtherRings())
			{
				this.addressToDial = "";
				this.connectionInitiator = false;
				this.otherRingsPos = BlockPos.f_121853_;
				this.connectedToOtherRings = false;
				m_6596_();
				
				if(isLinkedToPanel())
				{
					TransportRingsPanelTileEntity localPanelTE = getPanelTE();
					if(localPanelTE != null)
					{
						localPanelTE.setEnteredAddress("");
					}
				}	
			}
		}
	}
	
	public TransportRingsCenterTileEntity getOtherCenterTE()
	{
		if(isConnectedToOtherRings() && isTransportRingsCenterBlock(this.m_58904_().m_8055_(getOtherRingsPos()), this.m_58904_(), getOtherRingsPos()))
		{
			return (TransportRingsCenterTileEntity)this.m_58904_().m_7702_(getOtherRingsPos());
		}
		return null;
	}
	
	public TransportRingsCenterTileEntity getOtherCenterTE(TransportRingsWorldData.RingsInfo otherRingsInfo)
	{
		if(isTransportRingsCenterBlock(this.m_58904_().m_8055_(otherRingsInfo.getCenterPos()), this.m_58904_(), otherRingsInfo.getCenterPos()))
		{
			return (TransportRingsCenterTileEntity)this.m_58904_().m_7702_(otherRingsInfo.getCenterPos());
		}
		return null;
	}
	
	public double getRing1Position()
	{
		return this.ring1Position;
	}
	
	public double getRing2Position()
	{
		return this.ring2Position;
	}
	
	public double getRing3Position()
	{
		return this.ring3Position;
	}
	
	public double getRing4Position()
	{
		return this.ring4Position;
	}
	
	public double getRing5Position()
	{
		return this.ring5Position;
	}
	
	private void setRing1Position(double position)
	{
		this.ring1Position = position;
		m_6596_();
	}
	
	private void setRing2Position(double position)
	{
		this.ring2Position = position;
		m_6596_();
	}
	
	private void setRing3Position(double position)
	{
		this.ring3Position = position;
		m_6596_();
	}
	
	private void setRing4Position(double position)
	{
		this.ring4Position = position;
		m_6596_();
	}
	
	private void setRing5Position(double position)
	{
		this.ring5Position = position;
		m_6596_();
	}
	
	public double getRing1Target()
	{
		return this.ring1TargetPosition;
	}
	
	public double getRing2Target()
	{
		return this.ring2TargetPosition;
	}
	
	public double getRing3Target()
	{
		return this.ring3TargetPosition;
	}
	
	public double getRing4Target()
	{
		return this.ring4TargetPosition;
	}
	
	public double getRing5Target()
	{
		return this.ring5TargetPosition;
	}
	
	private void setRing1Target(double target)
	{
		this.ring1TargetPosition = target;
	}
	
	private void setRing2Target(double target)
	{
		this.ring2TargetPosition = target;
	}
	
	private void setRing3Target(double target)
	{
		this.ring3TargetPosition = target;
	}
	
	private void setRing4Target(double target)
	{
		this.ring4TargetPosition = target;
	}
	
	private void setRing5Target(double target)
	{
		this.ring5TargetPosition = target;
	}
	
	private void moveRings()
	{
		if(getTransportRingsState() == TransportRingsState.DeployRings)
		{
			double step1 = (getRing1Target() - getRing1Position()) / (this.timeout / 5.0);
			setRing1Position(getRing1Position() + step1);
			// The rings start in a cascade. Ring 2 begins only after ring 1 passes 1.84, and ring
			// 3, 4 and 5 follow at 1.54, 1.24 and 0.94 of the ring below.
			if(getRing1Position() > 1.84)
			{
				double step2 = (getRing2Target() - getRing2Position()) / (this.timeout / 4.0);
				setRing2Position(getRing2Position() + step2);
			}
			if(getRing2Position() > 1.54)
			{
				double step3 = (getRing3Target() - getRing3Position()) / (this.timeout / 3.0);
				setRing3Position(getRing3Position() + step3);
			}
			if(getRing3Position() > 1.24)
			{
				double step4 = (getRing4Target() - getRing4Position()) / (this.timeout / 2.0);
				setRing4Position(getRing4Position() + step4);
			}
			if(getRing4Position() > 0.94)
			{
				// Ring 5 divides by the full timeout, so when one tick remains its step covers the
				// whole remaining distance and it lands on its target.
				double step5 = (getRing5Target() - getRing5Position()) / this.timeout;
				setRing5Position(getRing5Position() + step5);
			}
		}
		else if(getTransportRingsState() == TransportRingsState.RetractRings)
		{
			// Retraction runs in reverse order. Ring 5 moves from the first tick, and each
			// lower-numbered ring starts only once the ring above has dropped below its threshold.
			if(getRing2Position() < 1.54)
			{
				double step1 = (getRing1Target() - getRing1Position()) / this.timeout;
				setRing1Position(getRing1Position() + step1);
			}
			if(getRing3Position() < 1.24)
			{
				double step2 = (getRing2Target() - getRing2Position()) / (this.timeout / 2.0);
				setRing2Position(getRing2Position() + step2);
			}
			if(getRing4Position() < 0.94)
			{
				double step3 = (getRing3Target() - getRing3Position()) / (this.timeout / 3.0);
				setRing3Position(getRing3Position() + step3);
			}
			if(getRing5Position() < 0.64)
			{
				double step4 = (getRing4Target() - getRing4Position()) / (this.timeout / 4.0);
				setRing4Position(getRing4Position() + step4);
			}
			double step5 = (getRing5Target() - getRing5Position()) / (this.timeout / 5.0);
			setRing5Position(getRing5Position() + step5);
		}
	}
	
	private Boolean getChunkLoadForced()
	{
		return this.chunkLoadForced;
	}
	
	private void setChunkLoadForced(Boolean booleanIn)
	{
		this.chunkLoadForced = booleanIn;
	}
	
	private void setForceLoad(Boolean forceLoadIn)
	{
		// Looks up the ServerLevel for this level's own dimension id. A right shift by 4 gives the
		// chunk coordinate, for example x = 37 becomes 2 and x = -1 becomes -1.
		ServerLevel serverWorld = this.f_58857_.m_142572_().m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation((this.f_58857_.m_46472_().m_135782_().toString()))));
		ChunkPos chunkpos = new ChunkPos(this.m_58899_().m_123341_() >> 4, this.m_58899_().m_123343_() >> 4);
		boolean chunkLoaded = serverWorld.m_8902_().contains(chunkpos.m_45588_());
		// Forcing is turned on only if the chunk is not already in the m_8902_ set. It is turned
		// off only if this entity turned it on, so a chunk forced by something else stays forced.
		if((forceLoadIn && !chunkLoaded) || (!forceLoadIn && getChunkLoadForced()))
		{
			setChunkLoadForced(forceLoadIn);
			//setForcedChunkLoading
			serverWorld.m_8602_(chunkpos.f_45578_, chunkpos.f_45579_, forceLoadIn);
		}
	}
	
	private void setErrorState(ErrorState errorStateIn)
	{
		this.errorState = errorStateIn;
		this.errorTimeout = Config.TRANSPORT_RINGS_ERROR_MESSAGE_TIMEOUT.get();
		m_6596_();
	}
	
	public ErrorState getErrorState()
	{
		return this.errorState;
	}
	
	public String getErrorMessageUL(ErrorState errorStateIn)
	{
		switch(errorStateIn)
		{
			case NoError:
				return "";
			case AddressTooShort:
				return "transport_rings.dial_fail_message.address_too_short";
			case AddressTooLong:
				return "transport_rings.dial_fail_message.address_too_long";
			case DialSameAddress:
				return "transport_rings.dial_fail_message.same_address";
			case RingsNotFound:
				return "transport_rings.dial_fail_message.rings_not_found";
			case OtherRingsNotRings:
				return "transport_rings.dial_fail_message.other_rings_not_rings";
			case OtherRingsBusy:
				return "transport_rings.dial_fail_message.other_rings_busy";
			default:
				return "";
		}
	}
	
	public String getErrorMessageUL()
	{
		return getErrorMessageUL(getErrorState());
	}
	
	 //Sound Stuff
    private void stopSound(ResourceLocation soundLocationIn, SoundSource soundCategoryIn, BlockPos blockposIn)
    {
    	// Sends the stop packet to each ServerPlayer inside a 40-block cube centered on the
    	// position, 20 blocks out on every axis.
    	ClientboundStopSoundPacket sstopsoundpacket = new ClientboundStopSoundPacket(soundLocationIn, soundCategoryIn);
    	
		//Create AABB around the block
		double AABB_X1 = blockposIn.m_123341_() - 20.0;
		double AABB_Y1 = blockposIn.m_123342_() - 20.0;
		double AABB_Z1 = blockposIn.m_123343_() - 20.0;
		double AABB_X2 = blockposIn.m_123341_() + 20.0;
		double AABB_Y2 = blockposIn.m_123342_() + 20.0;
		double AABB_Z2 = blockposIn.m_123343_() + 20.0;
		AABB aabb = new AABB(AABB_X1, AABB_Y1, AABB_Z1, AABB_X2, AABB_Y2, AABB_Z2);
		List<ServerPlayer> list = this.f_58857_.m_45976_(ServerPlayer.class, aabb);
		//Send sound packet to each player
		for(ServerPlayer serverPlayer : list)
		{
			serverPlayer.f_8906_.m_141995_(sstopsoundpacket);
		}
    }
    
    private void stopSound(TransportRingsSounds sgSound, BlockPos blockposIn)
    {
    	// Stops the sound by its registry name, and skips the call when that name is null.
    	ResourceLocation soundLoc = getSoundEvent(sgSound).getRegistryName();
		if(soundLoc != null) {
			stopSound(soundLoc, SoundSource.AMBIENT, blockposIn);
		}
    }
    
	private void playSound(SoundEvent soundEventIn, BlockPos blockPosIn)
	{
		// The null player argument and the AMBIENT category are passed with volume and pitch both
		// set to 1.
		this.f_58857_.m_5594_((Player)null, blockPosIn, soundEventIn, SoundSource.AMBIENT, 1.0F, 1.0F);
	}
	
	public static enum TransportRingsSounds {
		Deploy,
		Transport,
		Retract
	}

	private void playSound(TransportRingsSounds sgSound, BlockPos blockPosIn)
	{
		SoundEvent soundEvent = getSoundEvent(sgSound);
		
		if(soundEvent != null) {
			playSound(soundEvent, blockPosIn);
		}
	}

	@Nullable
	private SoundEvent getSoundEvent(TransportRingsSounds sgSound)
	{
		// Stays null only if sgSound matches none of the cases.
		SoundEvent soundEvent = null;

		switch(sgSound) {
			case Deploy:
				soundEvent = SGSoundEvents.RANDOM_TRANSPORT_RINGS_DEPLOY.get();
				break;
			case Transport:
				soundEvent = SGSoundEvents.RANDOM_TRANSPORT_RINGS_TRANSPORT.get();
				break;
			case Retract:
				soundEvent = SGSoundEvents.RANDOM_TRANSPORT_RINGS_RETRACT.get();
				break;
		}

		return soundEvent;
	}
	
	private void doTransport()
	{
		//Dematerialize blocks
		List<BlockTransportInfo> thisBlocks = dematerializeBlocks();
		List<BlockTransportInfo> otherBlocks = getOtherCenterTE().dematerializeBlocks();
		//Get entities
		List<EntityTransportInfo> thisEntities = getEntitiesForTransport();
		List<EntityTransportInfo> otherEntities = getOtherCenterTE().getEntitiesForTransport();
		//Teleport
		transportEntities(otherEntities);
		getOtherCenterTE().transportEntities(thisEntities);
		//Rematerialize blocks
		rematerializeBlocks(otherBlocks);
		getOtherCenterTE().rematerializeBlocks(thisBlocks);
		
		// Both centers switch to TransportEnd here, which sets both of their timers to the same
		// Config value.
		changeTransportRingsState(TransportRingsState.TransportEnd);
		getOtherCenterTE().changeTransportRingsState(TransportRingsState.TransportEnd);
	}
	
	////Entity Transport Stuff////
	
	private List<EntityTransportInfo> getEntitiesForTransport()
	{
		// The box runs from (x-1, y+1, z-1) to (x+2, y+4, z+2), which covers the 3x3x3 block
		// volume above the pad.
		AABB aabb = getTransportRingsBB();
		List<EntityTransportInfo> entityTransportInfo = Lists.newArrayList();

		// Get any entities in ring area
		List<Entity> entityList = this.f_58857_.m_45976_(Entity.class, aabb);
		for (Entity entity : entityList)
		{
			// Offsets are measured from the middle of the center block. For example, with the
			// center at (10,64,10), an entity at (10.5,65,11.2) gets the offset (0, 0.5, 0.7).
			double x = entity.f_19790_ - (this.f_58858_.m_123341_() + 0.5);
			double y = entity.f_19791_ - (this.f_58858_.m_123342_() + 0.5);
			double z = entity.f_19792_ - (this.f_58858_.m_123343_() + 0.5);
			Vec3 relativeLocation = new Vec3(x, y, z);
			entityTransportInfo.add(new EntityTransportInfo(relativeLocation, entity));
		}
		return entityTransportInfo;
	}
	
	private void transportEntities(List<EntityTransportInfo> entityTransportInfoIn)
	{
		for(EntityTransportInfo entityTransportInfo : entityTransportInfoIn)
		{
			// Adds the offset back to this center. Continuing the example, with the center at
			// (100,70,-5) the entity lands at (100.5, 71.0, -3.8).
			double x = entityTransportInfo.pos.f_82479_ + (this.f_58858_.m_123341_() + 0.5);
			double y = entityTransportInfo.pos.f_82480_ + (this.f_58858_.m_123342_() + 0.5);
			double z = entityTransportInfo.pos.f_82481_ + (this.f_58858_.m_123343_() + 0.5);
			Vec3 destCoords = new Vec3(x, y, z);
			
			if(entityTransportInfo.entity instanceof ServerPlayer)
			{
				// Players first get m_8127_ and are then moved through their connection. Other
				// entities are moved with m_7678_. Both keep their own m_146908_ and m_146909_
				// values.
				entityTransportInfo.entity.m_8127_();
				((ServerPlayer) entityTransportInfo.entity).f_8906_.m_9774_(destCoords.f_82479_, destCoords.f_82480_, destCoords.f_82481_, entityTransportInfo.entity.m_146908_(), entityTransportInfo.entity.m_146909_());
			}
			else
			{
				entityTransportInfo.entity.m_7678_(destCoords.f_82479_, destCoords.f_82480_, destCoords.f_82481_, entityTransportInfo.entity.m_146908_(), entityTransportInfo.entity.m_146909_());
			}
		}
	}
	
	private AABB getTransportRingsBB()
	{
		double AABB_X1 = this.f_58858_.m_123341_() - 1.0;
		double AABB_Y1 = this.f_58858_.m_123342_() + 1.0;
		double AABB_Z1 = this.f_58858_.m_123343_() - 1.0;
		double AABB_X2 = this.f_58858_.m_123341_() + 2.0;
		double AABB_Y2 = this.f_58858_.m_123342_() + 4.0;
		double AABB_Z2 = this.f_58858_.m_123343_() + 2.0;
		
		return new AABB(AABB_X1, AABB_Y1, AABB_Z1, AABB_X2, AABB_Y2, AABB_Z2);
	}
	
	static class EntityTransportInfo 
	{
		/**
		 * Holds the offset from the middle of the source center block, not the entity's position
		 * in the world.
		 */
		public final Vec3 pos;
		public final Entity entity;
		
		public EntityTransportInfo(Vec3 posIn, Entity entityIn)
		{
			pos = posIn;
			entity = entityIn;
		}
	}
	
	////Block Transport Stuff////
	
	private List<BlockTransportInfo> dematerializeBlocks()
	{
		// Returns null when f_46443_ is true. On the server it covers the 27 positions at offsets
		// -1..1, 1..3, -1..1 from the center, and records each one's offset and state. Positions
		// with a block entity also get that entity's tag.
		if(!this.f_58857_.f_46443_)
		{
			BlockPos blockPos1 = new BlockPos(this.f_58858_.m_123341_() - 1, this.f_58858_.m_123342_() + 1, this.f_58858_.m_123343_() - 1);
			BlockPos blockPos2 = new BlockPos(this.f_58858_.m_123341_() + 1, this.f_58858_.m_123342_() + 3, this.f_58858_.m_123343_() + 1);
			BoundingBox boundingBox = BoundingBox.m_162375_(blockPos1, blockPos2);
			List<BlockTransportInfo> restOfBlocks = Lists.newArrayList();
			List<BlockTransportInfo> blocksWithTileEntities = Lists.newArrayList();
			List<BlockTransportInfo> blocksNotFullCube = Lists.newArrayList();
			Deque<BlockPos> deque = Lists.newLinkedList();
			//Loop through all blocks in the AABB
			for(int z = boundingBox.m_162398_(); z <= boundingBox.m_162401_(); z++)
			{
				for(int y = boundingBox.m_162396_(); y <= boundingBox.m_162400_(); y++)
				{
					for(int x = boundingBox.m_162395_(); x <= boundingBox.m_162399_(); x++)
					{
						BlockPos tempBlockPos = new BlockPos(x, y, z);
						BlockPos offsetBlockPos = new BlockPos(x - this.f_58858_.m_123341_(), y - this.f_58858_.m_123342_(), z - this.f_58858_.m_123343_());
						BlockInWorld cachedblockinfo = new BlockInWorld(this.m_58904_(), tempBlockPos, false);
						BlockState blockstate = cachedblockinfo.m_61168_();
						BlockEntity tileentity = this.m_58904_().m_7702_(tempBlockPos);
						if(tileentity != null)
						{
							CompoundTag compoundTag = tileentity.m_6945_(new CompoundTag());
							blocksWithTileEntities.add(new BlockTransportInfo(offsetBlockPos, blockstate, compoundTag));
							deque.addLast(tempBlockPos);
						}
						else if (!blockstate.m_60804_(this.m_58904_(), tempBlockPos) && !blockstate.m_60838_(this.m_58904_(), tempBlockPos))
						{
							blocksNotFullCube.add(new BlockTransportInfo(offsetBlockPos, blockstate, null));
							deque.addFirst(tempBlockPos);
						}
						else
						{
							restOfBlocks.add(new BlockTransportInfo(offsetBlockPos, blockstate, null));
							deque.addLast(tempBlockPos);
						}
					}
				}
			}
			
			//Replace all transport blocks with barriers (Minus Center Block)
			for(BlockPos tempBlockPos : deque)
			{
				BlockEntity tempTileEntity = this.m_58904_().m_7702_(tempBlockPos);
				Clearable.m_18908_(tempTileEntity);
				this.m_58904_().m_7731_(tempBlockPos, Blocks.f_50375_.m_49966_(), 2);
			}
			
			//Then set those blocks to air
			for(BlockPos tempBlockPos : deque)
			{
				this.m_58904_().m_7731_(tempBlockPos, Blocks.f_50016_.m_49966_(), 3);
			}

			//Combine the lists
			List<BlockTransportInfo> blockTransportList = Lists.newArrayList();
			blockTransportList.addAll(restOfBlocks);
			blockTransportList.addAll(blocksWithTileEntities);
			blockTransportList.addAll(blocksNotFullCube);
			//Return the list
			return blockTransportList;
		}
		return null;
	}
	
	private void rematerializeBlocks(List<BlockTransportInfo> blockTransportInfoIn)
	{
		// Four passes: fill every target with Blocks.f_50375_ in reverse order, place the stored
		// states, load the saved tags into the new block entities and set the states again, then
		// run m_6289_ in reverse order.
		List<BlockTransportInfo> reverseList = Lists.reverse(blockTransportInfoIn);
		//Replace all transport blocks with barriers (Minus Center Block)
		for(BlockTransportInfo tempTransportInfo : reverseList)
		{
			BlockPos tempPos = new BlockPos(this.f_58858_.m_123341_() + tempTransportInfo.pos.m_123341_(), this.f_58858_.m_123342_() + tempTransportInfo.pos.m_123342_(), this.f_58858_.m_123343_() + tempTransportInfo.pos.m_123343_());
			BlockEntity tempTileEntity = this.m_58904_().m_7702_(tempPos);
			Clearable.m_18908_(tempTileEntity);
			this.m_58904_().m_7731_(tempPos, Blocks.f_50375_.m_49966_(), 2);
		}
		//Loop through all blocks in the AABB
		for(BlockTransportInfo tempTransportInfo : blockTransportInfoIn)
		{
			BlockPos tempPos = new BlockPos(this.f_58858_.m_123341_() + tempTransportInfo.pos.m_123341_(), this.f_58858_.m_123342_() + tempTransportInfo.pos.m_123342_(), this.f_58858_.m_123343_() + tempTransportInfo.pos.m_123343_());
			this.m_58904_().m_7731_(tempPos, tempTransportInfo.state, 2);
		}
		//Loop through all blocks again in the AABB
		for(BlockTransportInfo tempTransportInfo : blockTransportInfoIn)
		{
			BlockPos tempPos = new BlockPos(this.f_58858_.m_123341_() + tempTransportInfo.pos.m_123341_(), this.f_58858_.m_123342_() + tempTransportInfo.pos.m_123342_(), this.f_58858_.m_123343_() + tempTransportInfo.pos.m_123343_());
			BlockEntity tempTileEntity = this.m_58904_().m_7702_(tempPos);
			if(tempTransportInfo.tag != null && tempTileEntity != null)
			{
				// The copied tag still holds the source coordinates, so "x", "y" and "z" are
				// rewritten to the destination before loading.
				tempTransportInfo.tag.m_128405_("x", tempPos.m_123341_());
				tempTransportInfo.tag.m_128405_("y", tempPos.m_123342_());
				tempTransportInfo.tag.m_128405_("z", tempPos.m_123343_());
				tempTileEntity.m_142466_(tempTransportInfo.tag);
				tempTileEntity.m_6596_();
			}
			this.m_58904_().m_7731_(tempPos, tempTransportInfo.state, 2);
		}
		//Loop through all blocks in the AABB to update neighbors
		for(BlockTransportInfo tempTransportInfo : reverseList)
		{
			BlockPos tempPos = new BlockPos(this.f_58858_.m_123341_() + tempTransportInfo.pos.m_123341_(), this.f_58858_.m_123342_() + tempTransportInfo.pos.m_123342_(), this.f_58858_.m_123343_() + tempTransportInfo.pos.m_123343_());
			this.m_58904_().m_6289_(tempPos, tempTransportInfo.state.m_60734_());
		}
	}
	
	static class BlockTransportInfo
	{
		/**
		 * Stores the offset from the source center, not an absolute position. The tag is null for
		 * blocks that had no block entity.
		 */
		public final BlockPos pos;
		public final BlockState state;
		public final @Nullable CompoundTag tag;
		
		public BlockTransportInfo(BlockPos posIn, BlockState blockStateIn, @Nullable CompoundTag nbtIn)
		{
			pos = posIn;
			state = blockStateIn;
			tag = nbtIn;
		}
	}
	
	////Ring Transport Animation Stuff////
	
	private void sealTransportRings()
	{
		// On the server, fills the ring border with Blocks.f_50375_ during deploy.
		// unsealTransportRings replaces the same positions with Blocks.f_50016_ when the structure
		// returns to Idle.
		if(!this.f_58857_.f_46443_)
		{
			List<BlockPos> blockList = getExtendedRingsLocations();
			for(BlockPos tempPos : blockList)
			{

				BlockEntity tempTileEntity = this.m_58904_().m_7702_(tempPos);
				Clearable.m_18908_(tempTileEntity);
				this.m_58904_().m_7731_(tempPos, Blocks.f_50375_.m_49966_(), 2);
			}
		}
	}
	
	private void unsealTransportRings()
	{
		if(!this.f_58857_.f_46443_)
		{
			List<BlockPos> blockList = getExtendedRingsLocations();
			for (BlockPos tempPos : blockList)
			{

				BlockEntity tempTileEntity = this.m_58904_().m_7702_(tempPos);
				Clearable.m_18908_(tempTileEntity);
				this.m_58904_().m_7731_(tempPos, Blocks.f_50016_.m_49966_(), 2);
			}
		}
	}

	private List<BlockPos> getExtendedRingsLocations()
	{
		BlockPos blockPos1 = new BlockPos(this.f_58858_.m_123341_() - 2, this.f_58858_.m_123342_() + 1, this.f_58858_.m_123343_() - 2);
		BlockPos blockPos2 = new BlockPos(this.f_58858_.m_123341_() + 2, this.f_58858_.m_123342_() + 3, this.f_58858_.m_123343_() + 2);
		BoundingBox boundingBox = BoundingBox.m_162375_(blockPos1, blockPos2);
		List<BlockPos> blockList = Lists.newArrayList();
		for (int z = boundingBox.m_162398_(); z <= boundingBox.m_162401_(); z++)
		{
			for (int y = boundingBox.m_162396_(); y <= boundingBox.m_162400_(); y++)
			{
				for (int x = boundingBox.m_162395_(); x <= boundingBox.m_162399_(); x++)
				{
					if(x == this.f_58858_.m_123341_() + 2 || x == this.f_58858_.m_123341_() - 2 || z == this.f_58858_.m_123343_() + 2 || z == this.f_58858_.m_123343_() - 2)
					{
						BlockPos tempBlockPos = new BlockPos(x, y, z);
						blockList.add(tempBlockPos);
					}
				}
			}
		}
		return blockList;
	}
}
