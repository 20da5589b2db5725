/*
 * Runs a one-slot cart block entity that holds a ZPM item, keeps its own energy buffer, and feeds
 * the energy of adjacent machines and linked stargates. Each tick (server side only) pulls energy
 * from the ZPM in slot 0 into energyStorage, then pushes it out to the six neighbours. Energy and
 * items are saved and loaded through one tag path, which the update packet and update tag also
 * reuse. A counter of users, kept by the open and close hooks, is mirrored through event id 1. The
 * item and energy capabilities are exposed on every side and invalidated together by m_7651_.
 */
package com.SoldaLix.StargateMod.tileentity;

import com.SoldaLix.StargateMod.blocks.ZPMCartBlock;
import com.SoldaLix.StargateMod.inventory.container.ZPMCartContainer;
import com.SoldaLix.StargateMod.lists.SGBlocks;
import com.SoldaLix.StargateMod.lists.SGItems;
import com.SoldaLix.StargateMod.lists.SGTileEntities;
import com.SoldaLix.StargateMod.util.Config;
import com.SoldaLix.StargateMod.util.CustomEnergyStorage;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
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
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.wrapper.InvWrapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ZPMCartTileEntity extends RandomizableContainerBlockEntity implements MenuProvider {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Exactly one slot; slot 0 is where hasZPM, getZPMPower and getZPMPowerDisplay look for the
     * ZPM.
     */
    private NonNullList<ItemStack> cartInventory = NonNullList.m_122780_(1, ItemStack.f_41583_);
    /**
     * Raised by m_5856_, lowered by m_5785_, and overwritten by m_7531_ when event id 1 arrives.
     */
    protected int numPlayersUsing;
    //capability
    private IItemHandlerModifiable items = createHandler();
    /**
     * Supplies the same InvWrapper object every time until m_7651_ invalidates it.
     */
    private LazyOptional<IItemHandlerModifiable> itemHandler = LazyOptional.of(() -> items);
    //energy storage
    private CustomEnergyStorage energyStorage = (CustomEnergyStorage) this.createEnergy();
    private LazyOptional<IEnergyStorage> energy = LazyOptional.of(() -> energyStorage);

    public ZPMCartTileEntity(BlockPos pos, BlockState state) {
        super(SGTileEntities.ZPM_CART.get(), pos, state);
    }

    // read and write to disk
    @Override
    public CompoundTag m_6945_(CompoundTag compound) {
        super.m_6945_(compound);
        // Energy sits under its own "Energy" key, beside the item data that saveToNbt adds to the
        // same tag.
        compound.m_128365_("Energy", this.energyStorage.serializeNBT());
        return this.saveToNbt(compound);
    }

    @Override
    public void m_142466_(CompoundTag compound) {
        super.m_142466_(compound);
        // Reads the "Energy" key that m_6945_ writes, so both methods must agree on that name.
        this.energyStorage.deserializeNBT(compound.m_128423_("Energy"));
        this.loadFromNbt(compound);
    }

    @Override
    public boolean m_7531_(int id, int type) {
        // Id 1 is the id that onOpenOrClose sends along with numPlayersUsing, so the second
        // argument here is the user count.
        if (id == 1) {
            this.numPlayersUsing = type;
            return true;
        } else {
            return super.m_7531_(id, type);
        }
    }

    @Override
    public void m_6596_() {
        super.m_6596_();
        // Runs after every change to energy or the open count, because getZPMPower, sendOutPower
        // and onOpenOrClose all call m_6596_.
        this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 2);
    }

    @Nullable
    @Override
    public ClientboundBlockEntityDataPacket m_7033_() {
        // Its payload is m_5995_, i.e. the full saved tag with energy and items.
        return new ClientboundBlockEntityDataPacket(f_58858_, 3, this.m_5995_());
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        // The receiving side restores energy and items by the same path as loading from disk.
        this.m_142466_(pkt.m_131708_());
    }

    @Override
    public CompoundTag m_5995_() {
        // Starts from an empty tag, so the result holds only what m_6945_ and saveToNbt put in.
        return this.m_6945_(new CompoundTag());
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        this.m_142466_(tag);
    }

    /**
     * True only when the block matches ZPM_CART_BLOCK and the entity at posIn is a
     * ZPMCartTileEntity; a matching block with no entity yet gives false.
     */
    public static Boolean isZPMCartBlock(BlockState blockStateIn, Level worldIn, BlockPos posIn) {
        // Checking for a ZPM cart block that has its tile entity
        if (blockStateIn.m_60734_() == SGBlocks.ZPM_CART_BLOCK.get() && worldIn.m_7702_(posIn) instanceof ZPMCartTileEntity) {
            return true;
        }
        return false;
    }

    @Override
    public int m_6643_() {
        // Follows the current list, so after m_6520_ installs a list of another size, this and
        // loadFromNbt follow that size.
        return this.cartInventory.size();
    }

    @Override
    public NonNullList<ItemStack> m_7086_() {
        return this.cartInventory;
    }

    @Override
    public void m_6520_(NonNullList<ItemStack> itemsIn) {
        // Stores the list object itself; swapContents relies on this to move whole inventories.
        this.cartInventory = itemsIn;
    }

    @Override
    protected Component m_6820_() {
        return new TranslatableComponent("container.zpm_cart_storage");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // m_7208_ and m_6555_ build different menus: ZPMCartContainer here, a ChestMenu below.
        return new ZPMCartContainer(id, inventory, this);
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        return ChestMenu.m_39237_(id, inventory, this);
    }

    @Override
    public void m_5856_(Player player) {
        if (!player.m_5833_()) {
            // Clamps a negative count back to zero before counting this user, so the count starts
            // again from 1.
            if (this.numPlayersUsing < 0) {
                this.numPlayersUsing = 0;
            }
            ++this.numPlayersUsing;
            this.onOpenOrClose();
        }
    }

    @Override
    public void m_5785_(Player player) {
        if (!player.m_5833_()) {
            // No lower clamp here; a count driven below zero is corrected on the next open.
            --this.numPlayersUsing;
            this.onOpenOrClose();
        }
    }

    protected void onOpenOrClose() {
        Block block = this.m_58900_().m_60734_();
        // Nothing is sent or marked changed unless the block at this position is still a
        // ZPMCartBlock.
        if (block instanceof ZPMCartBlock) {
            this.f_58857_.m_7696_(this.f_58858_, block, 1, this.numPlayersUsing);
            this.f_58857_.m_46672_(this.f_58858_, block);
            this.m_6596_();
        }
    }

    /**
     * Gives 0 when blockstate.m_155947_() is false or the entity there is not a cart.
     */
    public static int getPlayersUsing(BlockGetter reader, BlockPos pos) {
        BlockState blockstate = reader.m_8055_(pos);
        if (blockstate.m_155947_()) {
            BlockEntity tileentity = reader.m_7702_(pos);
            if (tileentity instanceof ZPMCartTileEntity) {
                return ((ZPMCartTileEntity) tileentity).numPlayersUsing;
            }
        }
        return 0;
    }

    /**
     * Exchanges the list objects, so each entity afterwards owns the other's former list; m_6596_
     * is not called.
     */
    public static void swapContents(ZPMCartTileEntity te, ZPMCartTileEntity otherTe) {
        NonNullList<ItemStack> list = te.m_7086_();
        te.m_6520_(otherTe.m_7086_());
        otherTe.m_6520_(list);
    }

    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nonnull Direction side) {
        // The side is ignored for both capabilities, so every face sees the same inventory and
        // energy buffer.
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return itemHandler.cast();
        }
        if (cap == CapabilityEnergy.ENERGY) {
            return energy.cast();
        }
        return super.getCapability(cap, side);
    }

    private IItemHandlerModifiable createHandler() {
        return new InvWrapper(this);
    }

    // do this when the tile entity is unloaded
    @Override
    public void m_7651_() {
        super.m_7651_();
        // Invalidating both optionals tells holders of either capability that it is gone.
        if (itemHandler != null) {
            itemHandler.invalidate();
        }
        energy.invalidate();
    }

    public void loadFromNbt(CompoundTag compound) {
        // The list is rebuilt at the current size before reading, so slots absent from the tag end
        // up as ItemStack.f_41583_ rather than keeping old items.
        this.cartInventory = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
        // Items are read only when m_59631_ returns false and the "Items" entry passes the type
        // check with 9.
        if (!this.m_59631_(compound) && compound.m_128425_("Items", 9)) {
            ContainerHelper.m_18980_(compound, this.cartInventory);
        }
    }

    public CompoundTag saveToNbt(CompoundTag compound) {
        // Items are written only when m_59634_ returns false, mirroring the condition in
        // loadFromNbt.
        if (!this.m_59634_(compound)) {
            ContainerHelper.m_18976_(compound, this.cartInventory, false);
        }
        return compound;
    }

    //this returns true if the ZPM item is present in the first slot
    public Boolean hasZPM() {
        return this.m_8020_(0).m_41720_() == SGItems.ZPM.get();
    }

    //energy related
    private IEnergyStorage createEnergy() {
        return new CustomEnergyStorage(Config.ZPM_CART_CAPACITY.get(), Config.ZPM_CART_TRANSFER_RATE.get());
    }

    public void tick() {
        // Pulling comes before pushing, so energy taken from the ZPM can go out in the same tick.
        if (!f_58857_.f_46443_) {
            this.getZPMPower();
            this.sendOutPower();
        }
    }

    private void getZPMPower() {
        ItemStack zpmStack = this.m_8020_(0);
        if (zpmStack.m_41720_() == SGItems.ZPM.get()) {
            zpmStack.getCapability(CapabilityEnergy.ENERGY).ifPresent((cap) -> {
                IEnergyStorage handler = cap;
                if (handler.canExtract()) {
                    if (handler.getEnergyStored() > 0) {
                        // Asks for the smaller of free room and the buffer's max receive; with
                        // capacity 1000, stored 900 and max receive 200 it asks for 100. Whatever
                        // the ZPM gives is then put into the buffer.
                        int sent = handler.extractEnergy(Math.min((this.energyStorage).getMaxEnergyStored() - (this.energyStorage).getEnergyStored(), (this.energyStorage).getMaxReceive()), false);
                        (this.energyStorage).receiveEnergy(sent, false);
                        this.m_6596_();
                    }
                } else
                    LOGGER.warn("ZPM energy can NOT be extracted");


            });
        }
    }

    private void sendOutPower() {
        // An AtomicInteger lets the lambdas below lower the shared remaining amount; it starts at
        // the buffer's stored energy.
        AtomicInteger capacity = new AtomicInteger(this.energyStorage.getEnergyStored());
        if(capacity.get() > 0) {
            // Each neighbour can get up to ZPM_CART_TRANSFER_RATE per tick; with 500 stored and a
            // rate of 200, the first neighbour that takes 200 leaves 300 for the next.
            for(Direction direction : Direction.values()) {
                BlockEntity te = f_58857_.m_7702_(f_58858_.m_142300_(direction));
                if(te != null) {
                    //check if target is DHD
                    if(DHDTileEntity.isDHDBlock(te.m_58900_(), f_58857_, te.m_58899_())) {
                        DHDTileEntity dhdTE = (DHDTileEntity) te;
                        //check if dhd is linked to gate
                        if(dhdTE.isLinkedToGate() && StargateBaseTileEntity.isGateBaseBlock(f_58857_.m_8055_(dhdTE.getGatePos()), f_58857_, dhdTE.getGatePos())) {
                            BlockEntity baseTE = f_58857_.m_7702_(dhdTE.getGatePos());
                            //sending all remaining power to the gate
                            baseTE.getCapability(CapabilityEnergy.ENERGY).map((cap) -> {
                                IEnergyStorage handler = cap;
                                if(handler.canReceive()) {
                                    // Every accepted amount is taken off both the counter and the
                                    // buffer, keeping the two equal.
                                    int received = handler.receiveEnergy(Math.min(capacity.get(), Config.ZPM_CART_TRANSFER_RATE.get()), false);
                                    capacity.addAndGet(-received);
                                    this.energyStorage.consumeEnergy(received);
                                    this.m_6596_();
                                    // This result and the ring branch's result are discarded; only
                                    // the direct push further down can end the loop.
                                    return capacity.get() > 0;
                                }
                                else
                                    return true;
                            }).orElse(true);
                        }
                    }
                    //check if target is gate ring
                    else if(StargateRingTileEntity.isGateRingBlock(te.m_58900_(), f_58857_, te.m_58899_())) {
                        // Same push as the DHD branch, aimed at the base position the ring
                        // reports.
                        StargateRingTileEntity ringTE = (StargateRingTileEntity) te;
                        //check if gate ring is linked to gate
                        if(ringTE.isLinked() && StargateBaseTileEntity.isGateBaseBlock(f_58857_.m_8055_(ringTE.getBasePos()), f_58857_, ringTE.getBasePos())) {
                            BlockEntity baseTE = f_58857_.m_7702_(ringTE.getBasePos());
                            //sending all remaining power to the gate
                            baseTE.getCapability(CapabilityEnergy.ENERGY).map((cap) -> {
                                IEnergyStorage handler = cap;
                                if(handler.canReceive()) {
                                    int received = handler.receiveEnergy(Math.min(capacity.get(), Config.ZPM_CART_TRANSFER_RATE.get()), false);
                                    capacity.addAndGet(-received);
                                    this.energyStorage.consumeEnergy(received);
                                    this.m_6596_();
                                    return capacity.get() > 0;
                                }
                                else
                                    return true;
                            }).orElse(true);
                        }
                    }
                    //any other direction
                    boolean doContinue = te.getCapability(CapabilityEnergy.ENERGY, direction.m_122424_()).map((cap) -> {
                        IEnergyStorage handler = cap;
                        if(handler.canReceive()) {
                            int received = handler.receiveEnergy(Math.min(capacity.get(), Config.ZPM_CART_TRANSFER_RATE.get()), false);
                            capacity.addAndGet(-received);
                            this.energyStorage.consumeEnergy(received);
                            this.m_6596_();
                            return capacity.get() > 0;
                        }
                        else
                            return true;
                    }).orElse(true);
                    // Stops as soon as a direct push empties the counter.
                    if(!doContinue)
                        return;
                }
            }
        }
    }

    public int getZPMPowerDisplay() {
        if(this.hasZPM()) {
            ItemStack zpmStack = this.m_8020_(0);
            // Reads the ZPM item's own stored energy, not the cart buffer; gives 0 with no ZPM or
            // no energy capability.
            return zpmStack.getCapability(CapabilityEnergy.ENERGY).map((capacity) -> {
                IEnergyStorage handler = capacity;
                return handler.getEnergyStored();
            }).orElse(0);
        }
        else
            return 0;
    }

    public double getZPMPowerPercent() {
        // Divides by the ZPM item capacity, not the cart's; 250000 stored against 1000000 gives
        // 25.0. The double cast keeps the fraction.
        return (double)this.getZPMPowerDisplay() / Config.ZPM_CAPACITY.get() * 100;
    }

}
