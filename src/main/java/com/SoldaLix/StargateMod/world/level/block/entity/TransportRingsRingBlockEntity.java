/*
 * Keeps one ring block of a transport-rings set linked to its center block and keeps clients in
 * step with that link. On the first server tick at a new position, tick records the position,
 * drops any old link and scans a 5x5 area on its own level for center blocks. It asks each center
 * that is loaded but not yet complete to try completing itself. setLinked and setUnlinked change
 * the stored center, mark the entity changed so the data reaches clients, and flip the RENDER
 * block property.
 */
package com.SoldaLix.StargateMod.world.level.block.entity;

import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.world.level.block.TransportRingsRingBlock;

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

public class TransportRingsRingBlockEntity extends BlockEntity
{
    private static final Logger LOGGER = LogManager.getLogger();	
    /**
     * While this differs from the block's own position, isLoaded is false and the next tick
     * rescans. It is saved, so a reload at the same position does not trigger a rescan.
     */
    private BlockPos lastLoadedPos = BlockPos.f_121853_;
    /**
     * Stays true only while centerPos holds a valid center. setUnlinked resets both together.
     */
    private Boolean linkedToCenter = false;
    private BlockPos centerPos = BlockPos.f_121853_;
    
    public TransportRingsRingBlockEntity(BlockPos blockpos, BlockState blockstate) 
	{
		super(SGMBlockEntities.TRANSPORT_RINGS_RING.get(), blockpos, blockstate);
	}

    /**
     * Writes the same seven keys that the load method reads back, so client sync and disk saves
     * both carry the link state.
     */
    @Override
    protected void m_183515_(CompoundTag compound) 
    {	
        super.m_183515_(compound);
        compound.m_128405_("LastLoadedPosX", lastLoadedPos.m_123341_());
        compound.m_128405_("LastLoadedPosY", lastLoadedPos.m_123342_());
        compound.m_128405_("LastLoadedPosZ", lastLoadedPos.m_123343_());
        compound.m_128379_("LinkedToCenter", linkedToCenter);
        compound.m_128405_("centerX", centerPos.m_123341_());
        compound.m_128405_("centerY", centerPos.m_123342_());
        compound.m_128405_("centerZ", centerPos.m_123343_());
    }

    /**
     * A key missing from the tag reads as 0 or false, so an older save loads as unlinked.
     */
    @Override
    public void m_142466_(CompoundTag compound) 
    {	
        super.m_142466_(compound);
        int lastLoadedPosX = compound.m_128451_("LastLoadedPosX");
        int lastLoadedPosY = compound.m_128451_("LastLoadedPosY");
        int lastLoadedPosZ = compound.m_128451_("LastLoadedPosZ");
        lastLoadedPos = new BlockPos(lastLoadedPosX, lastLoadedPosY, lastLoadedPosZ);

        linkedToCenter = compound.m_128471_("LinkedToCenter");
        int x = compound.m_128451_("centerX");
		int y = compound.m_128451_("centerY");
		int z = compound.m_128451_("centerZ");
        centerPos = new BlockPos(x, y, z);
    }
    
	/**
	 * Besides the base behaviour, asks the level to send a block update with the same state as old
	 * and new, so only the entity data is pushed.
	 */
	@Override
	public void m_6596_() 
    {
		super.m_6596_();
		this.f_58857_.m_7260_(f_58858_, this.m_58900_(), this.m_58900_(), 2);
	}

	@Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() 
    {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * Reuses the disk loader, so the client gets exactly the fields written at save.
     */
    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) 
    {
        this.m_142466_(pkt.m_131708_());
    }

    /**
     * The update tag is the full saved data, which onDataPacket and the loader then parse.
     */
    @Override
    public CompoundTag m_5995_() 
    {
        return this.m_187482_();
    }

    /**
     * Both the block type and the entity type must match before a caller may cast the entity.
     */
    public static Boolean isTransportRingsRingBlock(BlockState blockStateIn, Level worldIn, BlockPos posIn) 
	{
		if (blockStateIn.m_60734_() == SGMBlocks.TRANSPORT_RINGS_RING_BLOCK.get() && worldIn.m_7702_(posIn) instanceof TransportRingsRingBlockEntity) 
		{
			return true;
		}
		return false;
	}

    public Boolean isLoaded()
    {
        return f_58858_.equals(this.lastLoadedPos);
    }

    /**
     * Runs only on the server, and only once per new position: after lastLoadedPos is updated,
     * later ticks skip the body until the block moves or is re-placed.
     */
    public void tick()
    {
        if(!this.f_58857_.f_46443_)
        {
            if(!f_58858_.equals(this.lastLoadedPos))
            {
                this.lastLoadedPos = f_58858_;

                this.m_6596_();

                // An old link may point to a center that no longer fits this position, so it is
                // cleared before searching again.
                if(isLinked()) setUnlinked();

                tryFindAndLinkToCenter();
            }
        }
    }

    /**
     * RENDER is false while linked and true while unlinked.
     */
    private void updateBlockRendering()
    {
        if(isLinked()) f_58857_.m_46597_(f_58858_, m_58900_().m_61124_(TransportRingsRingBlock.RENDER, false));
        else f_58857_.m_46597_(f_58858_, m_58900_().m_61124_(TransportRingsRingBlock.RENDER, true));
    }

    public Boolean isLinked() 
    {
		return this.linkedToCenter;
	}

    public BlockPos getBasePos() 
    {
		return this.centerPos;
	}

    /**
     * Fields are set before marking changed, so the sync packet already carries the new center.
     */
    public void setLinked(BlockPos basePos) 
    {
        this.centerPos = basePos;
        this.linkedToCenter = true;

        this.m_6596_();

        updateBlockRendering();
	}

    public void setUnlinked() 
    {
        this.centerPos = BlockPos.f_121853_;
        this.linkedToCenter = false;
        
        this.m_6596_();

        updateBlockRendering();
	}

    /**
     * The ring does not link itself here; it asks nearby centers to complete. For a ring at
     * (10,64,10), the scan covers x 8..12 and z 8..12 at y 64, which is 25 positions.
     */
    public void tryFindAndLinkToCenter() 
    {
        BlockPos.MutableBlockPos tempPos = new BlockPos.MutableBlockPos(this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_());

        for(int x = -2; x <= 2; x++)
        {
            for(int z = -2; z <= 2; z++)
            {
                tempPos.m_122178_(this.f_58858_.m_123341_() + x, this.f_58858_.m_123342_(), this.f_58858_.m_123343_() + z);

                if(TransportRingsCenterBlockEntity.isTransportRingsCenterBlock(f_58857_.m_8055_(tempPos), f_58857_, tempPos))
                {
                    TransportRingsCenterBlockEntity centerBlockEntity = (TransportRingsCenterBlockEntity)f_58857_.m_7702_(tempPos);

                    // Complete sets are left alone, and so are centers whose own load handling has
                    // not yet run.
                    if(!centerBlockEntity.isCompleteTransportRings() && centerBlockEntity.isLoaded())
                    {
                        centerBlockEntity.tryToCompleteTransportRings();
                    }
                }
            }
        }
	}

    /**
     * Returns null when unlinked, or when the stored position no longer holds a valid center block
     * with its entity.
     */
    public TransportRingsCenterBlockEntity getCenterBlockEntity()
    {
        if(isLinked())
        {
            if(TransportRingsCenterBlockEntity.isTransportRingsCenterBlock(f_58857_.m_8055_(getBasePos()), f_58857_, getBasePos()))
            {
                return (TransportRingsCenterBlockEntity)f_58857_.m_7702_(getBasePos());
            }
        }

        return null;
    }

    /**
     * Routes the vanilla update-packet request to getUpdatePacket.
     */
    @Nullable
    @Override
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }
}
