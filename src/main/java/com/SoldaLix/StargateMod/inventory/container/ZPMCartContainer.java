/*
 * Builds the inventory menu for a ZPM cart block entity: one slot bound to the tile that takes
 * only the ZPM item, then 27 player inventory slots and 9 hotbar slots, plus an int data slot that
 * carries the cart's displayed power. Menu slot 0 belongs to the cart and slots 1 to 36 to the
 * player. m_7648_ uses numberOfSlots as that boundary when moving a shift-clicked stack. The
 * client constructor resolves the cart through a buffer and throws if the block entity there is of
 * another type.
 */
package com.SoldaLix.StargateMod.inventory.container;

import com.SoldaLix.StargateMod.lists.SGBlocks;
import com.SoldaLix.StargateMod.lists.SGContainerTypes;
import com.SoldaLix.StargateMod.lists.SGItems;
import com.SoldaLix.StargateMod.tileentity.ZPMCartTileEntity;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ZPMCartContainer extends AbstractContainerMenu
{
	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Must equal the single ZPM slot built below; m_7648_ treats index 0 as the cart and every
	 * higher index as the player.
	 */
	private int numberOfSlots = 1;

	public final ZPMCartTileEntity tileEntity;
	private final ContainerLevelAccess canInteractWithCallable;

	public ZPMCartContainer(int windowId, Inventory playerInventory, ZPMCartTileEntity tileEntity) {
		super(SGContainerTypes.ZPM_CART_STORAGE.get(), windowId);
		this.tileEntity = tileEntity;
		this.canInteractWithCallable = ContainerLevelAccess.m_39289_(tileEntity.m_58904_(), tileEntity.m_58899_());

		// ZPM slot
		int startX = 80;
		// The one ZPM slot sits at x 80, y 94 and maps to tile slot 0.
		int startY = 94;
		int slotSizePlus2 = 18;
		int rows = 1;
		int columns = 1;
		for(int row = 0; row < rows; ++row)
		{
			for(int column = 0; column < columns; ++column)
			{
				this.m_38897_(new ZPMSlot(tileEntity, (row * columns) + column, startX + (column * slotSizePlus2), startY + (row * slotSizePlus2)));
			}
		}

		// Inventory
		int startPlayerInvY = startY + (rows * slotSizePlus2) + 12;
		int startPlayerInvX = 8;
		// Player rows start at 94 + 1 * 18 + 12 = 124; inventory indices 9 to 35 become menu slots
		// 1 to 27.
		for(int row = 0; row < 3; ++row)
		{
			for(int column = 0; column < 9; ++column)
			{
				this.m_38897_(new Slot(playerInventory, 9 + (row * 9) + column, startPlayerInvX + (column * slotSizePlus2), startPlayerInvY + (row * slotSizePlus2)));
			}
		}
		
		// Hotbar
		int hotbarY = startPlayerInvY + (3 * slotSizePlus2) + 4;
		// Hotbar y = 124 + 3 * 18 + 4 = 182; inventory indices 0 to 8 become menu slots 28 to 36.
		for(int column = 0; column < 9; ++column) {
		   this.m_38897_(new Slot(playerInventory, column, startPlayerInvX + (column * slotSizePlus2), hotbarY));
		}

		// Only getEnergy() travels through this data slot; getEnergyPercent() reads the tile
		// directly and has no data slot of its own.
		this.m_38895_(new DataSlot() {
			@Override
			public int m_6501_() {
			   return getEnergy();
			}

			@Override
			public void m_6422_(int energy) {
			}
		});
	}

	private static ZPMCartTileEntity getTileEntity(final Inventory playerInventory, final FriendlyByteBuf data) {
		Objects.requireNonNull(playerInventory, "playerInventory cannot be null");
		Objects.requireNonNull(data, "data cannot be null");
		// A null or foreign block entity at the buffer's position falls through to
		// IllegalStateException.
		final BlockEntity tileAtPos = playerInventory.f_35978_.f_19853_.m_7702_(data.m_130135_());
		if(tileAtPos instanceof ZPMCartTileEntity) {
		   return (ZPMCartTileEntity) tileAtPos;
		}
		throw new IllegalStateException("Tile entity is not correct! " + tileAtPos);
	}

	// Client side constructor
	public ZPMCartContainer(int windowId, Inventory playerInventory, FriendlyByteBuf data) {
		// Resolving the cart before delegating gives the client the same slot order as the server,
		// which the index ranges in m_7648_ rely on.
		this(windowId, playerInventory, getTileEntity(playerInventory, data));
	}

	@Override
    public boolean m_6875_(Player playerIn) {
		return m_38889_(this.canInteractWithCallable, playerIn, SGBlocks.ZPM_CART_BLOCK.get());
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index)
	{
		// Shift click method
		ItemStack itemstack = ItemStack.f_41583_;
		// Worked case: index 0 sends the ZPM to range 1 up to 37 with the flag true; any other
		// index targets only range 0 up to 1 with false.
		Slot slot = this.f_38839_.get(index);
	    if (slot != null && slot.m_6657_())
	    {
			ItemStack itemstack1 = slot.m_7993_();
			// The returned value is this copy from before the move, or f_41583_ when m_38903_
			// reports false.
			itemstack = itemstack1.m_41777_();
			if(index < numberOfSlots)
			{
				
				//If we're in here it means we clicked one of the slots in the ZPM Cart, therefore we
				//know we need to send those items to the players inventory. That starts at the end of 'numberOfSlots'
				if (!this.m_38903_(itemstack1, numberOfSlots, this.f_38839_.size(), true))
				{
					return ItemStack.f_41583_;
				}
			}
			else
			{
				//We are in the player inventory since index >= numberOfSlots
				//Now we need to send these items to the inventory of the cart.
				if (!this.m_38903_(itemstack1, 0, numberOfSlots, false))
				{
					return ItemStack.f_41583_;
				}
			}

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

	//Slot that only accepts a single ZPM
	static class ZPMSlot extends Slot {
		public ZPMSlot(Container inventoryIn, int index, int xPosition, int yPosition) {
			super(inventoryIn, index, xPosition, yPosition);
		}

		@Override
		public int m_6641_() {
		   return 1;
		}

		@Override
		public boolean m_5857_(ItemStack stack) {
		   // Compared by identity with the registered ZPM item, so only that exact item is
		   // accepted.
		   return stack.m_41720_() == SGItems.ZPM.get();
		}
	 }

	public int getEnergy()
	{
		// Unlike the Stargate base menu, both values come from tile accessors rather than the
		// energy capability.
		return tileEntity.getZPMPowerDisplay();
	}
	public double getEnergyPercent()
	{
		return tileEntity.getZPMPowerPercent();
	}
}
