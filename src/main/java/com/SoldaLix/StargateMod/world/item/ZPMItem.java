/*
 * Gives each stack of this item an ancient-energy store built from the configured capacity,
 * transfer rate and precharge, and reads the stored amount for its tooltip line and for the
 * numbers the display overrides return. Every read goes through getCurrentEnergy, which yields 0
 * when the capability is absent. getShareTag writes the store's state under "cap_sync_energy", and
 * readShareTag restores it from that same key.
 */
package com.SoldaLix.StargateMod.world.item;

import com.SoldaLix.StargateMod.capabilities.AncientEnergyStorage;
import com.SoldaLix.StargateMod.capabilities.CapabilityAncientEnergy;
import com.SoldaLix.StargateMod.capabilities.IAncientEnergyStorage;
import com.SoldaLix.StargateMod.client.gui.font.SGFonts;
import com.SoldaLix.StargateMod.util.AncientEnergyStorageItem;
import com.SoldaLix.StargateMod.util.Config;
import com.SoldaLix.StargateMod.util.SerializableCapabilityProvider;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ZPMItem extends Item {
    private static final Logger LOGGER = LogManager.getLogger();

    public ZPMItem(Properties properties) {
        super(properties);
    }
    
    /**
     * Adds one gray line: the translation key filled with the current energy, drawn in the ancient
     * digital font.
     */
    @OnlyIn(Dist.CLIENT)
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {

        tooltip.add(Component.m_237110_("tooltip.zpm.available_energy", SGFonts.applyFont(String.valueOf(getCurrentEnergy(stack)), SGFonts.FONT_ANCIENT_DIGITAL, true)).m_130940_(ChatFormatting.GRAY));
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean m_142522_(ItemStack stack) {
        getCurrentEnergy(stack);
        // False only when stored energy equals ZPM_CAPACITY exactly.
        return getCurrentEnergy(stack) != Config.ZPM_CAPACITY.get();
    }
    @OnlyIn(Dist.CLIENT)
    @Override
    public int m_142158_(ItemStack stack) {
        getCurrentEnergy(stack);
        // With capacity 1000 and 500 stored, 13 * 500 / 1000 = 6.5, which rounds to 7.
        return Math.round(13.0F * getCurrentEnergy(stack) / Config.ZPM_CAPACITY.get());
    }
    @OnlyIn(Dist.CLIENT)
    @Override
    public int m_142159_(ItemStack stack) 
    {
        // The fraction held is clamped to at least 0 and divided by 3, so a full item passes 0.333
        // and an empty one 0.
        float f = Math.max(0.0F, (float) getCurrentEnergy(stack) / Config.ZPM_CAPACITY.get());
        return Mth.m_14169_(f / 3.0F, 1.0F, 1.0F);
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        super.initCapabilities(stack, nbt);
        // Config values are read each time a stack's capabilities are created, and the store is
        // given the stack itself.
        return new SerializableCapabilityProvider<IAncientEnergyStorage>(
            CapabilityAncientEnergy.ANCIENT_ENERGY,
            null, 
            new AncientEnergyStorageItem(Config.ZPM_CAPACITY.get(), 
                Config.ZPM_TRANSFER_RATE.get(), 
                Config.ZPM_PRECHARGE.get(), 
                stack)
        );
    }

    public static long getCurrentEnergy(ItemStack itemStack)
    {
        // An empty store and a missing capability both read as 0.
        return itemStack.getCapability(CapabilityAncientEnergy.ANCIENT_ENERGY).map(IAncientEnergyStorage::getEnergyStored).orElse(0L);
    }
    public static boolean hasEnergy(ItemStack itemStack)
    {
        return getCurrentEnergy(itemStack) > 0;
    }

    @Override
    public CompoundTag getShareTag(ItemStack stack) {
        CompoundTag nbt = stack.m_41784_();
		// The handler must be an AncientEnergyStorage or the cast throws, and requireNonNull
		// throws if it serializes to null.
		stack.getCapability(CapabilityAncientEnergy.ANCIENT_ENERGY).ifPresent(h ->nbt.m_128365_("cap_sync_energy", Objects.requireNonNull(((AncientEnergyStorage)h).serializeNBT())));
		return nbt;
    }
    @Override
    public void readShareTag(ItemStack stack, @Nullable CompoundTag nbt){
        super.readShareTag(stack, nbt);
        // A null tag skips restoring, leaving the store's current state.
        if(nbt != null)stack.getCapability(CapabilityAncientEnergy.ANCIENT_ENERGY).ifPresent(h ->((AncientEnergyStorage)h).deserializeNBT(nbt.m_128423_("cap_sync_energy")));
    }
}
