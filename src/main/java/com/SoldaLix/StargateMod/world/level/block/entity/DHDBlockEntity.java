/*
 * A block entity that holds a link to a nearby stargate base, an entered address of at most 9
 * characters, and an ancient energy store. Each server tick it compares its position with the
 * stored lastLoadedPos. On a mismatch it drops any old link and searches a box, sized from the
 * config, for a base that accepts a link. While linked it pushes energy into the base's Forge
 * energy capability every tick. Every field is saved and loaded through one pair of methods, and
 * the network update paths reuse that load method, so the client mirrors all the state.
 */
package com.SoldaLix.StargateMod.world.level.block.entity;

import com.SoldaLix.StargateMod.capabilities.AncientEnergyStorage;
import com.SoldaLix.StargateMod.capabilities.CapabilityAncientEnergy;
import com.SoldaLix.StargateMod.capabilities.IAncientEnergyStorage;
import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.util.Config;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DHDBlockEntity extends BlockEntity
{
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Saved with the other fields, so reloading at the same position skips the relink step in
	 * tick.
	 */
	private BlockPos lastLoadedPos = BlockPos.f_121853_;
	private Boolean linkedToGate = false;
	private BlockPos gatePos = new BlockPos(0, 0, 0);
	/**
	 * Length is limited to 9 by setEnteredAddress.
	 */
	private String enteredAddress = "";

	// Power-related fields
	private AncientEnergyStorage energyStorage = (AncientEnergyStorage) createEnergy();
	/**
	 * Wraps the same storage object. It is invalidated in m_7651_ when the entity is removed.
	 */
	private LazyOptional<IAncientEnergyStorage> energy = LazyOptional.of(() -> energyStorage);
	
	public DHDBlockEntity(BlockPos blockpos, BlockState blockstate)
	{
		super(SGMBlockEntities.DHD.get(), blockpos, blockstate);
	}
	
	@Override
	protected void m_183515_(CompoundTag compound) 
	{
	    super.m_183515_(compound);
	    compound.m_128405_("LastLoadedPosX", lastLoadedPos.m_123341_());
	    compound.m_128405_("LastLoadedPosY", lastLoadedPos.m_123342_());
	    compound.m_128405_("LastLoadedPosZ", lastLoadedPos.m_123343_());
	    compound.m_128379_("LinkedToGate", this.linkedToGate);
	    compound.m_128405_("gateX", this.gatePos.m_123341_()); 
	    compound.m_128405_("gateY", this.gatePos.m_123342_()); 
	    compound.m_128405_("gateZ", this.gatePos.m_123343_()); 
	    compound.m_128359_("EnteredAddress", this.enteredAddress); // Save entered address

	    // The energy is stored as its own serialized tag under "Energy".
	    compound.m_128365_("Energy", energyStorage.serializeNBT());
	}

	@Override
	public void m_142466_(CompoundTag compound) 
	{
	    super.m_142466_(compound);
	    int lastLoadedPosX = compound.m_128451_("LastLoadedPosX");
	    int lastLoadedPosY = compound.m_128451_("LastLoadedPosY");
	    int lastLoadedPosZ = compound.m_128451_("LastLoadedPosZ");
	    this.lastLoadedPos = new BlockPos(lastLoadedPosX, lastLoadedPosY, lastLoadedPosZ);
	    this.linkedToGate = compound.m_128471_("LinkedToGate");
	    int gateX = compound.m_128451_("gateX"); 
	    int gateY = compound.m_128451_("gateY"); 
	    int gateZ = compound.m_128451_("gateZ");
	    this.gatePos = new BlockPos(gateX, gateY, gateZ); 
	    this.enteredAddress = compound.m_128461_("EnteredAddress"); // Load entered address

		// An IntTag under "Energy" is not read. The storage is loaded from DHD_CAPACITY wrapped as
		// a LongTag instead, so an int value such as 500 yields the full config capacity.
		if(compound.m_128423_("Energy") instanceof IntTag)
		{
			energyStorage.deserializeNBT( LongTag.m_128882_ (Config.DHD_CAPACITY.get()));
		}
		else
		{
			energyStorage.deserializeNBT(compound.m_128423_("Energy"));
		}
	}
	
	/**
	* Event id 1 is always reported as handled.
	*/
	 public boolean m_7531_(int id, int type) 
	 {
		// Id 1 returns true without reaching super.
		if (id == 1) {
		    return true;
		} else {
		    return super.m_7531_(id, type);
		}
	}

	@Override 
	public void m_6596_() 
	{
		// Sends a block update so clients see the changed state
		
	    super.m_6596_();
	    // Runs from the setters, from tick and from every power transfer, so each transfer tick
	    // also sends an update.
	    f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
	}
	
	@Nullable
	public ClientboundBlockEntityDataPacket getUpdatePacket() 
	{
	    return ClientboundBlockEntityDataPacket.m_195640_(this);
	}
	
	public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) 
	{
	    // The client applies the packet through the same load method, which replaces the link, the
	    // address and the energy.
	    m_142466_(pkt.m_131708_());
	}
	
	/**
	* Sends the saved data (without metadata) to the client.
	*/
	public CompoundTag m_5995_() 
	{
	    return m_187482_();
	}

	public void handleUpdateTag(CompoundTag tag) 
	{
		// Same load path as the data packet.
		m_142466_(tag);
	}

	@Override
	public void m_7651_() 
	{
	   super.m_7651_();
	   // After this, hasPower reads through the invalidated optional and falls back to 0, which
	   // gives false.
	   energy.invalidate();
	}

	public static Boolean isDHDBlock(BlockState blockStateIn, Level worldIn, BlockPos posIn)
	{
		// The block type and the entity type must both match.
		if(blockStateIn.m_60734_() == SGMBlocks.DHD_BLOCK.get() && worldIn.m_7702_(posIn) instanceof DHDBlockEntity)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public Boolean isLoaded() 
	{
		// True once a server tick has recorded the current position.
		return f_58858_.equals(lastLoadedPos);
	}
	public void tick() 
	{
	    if(!f_58857_.f_46443_) 
	    {
	        // True on the first tick after creation at a new position, or whenever the position no
	        // longer matches the saved one.
	        if(!f_58858_.equals(lastLoadedPos)) 
	        {
	            BlockPos oldPos = lastLoadedPos;
	            lastLoadedPos = f_58858_;
	            m_6596_();

	            if(isLinkedToGate())
	            {
	                // If a DHD still sits at the old position, only this entity's link is cleared
	                // and the base keeps its link. Otherwise the base is told to unlink as well.
	                if(isDHDBlock(f_58857_.m_8055_(oldPos), f_58857_, oldPos))
	                {
	                    setUnlinkedFromGate(); 
	                }
	                else
	                {
	                	tryUnlinkFromGate();
	                }
	            }

	            // Try linking to the gate after checking if it's already linked or not
	            tryLinkToGate();
	        }

	        // Power is pushed on every server tick while the link holds.
	        if(isLinkedToGate())
	        {
	            // Power transfer logic
	            sendOutPower();
	        }
	    }
	}
	
	public BlockPos getGatePos()
	{
		return gatePos;
	}

	public Boolean isLinkedToGate()
	{
		return linkedToGate;
	}

	public void setLinkedToGate(BlockPos gatePos)
	{
		this.gatePos = gatePos;
		this.linkedToGate = true;
		m_6596_();
	}

	public void setUnlinkedFromGate()
	{
		this.gatePos = BlockPos.f_121853_;
		this.linkedToGate = false;
		m_6596_();
	}

	/**
	* Tries to link itself to a gate, will not run if it already is linked. Has a max range it can check, it checks for blocks in a box around itself. 
	**/
	public void tryLinkToGate() 
	{
		if(!linkedToGate) 
		{
			// One mutable cursor is reused across the scan. The match is stored through m_7949_ so
			// that gatePos does not follow the cursor.
			BlockPos.MutableBlockPos tempPos = new BlockPos.MutableBlockPos(f_58858_.m_123341_(), f_58858_.m_123342_(), f_58858_.m_123343_());
			// The search covers (2X+1)(2Y+1)(2Z+1) positions. With all three limits at 5 that is
			// 11·11·11 = 1331 checks, in x, then y, then z order, and the first base that accepts
			// wins.
			for (int x = -Config.DHD_LINK_SEARCH_MAX_X.get(); x <= Config.DHD_LINK_SEARCH_MAX_X.get(); x++) 
			{
				for (int y = - Config.DHD_LINK_SEARCH_MAX_Y.get(); y <= Config.DHD_LINK_SEARCH_MAX_Y.get(); y++) 
				{
					for (int z = -Config.DHD_LINK_SEARCH_MAX_Z.get(); z <= Config.DHD_LINK_SEARCH_MAX_Z.get(); z++) 
					{
						tempPos.m_122178_(f_58858_.m_123341_() + x, f_58858_.m_123342_() + y, f_58858_.m_123343_() + z);
						
						if (StargateBaseBlockEntity.isGateBaseBlock(f_58857_.m_8055_(tempPos), f_58857_, tempPos))
						{
							StargateBaseBlockEntity baseBlockEntity = (StargateBaseBlockEntity) f_58857_.m_7702_(tempPos);
							// A base that refuses the link is skipped and the scan continues.
							if(baseBlockEntity.canAcceptDHDLink())
							{
								// Both sides record the link before returning.
								baseBlockEntity.setLinkedToDHD(f_58858_);
								gatePos = tempPos.m_7949_(); 
								linkedToGate = true;
								m_6596_();
								return; 
							}
						}
					}
				}
			}
		}
	}

	public void tryUnlinkFromGate()
	{
		// The base is told to unlink only if a gate base still sits at gatePos.
		if (StargateBaseBlockEntity.isGateBaseBlock(f_58857_.m_8055_(this.getGatePos()), f_58857_, this.getGatePos())) 
		{
			StargateBaseBlockEntity baseBlockEntity = (StargateBaseBlockEntity) f_58857_.m_7702_(this.gatePos);
			baseBlockEntity.setUnlinkedFromDHD();
		}

		setUnlinkedFromGate(); // Reset link status regardless
	}

	public StargateBaseBlockEntity getBaseBlockEntity()
	{
		// Null when unlinked or when gatePos no longer holds a gate base.
		if(isLinkedToGate() && StargateBaseBlockEntity.isGateBaseBlock(f_58857_.m_8055_(this.getGatePos()), f_58857_, this.getGatePos()))
		{
			return (StargateBaseBlockEntity)f_58857_.m_7702_(this.getGatePos());
		}
		else
		{
			return null;
		}
	}

	public String getEnteredAddress() 
	{
		return enteredAddress;
	}

	public void setEnteredAddress(String addressIn) 
	{
		// Longer strings are logged and ignored, so the previous address stays. An empty string is
		// accepted and clears the address.
		if(addressIn.length() <= 9)
		{
			this.enteredAddress = addressIn;
			m_6596_();
		}
		else
		{
			LOGGER.warn("Address too long!");
		}
	}

	public void sendAddressToDial(Boolean lockChevrons)
	{
		StargateBaseBlockEntity baseBlockEntity = (StargateBaseBlockEntity)f_58857_.m_7702_(this.gatePos);
		// Passes the stored address and the lockChevrons flag to the entity at gatePos.
		baseBlockEntity.setAddressToDial(this.enteredAddress, lockChevrons);
	}
	
    public void sendDial(@Nullable Player playerIn)
    {
    	StargateBaseBlockEntity baseBlockEntity = (StargateBaseBlockEntity)f_58857_.m_7702_(this.gatePos);
		baseBlockEntity.dial(playerIn);
	}

	public void sendDisconnect()
	{
		StargateBaseBlockEntity baseBlockEntity = (StargateBaseBlockEntity)f_58857_.m_7702_(this.gatePos);
		baseBlockEntity.disconnectBothGates();
		// The address is cleared after both gates are disconnected.
		setEnteredAddress("");
	}

	//////////////////////////////////////////////////////////////////////////
	////////////////////////POWER LOGIC GOES UNDER HERE///////////////////////
	//////////////////////////////////////////////////////////////////////////

	@Override
	@Nonnull
	public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nonnull Direction side) 
	{
	    // Only the ancient energy capability is served here. Every other request goes to super.
	    if(cap == CapabilityAncientEnergy.ANCIENT_ENERGY)
	    {
            return energy.cast();
        }
        return super.getCapability(cap, side);
	}
	
	private IAncientEnergyStorage createEnergy()
	{
		// Starts with 0 stored. Capacity, rate and precharge come from the config.
		return new AncientEnergyStorage(Config.DHD_CAPACITY.get(), 0L, Config.DHD_TRANSFER_RATE.get(), Config.DHD_PRECHARGE.get());
	}

	/**
	 * Whether any energy is stored
	 */
	public Boolean hasPower()
	{
		// Reads through the capability rather than the field, so an invalidated optional gives 0.
		return this.getCapability(CapabilityAncientEnergy.ANCIENT_ENERGY).map(IAncientEnergyStorage::getEnergyStored).orElse(0L) > 0L;
	}
	
	// Sends power to the linked base as FE, drawn from the ancient energy storage (IAncientEnergyStorage)
	private void sendOutPower()
	{
		if (isLinkedToGate())
		{
			StargateBaseBlockEntity baseBlockEntity = getBaseBlockEntity();
			if (baseBlockEntity != null)
			{
				baseBlockEntity.getCapability(ForgeCapabilities.ENERGY).map(handler ->
				{
					if (handler.canReceive())
					{
						// Asks the storage for up to DHD_TRANSFER_RATE FE with the flag set to
						// true, and offers that amount to the base. Only the amount the base
						// reports as received is then consumed. With a rate of 1000 and a base
						// that takes 300, 300 is consumed.
						int received = handler.receiveEnergy(energyStorage.extractEnergyFE(Config.DHD_TRANSFER_RATE.get(), true), false);
						energyStorage.consumeEnergy(received);

						// Marked changed even when nothing was received.
						m_6596_();
						return true;
					}
					// The returned values are unused. map and orElse serve only to run the handler
					// when one is present.
					return true;
				}).orElse(true);
			}
		}
	}

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() 
    {
        // Returns the same packet as getUpdatePacket, built from this entity.
        return getUpdatePacket();
    }
}
