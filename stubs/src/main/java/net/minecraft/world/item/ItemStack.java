// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ItemStack, a count of one item with its tag and Forge capabilities.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack implements ICapabilityProvider {
	// EMPTY
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

	@Nullable
	private final Item item;
	private int count;
	@Nullable
	private CompoundTag tag;
	/** What the item's initCapabilities attached to this stack. */
	@Nullable
	private ICapabilityProvider caps;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this(item, count, null);
	}

	/** Forge: capNBT is the saved "ForgeCaps" tag the capabilities are restored from. */
	public ItemStack(ItemLike item, int count, @Nullable CompoundTag capNBT) {
		this.item = item == null ? null : item.m_5456_();
		this.count = count;
		if (this.item != null && this.item != Items.f_41852_) {
			this.caps = this.item.initCapabilities(this, capNBT);
			if (caps instanceof INBTSerializable<?> s && capNBT != null && capNBT.m_128441_("Parent"))
				deserialize(s, capNBT.m_128423_("Parent"));
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Tag> void deserialize(INBTSerializable<T> s, Tag tag) {
		s.deserializeNBT((T) tag);
	}

	/** The saved form of the attached capabilities ("ForgeCaps"), or null when none are saved. */
	@Nullable
	private CompoundTag serializeCaps() {
		if (caps instanceof INBTSerializable<?> s) {
			Tag t = s.serializeNBT();
			if (t != null) {
				CompoundTag c = new CompoundTag();
				c.m_128365_("Parent", t);
				return c;
			}
		}
		return null;
	}

	// of: reads a stack saved by save
	public static ItemStack m_41712_(CompoundTag tag) {
		String id = tag.m_128461_("id");
		Item item = id.isEmpty() ? null : ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
		if (item == null) {
			if (id.equals("minecraft:painting"))
				item = Items.f_42487_;
			else
				return f_41583_;
		}
		CompoundTag capNBT = tag.m_128425_("ForgeCaps", Tag.TAG_COMPOUND) ? tag.m_128469_("ForgeCaps") : null;
		ItemStack stack = new ItemStack(item, tag.m_128445_("Count"), capNBT);
		if (tag.m_128425_("tag", Tag.TAG_COMPOUND))
			stack.tag = tag.m_128469_("tag").m_6426_();
		return stack;
	}

	// save: writes id, Count, tag and ForgeCaps
	public CompoundTag m_41739_(CompoundTag out) {
		out.m_128359_("id", String.valueOf(m_41720_().id()));
		out.m_128344_("Count", (byte) count);
		if (tag != null)
			out.m_128365_("tag", tag.m_6426_());
		CompoundTag c = serializeCaps();
		if (c != null)
			out.m_128365_("ForgeCaps", c);
		return out;
	}

	// isEmpty
	public boolean m_41619_() {
		return item == null || item == Items.f_41852_ || count <= 0;
	}

	// getItem: air for an empty stack
	public Item m_41720_() {
		return m_41619_() ? Items.f_41852_ : item;
	}

	// getCount
	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	// setCount
	public void m_41764_(int count) {
		this.count = count;
	}

	// grow
	public void m_41769_(int n) {
		m_41764_(count + n);
	}

	// shrink
	public void m_41774_(int n) {
		m_41764_(count - n);
	}

	// getMaxStackSize
	public int m_41741_() {
		return m_41720_().m_41459_();
	}

	// isStackable
	public boolean m_41753_() {
		return m_41741_() > 1 && (!m_41763_() || !m_41768_());
	}

	// copy: a new stack with the same item, count, tag and capability data
	public ItemStack m_41777_() {
		if (m_41619_())
			return f_41583_;
		ItemStack copy = new ItemStack(item, count, serializeCaps());
		if (tag != null)
			copy.tag = tag.m_6426_();
		return copy;
	}

	// copyWithCount
	public ItemStack m_255036_(int n) {
		ItemStack copy = m_41777_();
		if (!copy.m_41619_())
			copy.m_41764_(n);
		return copy;
	}

	// split: takes up to n items off into a new stack
	public ItemStack m_41620_(int n) {
		int taken = Math.min(n, m_41613_());
		ItemStack out = m_255036_(taken);
		m_41774_(taken);
		return out;
	}

	// hasTag
	public boolean m_41782_() {
		return tag != null && !tag.m_128456_();
	}

	// getTag
	@Nullable
	public CompoundTag m_41783_() {
		return tag;
	}

	// getOrCreateTag
	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	// setTag
	public void m_41751_(@Nullable CompoundTag tag) {
		this.tag = tag;
	}

	// getOrCreateTagElement: a compound inside the tag, made when missing
	public CompoundTag m_41698_(String key) {
		CompoundTag root = m_41784_();
		if (!root.m_128425_(key, Tag.TAG_COMPOUND))
			root.m_128365_(key, new CompoundTag());
		return root.m_128469_(key);
	}

	// isDamageableItem
	public boolean m_41763_() {
		return !m_41619_() && m_41720_().m_41462_() > 0;
	}

	// isDamaged
	public boolean m_41768_() {
		return m_41763_() && m_41773_() > 0;
	}

	// getDamageValue
	public int m_41773_() {
		return tag == null ? 0 : tag.m_128451_("Damage");
	}

	// getMaxDamage
	public int m_41776_() {
		return m_41720_().m_41462_();
	}

	// getRarity
	public Rarity m_41791_() {
		return m_41720_().m_41460_(this);
	}

	// getTooltipLines: the name in its rarity colour, the item's own lines, then tool stats
	public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		lines.add(Component.m_237115_(m_41720_().m_5524_()).m_130940_(m_41791_().f_43022_));
		m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
		m_41720_().addAttributeLines(lines);
		if (flag.m_7050_() && m_41768_())
			lines.add(Component.m_237113_("Durability: " + (m_41776_() - m_41773_()) + " / " + m_41776_()));
		return lines;
	}

	// isBarVisible
	public boolean m_150947_() {
		return m_41720_().m_142522_(this);
	}

	// getBarWidth
	public int m_150948_() {
		return m_41720_().m_142158_(this);
	}

	// getBarColor
	public int m_150949_() {
		return m_41720_().m_142159_(this);
	}

	// isSameItem
	public static boolean m_41656_(ItemStack a, ItemStack b) {
		return a.m_41720_() == b.m_41720_();
	}

	// isSameItemSameTags: same item, equal tags and (Forge) equal capability data
	public static boolean m_150942_(ItemStack a, ItemStack b) {
		if (!a.m_41720_().equals(b.m_41720_()))
			return false;
		if (a.m_41619_() && b.m_41619_())
			return true;
		return Objects.equals(a.tag, b.tag) && Objects.equals(a.serializeCaps(), b.serializeCaps());
	}

	// matches: same item, count and tags
	public static boolean m_41728_(ItemStack a, ItemStack b) {
		return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
	}

	/** Forge: a capability of this stack, from what its item attached. */
	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
		return caps == null ? LazyOptional.empty() : caps.getCapability(cap, side);
	}

	@Override
	public String toString() {
		return m_41613_() + " " + m_41720_();
	}
}
