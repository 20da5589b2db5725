package com.SoldaLix.StargateMod.tileentity;

import com.SoldaLix.StargateMod.lists.SGBlocks;
import com.SoldaLix.StargateMod.lists.SGTileEntities;
import com.SoldaLix.StargateMod.util.Config;
import com.SoldaLix.StargateMod.util.CustomEnergyStorage;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DHDTileEntity extends BlockEntity {
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	private BlockPos lastLoadedPos = BlockPos.f_121853_;
	private Boolean linkedToGate = false;
	private BlockPos gatePos = new BlockPos(0,0,0);
	private String enteredAddress = "";

	private CustomEnergyStorage energyStorage = (CustomEnergyStorage) createEnergy();
	private LazyOptional<IEnergyStorage> energy = LazyOptional.of(() -> energyStorage);

	public DHDTileEntity(BlockPos blockpos, BlockState blockstate)
	{
		super(SGTileEntities.DHD.get(), blockpos, blockstate);
	}

	@Override
	public CompoundTag m_6945_(CompoundTag compound) {
		super.m_6945_(compound);
		compound.m_128405_("LastLoadedPosX", lastLoadedPos.m_123341_());
		compound.m_128405_("LastLoadedPosY", lastLoadedPos.m_123342_());
		compound.m_128405_("LastLoadedPosZ", lastLoadedPos.m_123343_());

		compound.m_128379_("LinkedToGate", linkedToGate);
		compound.m_128405_("gateX", gatePos.m_123341_());
		compound.m_128405_("gateY", gatePos.m_123342_());
		compound.m_128405_("gateZ", gatePos.m_123343_());
		compound.m_128359_("EnteredAddress", enteredAddress); 

		compound.m_128365_("Energy", energyStorage.serializeNBT());
		return compound;
	}

	@Override
	public void m_142466_(CompoundTag compound) {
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
		this.enteredAddress = compound.m_128461_("EnteredAddress");

		energyStorage.deserializeNBT(compound.m_128423_("Energy"));
	}

	@Override
	public boolean m_7531_(int id, int type)
	{
		if(id == 1)
		{
			return true;
		}

		return super.m_7531_(id, type);
	}

	@Override
	public void m_6596_()
	{
		super.m_6596_();
		this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 2);
	}

	@Nullable
	@Override
	public ClientboundBlockEntityDataPacket m_7033_()
	{
		return new ClientboundBlockEntityDataPacket(this.f_58858_, 3, this.m_5995_());
	}
	
	@Override
	public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
		m_142466_(pkt.m_131708_());
	}
	
	@Override
	public CompoundTag m_5995_() {
		return m_6945_(new CompoundTag());
	}
	
	@Override
	public void handleUpdateTag(CompoundTag tag) {
      this.m_142466_(tag);
	}

	@Override
	public void m_7651_() {
		super.m_7651_();

		energy.invalidate();
	}

	public static Boolean isDHDBlock(BlockState blockStateIn, Level worldIn, BlockPos posIn)
	{
		if(blockStateIn.m_60734_() == SGBlocks.DHD_BLOCK.get() && worldIn.m_7702_(posIn) instanceof DHDTileEntity)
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
		return this.f_58858_.equals(lastLoadedPos);
	}

	public void tick() {
		if(!this.f_58857_.f_46443_)
		{
			//If this is a different DHD block
			if(!this.f_58858_.equals(this.lastLoadedPos))
			{
				BlockPos previousPos = this.lastLoadedPos;
				this.lastLoadedPos = this.f_58858_;
				this.m_6596_(); //Dirty this TE

				//If this was linked to a gate
				if(isLinkedToGate())
				{
					//Check if this is a new DHD block
					if(isDHDBlock(f_58857_.m_8055_(previousPos), f_58857_, previousPos))
					{
						//If it is, then unlink our side only (where appropriate checks are made to notify the gate's TE that it's DHD link is gone
						setUnlinkedFromGate();
					}
					//If this isn't a new DHD Block
					else
					{
						//We have armed this DHD as a brand new (but identical) block, so we should try to unlink it from the gate!
						tryUnlinkFromGate();
					}
				}

				//Try to link up with the nearest gate that accepts a DHD
				tryLinkToGate();
			}

			if(isLinkedToGate())
				sendOutPower();
		}
	}

	//Linking Methods
	
	public BlockPos getGatePos()
	{
		return this.gatePos;
	}

	public Boolean isLinkedToGate()
	{
		return this.linkedToGate;
	}

	public void setLinkedToGate(BlockPos gatePos)
	{
		this.gatePos = gatePos;
		this.linkedToGate = true;
		this.m_6596_(); //Dirty this TE
	}

	//Resets the fields to default values
	public void setUnlinkedFromGate()
	{
		this.gatePos = BlockPos.f_121853_;
		this.linkedToGate = false;
		this.m_6596_(); //Dirty this TE
	}

	public void tryLinkToGate()
	{
		//Only try to link if we're not currently linked
		if(!this.linkedToGate)
		{
			BlockPos.MutableBlockPos tempPos = new BlockPos.MutableBlockPos(this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_());

			//Loop through everything within the maximum allowed distance (on all axes) from the DHD pos
			for(int x = -Config.DHD_LINK_SEARCH_MAX_X.get(); x <= Config.DHD_LINK_SEARCH_MAX_X.get(); x++)
			{
				for(int y = -Config.DHD_LINK_SEARCH_MAX_Y.get(); y <= Config.DHD_LINK_SEARCH_MAX_Y.get(); y++)
				{
					for(int z = -Config.DHD_LINK_SEARCH_MAX_Z.get(); z <= Config.DHD_LINK_SEARCH_MAX_Z.get(); z++)
					{
						//Set the new offset radiating out from our DHD TE
						tempPos.m_122178_(this.f_58858_.m_123341_() + x, this.f_58858_.m_123342_() + y, this.f_58858_.m_123343_() + z);

						//If this is a gate base block
						if(StargateBaseTileEntity.isGateBaseBlock(f_58857_.m_8055_(tempPos), f_58857_, tempPos))
						{
							StargateBaseTileEntity baseTE = (StargateBaseTileEntity) this.f_58857_.m_7702_(tempPos);
							
							//We want to check to see what we find in the block entity to see if it can even have a DHD (also tells us if it's friendly or not)
							if(baseTE.canAcceptDHDLink())
							{
								//Notify the gate first, that a DHD has linked
								baseTE.setLinkedToDHD(this.f_58858_);
								
								//Store the gate's position for later reference
								this.gatePos = tempPos.m_7949_();
								
								//Flag that we are linked to a gate
								linkedToGate = true;
								
								//Dirty this TE
								this.m_6596_();
								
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
		//If the gate base we're linked to still exists, tell it the DHD link is gone
		if(StargateBaseTileEntity.isGateBaseBlock(f_58857_.m_8055_(getGatePos()), f_58857_, getGatePos()))
		{
			StargateBaseTileEntity baseTE = (StargateBaseTileEntity) this.f_58857_.m_7702_(this.gatePos);
			baseTE.setUnlinkedFromDHD();
		}

		this.setUnlinkedFromGate();
	}

	//Gets the linked gate's TE if it exists (returns null if we don't have a gate linked or can't find one)
	public StargateBaseTileEntity getBaseTE()
	{
		if(this.isLinkedToGate() && StargateBaseTileEntity.isGateBaseBlock(this.f_58857_.m_8055_(getGatePos()), f_58857_, getGatePos()))
		{
			return (StargateBaseTileEntity) this.f_58857_.m_7702_(this.getGatePos());
		}

		return null;
	}

	//Interacting with gate methods

	public String getEnteredAddress()
	{
		return this.enteredAddress;
	}
	
	public void setEnteredAddress(String addressIn)
	{
		if(addressIn.length() <= 9)
		{
			this.enteredAddress = addressIn;
			this.m_6596_(); //Dirty this TE
		}
		else
		{
			LOGGER.warn("Address too long!");
		}
	}
	
	public void sendAddressToDial(Boolean lockChevrons)
	{
		StargateBaseTileEntity baseTE = (StargateBaseTileEntity) this.f_58857_.m_7702_(this.gatePos);
		baseTE.setAddressToDial(this.enteredAddress, lockChevrons);
	}
	
	public void sendDial(@Nullable Player playerIn)
	{
		StargateBaseTileEntity baseTE = (StargateBaseTileEntity) this.f_58857_.m_7702_(this.gatePos);
		baseTE.dial(playerIn);
	}
	
	public void sendDisconnect()
	{
		StargateBaseTileEntity baseTE = (StargateBaseTileEntity) this.f_58857_.m_7702_(this.gatePos);
		baseTE.disconnectBothGates();
		this.setEnteredAddress("");
	}

	@Override
	public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nonnull Direction side)
	{
		if (cap == CapabilityEnergy.ENERGY)
		{
			return energy.cast();
		}

		return super.getCapability(cap, side);
	}

	private IEnergyStorage createEnergy()
	{
		return new CustomEnergyStorage(Config.DHD_CAPACITY.get(), 0, Config.DHD_TRANSFER_RATE.get(), Config.DHD_PRECHARGE.get());
	}

	public Boolean hasPower()
	{
		return this.getCapability(CapabilityEnergy.ENERGY).map(storage -> storage.getEnergyStored()).orElse(0) > 0;
	}

	private void sendOutPower()
	{
		if(this.isLinkedToGate())
		{
			StargateBaseTileEntity baseTE = this.getBaseTE();
			
			if(baseTE != null)
			{
				baseTE.getCapability(CapabilityEnergy.ENERGY).map(handler -> {
					if (handler.canReceive())
					{
						int received = handler.receiveEnergy(Math.min(energyStorage.getEnergyStored(), Config.DHD_TRANSFER_RATE.get()), false);
						energyStorage.consumeEnergy(received);
						this.m_6596_();
						return true;
					}
					else
						return true;
				}).orElse(true);
			}
		}
	}
}
