// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a widget with a rectangle, a message, visible and active flags.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
	private static final int UNSET_FG_COLOR = -1;

	protected int x;
	protected int y;
	protected int width;
	protected int height;
	private Component message;
	private boolean focused;
	// active
	public boolean f_93623_ = true;
	// visible
	public boolean f_93624_ = true;
	protected int packedFGColor = UNSET_FG_COLOR;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	// render: draws the widget when visible
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		if (f_93624_)
			m_87963_(graphics, mouseX, mouseY, partialTick);
	}

	// renderWidget
	protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

	// getMessage
	public Component m_6035_() {
		return message;
	}

	// setMessage
	public void m_93666_(Component message) {
		this.message = message;
	}

	// setPosition
	public void m_264152_(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// mouseClicked
	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (f_93623_ && f_93624_ && button == 0 && clicked(mouseX, mouseY)) {
			Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.hostUi("minecraft:ui.button.click"));
			m_5716_(mouseX, mouseY);
			return true;
		}
		return false;
	}

	// onClick
	public void m_5716_(double mouseX, double mouseY) {}

	protected boolean clicked(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	// setFocused
	@Override
	public void m_93692_(boolean focused) {
		this.focused = focused;
	}

	// isFocused
	@Override
	public boolean m_93696_() {
		return focused;
	}

	/** Forge: the text colour, overriding the default. */
	public void setFGColor(int color) {
		this.packedFGColor = color;
	}

	/** Forge: the text colour in use (white, or grey when inactive, unless set). */
	public int getFGColor() {
		if (packedFGColor != UNSET_FG_COLOR)
			return packedFGColor;
		return f_93623_ ? 0xFFFFFF : 0xA0A0A0;
	}

	/** Where the host clicks this widget: its centre. */
	public double[] hostCentre() {
		return new double[] { x + width / 2.0, y + height / 2.0 };
	}
}
