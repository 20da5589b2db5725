// Stand-in of the host: the example program that plays the game's part. It boots the mod as Forge does,
// makes the world (three server levels, the client's copy, one player) and plays typed actions.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.fml.HostModLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

public final class GameHost {
	private static boolean booted;
	private static String modId;
	private static Commands commands;
	private static final List<BiomeModifier> BIOME_MODIFIERS = new ArrayList<>();

	private final MinecraftServer server;
	private final ServerPlayer player;
	private final Minecraft mc = Minecraft.m_91087_();
	/** Work the client sent to the server (closing a menu), done at the next step like a packet. */
	private final Deque<Runnable> toServer = new ArrayDeque<>();

	public static void main(String[] args) throws IOException {
		Reader in = args.length > 0 && !args[0].isEmpty()
				? Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)
				: new InputStreamReader(System.in, StandardCharsets.UTF_8);
		List<String> lines;
		try (Reader r = in) {
			lines = new java.io.BufferedReader(r).lines().collect(Collectors.toList());
		}
		boot();
		new GameHost().play(lines);
	}

	// ---- boot: what Forge does when the game starts ----

	/** Boots the mod once per run: finds it, constructs it, registers and sets it up. */
	public static synchronized void boot() {
		if (booted)
			return;
		booted = true;
		try {
			Config toml = new TomlParser().parse(resource("META-INF/mods.toml"));
			List<Config> mods = toml.get("mods");
			// Only the first mod entry in mods.toml is loaded, while Forge loads every mod the
			// file declares.
			modId = mods.get(0).get("modId");
			Out.line("boot", "mod " + modId + " from META-INF/mods.toml");
			Class<?> modClass = null;
			List<Class<?>> subscribers = new ArrayList<>();
			for (Class<?> c : modClasses()) {
				Mod mod = c.getAnnotation(Mod.class);
				if (mod != null && mod.value().equals(modId))
					modClass = c;
				if (c.isAnnotationPresent(Mod.EventBusSubscriber.class))
					subscribers.add(c);
			}
			if (modClass == null)
				throw new IllegalStateException("no class is annotated @Mod(\"" + modId + "\")");
			Path configDir = FMLPaths.CONFIGDIR.get();
			HostModLoader.constructMod(modId, modClass);
			Out.line("boot", "constructed " + modClass.getName());
			for (Class<?> c : subscribers)
				if (HostModLoader.subscribe(c))
					Out.line("boot", "subscribed " + c.getName() + " to the " + c.getAnnotation(Mod.EventBusSubscriber.class).bus() + " bus");
			vanillaTabs();
			HostModLoader.postRegistration();
			for (ForgeRegistry<?> r : RegistryManager.all())
				printRegistry(r);
			FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterCapabilitiesEvent());
			HostModLoader.postSetup(new FMLCommonSetupEvent());
			// Both setup events are always posted here, whereas Forge posts FMLClientSetupEvent
			// only on a physical client.
			HostModLoader.postSetup(new FMLClientSetupEvent());
			Out.line("boot", "packets: " + String.join(", ", SimpleChannel.hostMessages()));
			HostModLoader.installCreativeTabHook();
			commands = new Commands();
			HostModLoader.registerCommands(commands);
			Out.line("boot", "commands: " + commands.m_82094_().getRoot().getChildren().stream()
					.map(n -> "/" + n.getName()).collect(Collectors.joining(", ")));
			loadBiomeModifiers();
			try (Stream<Path> files = Files.list(configDir)) {
				for (Path p : files.sorted().collect(Collectors.toList()))
					Out.line("boot", "config " + p);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The game's own creative tabs, which the mod's tab event adds to. */
	private static void vanillaTabs() throws IllegalAccessException {
		for (java.lang.reflect.Field f : net.minecraft.world.item.CreativeModeTabs.class.getFields()) {
			if (f.getType() == ResourceKey.class) {
				ResourceLocation id = ((ResourceKey<?>) f.get(null)).m_135782_();
				// Each game tab is registered with its id path as a literal title and no items,
				// unlike the game's tabs, which have translated titles and their own contents.
				RegistryManager.get(Registries.f_279569_).register(id,
						CreativeModeTab.builder().m_257941_(Component.m_237113_(id.m_135815_())).m_257652_());
			}
		}
	}

	private static void printRegistry(ForgeRegistry<?> r) {
		List<String> ids = r.getKeys().stream().filter(k -> k.m_135827_().equals(modId)).map(ResourceLocation::toString)
				.collect(Collectors.toList());
		if (!ids.isEmpty())
			Out.line("boot", r.getRegistryName().m_135815_() + " (" + ids.size() + "): " + String.join(", ", ids));
	}

	/** Each biome modifier in data/NAMESPACE/forge/biome_modifier/ is read through its registered codec and applied. */
	private static void loadBiomeModifiers() throws IOException {
		// Only these five biomes exist, and the three tags hold only them, unlike the game's full
		// biome registry and tags.
		for (String b : new String[] { "plains", "desert", "forest", "nether_wastes", "the_end" })
			Biome.hostRegister(new ResourceLocation(b));
		Biome.hostTag(new ResourceLocation("is_overworld"), List.of(new ResourceLocation("plains"), new ResourceLocation("desert"), new ResourceLocation("forest")));
		Biome.hostTag(new ResourceLocation("is_nether"), List.of(new ResourceLocation("nether_wastes")));
		Biome.hostTag(new ResourceLocation("is_end"), List.of(new ResourceLocation("the_end")));
		for (String path : resourcesUnder("data/")) {
			if (!path.matches("data/[^/]+/forge/biome_modifier/[^/]+\\.json"))
				continue;
			try (Reader r = new InputStreamReader(resource(path), StandardCharsets.UTF_8)) {
				JsonElement json = JsonParser.parseReader(r);
				BIOME_MODIFIERS.add(HostModLoader.readBiomeModifier(json));
				Out.line("boot", "biome modifier " + path);
			} catch (RuntimeException e) {
				// the data pack's error is logged and that modifier is left out
				Out.line("error", "biome modifier " + path + ": " + e.getMessage());
			}
		}
		for (Holder<Biome> biome : Biome.hostBiomes())
			biome.m_203334_().modifiableBiomeInfo().applyBiomeModifiers(biome, BIOME_MODIFIERS);
	}

	// ---- the world ----

	public GameHost() {
		this.server = new MinecraftServer();
		ServerLevel overworld = this.server.m_129783_();
		this.player = new ServerPlayer(overworld, "Player");
		overworld.m_7967_(this.player);
		this.player.m_7678_(0.5D, 64.0D, 0.5D, 180.0F, 0.0F);
		SimpleChannel.hostSender = () -> this.player;
		this.mc.f_91080_ = null;
		makeClientLevel();
		Level.hostBlockChanged = (level, pos, oldState, newState, flags) -> {
			if (level == this.player.m_9236_())
				this.mc.f_91073_.m_7731_(pos, newState, flags);
		};
		Level.hostBlockUpdated = (level, pos, oldState, newState, flags) -> {
			if (level == this.player.m_9236_())
				sendBlockEntity(pos);
		};
		Level.hostBlockEvent = (level, pos, block, id, param) -> {
			BlockEntity be = level == this.player.m_9236_() ? this.mc.f_91073_.m_7702_(pos) : null;
			if (be != null)
				be.m_7531_(id, param);
		};
		ServerPlayer.hostMenuOpened = this::openClientMenu;
		ServerPlayer.hostMenuClosed = p -> {
			if (this.mc.f_91080_ != null)
				this.mc.m_91152_(null);
		};
		ServerPlayer.hostChangedLevel = p -> makeClientLevel();
		LocalPlayer.hostCloseContainer = () -> this.toServer.add(() -> this.player.m_6915_());
	}

	/** The client's copy of the level the player is in, made from the server level as the game sends it. */
	private void makeClientLevel() {
		Level level = this.player.m_9236_();
		ClientLevel client = new ClientLevel(level.m_46472_());
		this.mc.f_91073_ = client;
		LocalPlayer local = new LocalPlayer(client, "Player");
		this.mc.f_91074_ = local;
		for (Map.Entry<BlockPos, BlockState> e : level.hostStates().entrySet())
			client.m_7731_(e.getKey(), e.getValue(), 2);
		for (BlockEntity be : level.hostBlockEntities())
			sendBlockEntity(be.m_58899_());
		syncPlayer();
	}

	/** The block entity's data reaches the client copy through the mod's own update packet code. */
	private void sendBlockEntity(BlockPos pos) {
		BlockEntity server = this.player.m_9236_().m_7702_(pos);
		BlockEntity client = this.mc.f_91073_.m_7702_(pos);
		if (server == null || client == null)
			return;
		var packet = server.m_58483_();
		if (packet instanceof net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket p)
			client.onDataPacket(null, p);
	}

	/** The client's player follows the server's: position, rotation and inventory (as the network sends stacks). */
	private void syncPlayer() {
		LocalPlayer local = this.mc.f_91074_;
		local.m_7678_(this.player.m_20185_(), this.player.m_20186_(), this.player.m_20189_(), this.player.m_146908_(), this.player.m_146909_());
		for (int i = 0; i < this.player.m_150109_().m_6643_(); i++)
			local.m_150109_().m_6836_(i, overNetwork(this.player.m_150109_().m_8020_(i)));
		local.m_150109_().f_35977_ = this.player.m_150109_().f_35977_;
	}

	private static ItemStack overNetwork(ItemStack stack) {
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.m_130055_(stack);
		return buf.m_130267_();
	}

	private void openClientMenu(ServerPlayer p, AbstractContainerMenu serverMenu, Component title, FriendlyByteBuf extraData) {
		MenuType<?> type = serverMenu.m_6772_();
		AbstractContainerMenu clientMenu = type.create(serverMenu.f_38840_, this.mc.f_91074_.m_150109_(), extraData);
		// This synchronizer handles slot and data changes only; the game's synchronizer also sends
		// the menu's initial contents and the carried stack to the client.
		serverMenu.m_150416_(new ContainerSynchronizer() {
			@Override
			public void m_142074_(AbstractContainerMenu menu, int slot, ItemStack stack) {
				clientMenu.m_38853_(slot).m_5852_(overNetwork(stack));
			}

			@Override
			public void m_142145_(AbstractContainerMenu menu, int id, int value) {
				// the game's container data packet carries each value as a short
				clientMenu.m_7511_(id, (short) value);
			}
		});
		if (!MenuScreens.hostOpen(type, clientMenu, title))
			Out.line("error", "no screen is registered for menu " + type);
	}

	// ---- playing ----

	/** Plays each action line; an action that fails prints [error] and the next one runs. */
	public void play(List<String> lines) {
		for (String raw : lines) {
			String line = raw.contains("#") ? raw.substring(0, raw.indexOf('#')) : raw;
			line = line.trim();
			if (line.isEmpty())
				continue;
			try {
				step();
				act(line);
				syncPlayer();
			} catch (Exception e) {
				Out.line("error", line + ": " + e);
			}
		}
	}

	/** What passes between two actions: what the client sent reaches the server, packets are delivered. */
	private void step() {
		while (!this.toServer.isEmpty())
			this.toServer.poll().run();
		SimpleChannel.hostDeliver();
	}

	private void act(String line) {
		if (line.startsWith("/")) {
			ServerLevel level = this.player.m_284548_();
			commands.m_230957_(new CommandSourceStack(this.player, this.player.m_20182_(), level, this.player.permissionLevel, this.server), line);
			return;
		}
		String[] a = line.split("\\s+");
		switch (a[0]) {
			case "place" -> place(a[1], pos(a, 2), a.length > 5 ? Direction.m_122402_(a[5]) : Direction.NORTH);
			case "break" -> breakBlock(pos(a, 1));
			case "use" -> use(pos(a, 1), a.length > 4 ? a[4] : null);
			case "give" -> give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
			case "inv" -> inv();
			case "type" -> this.mc.hostType(line.substring(line.indexOf("type") + 5));
			case "key" -> {
				if (!this.mc.hostKey(a[1]))
					Out.line("screen", "key " + a[1] + " did nothing");
			}
			case "click" -> {
				if (!this.mc.hostClick(line.substring(6)))
					Out.line("error", "no widget reads " + line.substring(6));
			}
			case "shift" -> shift(Integer.parseInt(a[1]));
			case "screen" -> {
				if (this.mc.f_91080_ == null)
					Out.line("screen", "no screen is open");
				else
					for (String s : this.mc.hostRender())
						Out.line("screen", s);
			}
			case "close" -> close();
			case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
			case "show" -> show(pos(a, 1));
			case "where" -> Out.line("player", where());
			case "tp" -> teleport(pos(a, 1), a.length > 4 ? a[4] : null);
			case "render" -> BlockEntityRenderers.hostRenderAll(this.mc.f_91073_.hostBlockEntities(), this.mc.f_91074_.m_146892_());
			case "reload" -> reload();
			case "tab" -> tabs(a.length > 1 ? a[1] : null);
			case "biomes" -> biomes();
			default -> Out.line("error", "unknown action: " + a[0]);
		}
	}

	private static BlockPos pos(String[] a, int i) {
		return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	private static Item item(String id) {
		Item item = net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(id.contains(":") ? id : modId + ":" + id));
		if (item == null || item == net.minecraft.world.item.Items.f_41852_)
			throw new IllegalArgumentException("no item " + id);
		return item;
	}

	/** The player, facing that way, places the block there through its item: it clicks the block below, or the one it faces. */
	private void place(String id, BlockPos pos, Direction facing) {
		Item item = item(id);
		float yaw = facing.m_122435_();
		// facing up or down: the player looks straight up or down
		float pitch = facing == Direction.UP ? -90.0F : facing == Direction.DOWN ? 90.0F : 0.0F;
		this.player.m_7678_(this.player.m_20185_(), this.player.m_20186_(), this.player.m_20189_(), yaw, pitch);
		ServerLevel level = this.player.m_284548_();
		BlockHitResult hit;
		BlockPos behind = pos.m_121945_(facing);
		if (level.m_46859_(pos.m_7495_()) && !level.m_46859_(behind))
			hit = new BlockHitResult(Vec3.m_82512_(pos), facing.m_122424_(), behind, false);
		else if (level.m_46859_(pos.m_7495_()))
			// nothing below to click: the empty spot itself is clicked and replaced
			hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
		else
			hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos.m_7495_(), false);
		ItemStack held = this.player.m_21120_(InteractionHand.MAIN_HAND);
		this.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
		InteractionResult result = item.m_6225_(new UseOnContext(this.player, InteractionHand.MAIN_HAND, hit));
		this.player.m_21008_(InteractionHand.MAIN_HAND, held);
		if (result.m_19077_())
			Out.line("block", "placed " + level.m_8055_(pos) + " at " + str(pos));
		else
			Out.line("block", "could not place " + id + " at " + str(pos) + " (" + result + ")");
	}

	/** The client breaks its copy first, then the server decides; the client copy then shows what the server has. */
	private void breakBlock(BlockPos pos) {
		ClientLevel client = this.mc.f_91073_;
		BlockState clientState = client.m_8055_(pos);
		clientState.m_60734_().onDestroyedByPlayer(clientState, client, pos, this.mc.f_91074_, true, client.m_6425_(pos));
		ServerLevel level = this.player.m_284548_();
		BlockState state = level.m_8055_(pos);
		if (state.m_60795_()) {
			Out.line("block", "nothing to break at " + str(pos));
		} else if (state.m_60734_().onDestroyedByPlayer(state, level, pos, this.player, true, level.m_6425_(pos))) {
			Out.line("block", "broke " + state + " at " + str(pos));
		} else {
			Out.line("block", state.m_60734_().hostId() + " at " + str(pos) + " did not break");
		}
		client.m_7731_(pos, level.m_8055_(pos), 2);
		sendBlockEntity(pos);
	}

	/** Right-click: the client side runs first, then the server side; the held item acts when the block passes. */
	private void use(BlockPos pos, String id) {
		if (id != null)
			hold(item(id));
		else if (!this.player.m_21120_(InteractionHand.MAIN_HAND).m_41619_())
			hold(null);
		syncPlayer();
		Direction face = Direction.UP;
		Vec3 at = Vec3.m_82512_(pos);
		useOn(this.mc.f_91073_, this.mc.f_91074_, pos, new BlockHitResult(at, face, pos, false));
		InteractionResult result = useOn(this.player.m_284548_(), this.player, pos, new BlockHitResult(at, face, pos, false));
		Out.line("player", "used " + this.player.m_284548_().m_8055_(pos).m_60734_().hostId() + " at " + str(pos) + ": " + result);
	}

	private static InteractionResult useOn(Level level, Player p, BlockPos pos, BlockHitResult hit) {
		BlockState state = level.m_8055_(pos);
		// The block's use runs without Forge's RightClickBlock event or onItemUseFirst, which the
		// game's useItemOn runs before it.
		InteractionResult result = state.m_60734_().m_6227_(state, level, pos, p, InteractionHand.MAIN_HAND, hit);
		if (!result.m_19077_()) {
			ItemStack stack = p.m_21120_(InteractionHand.MAIN_HAND);
			if (!stack.m_41619_())
				result = stack.m_41720_().m_6225_(new UseOnContext(p, InteractionHand.MAIN_HAND, hit));
		}
		return result;
	}

	/** Puts a stack of that item (one from the inventory when there is one) in the selected slot; null empties the hand. */
	private void hold(Item item) {
		var inv = this.player.m_150109_();
		int selected = inv.f_35977_;
		if (item != null && inv.m_8020_(selected).m_41720_() == item)
			return;
		ItemStack previous = inv.m_8020_(selected);
		ItemStack wanted = ItemStack.f_41583_;
		if (item != null) {
			wanted = new ItemStack(item);
			for (int i = 0; i < inv.m_6643_(); i++) {
				if (i != selected && inv.m_8020_(i).m_41720_() == item) {
					wanted = inv.m_8020_(i);
					inv.m_6836_(i, ItemStack.f_41583_);
					break;
				}
			}
		}
		inv.m_6836_(selected, wanted);
		if (!previous.m_41619_()) {
			// the stack held before goes to another free slot (adding it would refill the emptied hand)
			int free = -1;
			for (int i = 0; i < 36 && free < 0; i++)
				if (i != selected && inv.m_8020_(i).m_41619_())
					free = i;
			if (free >= 0)
				inv.m_6836_(free, previous);
			else
				inv.m_36054_(previous);
		}
	}

	private void give(String id, int count) {
		ItemStack stack = new ItemStack(item(id), count);
		String name = stack.toString();
		this.player.m_150109_().m_36054_(stack);
		Out.line("item", "gave " + name);
	}

	/** Each stack the client sees, with its tooltip, its bar and its item properties. */
	private void inv() {
		syncPlayer();
		var inv = this.mc.f_91074_.m_150109_();
		boolean any = false;
		for (int i = 0; i < inv.m_6643_(); i++) {
			ItemStack stack = inv.m_8020_(i);
			if (stack.m_41619_())
				continue;
			any = true;
			StringBuilder s = new StringBuilder("slot " + i + ": " + stack.m_41613_() + " " + net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
			s.append(" ").append(stack.m_41651_(this.mc.f_91074_, TooltipFlag.f_256752_).stream().map(Component::getString)
					.collect(Collectors.joining(" | ", "[", "]")));
			if (stack.m_150947_())
				s.append(String.format(" bar %d #%06X", stack.m_150948_(), stack.m_150949_()));
			Map<ResourceLocation, Float> props = ItemProperties.hostValues(stack);
			if (!props.isEmpty())
				s.append(" ").append(new TreeMap<>(props));
			Out.line("item", s.toString());
		}
		if (!any)
			Out.line("item", "the inventory is empty");
	}

	private void shift(int slot) {
		AbstractContainerMenu menu = this.player.f_36096_;
		ItemStack before = menu.m_38853_(slot).m_7993_().m_41777_();
		// as the game's click does: the quick move repeats while the slot still holds that item
		ItemStack moved = menu.m_7648_(this.player, slot);
		while (!moved.m_41619_() && ItemStack.m_41656_(menu.m_38853_(slot).m_7993_(), moved))
			moved = menu.m_7648_(this.player, slot);
		ItemStack left = menu.m_38853_(slot).m_7993_();
		int count = before.m_41613_() - (ItemStack.m_41656_(left, before) ? left.m_41613_() : 0);
		this.player.m_8119_();
		Out.line("menu", "shift-clicked slot " + slot + (before.m_41619_() || count == 0 ? ": nothing moved" : ": moved " + count + " of " + before));
	}

	private void close() {
		Screen screen = this.mc.f_91080_;
		if (screen == null) {
			Out.line("screen", "no screen is open");
			return;
		}
		screen.m_7379_();
		step();
		Out.line("screen", "closed");
	}

	/** Game ticks: the client's work and packets reach the other side, block entities tick, the open screen ticks. */
	private void tick(int n) {
		for (int i = 0; i < n; i++) {
			if (i > 0)
				step();
			this.server.hostTick();
			this.player.m_8119_();
			if (this.mc.f_91080_ != null)
				this.mc.hostTick();
		}
	}

	private void show(BlockPos pos) {
		ServerLevel level = this.player.m_284548_();
		Out.line("block", str(pos) + " " + level.m_8055_(pos));
		BlockEntity be = level.m_7702_(pos);
		if (be != null)
			Out.line("block", str(pos) + " data " + be.m_187480_());
	}

	private String where() {
		return this.player.m_9236_().m_46472_().m_135782_() + String.format(" %.2f %.2f %.2f rotation %.1f %.1f",
				this.player.m_20185_(), this.player.m_20186_(), this.player.m_20189_(), this.player.m_146908_(), this.player.m_146909_());
	}

	private void teleport(BlockPos pos, String dimension) {
		ServerLevel level = dimension == null ? this.player.m_284548_()
				: this.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_(dimension)));
		if (level == null)
			throw new IllegalArgumentException("no dimension " + dimension);
		this.player.m_8999_(level, pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, this.player.m_146908_(), this.player.m_146909_());
		Out.line("player", where());
	}

	/** A restart: every level and its saved data is saved through the mod's own code and built again from the tags. */
	private void reload() {
		if (this.mc.f_91080_ != null)
			close();
		for (ServerLevel level : this.server.m_129785_()) {
			Level.Snapshot snapshot = level.hostSave();
			DimensionDataStorage storage = level.m_8895_();
			storage.m_78151_();
			Map<String, CompoundTag> saved = new HashMap<>(storage.hostSavedTags());
			LongOpenHashSet forced = new LongOpenHashSet(level.m_8902_());
			level.hostLoad(snapshot);
			storage.hostLoad(saved);
			level.hostSetForcedChunks(forced);
		}
		makeClientLevel();
		Out.line("boot", "world saved and loaded again");
	}

	private void tabs(String id) {
		IForgeRegistry<CreativeModeTab> tabs = RegistryManager.get(Registries.f_279569_);
		for (ResourceLocation key : tabs.getKeys()) {
			if (id == null ? !key.m_135827_().equals(modId) && !hasModItems(tabs.getValue(key)) : !key.toString().equals(id))
				continue;
			CreativeModeTab tab = tabs.getValue(key);
			tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(true));
			String items = tab.m_261235_().stream().map(GameHost::tabEntry).collect(Collectors.joining(", "));
			Out.line("item", "tab " + key + " \"" + tab.m_40786_().getString() + "\" icon "
					+ tab.m_40787_().m_41720_() + ": " + items);
		}
	}

	/** A stack as the tab shows it: its item id; a painting with its variant's title, author and size in blocks (its tooltip). */
	private static String tabEntry(ItemStack s) {
		String name = String.valueOf(s.m_41720_());
		CompoundTag entity = s.m_41782_() ? s.m_41783_().m_128469_("EntityTag") : null;
		if (entity == null || !entity.m_128441_("variant"))
			return name;
		ResourceLocation v = new ResourceLocation(entity.m_128461_("variant"));
		var variant = net.minecraftforge.registries.ForgeRegistries.PAINTING_VARIANTS.getValue(v);
		String key = "painting." + v.m_135827_() + "." + v.m_135815_();
		return name + " (" + v + ": " + Component.m_237115_(key + ".title").getString() + ", " + Component.m_237115_(key + ".author").getString()
				+ (variant == null ? "" : ", " + variant.m_218908_() / 16 + "x" + variant.m_218909_() / 16) + ")";
	}

	private static boolean hasModItems(CreativeModeTab tab) {
		tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(true));
		return tab.m_261235_().stream().anyMatch(s -> String.valueOf(s.m_41720_()).startsWith(modId + ":"));
	}

	private void biomes() {
		for (Holder<Biome> biome : Biome.hostBiomes()) {
			var features = biome.m_203334_().modifiableBiomeInfo().get().features();
			String s = features.isEmpty() ? "no features added" : features.entrySet().stream()
					.map(e -> e.getKey() + ": " + e.getValue().stream().map(h -> String.valueOf(h.m_203334_())).collect(Collectors.joining(", ")))
					.collect(Collectors.joining("; "));
			Out.line("boot", "biome " + biome.m_203334_().id() + ": " + s);
		}
	}

	private static String str(BlockPos pos) {
		return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
	}

	// ---- finding the mod's files, as Forge scans the mod's jar ----

	private static InputStream resource(String path) throws IOException {
		InputStream in = GameHost.class.getClassLoader().getResourceAsStream(path);
		if (in == null)
			throw new IOException("missing resource " + path);
		return in;
	}

	/** The mod's classes: those in the folder or jar of META-INF/mods.toml, but for the host's own packages. */
	private static List<Class<?>> modClasses() throws IOException, ClassNotFoundException {
		List<Class<?>> classes = new ArrayList<>();
		for (String path : resourcesUnder("")) {
			if (!path.endsWith(".class") || path.startsWith("net/minecraft") || path.startsWith("com/mojang/") || path.startsWith("host/"))
				continue;
			classes.add(Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, GameHost.class.getClassLoader()));
		}
		return classes;
	}

	/** Every resource path under a prefix in the classpath root that holds the mod's META-INF/mods.toml. */
	private static List<String> resourcesUnder(String prefix) throws IOException {
		URL url = GameHost.class.getClassLoader().getResource("META-INF/mods.toml");
		List<String> paths = new ArrayList<>();
		if (url == null)
			return paths;
		if (url.getProtocol().equals("jar")) {
			try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
					String name = e.nextElement().getName();
					if (name.startsWith(prefix))
						paths.add(name);
				}
			}
			return paths;
		}
		try {
			Path root = Paths.get(url.toURI()).getParent().getParent();
			Path start = root.resolve(prefix);
			if (Files.isDirectory(start)) {
				try (Stream<Path> walk = Files.walk(start)) {
					walk.filter(Files::isRegularFile).map(p -> root.relativize(p).toString().replace('\\', '/')).sorted().forEach(paths::add);
				}
			}
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		return paths;
	}
}
