// Stand-in of the host (Minecraft 1.20.4 / Forge 49): RecordItem, a music disc with its sound.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

public class RecordItem extends Item {
	private final Supplier<SoundEvent> sound;

	/** Forge: the sound is given as a supplier, read only when the disc plays. */
	public RecordItem(int comparatorValue, Supplier<SoundEvent> sound, Properties properties, int lengthInTicks) {
		super(properties);
		this.sound = sound;
	}

	/** Forge: the disc's sound. */
	public SoundEvent getSound() {
		return sound.get();
	}

	// getDisplayName: the "<description id>.desc" line
	public MutableComponent m_43050_() {
		return Component.m_237115_(m_5524_() + ".desc");
	}

	// appendHoverText: the track name in gray
	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(m_43050_().m_130940_(ChatFormatting.GRAY));
	}
}
