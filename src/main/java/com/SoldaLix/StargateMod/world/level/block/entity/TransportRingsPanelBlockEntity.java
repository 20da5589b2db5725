/*
 * Holds one transport rings control panel: its last ticked position, a link to one rings center,
 * and the address typed into it. Unlike the ring and pad blocks, the panel searches for a center
 * itself and writes the link on both sides. When it dials, it hands the stored address to the
 * linked center. On the first server tick at a new position, tick drops any old link and searches
 * again within configured distances. Every state change goes through m_6596_, which also pushes
 * the data to clients.
 */
package com.SoldaLix.StargateMod.world.level.block.entity;

import com.SoldaLix.StargateMod.data.TransportRingsAddress;
import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.util.Config;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransportRingsPanelBlockEntity extends BlockEntity {
	
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Starts at BlockPos.f_121853_, so the first server tick at any other position runs the relink
	 * logic. After a reload it matches, and nothing is searched again.
	 */
	private BlockPos lastLoadedPos = BlockPos.f_121853_;
	private Boolean linkedToRings = false;
	/**
	 * Initialised with new BlockPos(0, 0, 0), while setUnlinkedFromRings resets it to
	 * BlockPos.f_121853_. It is read only while linkedToRings is true.
	 */
	private BlockPos ringsPos = new BlockPos(0, 0, 0);
	/**
	 * Starts empty; setEnteredAddress keeps it at most TransportRingsAddress.ADDRESS_LENGTH
	 * characters.
	 */
	private String enteredAddress = "";

    public TransportRingsPanelBlockEntity(BlockPos blockpos, BlockState blockstate) {
        super(SGMBlockEntities.TRANSPORT_RINGS_PANEL.get(), blockpos, blockstate);
    }

    @Override
	protected void m_183515_(CompoundTag compound) {
        super.m_183515_(compound);
        compound.m_128405_("LastLoadedPosX", this.lastLoadedPos.m_123341_());
		compound.m_128405_("LastLoadedPosY", this.lastLoadedPos.m_123342_());
		compound.m_128405_("LastLoadedPosZ", this.lastLoadedPos.m_123343_());
		compound.m_128379_("LinkedToRings", this.linkedToRings);
		compound.m_128405_("ringsX", this.ringsPos.m_123341_());
		compound.m_128405_("ringsY", this.ringsPos.m_123342_());
		compound.m_128405_("ringsZ", this.ringsPos.m_123343_());
		compound.m_128359_("EnteredAddress", this.enteredAddress);
    }

    @Override
	public void m_142466_(CompoundTag compound) {
        super.m_142466_(compound);
        int posX = compound.m_128451_("LastLoadedPosX");
        int posY = compound.m_128451_("LastLoadedPosY");
        int posZ = compound.m_128451_("LastLoadedPosZ");
        this.lastLoadedPos = new BlockPos(posX, posY, posZ);
        this.linkedToRings = compound.m_128471_("LinkedToRings");
        int gateX = compound.m_128451_("ringsX");
        int gateY = compound.m_128451_("ringsY");
        int gateZ = compound.m_128451_("ringsZ");
        this.ringsPos = new BlockPos(gateX, gateY, gateZ);
        this.enteredAddress = compound.m_128461_("EnteredAddress");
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
       // Reuses the save loader, so the client gets the link and the entered address in the same
       // format.
       this.m_142466_(pkt.m_131708_());
    }
    
    public CompoundTag m_5995_() {
       return this.m_187482_();
    }
    
    /**
     * Requires both the panel block and a panel entity at that position.
     */
    public static Boolean isTransportRingsPanelBlock (BlockState blockStateIn, Level worldIn, BlockPos posIn) {
		if (blockStateIn.m_60734_() == SGMBlocks.TRANSPORT_RINGS_PANEL_BLOCK.get() && worldIn.m_7702_(posIn) instanceof TransportRingsPanelBlockEntity) {
			return true;
		}
		return false;
	}
    
    public Boolean isLoaded () {
    	// True once tick has recorded the current position.
    	return (this.f_58858_.equals(lastLoadedPos));
    }
    
    public void tick () {
    	if (!this.f_58857_.f_46443_) {
        	if (!this.f_58858_.equals(lastLoadedPos))
        	{
        		BlockPos oldPos = this.lastLoadedPos;
        		// Set before unlinking and searching. The panel check below tests the old
        		// position.
        		this.lastLoadedPos = this.f_58858_;
        		this.m_6596_();
        		if (this.isLinkedToRings())
        		{
        			// If the old position still holds a panel, only the panel's own fields are
        			// cleared and the center is not told. Otherwise the center is unlinked too.
        			if (isTransportRingsPanelBlock(this.f_58857_.m_8055_(oldPos), this.f_58857_, oldPos)) {
            			this.setUnlinkedFromRings();
            		} else {
            			this.tryUnlinkFromRings();
            		}
        		}
        		
        		// Searches only after the unlink above; tryLinkToRings returns at once while
        		// linkedToRings is still true.
        		this.tryLinkToRings();
        	}
		}
    }
    
    public BlockPos getRingsPos () {
		return this.ringsPos;
	}
    
    public Boolean isLinkedToRings () {
		return this.linkedToRings;
	}
    
    /**
     * Sets only the panel's own fields and does not notify the center; the caller is responsible
     * for the center side.
     */
    public void setLinkedToRings (BlockPos gatePos) {
		this.ringsPos = gatePos;
		this.linkedToRings = true;
		this.m_6596_();
	}
	
	/**
	 * Clears only the panel side; tryUnlinkFromRings also tells the center.
	 */
	public void setUnlinkedFromRings () {
		this.ringsPos = BlockPos.f_121853_;
		this.linkedToRings = false;
		this.m_6596_();
	}
    
    public void tryLinkToRings () {
    	// Already-linked panels do nothing. A fresh search needs a prior unlink, as tick performs.
    	if (!this.linkedToRings) {
    		BlockPos.MutableBlockPos tempPos = new BlockPos.MutableBlockPos(this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_());
        	// The search box spans minus to plus each configured value on its axis. For example,
        	// limits of 5, 5 and 5 scan 11 × 11 × 11 = 1331 positions. The Config values are
        	// reread on every loop test.
        	for (int x = -Config.PANEL_LINK_SEARCH_MAX_X.get(); x <= Config.PANEL_LINK_SEARCH_MAX_X.get(); x++)
        	{
        		for (int y = -Config.PANEL_LINK_SEARCH_MAX_Y.get(); y <= Config.PANEL_LINK_SEARCH_MAX_Y.get(); y++)
            	{
        			for (int z = -Config.PANEL_LINK_SEARCH_MAX_Z.get(); z <= Config.PANEL_LINK_SEARCH_MAX_Z.get(); z++)
                	{
        				tempPos.m_122178_(this.f_58858_.m_123341_() + x, this.f_58858_.m_123342_() + y, this.f_58858_.m_123343_() + z);
        				if (TransportRingsCenterBlockEntity.isTransportRingsCenterBlock(this.f_58857_.m_8055_(tempPos), this.f_58857_, tempPos)) {
        					TransportRingsCenterBlockEntity centerBlockEntity = (TransportRingsCenterBlockEntity)this.f_58857_.m_7702_(tempPos);
    						// The first accepting center in x, then y, then z order wins, so with
    						// several centers in range the one with the lowest x offset is tried
    						// first. Centers that refuse are skipped, and the search continues.
    						if (centerBlockEntity.canAcceptPanelLink()) {
    							// The center records this panel before the panel stores the
    							// center, leaving both sides pointing at each other.
    							centerBlockEntity.setLinkedToPanel(this.f_58858_);
    							
    							this.ringsPos = tempPos.m_7949_();
    							this.linkedToRings = true;
    							this.m_6596_();
    							// return after linking to the rings center
    	    					return;
    						}
        				}
                	}
            	}
        	}
    	}
    }
    
    public void tryUnlinkFromRings () {
    	// Notifies the center only if one still stands at the stored position. The panel's own
    	// fields are cleared either way.
    	if (TransportRingsCenterBlockEntity.isTransportRingsCenterBlock(this.f_58857_.m_8055_(this.getRingsPos()), this.f_58857_, this.getRingsPos())) {
    		TransportRingsCenterBlockEntity centerBlockEntity = (TransportRingsCenterBlockEntity)this.f_58857_.m_7702_(this.ringsPos);
			centerBlockEntity.setUnlinkedFromPanel();
    	}
    	
    	this.setUnlinkedFromRings();
    }
    
    /**
     * Returns null when unlinked, or when the stored position no longer holds a center.
     */
    public TransportRingsCenterBlockEntity getRingsBlockEntity () {
    	if (this.isLinkedToRings())
    	{
    		if (TransportRingsCenterBlockEntity.isTransportRingsCenterBlock(this.f_58857_.m_8055_(this.getRingsPos()), this.f_58857_, this.getRingsPos())) {
    			return (TransportRingsCenterBlockEntity)this.f_58857_.m_7702_(this.getRingsPos());
    		}
    	}
    	return null;
    }
    
    public String getEnteredAddress () {
		return this.enteredAddress;
	}
    
    public void setEnteredAddress (String addressIn) {
    	// Lengths up to and including ADDRESS_LENGTH are accepted, and the empty string is
    	// allowed. Longer input is rejected with a warning, and the previous address is kept.
    	if (addressIn.length() <= TransportRingsAddress.ADDRESS_LENGTH) {
    		this.enteredAddress = addressIn;
			this.m_6596_();
    	} else {
    		LOGGER.warn("Address too long!");
    	}
	}
    
    public void sendAddressAndDial (@Nullable Player playerIn) {
    	TransportRingsCenterBlockEntity centerBlockEntity = this.getRingsBlockEntity();
    	// The panel may not be linked to any rings
    	if (centerBlockEntity != null) {
    		// Sends whatever address is stored at this moment. Its only check is the length limit
    		// applied in setEnteredAddress.
    		centerBlockEntity.dial(this.getEnteredAddress(), playerIn);
    	}
    }

    @Nullable
	public Packet m_58483_() {
		return this.getUpdatePacket();
	}

}
