/*
 * Builds the inventory menu for a Stargate base block entity: seven camo slots bound to the tile,
 * then 27 player inventory slots and 9 hotbar slots, plus an int data slot that carries the tile's
 * energy. Both constructors produce the same slot order, so menu slots 0 to 6 belong to the tile
 * and 7 to 42 to the player. m_7648_ uses that split, through numberOfSlots, to decide which way a
 * shift-clicked stack moves. The client constructor finds the tile through a buffer and throws if
 * the block entity there is of another type.
 */
package com.SoldaLix.StargateMod.inventory.container;

import com.SoldaLix.StargateMod.lists.SGBlocks;
import com.SoldaLix.StargateMod.lists.SGContainerTypes;
import com.SoldaLix.StargateMod.tileentity.StargateBaseTileEntity;
import com.SoldaLix.StargateMod.util.CustomEnergyStorage;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.energy.CapabilityEnergy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StargateBaseContainer extends AbstractContainerMenu
{
	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Boundary between tile slots and player slots in m_7648_; it must match rows * columns in the
	 * constructor (1 * 7 = 7), or stacks would be moved into or out of the wrong range.
	 */
	private int numberOfSlots = 7;

	public final StargateBaseTileEntity tileEntity;
	/**
	 * Built once from the tile's m_58904_ and m_58899_, and read only by m_6875_.
	 */
	private final ContainerLevelAccess canInteractWithCallable;

	public StargateBaseContainer(int windowId, Inventory playerInventory, StargateBaseTileEntity tileEntity) {
		super(SGContainerTypes.STARGATE_BASE_STORAGE.get(), windowId);
		this.tileEntity = tileEntity;
		this.canInteractWithCallable = ContainerLevelAccess.m_39289_(tileEntity.m_58904_(), tileEntity.m_58899_());

		// Camo block slots
		int startX = 26;
		// Camo slots sit in one row at y 74 with x = 26 + 18 * column, so column 6 lands at x 134;
		// the tile slot index is row * 7 + column, 0 to 6.
		int startY = 74;
		int slotSizePlus2 = 18;
		int rows = 1;
		int columns = 7;
		for(int row = 0; row < rows; ++row)
		{
			for(int column = 0; column < columns; ++column)
			{
				this.m_38897_(new CamoSlot(tileEntity, (row * columns) + column, startX + (column * slotSizePlus2), startY + (row * slotSizePlus2)));
			}
		}
		
		// Inventory
		int startPlayerInvY = startY + (rows * slotSizePlus2) + 12;
		int startPlayerInvX = 8;
		// Player rows start 12 below the camo row: 74 + 1 * 18 + 12 = 104. Inventory indices 9 to
		// 35 (9 + row * 9 + column) go here and become menu slots 7 to 33.
		for(int row = 0; row < 3; ++row)
		{
			for(int column = 0; column < 9; ++column)
			{
				this.m_38897_(new Slot(playerInventory, 9 + (row * 9) + column, startPlayerInvX + (column * slotSizePlus2), startPlayerInvY + (row * slotSizePlus2)));
			}
		}
		
		// Hotbar
		int hotbarY = startPlayerInvY + (3 * slotSizePlus2) + 4;
		// Hotbar y = 104 + 3 * 18 + 4 = 162; inventory indices 0 to 8 become menu slots 34 to 42.
		for(int column = 0; column < 9; ++column) {
		   this.m_38897_(new Slot(playerInventory, column, startPlayerInvX + (column * slotSizePlus2), hotbarY));
		}

		// m_6501_ reports getEnergy(), and an int arriving in m_6422_ is written into the tile's
		// storage, which assumes the energy capability is a CustomEnergyStorage; with no
		// capability, nothing is written.
		this.m_38895_(new DataSlot() {
			@Override
			public int m_6501_() {
			   return getEnergy();
			}

			@Override
			public void m_6422_(int energy) {
			   tileEntity.getCapability(CapabilityEnergy.ENERGY).ifPresent(e -> ((CustomEnergyStorage) e).setEnergy(energy));
			}
		});
	}

	/**
	 * A null argument throws NullPointerException; any block entity at the buffer's position that
	 * is not a StargateBaseTileEntity, null included, ends in IllegalStateException.
	 */
	private static StargateBaseTileEntity getTileEntity(final Inventory playerInventory, final FriendlyByteBuf data) {
		Objects.requireNonNull(playerInventory, "playerInventory cannot be null");
		Objects.requireNonNull(data, "data cannot be null");
		final BlockEntity tileAtPos = playerInventory.f_35978_.f_19853_.m_7702_(data.m_130135_());
		if(tileAtPos instanceof StargateBaseTileEntity) {
		   return (StargateBaseTileEntity) tileAtPos;
		}
		throw new IllegalStateException("Tile entity is not correct! " + tileAtPos);
	}

	// Client side constructor
	public StargateBaseContainer(int windowId, Inventory playerInventory, FriendlyByteBuf data) {
		this(windowId, playerInventory, getTileEntity(playerInventory, data));
	}

	@Override
    public boolean m_6875_(Player playerIn) {
		return m_38889_(this.canInteractWithCallable, playerIn, SGBlocks.STARGATE_BASE_BLOCK.get());
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index)
	{
		// Shift click method
		ItemStack itemstack = ItemStack.f_41583_;
		// Worked case: index 3 is a camo slot, so its stack goes to range 7 up to 43 with the flag
		// true; index 20 is a player slot, so it goes to range 0 up to 7 with false.
		Slot slot = this.f_38839_.get(index);
	    if (slot != null && slot.m_6657_())
	    {
			ItemStack itemstack1 = slot.m_7993_();
			// itemstack is a copy taken before the move and is what gets returned; itemstack1 is
			// the slot's own stack, handed to m_38903_.
			itemstack = itemstack1.m_41777_();
			if(index < numberOfSlots)
			{
				
				//If we're in here it means we clicked one of the slots of the Stargate base, therefore we
				//know we need to send those items to the players inventory. That starts at the end of 'numberOfSlots'
				if (!this.m_38903_(itemstack1, numberOfSlots, this.f_38839_.size(), true))
				{
					return ItemStack.f_41583_;
				}
			}
			else
			{
				//We are in the player inventory since index >= numberOfSlots
				//Now we need to send these items to the inventory of the base.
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

	//Slot that only accepts block items, one item per slot
	static class CamoSlot extends Slot {
		public CamoSlot(Container inventoryIn, int index, int xPosition, int yPosition) {
			super(inventoryIn, index, xPosition, yPosition);
		}

		@Override
		public int m_6641_() {
		   return 1;
		}

		@Override
		public boolean m_5857_(ItemStack stack) {
		   // Any BlockItem passes, whatever its block; every other item is refused.
		   return stack.m_41720_() instanceof BlockItem;
		}
	 }

	public int getEnergy()
	{
		// Zero when the tile exposes no energy capability.
		return this.tileEntity.getCapability(CapabilityEnergy.ENERGY).map(e -> e.getEnergyStored()).orElse(0);
	}
}
