/*
 * Builds the menu for a stargate base block entity. It holds seven single-item camo slots backed
 * by the block entity, then the player's 27 main slots and 9 hotbar slots, plus two data slots
 * that carry the energy value. The menu can be built directly from a block entity, or from a
 * network buffer holding its position, which the second constructor resolves through
 * getBlockEntity. Shift-click moves and the validity check both rely on the slot order fixed in
 * the main constructor, where the first numberOfSlots menu indices belong to the block.
 */
package com.SoldaLix.StargateMod.world.inventory;

import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.lists.SGMContainerMenuTypes;
import com.SoldaLix.StargateMod.util.CustomEnergyStorage;
import com.SoldaLix.StargateMod.world.level.block.entity.StargateBaseBlockEntity;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StargateBaseContainer extends AbstractContainerMenu 
{
	private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Count of block-backed slots at the front of the slot list. The shift-click split uses it, so
     * it must equal the 1 x 7 camo grid added first in the constructor.
     */
    private int numberOfSlots = 7;
    
	public final StargateBaseBlockEntity blockEntity;
    /**
     * Keeps the block's level and position so the validity check can test the block and the
     * player's distance each time it runs.
     */
    private final ContainerLevelAccess canInteractWithCallable;
    
    public StargateBaseContainer(int windowId, Inventory playerInventory, StargateBaseBlockEntity blockEntity)
    {
        super(SGMContainerMenuTypes.STARGATE_BASE_STORAGE.get(), windowId);
        this.blockEntity = blockEntity;
        this.canInteractWithCallable = ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_());        
        
        // Layout in screen pixels, with each slot step 18: camo column 6 sits at x = 26 + 6 * 18 =
        // 134.
        final int startX = 26;
        final int startY = 74;
        final int slotSizePlus2 = 18;
        
        // Camo Inventory (StargateBase -> Container)
        {
        	int rows = 1;
        	int columns = 7;
        	for(int row = 0; row < rows; ++row) 
        	{
        		for(int column = 0; column < columns; ++column) 
        		{
        			// Slot index row * columns + column gives 0..6, the block entity's own
        			// indices. Because they are added first, they are also menu indices 0..6.
        			this.m_38897_(new CamoSlot(blockEntity, row * columns + column, startX + column * slotSizePlus2, startY + row * slotSizePlus2));
        		}
        	}
        }
               
        
        // Main Inventory (Inventory - > Container)
        // CurrentYPosition: Start + Camo Inventory Rows + Buffer (Label Height and Padding)
        int startPlayerInvY = startY + (1 * slotSizePlus2) + 12;
        final int startPlayerInvX = 8;
        
        // Inventory indices 9 + row * 9 + column cover 9..35, drawn at y 104, 122 and 140
        // (startPlayerInvY = 74 + 18 + 12 = 104). They become menu indices 7..33.
        for(int row = 0; row < 3; ++row) 
        {
            for(int column = 0; column < 9; ++column) 
            {
                this.m_38897_(new Slot(playerInventory, 9 + row * 9 + column, startPlayerInvX + (column * slotSizePlus2), startPlayerInvY + (row * slotSizePlus2)));
            }
        }

        // Hotbar (Inventory -> Container)
        // CurrentYPosition: Start + Camo Inventory Rows + Buffer + Main Inventory Rows + Buffer
        final int startHotbarY = (startPlayerInvY + (3 * slotSizePlus2)) + 4;
        
        // Hotbar inventory indices 0..8 sit at y = 104 + 3 * 18 + 4 = 162 and become menu indices
        // 34..42, the end of the list.
        for(int column = 0; column < 9; ++column) 
        {
            this.m_38897_(new Slot(playerInventory, column, startPlayerInvX + (column * slotSizePlus2), startHotbarY));
        }
        
        // Syncs the energy value as two 16-bit halves. Each setter writes the received half into
        // the block entity's storage.
        this.m_38895_(new DataSlot() 
        {
            @Override
            public int m_6501_() 
            {
                // Low half: an energy of 70000 (0x11170) sends 0x1170, which is 4464.
                return StargateBaseContainer.this.getEnergy() & 0xFFFF;
            }

            @Override
            public void m_6422_(int energy) 
            {
                // Keeps the stored high half and replaces only the low half, so the two halves can
                // arrive in either order and still rebuild the full value.
                blockEntity.getCapability(ForgeCapabilities.ENERGY).ifPresent(h ->
                {
                    ((CustomEnergyStorage) h).setEnergy((h.getEnergyStored() & 0xFFFF0000) | (energy & 0xFFFF));
                });
            }
        });
        this.m_38895_(new DataSlot() 
        {
            @Override
            public int m_6501_() 
            {
                // High half: 70000 shifted right by 16 gives 1.
                return (StargateBaseContainer.this.getEnergy() >> 16) & 0xFFFF;
            }

            @Override
            public void m_6422_(int energy) 
            {
                // Keeps the stored low half and places the received value in bits 16..31. With
                // halves 4464 and 1 the result is 65536 + 4464 = 70000.
                blockEntity.getCapability(ForgeCapabilities.ENERGY).ifPresent(h ->
                {
                    ((CustomEnergyStorage) h).setEnergy((h.getEnergyStored() & 0xFFFF) | ((energy & 0xFFFF) << 16));
                });
            }
        });
    }
    
    /**
     * Reads a block position from the buffer and looks it up in the player's level. A missing
     * block entity (null) or one of another type fails the instanceof test and throws
     * IllegalStateException.
     */
    private static StargateBaseBlockEntity getBlockEntity(Inventory playerInventory, FriendlyByteBuf data) 
    {
        Objects.requireNonNull(playerInventory, "playerInventory cannot be null");
        Objects.requireNonNull(data, "data cannot be null");
        final BlockEntity blockEntityAtPos = playerInventory.f_35978_.m_9236_().m_7702_(data.m_130135_());
        if (blockEntityAtPos instanceof StargateBaseBlockEntity)
            return (StargateBaseBlockEntity) blockEntityAtPos;
        throw new IllegalStateException("Block entity is not correct! " + blockEntityAtPos);
    }    
    
    /**
     * Used when the menu is built from a network buffer; the buffer's position must point at a
     * stargate base block entity.
     */
    public StargateBaseContainer(int windowId, Inventory playerInventory, FriendlyByteBuf data)
    {
        this(windowId, playerInventory, getBlockEntity(playerInventory, data));
    }
    /**
     * Valid only while the stored position still holds the stargate base block and the player is
     * close enough, as checked through the level access.
     */
    @Override
    public boolean m_6875_(Player playerIn) 
    {
        return m_38889_(this.canInteractWithCallable, playerIn, SGMBlocks.STARGATE_BASE_BLOCK.get());
    }
    
    /**
     * Handle when the stack in slot {@code index} is shift-clicked.
     * Normally this moves the stack between the player inventory and the other inventory(s).
     */
    @Override
    public ItemStack m_7648_(Player playerIn, int index)
    {
        ItemStack itemstack = ItemStack.f_41583_;
        // Menu indices 0..6 are camo slots; 7..42 are player slots.
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_())
        {
            ItemStack itemstack1 = slot.m_7993_();
            // The copy is returned so the caller sees what the slot held before the move;
            // returning empty instead signals that nothing moved.
            itemstack = itemstack1.m_41777_();
            // From a camo slot, the stack goes to player slots 7..42, filled from the end so the
            // hotbar is tried first. From a player slot, it is offered to camo slots 0..6 in
            // order, where the slot rules still apply. If nothing fits, the method returns empty.
            if (index < this.numberOfSlots)
            {
                if (!this.m_38903_(itemstack1, this.numberOfSlots, this.f_38839_.size(), true))
                {
                    return ItemStack.f_41583_;
                }
            }
            else if (!this.m_38903_(itemstack1, 0, this.numberOfSlots, false))
            {
                return ItemStack.f_41583_;
            }

            // A fully moved stack clears the slot; a partly moved one leaves the remainder, and
            // the slot is marked changed.
            if (itemstack1.m_41619_())
            {
                slot.m_5852_(ItemStack.f_41583_);
            }
            else
            {
                slot.m_6654_();
            }
        }
        return itemstack;
    }
    
    /**
     * Camo slot that reports a limit of 1 and accepts a stack only when its item is a BlockItem.
     */
    static class CamoSlot extends Slot
    {
        public CamoSlot(Container inventoryIn, int index, int xPosition, int yPosition)
        {
            super(inventoryIn, index, xPosition, yPosition);
        }
        
        @Override
        public int m_6641_()
        {
            return 1;
        }
        
        @Override
        public boolean m_5857_(ItemStack stack) 
        {
        	return stack.m_41720_() instanceof BlockItem;
        }
    }
    
    /**
     * Reads the block entity's energy capability and returns 0 when none is present. Both data
     * slots split this value.
     */
    public int getEnergy() 
    {
        return blockEntity.getCapability(ForgeCapabilities.ENERGY).map(IEnergyStorage::getEnergyStored).orElse(0);
    }
}
