/*
 * Runs a one-slot cart that draws energy from a ZPM item into its own energy buffer and pushes
 * that energy to neighbouring blocks. Each server tick, tick pulls from the ZPM's ancient-energy
 * capability, then sendOutPower spreads the buffer over the six neighbours, routing through a
 * linked DHD or stargate ring to the gate base as well. Item and energy capabilities are lazy
 * wrappers over the inventory list and the CustomEnergyStorage. A count of players with the menu
 * open is kept in step through block events. Inventory and energy are saved to NBT, and the same
 * tag syncs to clients.
 */
package com.SoldaLix.StargateMod.world.level.block.entity;

import com.SoldaLix.StargateMod.capabilities.CapabilityAncientEnergy;
import com.SoldaLix.StargateMod.capabilities.IAncientEnergyStorage;
import com.SoldaLix.StargateMod.lists.SGMBlockEntities;
import com.SoldaLix.StargateMod.lists.SGMBlocks;
import com.SoldaLix.StargateMod.lists.SGMItems;
import com.SoldaLix.StargateMod.util.Config;
import com.SoldaLix.StargateMod.util.CustomEnergyStorage;
import com.SoldaLix.StargateMod.world.inventory.ZPMCartContainer;
import com.SoldaLix.StargateMod.world.level.block.ZPMCartBlock;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.wrapper.InvWrapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ZPMCartBlockEntity extends RandomizableContainerBlockEntity implements MenuProvider
{
    private static final Logger LOGGER = LogManager.getLogger();	
	/**
	 * The single slot, index 0, is where hasZPM looks for the ZPM item.
	 */
	private NonNullList<ItemStack> cartInventory = NonNullList.m_122780_(1, ItemStack.f_41583_);
	/**
	 * Kept in step with clients through block event id 1 in m_7531_ and onOpenOrClose.
	 */
	protected int numPlayersUsing;
	/**
	 * Declared after cartInventory, so the wrapper is built once that list exists.
	 */
	private IItemHandlerModifiable items = this.createHandler();
	private LazyOptional<IItemHandlerModifiable> itemHandler = LazyOptional.of(() -> this.items);
	/**
	 * Cast so the code can use CustomEnergyStorage methods such as consumeEnergy and serializeNBT.
	 */
	private CustomEnergyStorage energyStorage = (CustomEnergyStorage) this.createEnergy();
	private LazyOptional<IEnergyStorage> energy = LazyOptional.of(() -> this.energyStorage);
	
	public ZPMCartBlockEntity(BlockPos blockpos, BlockState blockstate) 
	{
		super(SGMBlockEntities.ZPM_CART.get(), blockpos, blockstate);
	}

	/**
	 * Energy goes under "Energy" and the items go in through saveToNbt. The loader reads both in
	 * the same order.
	 */
	@Override
	protected void m_183515_(CompoundTag compound) 
    {	
		super.m_183515_(compound);
		compound.m_128365_("Energy", this.energyStorage.serializeNBT());
        this.saveToNbt(compound);
	}

	@Override
	public void m_142466_(CompoundTag compound) 
    {	
		super.m_142466_(compound);
		this.energyStorage.deserializeNBT(compound.m_128423_("Energy"));
        this.loadFromNbt(compound);
	}
	
	/**
	 * Event id 1 carries the open-player count sent by onOpenOrClose. Other ids go to the base
	 * class.
	 */
	@Override
	public boolean m_7531_(int id, int type) 
	{
		if (id == 1) 
		{
			this.numPlayersUsing = type;
			return true;
		} 
		else 
		{
			return super.m_7531_(id, type);
		}
	}
	
	/**
	 * Also sends a block update with unchanged state, so every energy or inventory change reaches
	 * clients.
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

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) 
    {
        this.m_142466_(pkt.m_131708_());
    }

    @Override
    public CompoundTag m_5995_() 
    {
        return this.m_187482_();
    }

    /**
     * Client sync runs through the same loader as disk loads.
     */
    @Override
    public void handleUpdateTag(CompoundTag tag) 
    {
        this.m_142466_(tag);
    }

    public static Boolean isZPMCartBlock(BlockState blockStateIn, Level worldIn, BlockPos posIn) 
	{
		if (blockStateIn.m_60734_() == SGMBlocks.ZPM_CART_BLOCK.get() && worldIn.m_7702_(posIn) instanceof ZPMCartBlockEntity) 
		{
			return true;
		}
		return false;
	}
	
	@Override
	public int m_6643_() 
    {
		return this.cartInventory.size();
	}
	
	@Override
	public NonNullList<ItemStack> m_7086_() 
    {
		return this.cartInventory;
	}
	
	/**
	 * Replaces the list reference itself, which swapContents relies on.
	 */
	@Override
	public void m_6520_(NonNullList<ItemStack> itemsIn) 
	{
		this.cartInventory = itemsIn;
	}

	@Override
	protected Component m_6820_() 
	{
		return Component.m_237115_("container.zpm_cart_storage");
	}
	
	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) 
	{
		return new ZPMCartContainer(id, inventory, this);
	}

	@Override
	protected AbstractContainerMenu m_6555_(int id, Inventory inventory) 
	{
		return ChestMenu.m_39237_(id, inventory, this);
	}

	/**
	 * Players for whom m_5833_ is true are not counted. A negative count is reset to 0 before it
	 * is incremented.
	 */
	@Override
	public void m_5856_(Player player) 
	{
		if (!player.m_5833_()) 
		{
			if (this.numPlayersUsing < 0) 
			{
				this.numPlayersUsing = 0;
			}

			++this.numPlayersUsing;
			this.onOpenOrClose();
		}
	}

	@Override
	public void m_5785_(Player player) 
	{
		if (!player.m_5833_()) 
		{
			--this.numPlayersUsing;
			this.onOpenOrClose();
		}
	}

	/**
	 * Sends the new count as block event 1 and notifies neighbours, but only while the block is
	 * still a ZPMCartBlock.
	 */
	protected void onOpenOrClose() 
    {
		Block block = this.m_58900_().m_60734_();
		if (block instanceof ZPMCartBlock) 
        {
			this.f_58857_.m_7696_(this.f_58858_, block, 1, this.numPlayersUsing);
			this.f_58857_.m_46672_(this.f_58858_, block);
			m_6596_();
		}
	}

	/**
	 * Returns 0 when the position has no block entity or holds some other type.
	 */
	public static int getPlayersUsing(BlockGetter reader, BlockPos pos) 
    {
		BlockState blockstate = reader.m_8055_(pos);
		if (blockstate.m_155947_()) 
		{
			BlockEntity blockEntity = reader.m_7702_(pos);
			if (blockEntity instanceof ZPMCartBlockEntity) 
			{
				return ((ZPMCartBlockEntity) blockEntity).numPlayersUsing;
			}
		}

		return 0;
	}

	/**
	 * Swaps the list references between the two carts. No stacks are copied.
	 */
	public static void swapContents(ZPMCartBlockEntity cartBlockEntity, ZPMCartBlockEntity otherTe) 
    {
		NonNullList<ItemStack> list = cartBlockEntity.m_7086_();
		cartBlockEntity.m_6520_(otherTe.m_7086_());
		otherTe.m_6520_(list);
	}
	
	/**
	 * The same item and energy wrappers are handed out for every side.
	 */
	@Override
	public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nonnull Direction side)
	{
		if (cap == ForgeCapabilities.ITEM_HANDLER)
			return this.itemHandler.cast();
		else if (cap == ForgeCapabilities.ENERGY)
			return this.energy.cast();
		else
			return super.getCapability(cap, side);
	}
	
	private IItemHandlerModifiable createHandler() 
	{
		return new InvWrapper(this);
	}

	/**
	 * Invalidates both lazy wrappers, so holders stop using this removed entity.
	 */
	@Override
	public void m_7651_() 
	{
		super.m_7651_();
		if (this.itemHandler != null) 
		{
			this.itemHandler.invalidate();
		}
		this.energy.invalidate();
	}

	/**
	 * The list is rebuilt empty first, so slots absent from the tag end up empty. Items are read
	 * only when no loot table was loaded, and only if "Items" is a list tag (type 9).
	 */
	public void loadFromNbt(CompoundTag compound) 
	{	
		this.cartInventory = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);

		if (!this.m_307714_(compound)) {
			if(compound.m_128425_("Items", 9)) 
			{
				ContainerHelper.m_18980_(compound, this.cartInventory);
			}
		}
	}
	
	/**
	 * Items are written only when no loot table reference was saved instead.
	 */
	public CompoundTag saveToNbt(CompoundTag compound) 
	{
		if (!this.m_306148_(compound)) 
		{
			ContainerHelper.m_18976_(compound, this.cartInventory, false);
		}
		return compound;
	}

	public Boolean hasZPM() 
	{
		return this.m_8020_(0).m_41720_() == SGMItems.ZPM.get();
	}

	private IEnergyStorage createEnergy()
	{
		return new CustomEnergyStorage(Config.ZPM_CART_CAPACITY.get(), Config.ZPM_CART_TRANSFER_RATE.get()); // for ZPM cart
	}

	/**
	 * Server only. Energy is pulled and pushed only while a ZPM is present, but the HAS_POWER
	 * state is updated every tick.
	 */
	public void tick()
	{
		if(!this.f_58857_.f_46443_) 
		{
			if (hasZPM())
			{
				getZPMPower();

				sendOutPower();
			}

			updateLit();
		}
	}

	private void getZPMPower()
	{
		ItemStack zpm = m_8020_(0);

		if (zpm.m_41720_() == SGMItems.ZPM.get())
		{
			zpm.getCapability(CapabilityAncientEnergy.ANCIENT_ENERGY)
					.ifPresent(h -> {
						IAncientEnergyStorage handler = (IAncientEnergyStorage) h;
						if (handler.canExtract())
						{
							if (handler.getEnergyStored() > 0)
							{
								// The request is the smaller of the buffer's free space and its
								// max receive rate. For example, capacity 100000, stored 99500 and
								// max receive 1000 give min(500, 1000) = 500. The buffer then
								// takes whatever was actually extracted.
								int sent = handler.extractEnergyFE(Math.min(energyStorage.getMaxEnergyStored() - energyStorage.getEnergyStored(), energyStorage.getMaxReceive()), false);
								this.energyStorage.receiveEnergy(sent, false);
								m_6596_();
							}
						}
						else
						{
							LOGGER.warn("ZPM energy can NOT be extracted");
						}
					});
		}
	}

	private void sendOutPower()
	{
		// An AtomicInteger because the lambdas below must lower this running budget.
		AtomicInteger capacity = new AtomicInteger(energyStorage.getEnergyStored());

		if (capacity.get() > 0)
		{
			for (Direction direction : Direction.values())
			{
				BlockEntity blockEntity = f_58857_.m_7702_(f_58858_.m_121945_(direction));
				if(blockEntity != null)
				{
					// A DHD linked to a valid gate base forwards energy to that base's energy
					// capability, up to the transfer rate.
					if(DHDBlockEntity.isDHDBlock(blockEntity.m_58900_(), f_58857_, blockEntity.m_58899_()))
					{
						DHDBlockEntity dhdBlockEntity = (DHDBlockEntity) blockEntity;
						
						if (dhdBlockEntity.isLinkedToGate() && StargateBaseBlockEntity.isGateBaseBlock(f_58857_.m_8055_(dhdBlockEntity.getGatePos()), f_58857_, dhdBlockEntity.getGatePos()))
						{
							BlockEntity baseBlockEntity = f_58857_.m_7702_(dhdBlockEntity.getGatePos());

							// The boolean from this transfer is not used, so only the direct
							// neighbour transfer below can end the loop.
							baseBlockEntity.getCapability(ForgeCapabilities.ENERGY).map(h ->{
								IEnergyStorage handler = (IEnergyStorage) h;

								if (handler.canReceive())
								{
									int received = handler.receiveEnergy(Math.min(capacity.get(), Config.ZPM_CART_TRANSFER_RATE.get()), false);
									capacity.addAndGet(-received);
									energyStorage.consumeEnergy(received);
									m_6596_();
									return capacity.get() > 0;
								}
								else
								{
									return true;
								}
							}).orElse(true);
						}
					}
					else if(StargateRingBlockEntity.isGateRingBlock(blockEntity.m_58900_(), f_58857_, blockEntity.m_58899_()))
					{
						StargateRingBlockEntity ringBlockEntity = (StargateRingBlockEntity)blockEntity;

						if (ringBlockEntity.isLinked() && StargateBaseBlockEntity.isGateBaseBlock(f_58857_.m_8055_(ringBlockEntity.getBasePos()), f_58857_, ringBlockEntity.getBasePos()))
						{
							BlockEntity baseBlockEntity = f_58857_.m_7702_(ringBlockEntity.getBasePos());

							baseBlockEntity.getCapability(ForgeCapabilities.ENERGY).map(h ->{
								IEnergyStorage handler = (IEnergyStorage) h;

								if (handler.canReceive())
								{
									int received = handler.receiveEnergy(Math.min(capacity.get(), Config.ZPM_CART_TRANSFER_RATE.get()), false);
									capacity.addAndGet(-received);
									energyStorage.consumeEnergy(received);
									m_6596_();
									return capacity.get() > 0;
								}
								else
								{
									return true;
								}
							}).orElse(true);
						}
					}	
				

					// Each neighbour is also offered energy on its facing side. For example, with
					// 1500 stored and a rate of 1000, the first receiver can take 1000, leaving
					// 500 for the next. A neighbour without the capability, or one that cannot
					// receive, yields true, so the loop goes on.
					boolean doContinue = blockEntity.getCapability(ForgeCapabilities.ENERGY, direction.m_122424_()).map(h ->{
						IEnergyStorage handler = (IEnergyStorage) h;

						if (handler.canReceive())
						{
							int received = handler.receiveEnergy(Math.min(capacity.get(), Config.ZPM_CART_TRANSFER_RATE.get()), false);
							capacity.addAndGet(-received);
							energyStorage.consumeEnergy(received);
							m_6596_();
							return capacity.get() > 0;
						}
						else
						{
							return true;
						}
					}).orElse(true);

					// The loop stops early only once the budget reaches 0.
					if (!doContinue)
					{
						return;
					}
				}
			}
		}
	}

	/**
	 * Reports the ZPM item's own stored energy, not the cart's buffer. It is 0 with no ZPM or no
	 * capability.
	 */
	public long getZPMPowerDisplay()
	{
		if (hasZPM())
		{
			ItemStack zpm = m_8020_(0);

			return zpm.getCapability(CapabilityAncientEnergy.ANCIENT_ENERGY).map(IAncientEnergyStorage::getEnergyStored).orElse(0L);
		}

		return 0;
	}

	public double getZPMPowerPercent()
	{		
		// For example, a ZPM holding half of ZPM_CAPACITY gives 50.0.
		return ((double)getZPMPowerDisplay()/(double)Config.ZPM_CAPACITY.get())*100D;
	}

	/**
	 * The block state is written only when HAS_POWER disagrees with whether the ZPM still holds
	 * energy, so unchanged ticks cause no block updates.
	 */
	private void updateLit()
	{
		boolean lit = this.m_58900_().m_61143_(ZPMCartBlock.HAS_POWER);

		if(getZPMPowerDisplay() > 0)
		{
			if(!lit)
			{
				this.m_6596_();
				this.f_58857_.m_7731_(this.m_58899_(), this.m_58900_().m_61124_(ZPMCartBlock.HAS_POWER, true), 2 | 16);
			}
		}
		else
		{
			if(lit)
			{
				this.m_6596_();
				this.f_58857_.m_7731_(this.m_58899_(), this.m_58900_().m_61124_(ZPMCartBlock.HAS_POWER, false), 2 | 16);	
			}
		}	
	}

	@Nullable
	@Override
	public Packet m_58483_() {
		return this.getUpdatePacket();
	}
}
