// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ServerPlayer, the server side of the player, with permissions, menus and teleports.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import host.Out;
import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerPlayer extends Player {
	/** Host hook: a menu was opened on the server; build the client's copy from the buffer (Forge's extra data). */
	public static MenuOpened hostMenuOpened;
	/** Host hook: the server closed this player's menu (close the client screen). */
	public static Consumer<ServerPlayer> hostMenuClosed;
	/** Host hook: the player moved to another level (switch the client level). */
	public static Consumer<ServerPlayer> hostChangedLevel;

	public interface MenuOpened {
		void open(ServerPlayer player, AbstractContainerMenu serverMenu, Component title, FriendlyByteBuf extraData);
	}

	// connection
	public final ServerGamePacketListenerImpl f_8906_;
	/** Operator permission level (0-4); commands read it. */
	public int permissionLevel = 2;
	private int containerCounter;

	public ServerPlayer(ServerLevel level, String name) {
		super(level, name);
		this.f_8906_ = new ServerGamePacketListenerImpl(this);
	}

	// serverLevel
	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	// teleportTo: to a place in a level, moving between levels when it differs
	public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
		m_8127_();
		if (level == m_9236_()) {
			f_8906_.m_9774_(x, y, z, yRot, xRot);
			return;
		}
		m_6915_();
		m_9236_().hostRemoveEntity(this);
		m_284535_(level);
		m_7678_(x, y, z, yRot, xRot);
		level.m_143334_(this);
		if (hostChangedLevel != null)
			hostChangedLevel.accept(this);
	}

	// tick: sends menu changes to the client and closes a menu that is no longer valid
	public void m_8119_() {
		if (f_36096_ != null) {
			f_36096_.m_38946_();
			if (!f_36096_.m_6875_(this))
				m_6915_();
		}
	}

	/** Forge: opens a menu and sends the position to the client, which builds its menu from it. */
	public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
		return openMenu(provider, buf -> buf.m_130064_(pos));
	}

	/** Forge: opens a menu; extraData writes what the client's menu factory reads. */
	public OptionalInt openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
		if (f_36096_ != null)
			m_6915_();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.m_7208_(containerCounter, m_150109_(), this);
		if (menu == null)
			return OptionalInt.empty();
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		extraData.accept(buf);
		f_36096_ = menu;
		Component title = provider.m_5446_();
		ResourceLocation type = menu.m_6772_() == null ? null : ForgeRegistries.MENU_TYPES.getKey(menu.m_6772_());
		Out.line("menu", "open " + type + " \"" + title.getString() + "\" (" + menu.f_38839_.size() + " slots)");
		if (hostMenuOpened != null)
			hostMenuOpened.open(this, menu, title, buf);
		menu.m_38946_();
		return OptionalInt.of(containerCounter);
	}

	// closeContainer: closes the server menu and tells the client
	@Override
	public void m_6915_() {
		if (f_36096_ == null)
			return;
		super.m_6915_();
		if (hostMenuClosed != null)
			hostMenuClosed.accept(this);
	}
}
