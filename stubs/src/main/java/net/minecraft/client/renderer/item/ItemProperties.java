// Stand-in of the host (Minecraft 1.20.4 / Forge 49): item property functions registered per item (for model overrides).
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemProperties {
	private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

	public static ClampedItemPropertyFunction register(Item item, ResourceLocation name,
			ClampedItemPropertyFunction property) {
		PROPERTIES.computeIfAbsent(item, i -> new LinkedHashMap<>()).put(name, property);
		return property;
	}

	/** The stack's item property values as its model would read them, held by the local player. */
	public static Map<ResourceLocation, Float> hostValues(ItemStack stack) {
		Map<ResourceLocation, Float> out = new LinkedHashMap<>();
		Minecraft mc = Minecraft.m_91087_();
		PROPERTIES.getOrDefault(stack.m_41720_(), Map.of())
				.forEach((name, f) -> out.put(name, f.m_141951_(stack, mc.f_91073_, mc.f_91074_, 0)));
		return out;
	}
}
