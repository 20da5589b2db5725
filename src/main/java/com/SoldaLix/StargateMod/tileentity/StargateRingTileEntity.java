package com.SoldaLix.StargateMod.tileentity;

import com.SoldaLix.StargateMod.blocks.StargateRingBlock;
import com.SoldaLix.StargateMod.lists.SGBlocks;
import com.SoldaLix.StargateMod.lists.SGTileEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stargate Ring Tile Entity Class. Stores which gate base this ring block is linked to
 */
public class StargateRingTileEntity extends BlockEntity{
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	private BlockPos lastLoadedPos = BlockPos.f_121853_;
	private Boolean linkedToBase = false;
	private BlockPos basePos = BlockPos.f_121853_;

	public StargateRingTileEntity(BlockPos blockpos, BlockState blockstate)
	{
		super(SGTileEntities.STARGATE_RING.get(), blockpos, blockstate);
	}

	@Override
	public CompoundTag m_6945_(CompoundTag compound) {
		super.m_6945_(compound);
		compound.m_128405_("LastLoadedPosX", lastLoadedPos.m_123341_());
		compound.m_128405_("LastLoadedPosY", lastLoadedPos.m_123342_());
		compound.m_128405_("LastLoadedPosZ", lastLoadedPos.m_123343_());
		
		compound.m_128379_("LinkedToBase", linkedToBase);
		compound.m_128405_("baseX", basePos.m_123341_());
		compound.m_128405_("baseY", basePos.m_123342_());
		compound.m_128405_("baseZ", basePos.m_123343_());
		

		return compound;
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		
		int lastLoadedPosX = compound.m_128451_("LastLoadedPosX");
		int lastLoadedPosY = compound.m_128451_("LastLoadedPosY");
		int lastLoadedPosZ = compound.m_128451_("LastLoadedPosZ");
		this.lastLoadedPos = new BlockPos(lastLoadedPosX, lastLoadedPosY, lastLoadedPosZ);
		
		this.linkedToBase = compound.m_128471_("LinkedToBase");
		
		int x = compound.m_128451_("baseX");
        int y = compound.m_128451_("baseY");
        int z = compound.m_128451_("baseZ");
		this.basePos = new BlockPos(x, y, z); 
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
	
	public static Boolean isGateRingBlock(BlockState blockStateIn, Level worldIn, BlockPos posIn)
	{
		if(blockStateIn.m_60734_() == SGBlocks.STARGATE_RING_BLOCK.get() && worldIn.m_7702_(posIn) instanceof StargateRingTileEntity)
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
	
	public void tick()
	{
		if(!this.f_58857_.f_46443_)
		{
			if(!this.f_58858_.equals(this.lastLoadedPos))
			{
				this.lastLoadedPos = this.f_58858_;
				this.m_6596_();
				
				//If it didn't unlink itself while we were in update mode
				if(isLinked())
				{
					//We were copied or moved and need to seek a new base
					this.setUnlinked();
				}
				
				this.tryFindAndLinkToBase();
			}
		}
	}
	
	private void updateBlockRendering()
	{
		//If we are connected, we need to change "Render" to false
		if(linkedToBase)
			this.f_58857_.m_46597_(this.f_58858_, this.m_58900_().m_61124_(StargateRingBlock.RENDER, false));
		else //If we are not linked to a base
		this.f_58857_.m_46597_(this.f_58858_, this.m_58900_().m_61124_(StargateRingBlock.RENDER, true));
	}
	
	public Boolean isLinked()
	{
		return this.linkedToBase;
	}
	
	public BlockPos getBasePos()
	{
		return this.basePos;
	}
	
	public void setLinked(BlockPos basePos)
	{
		this.basePos = basePos;
		this.linkedToBase = true;
		this.m_6596_();
		this.updateBlockRendering();
	}
	
	//Resets the fields to default values
	public void setUnlinked()
	{
		this.basePos = BlockPos.f_121853_;
		this.linkedToBase = false;
		this.m_6596_();
		this.updateBlockRendering();
	}
	
	public void tryFindAndLinkToBase()
	{
		BlockPos.MutableBlockPos tempPos = new BlockPos.MutableBlockPos(this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_());
		
		//Loop through everything within X, Y, and Z PLUS and MINUS radius
		for(int x = -6; x < 7; x++)
		{
			for(int y = -6; y < 7; y++)
			{
				for(int z = -6; z < 7; z++)
				{
					//Set the new offset radiating out from our TE
					tempPos.m_122178_(this.f_58858_.m_123341_() + x, this.f_58858_.m_123342_() + y, this.f_58858_.m_123343_() + z);
					
					//If this is a gate base block
					if(StargateBaseTileEntity.isGateBaseBlock(f_58857_.m_8055_(tempPos), f_58857_, tempPos))
					{
						StargateBaseTileEntity te = (StargateBaseTileEntity) this.f_58857_.m_7702_(tempPos);

						//Only bother with bases that aren't complete yet (a complete base isn't our problem, even if we're new or were moved)
						//NOTE: The incomplete checks will prevent the base blocks from holding on to anything and allow us to incorporate the rings!
						if(!te.isCompleteGate())
						{
							//Only try to update if the base is loaded (prevent over-updating to base blocks as much as possible)
							//NOTE: If the base isn't loaded, we don't need to worry about doing a thing until either of us is loaded, when we notify the base when we spawn again and after it spawns
							if(te.isLoaded())
							{
								//So if base is loaded, let's see if we can ping the base and complete gate without issue!
								te.tryToCompleteGate();
							}
						}
					}
				}
			}
		}
	}
	
	//Gets the linked gate's TE if it exists (returns null if we don't have a gate linked or can't find one)
	public StargateBaseTileEntity getBaseTE()
	{
		if(this.isLinked() && StargateBaseTileEntity.isGateBaseBlock(this.f_58857_.m_8055_(getBasePos()), f_58857_, getBasePos()))
		{
			return (StargateBaseTileEntity) this.f_58857_.m_7702_(this.getBasePos());
		}
		
		return null;
	}
}
