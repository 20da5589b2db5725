// Stand-in of the host (Minecraft 1.20.4 / Forge 49): the client: its level, player, options and open screen.
package net.minecraft.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;

public class Minecraft {
	/** The window's size in GUI pixels that screens are laid out for. */
	public static final int GUI_WIDTH = 427;
	public static final int GUI_HEIGHT = 240;
	private static final Minecraft INSTANCE = new Minecraft();

	/** Called after setScreen opened a screen or changed the open one, with the screen now open (null when none). */
	public static Consumer<Screen> hostScreenChanged;

	// level: the client's copy of the level the player is in
	public ClientLevel f_91073_;
	// player: the local player
	public LocalPlayer f_91074_;
	// screen: the open screen, or null
	public Screen f_91080_;
	// options
	public final Options f_91066_ = new Options();
	// font
	public final Font f_91062_ = new Font();

	private int settingScreen;
	private final SoundManager soundManager = new SoundManager();
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final Map<ResourceLocation, Map<ResourceLocation, TextureAtlasSprite>> atlases = new HashMap<>();

	private Minecraft() {}

	// getInstance
	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	// setScreen: the old screen is removed, the new one laid out for the window
	public void m_91152_(Screen screen) {
		Screen before = f_91080_;
		settingScreen++;
		try {
			if (f_91080_ != null)
				f_91080_.m_7861_();
			f_91080_ = screen;
			if (screen != null)
				screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
		} finally {
			settingScreen--;
		}
		// reported once per change, as the outer call's result (a screen may close itself while laid out)
		if (settingScreen == 0 && hostScreenChanged != null && (f_91080_ != before || screen != null))
			hostScreenChanged.accept(f_91080_);
	}

	// getSoundManager
	public SoundManager m_91106_() {
		return soundManager;
	}

	// getTextureAtlas: looks sprites up by name in that atlas
	public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
		Map<ResourceLocation, TextureAtlasSprite> sprites = atlases.computeIfAbsent(atlas, a -> new HashMap<>());
		return name -> sprites.computeIfAbsent(name, TextureAtlasSprite::new);
	}

	// getBlockRenderer
	public BlockRenderDispatcher m_91289_() {
		return blockRenderer;
	}

	// getItemRenderer
	public ItemRenderer m_91291_() {
		return itemRenderer;
	}

	/** One client tick for the screen: the open screen's tick. */
	public void hostTick() {
		if (f_91080_ != null)
			f_91080_.m_86600_();
	}

	/** Draws the open screen once; returns each text drawn (empty when no screen is open). */
	public List<String> hostRender() {
		if (f_91080_ == null)
			return List.of();
		GuiGraphics graphics = new GuiGraphics();
		f_91080_.m_88315_(graphics, -1, -1, 0.0F);
		return graphics.texts;
	}

	/** Types the text into the open screen a character at a time, a frame drawn before each as in the game. */
	public void hostType(String text) {
		for (char c : text.toCharArray()) {
			if (f_91080_ == null)
				return;
			hostRender();
			f_91080_.m_5534_(c, 0);
		}
	}

	/** Presses a key ("enter", "backspace" or "escape") on the open screen; false for another name or no screen. */
	public boolean hostKey(String name) {
		int keyCode = switch (name) {
		case "enter" -> 257;
		case "backspace" -> 259;
		case "escape" -> 256;
		default -> -1;
		};
		if (keyCode < 0 || f_91080_ == null)
			return false;
		hostRender();
		f_91080_.m_7933_(keyCode, 0, 0);
		return true;
	}

	/** Clicks the open screen's widget or list row showing that text; false when there is none. */
	public boolean hostClick(String text) {
		if (f_91080_ == null)
			return false;
		hostRender();
		return f_91080_.hostClick(text);
	}
}
