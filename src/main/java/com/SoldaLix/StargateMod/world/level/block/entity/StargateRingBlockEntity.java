/*
 * Keeps the server-side state of one Stargate ring block: the position it last ticked at, whether
 * it is linked to a base, and that base's position. This state is saved under fixed tag keys and
 * sent to clients through the update packet. On the first server tick at a position different from
 * the recorded one, tick records the position, drops any old link and asks nearby bases to
 * complete their gates. A base then links the ring back through setLinked. Linking and unlinking
 * flip the block state's RENDER property, and every field change goes through m_6596_.
 */
package com.SoldaLix.StargateMod.world.level.block.entity;

import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.world.level.block.StargateRingBlock;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// A ring block linked to a Stargate base; it stops rendering while it is linked.

public class StargateRingBlockEntity extends BlockEntity {
	
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Starts at BlockPos.f_121853_, so the first server tick at any other position runs the setup
	 * in tick. After a save and reload it already equals the position, and the setup is skipped.
	 */
	private BlockPos lastLoadedPos = BlockPos.f_121853_;
	private Boolean linkedToBase = false;
	/**
	 * Meaningful only while linkedToBase is true; setUnlinked resets it to BlockPos.f_121853_.
	 */
	private BlockPos basePos = BlockPos.f_121853_;

    public StargateRingBlockEntity(BlockPos blockpos, BlockState blockstate) {
        super(SGMBlockEntities.STARGATE_RING.get(), blockpos, blockstate);
    }

    @Override
	protected void m_183515_(CompoundTag compound) {
        super.m_183515_(compound);
        compound.m_128405_("LastLoadedPosX", this.lastLoadedPos.m_123341_());
		compound.m_128405_("LastLoadedPosY", this.lastLoadedPos.m_123342_());
		compound.m_128405_("LastLoadedPosZ", this.lastLoadedPos.m_123343_());
		compound.m_128379_("LinkedToBase", this.linkedToBase);
		compound.m_128405_("baseX", this.basePos.m_123341_());
		compound.m_128405_("baseY", this.basePos.m_123342_());
		compound.m_128405_("baseZ", this.basePos.m_123343_());
    }

    @Override
	public void m_142466_(CompoundTag compound) {
        super.m_142466_(compound);
        int posX = compound.m_128451_("LastLoadedPosX");
        int posY = compound.m_128451_("LastLoadedPosY");
        int posZ = compound.m_128451_("LastLoadedPosZ");
        this.lastLoadedPos = new BlockPos(posX, posY, posZ);
        this.linkedToBase = compound.m_128471_("LinkedToBase");
        int baseX = compound.m_128451_("baseX");
        int baseY = compound.m_128451_("baseY");
        int baseZ = compound.m_128451_("baseZ");
        this.basePos = new BlockPos(baseX, baseY, baseZ);
    }
    
    @Override
    public void m_6596_() {
       super.m_6596_();
       this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 2);
    }
    
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
       return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
    
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
       // Applies the received tag with the same loader used for saved data, so disk and network
       // use one format.
       this.m_142466_(pkt.m_131708_());
    }
    
    public CompoundTag m_5995_() {
       return this.m_187482_();
    }
    
    /**
     * True only when the state's block is the ring block and the entity at that position is a
     * StargateRingBlockEntity. Callers cast the result of m_7702_ after this check.
     */
    public static Boolean isGateRingBlock (BlockState blockStateIn, Level worldIn, BlockPos posIn) {
		if (blockStateIn.m_60734_() == SGMBlocks.STARGATE_RING_BLOCK.get() && worldIn.m_7702_(posIn) instanceof StargateRingBlockEntity) {
			return true;
		}
		return false;
	}
    
    public Boolean isLoaded () {
    	// True once tick has recorded the current position. A ring that has not yet ticked here
    	// reports false.
    	return (this.f_58858_.equals(lastLoadedPos));
    }
    
    public void tick () {
    	if (!this.f_58857_.f_46443_) {
        	if (!this.f_58858_.equals(lastLoadedPos))
        	{
        		// Set first, so isLoaded already returns true for anything queried during the base
        		// search in this same call.
        		this.lastLoadedPos = this.f_58858_;
        		this.m_6596_();
        		// A link carried over from the old recorded position is dropped before searching,
        		// so the ring never keeps pointing at a base it did not find from here.
        		if (this.isLinked()) {
        			this.setUnlinked();
        		}
        		
        		this.tryFindAndLinkToBase();
        	}
		}
    }
    
    private void updateBlockRendering () {
    	// Linked rings get RENDER false and unlinked rings get RENDER true. setLinked and
    	// setUnlinked change the field before calling this, so the state always matches the field.
    	if (linkedToBase) {
    		this.f_58857_.m_46597_(this.f_58858_, this.m_58900_().m_61124_(StargateRingBlock.RENDER, false));
    	}
    	else {
    		this.f_58857_.m_46597_(this.f_58858_, this.m_58900_().m_61124_(StargateRingBlock.RENDER, true));
    	}
    }
    
    public Boolean isLinked () {
		return linkedToBase;
	}
    
    public BlockPos getBasePos () {
		return this.basePos;
	}
    
    public void setLinked (BlockPos basePos) {
		this.basePos = basePos;
		this.linkedToBase = true;
		this.m_6596_();
		this.updateBlockRendering();
	}
	
	public void setUnlinked () {
		this.basePos = BlockPos.f_121853_;
		this.linkedToBase = false;
		this.m_6596_();
		this.updateBlockRendering();
	}
    
    // Asks every nearby incomplete, loaded base to try completing its gate; the base does the linking.
    public void tryFindAndLinkToBase () {
    	BlockPos.MutableBlockPos tempPos = new BlockPos.MutableBlockPos(this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_());
    	
    	// Scans a 13 by 13 by 13 cube, offsets -6 through 6 on each axis: 2197 positions,
    	// including the ring's own.
    	for (int x = -6; x < 7; x++)
    	{
    		for (int y = -6; y < 7; y++)
        	{
    			for (int z = -6; z < 7; z++)
            	{
    				tempPos.m_122178_(this.f_58858_.m_123341_() + x, this.f_58858_.m_123342_() + y, this.f_58858_.m_123343_() + z);
    				
    				if (StargateBaseBlockEntity.isGateBaseBlock(this.f_58857_.m_8055_(tempPos), this.f_58857_, tempPos))
    				{
    					StargateBaseBlockEntity baseBlockEntity = (StargateBaseBlockEntity)this.f_58857_.m_7702_(tempPos);
    					// Only bases that have ticked at their own position and are not yet
    					// complete are asked. Complete gates are left untouched.
    					if (!baseBlockEntity.isCompleteGate() && baseBlockEntity.isLoaded()) {
    						baseBlockEntity.tryToCompleteGate();
    					}
    				}
            	}
        	}
    	}
    }
    
    /**
     * Returns null when the ring is unlinked, or when the stored position no longer holds a base
     * block with its entity.
     */
    public StargateBaseBlockEntity getBaseBlockEntity () {
    	if (this.isLinked()) {
    		if (StargateBaseBlockEntity.isGateBaseBlock(this.f_58857_.m_8055_(this.getBasePos()), this.f_58857_, this.getBasePos())) {
    			return (StargateBaseBlockEntity)this.f_58857_.m_7702_(this.getBasePos());
    		}
    	}
    	return null;
    }

    @Nullable
	public Packet m_58483_() {
		return this.getUpdatePacket();
	}

}
