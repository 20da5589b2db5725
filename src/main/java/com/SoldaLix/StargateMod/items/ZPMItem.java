/*
 * Defines the ZPM item, whose energy lives in a per-stack energy capability sized from config
 * (capacity, transfer rate, precharge). The tooltip and the durability bar read that stored
 * energy. The share-tag pair copies the storage's NBT under the key "cap_sync_energy" so the
 * energy travels with the stack, which means getShareTag and readShareTag must keep using the same
 * key.
 */
package com.SoldaLix.StargateMod.items;

import com.SoldaLix.StargateMod.client.SGFonts;
import com.SoldaLix.StargateMod.util.Config;
import com.SoldaLix.StargateMod.util.CustomEnergyStorageItem;
import com.SoldaLix.StargateMod.util.SerializableCapabilityProvider;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.EnergyStorage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ZPMItem extends Item {
    private static final Logger LOGGER = LogManager.getLogger();

	public ZPMItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
	   // Shows the stored energy as a number rendered in the ancient digital font, in grey.
	   tooltip.add(new TranslatableComponent("tooltip.zpm.available_energy",SGFonts.applyFont(String.valueOf(getCurrentEnergy(stack)), SGFonts.FONT_ANCIENT_DIGITAL,true)).m_130940_(ChatFormatting.GRAY));
	}

	@OnlyIn(Dist.CLIENT)
	public boolean showDurabilityBar(ItemStack stack)
	{
	  getCurrentEnergy(stack);
	  // The bar shows at any energy level other than exactly the configured capacity.
	  return getCurrentEnergy(stack) != Config.ZPM_CAPACITY.get();
	}

	@OnlyIn(Dist.CLIENT)
	public double getDurabilityForDisplay(ItemStack stack)
	{
	  getCurrentEnergy(stack);
	  // Fraction used: for example, 250 stored out of 1000 gives 1 - 0.25 = 0.75, and a full ZPM
	  // gives 0.
	  return 1-((double) getCurrentEnergy(stack)/(double) Config.ZPM_CAPACITY.get());
	}

	@Override
	public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        super.initCapabilities(stack, nbt);
        // Config values are read each time a stack's capabilities are created, and the stack
        // itself is handed to the storage.
        return new SerializableCapabilityProvider<>(CapabilityEnergy.ENERGY, null, new CustomEnergyStorageItem(Config.ZPM_CAPACITY.get(), Config.ZPM_TRANSFER_RATE.get(), Config.ZPM_PRECHARGE.get(), stack));
    }

    public int getCurrentEnergy(ItemStack itemStack)
    {
		// Zero for a stack without the energy capability.
		return itemStack.getCapability(CapabilityEnergy.ENERGY).map(e -> e.getEnergyStored()).orElse(0);
    }

	@Override
    public CompoundTag getShareTag(ItemStack stack) {
        CompoundTag nbt = stack.m_41784_();

        // The cast assumes the capability is an EnergyStorage; a null serialized tag throws
        // NullPointerException.
        stack.getCapability(CapabilityEnergy.ENERGY).ifPresent(h -> nbt.m_128365_("cap_sync_energy", Objects.requireNonNull(((EnergyStorage) h).serializeNBT())));

        return nbt;
    }

    @Override
    public void readShareTag(ItemStack stack, @Nullable CompoundTag nbt) {
        super.readShareTag(stack, nbt);

        if (nbt != null) {
            // A null tag leaves the stored energy untouched.
            stack.getCapability(CapabilityEnergy.ENERGY).ifPresent(h -> ((EnergyStorage) h).deserializeNBT(nbt.m_128423_("cap_sync_energy")));
        }
    }
}
