/*
 * Builds the menu for a ZPM cart block entity. It has a single slot for the cart's ZPM item at
 * menu index 0, followed by the player's 27 main inventory slots and 9 hotbar slots. A second
 * constructor rebuilds the menu from a buffer holding the cart's position, resolved by
 * getTileEntity. Unlike the stargate base menu, it registers no data slots: getEnergy and
 * getEnergyPercent read the block entity directly each time they are called.
 */
package com.SoldaLix.StargateMod.world.inventory;

import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.lists.SGMContainerMenuTypes;
import com.SoldaLix.StargateMod.lists.SGMItems;
import com.SoldaLix.StargateMod.world.level.block.entity.ZPMCartBlockEntity;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ZPMCartContainer extends AbstractContainerMenu 
{
	private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Number of cart-backed slots at the front of the slot list. Shift-click moves split on this
     * value, so it must match the one slot added first.
     */
    private int numberOfSlots = 1;
    
	public final ZPMCartBlockEntity blockEntity;
    private final ContainerLevelAccess canInteractWithCallable;
    
    public ZPMCartContainer(int windowId, Inventory playerInventory, ZPMCartBlockEntity blockEntity)
    {
        super(SGMContainerMenuTypes.ZPM_CART_STORAGE.get(), windowId);
        this.blockEntity = blockEntity;
        this.canInteractWithCallable = ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_());        
        
        // Pixel layout: the single ZPM slot sits at (80, 94), and slots step by 18.
        final int startX = 80;
        final int startY = 94;
        final int slotSizePlus2 = 18;
        
        // ZPM Inventory (ZPMCart -> Container)
        {
        	int rows = 1;
        	int columns = 1;
        	for(int row = 0; row < rows; ++row) 
        	{
        		for(int column = 0; column < columns; ++column) 
        		{
        			// row * columns + column is always 0 here, the cart's only slot index.
        			this.m_38897_(new ZPMSlot(blockEntity, row * columns + column, startX + column * slotSizePlus2, startY + row * slotSizePlus2));
        		}
        	}
        }
               
        
        // Main Inventory (Inventory - > Container)
        int startPlayerInvY = startY + (1 * slotSizePlus2) + 12;
        // Main inventory indices 9..35 start at y = 94 + 18 + 12 = 124 and become menu indices
        // 1..27.
        for(int row = 0; row < 3; ++row) 
        {
            for(int column = 0; column < 9; ++column) 
            {
                this.m_38897_(new Slot(playerInventory, 9 + row * 9 + column, 8 + (column * slotSizePlus2), startPlayerInvY + (row * slotSizePlus2)));
            }
        }

        // Hotbar (Inventory -> Container)
        final int startHotbarY = (startPlayerInvY + (3 * slotSizePlus2)) + 4;
        
        // Hotbar indices 0..8 sit at y = 124 + 3 * 18 + 4 = 182 and become menu indices 28..36.
        for(int column = 0; column < 9; ++column) 
        {
            this.m_38897_(new Slot(playerInventory, column, 8 + (column * slotSizePlus2), startHotbarY));
        }
    }
    
    /**
     * Reads a position from the buffer and looks it up in the player's level. Null or any other
     * block entity type throws IllegalStateException.
     */
    private static ZPMCartBlockEntity getTileEntity(final Inventory playerInventory, final FriendlyByteBuf data) 
    {
        Objects.requireNonNull(playerInventory, "playerInventory cannot be null");
        Objects.requireNonNull(data, "data cannot be null");
        final BlockEntity blockEntityAtPos = playerInventory.f_35978_.m_9236_().m_7702_(data.m_130135_());
        if (blockEntityAtPos instanceof ZPMCartBlockEntity)
            return (ZPMCartBlockEntity) blockEntityAtPos;
        throw new IllegalStateException("Block entity is not correct! " + blockEntityAtPos);
    }
    
    public ZPMCartContainer(int windowId, Inventory playerInventory, FriendlyByteBuf data)
    {
        this(windowId, playerInventory, getTileEntity(playerInventory, data));
    }
    
    /**
     * Valid while the stored position still holds the ZPM cart block and the player is within
     * range, as checked through the level access.
     */
    @Override
    public boolean m_6875_(Player playerIn) 
    {
        return m_38889_(this.canInteractWithCallable, playerIn, SGMBlocks.ZPM_CART_BLOCK.get());
    }
    
    /**
     * Handle when the stack in slot {@code index} is shift-clicked.
     * Normally this moves the stack between the player inventory and the other inventory(s).
     */
    @Override
    public ItemStack m_7648_(Player playerIn, int index)
    {
        // Starts as empty so a click on an empty or missing slot returns empty.
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_())
        {
            ItemStack itemstack1 = slot.m_7993_();
            itemstack = itemstack1.m_41777_();
            // Index 0 is the ZPM slot, and its stack goes to player slots 1..36, tried from the
            // end. Any other index tries slot 0 only, which accepts just the ZPM item, so other
            // items stay put and the method returns empty.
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

            // An empty remainder clears the slot; otherwise the slot is marked changed with what
            // is left.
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
     * Accepts only the registered ZPM item, and reports a limit of 1.
     */
    static class ZPMSlot extends Slot
    {
        public ZPMSlot(Container inventoryIn, int index, int xPosition, int yPosition)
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
        	return stack.m_41720_() == SGMItems.ZPM.get();
        }
    }

    /**
     * Both values come straight from the block entity on each call; the menu stores no copy.
     */
    public long getEnergy() 
    {
        return blockEntity.getZPMPowerDisplay();
    }
    
    public double getEnergyPercent() 
    {
        return blockEntity.getZPMPowerPercent();
    }
}
