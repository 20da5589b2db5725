/*
 * Tracks one transport rings pad block: the position it last ticked at, whether it is linked to a
 * rings center, and that center's position. The state is saved under fixed tag keys and mirrored
 * to clients. On the first server tick at a position different from the recorded one, tick records
 * the position, clears any old link and pokes adjacent centers to complete themselves. A center
 * then links the pad through setLinked. Linked pads set RENDER to false on their block state, and
 * unlinked pads set it to true.
 */
package com.SoldaLix.StargateMod.world.level.block.entity;

import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.world.level.block.TransportRingsPadBlock;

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

public class TransportRingsPadBlockEntity extends BlockEntity {
	
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Starts at BlockPos.f_121853_, so the first server tick at any other position triggers the
	 * setup in tick. Saved and reloaded pads already match their position and skip it.
	 */
	private BlockPos lastLoadedPos = BlockPos.f_121853_;
	private Boolean linkedToCenter = false;
	/**
	 * Despite getBasePos and setLinked(basePos), this field holds the linked center's position. It
	 * is only meaningful while linkedToCenter is true.
	 */
	private BlockPos centerPos = BlockPos.f_121853_;

    public TransportRingsPadBlockEntity(BlockPos blockpos, BlockState blockstate) {
        super(SGMBlockEntities.TRANSPORT_RINGS_PAD.get(), blockpos, blockstate);
    }

    @Override
	protected void m_183515_(CompoundTag compound) {
        super.m_183515_(compound);
        compound.m_128405_("LastLoadedPosX", this.lastLoadedPos.m_123341_());
		compound.m_128405_("LastLoadedPosY", this.lastLoadedPos.m_123342_());
		compound.m_128405_("LastLoadedPosZ", this.lastLoadedPos.m_123343_());
		compound.m_128379_("LinkedToCenter", this.linkedToCenter);
		compound.m_128405_("centerX", this.centerPos.m_123341_());
		compound.m_128405_("centerY", this.centerPos.m_123342_());
		compound.m_128405_("centerZ", this.centerPos.m_123343_());
    }

    @Override
	public void m_142466_(CompoundTag compound) {
        // Reads back exactly the keys written by m_183515_. onDataPacket reuses this, so clients
        // get the same fields.
        super.m_142466_(compound);
        int posX = compound.m_128451_("LastLoadedPosX");
        int posY = compound.m_128451_("LastLoadedPosY");
        int posZ = compound.m_128451_("LastLoadedPosZ");
        this.lastLoadedPos = new BlockPos(posX, posY, posZ);
        this.linkedToCenter = compound.m_128471_("LinkedToCenter");
        int centerX = compound.m_128451_("centerX");
        int centerY = compound.m_128451_("centerY");
        int centerZ = compound.m_128451_("centerZ");
        this.centerPos = new BlockPos(centerX, centerY, centerZ);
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
       // Decodes the packet tag with the same loader used for saved data.
       this.m_142466_(pkt.m_131708_());
    }
    
    public CompoundTag m_5995_() {
       return this.m_187482_();
    }
    
    /**
     * Checks both the block type and the entity type, so callers can cast the result of m_7702_
     * afterwards.
     */
    public static Boolean isTransportRingsPadBlock (BlockState blockStateIn, Level worldIn, BlockPos posIn) {
		if (blockStateIn.m_60734_() == SGMBlocks.TRANSPORT_RINGS_PAD_BLOCK.get() && worldIn.m_7702_(posIn) instanceof TransportRingsPadBlockEntity) {
			return true;
		}
		return false;
	}
    
    public Boolean isLoaded () {
    	// True once tick has recorded the current position. Centers check this on pads before
    	// linking.
    	return (this.f_58858_.equals(lastLoadedPos));
    }
    
    public void tick () {
    	if (!this.f_58857_.f_46443_) {
        	if (!this.f_58858_.equals(lastLoadedPos))
        	{
        		// Recorded before the search, so isLoaded is already true for anything the centers
        		// query during this call.
        		this.lastLoadedPos = this.f_58858_;
        		this.m_6596_();
        		// An old link is cleared before searching; if no center relinks the pad, it ends
        		// up unlinked and rendering.
        		if (this.isLinked()) {
        			this.setUnlinked();
        		}
        		
        		this.tryFindAndLinkToCenter();
        	}
		}
    }
    
    private void updateBlockRendering () {
    	// RENDER goes to false while linked and to true otherwise. The setters update
    	// linkedToCenter first, so the state follows the field.
    	if (this.isLinked()) {
    		this.f_58857_.m_46597_(this.f_58858_, this.m_58900_().m_61124_(TransportRingsPadBlock.RENDER, false));
    	}
    	else {
    		this.f_58857_.m_46597_(this.f_58858_, this.m_58900_().m_61124_(TransportRingsPadBlock.RENDER, true));
    	}
    }
    
    public Boolean isLinked () {
		return this.linkedToCenter;
	}
    
    public BlockPos getBasePos () {
		return this.centerPos;
	}
    
    public void setLinked (BlockPos basePos) {
		this.centerPos = basePos;
		this.linkedToCenter = true;
		this.m_6596_();
		this.updateBlockRendering();
	}
	
	public void setUnlinked () {
		this.centerPos = BlockPos.f_121853_;
		this.linkedToCenter = false;
		this.m_6596_();
		this.updateBlockRendering();
	}
    
    // Asks adjacent incomplete, loaded centers on the same level to try completing; the center does the linking.
    public void tryFindAndLinkToCenter () {
    	BlockPos.MutableBlockPos tempPos = new BlockPos.MutableBlockPos(this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_());
    	
			// Checks only the 3 by 3 square at the pad's own height, offsets -1 to 1 on x and z:
			// nine positions, including the pad itself.
			for (int x = -1; x <= 1; x++)
        	{
				for (int z = -1; z <= 1; z++)
	        	{
					tempPos.m_122178_(this.f_58858_.m_123341_() + x, this.f_58858_.m_123342_(), this.f_58858_.m_123343_() + z);
					
					if (TransportRingsCenterBlockEntity.isTransportRingsCenterBlock(this.f_58857_.m_8055_(tempPos), this.f_58857_, tempPos)) {
						TransportRingsCenterBlockEntity centerBlockEntity = (TransportRingsCenterBlockEntity)this.f_58857_.m_7702_(tempPos);
						// Skips centers that are already complete or have not yet ticked at their
						// position.
						if (!centerBlockEntity.isCompleteTransportRings() && centerBlockEntity.isLoaded()) {
							centerBlockEntity.tryToCompleteTransportRings();
						}
					}
	        	}
        	}
    }
    
    /**
     * Returns null when unlinked, or when the stored position no longer holds a center block with
     * its entity.
     */
    public TransportRingsCenterBlockEntity getCenterBlockEntity () {
    	if (this.isLinked())
    	{
    		if (TransportRingsCenterBlockEntity.isTransportRingsCenterBlock(this.f_58857_.m_8055_(this.getBasePos()), this.f_58857_, this.getBasePos())) {
    			return (TransportRingsCenterBlockEntity)this.f_58857_.m_7702_(this.getBasePos());
    		}
    	}
    	return null;
    }

    @Nullable
	public Packet m_58483_() {
		return this.getUpdatePacket();
	}

}
