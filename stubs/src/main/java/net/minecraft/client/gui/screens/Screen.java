// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a screen holding its widgets, focus, title and size.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen {
	private static final int KEY_ESCAPE = 256;
	private static final int KEY_V = 86;
	private static final int KEY_C = 67;
	/** The host has no Ctrl key, so Ctrl+V / Ctrl+C never happen. */
	private static final boolean CONTROL_DOWN = false;

	// title
	protected final Component f_96539_;
	// minecraft
	@Nullable
	protected Minecraft f_96541_;
	// width
	public int f_96543_;
	// height
	public int f_96544_;
	// font
	protected Font f_96547_;
	private final List<GuiEventListener> children = new ArrayList<>();
	private final List<AbstractWidget> renderables = new ArrayList<>();
	@Nullable
	private GuiEventListener focused;

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	// init(minecraft, width, height): clears the widgets and builds them again
	public final void m_6575_(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		children.clear();
		renderables.clear();
		focused = null;
		m_7856_();
	}

	// init: adds the widgets
	protected void m_7856_() {}

	// isPauseScreen
	public boolean m_7043_() {
		return true;
	}

	// tick
	public void m_86600_() {}

	// removed: the screen was closed or replaced
	public void m_7861_() {}

	// onClose
	public void m_7379_() {
		f_96541_.m_91152_(null);
	}

	// keyPressed: Escape closes, other keys go to the focused widget
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == KEY_ESCAPE) {
			m_7379_();
			return true;
		}
		return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
	}

	// charTyped: goes to the focused widget
	public boolean m_5534_(char codePoint, int modifiers) {
		return focused != null && focused.m_5534_(codePoint, modifiers);
	}

	// mouseClicked: the first widget taking the click gets the focus
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		for (GuiEventListener child : new ArrayList<>(children)) {
			if (child.m_6375_(mouseX, mouseY, button)) {
				m_7522_(child);
				return true;
			}
		}
		return false;
	}

	// render: the background, then each renderable widget
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics, mouseX, mouseY, partialTick);
		for (AbstractWidget widget : new ArrayList<>(renderables))
			widget.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	// renderBackground: nothing with text
	public void m_280273_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

	// addWidget: takes input, is not drawn by the screen
	protected <T extends GuiEventListener> T m_7787_(T widget) {
		children.add(widget);
		return widget;
	}

	// addRenderableWidget: takes input and is drawn
	protected <T extends AbstractWidget> T m_142416_(T widget) {
		renderables.add(widget);
		children.add(widget);
		return widget;
	}

	// setInitialFocus
	protected void m_264313_(GuiEventListener listener) {
		m_7522_(listener);
	}

	// setFocused: the old one is unfocused, the new one focused
	public void m_7522_(@Nullable GuiEventListener listener) {
		if (focused != null)
			focused.m_93692_(false);
		if (listener != null)
			listener.m_93692_(true);
		focused = listener;
	}

	// getFocused
	@Nullable
	public GuiEventListener m_7222_() {
		return focused;
	}

	// isPaste: Ctrl+V
	public static boolean m_96630_(int keyCode) {
		return keyCode == KEY_V && CONTROL_DOWN;
	}

	// isCopy: Ctrl+C
	public static boolean m_96632_(int keyCode) {
		return keyCode == KEY_C && CONTROL_DOWN;
	}

	/**
	 * Clicks (left button, at its centre) the visible widget whose message is the text, or the row in view of
	 * a list that draws that text. False when nothing shows that text or the click was not taken.
	 */
	public boolean hostClick(String text) {
		for (GuiEventListener child : new ArrayList<>(children)) {
			double[] at = null;
			if (child instanceof AbstractSelectionList<?> list) {
				if (list.f_93624_)
					at = list.hostFindRow(text);
			} else if (child instanceof AbstractWidget widget) {
				if (widget.f_93624_ && widget.m_6035_() != null && text.equals(widget.m_6035_().getString()))
					at = widget.hostCentre();
			}
			if (at != null)
				return m_6375_(at[0], at[1], 0);
		}
		return false;
	}
}
