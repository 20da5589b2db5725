// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a list of rows, one row selectable, drawn top-down.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;

/**
 * Keeps rows in insertion order and places row i at y + 4 + i × itemHeight, so with y 32 and
 * itemHeight 20 a click at mouse y 60 gives offset 24 and row 1; host helpers render rows into
 * scratch graphics to find the one showing a text.
 */
public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractWidget {
	protected final int itemHeight;
	private final List<E> children = new ArrayList<>();

	protected AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
		super(0, y, width, height, null);
		this.itemHeight = itemHeight;
	}

	// children: the rows
	public final List<E> m_6702_() {
		return Collections.unmodifiableList(children);
	}

	// setSelected
	public void m_6987_(@Nullable E entry) {
	}

	// clearEntries
	protected void m_93516_() {
		children.clear();
	}

	// addEntry: returns the row's index
	protected int m_7085_(E entry) {
		children.add(entry);
		entry.list = this;
		return children.size() - 1;
	}

	// setRenderBackground
	public void m_93488_(boolean renderBackground) {
	}

	// getRowWidth
	public int m_5759_() {
		return 220;
	}

	// getScrollbarPosition
	protected int m_5756_() {
		return x + width / 2 + 124;
	}

	// getRowLeft
	public int m_5747_() {
		return x + width / 2 - m_5759_() / 2 + 2;
	}

	// getRowRight
	public int m_93520_() {
		return m_5747_() + m_5759_();
	}

	// getRowTop
	protected int m_7610_(int index) {
		// No scroll amount or header height enters here, unlike Minecraft, whose rows move as the
		// list scrolls.
		return y + 4 + index * itemHeight;
	}

	private boolean inView(int index) {
		int top = m_7610_(index);
		return top + itemHeight >= y && top <= y + height;
	}

	// getEntryAtPosition
	@Nullable
	protected final E m_93412_(double mouseX, double mouseY) {
		int half = m_5759_() / 2;
		int centre = x + width / 2;
		int offset = (int) Math.floor(mouseY - y) - 4;
		int index = offset / itemHeight;
		boolean inside = mouseX < m_5756_() && mouseX >= centre - half && mouseX <= centre + half;
		return inside && offset >= 0 && index < children.size() ? children.get(index) : null;
	}

	// isMouseOver
	public boolean m_5953_(double mouseX, double mouseY) {
		return mouseY >= y && mouseY <= y + height && mouseX >= x && mouseX <= x + width;
	}

	// mouseClicked
	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (!f_93624_ || !m_5953_(mouseX, mouseY))
			return false;
		E entry = m_93412_(mouseX, mouseY);
		return entry != null && entry.m_6375_(mouseX, mouseY, button);
	}

	// renderWidget
	@Override
	protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		E hovered = m_5953_(mouseX, mouseY) ? m_93412_(mouseX, mouseY) : null;
		for (int i = 0; i < children.size(); i++) {
			if (!inView(i))
				continue;
			E entry = children.get(i);
			entry.m_6311_(graphics, i, m_7610_(i), m_5747_(), m_5759_(), itemHeight - 4, mouseX, mouseY,
					Objects.equals(hovered, entry), partialTick);
		}
	}

	/** Where the host clicks the row in view that draws this text, or null when no row does. */
	@Nullable
	public double[] hostFindRow(String text) {
		for (int i = 0; i < children.size(); i++) {
			if (!inView(i))
				continue;
			GuiGraphics scratch = new GuiGraphics();
			children.get(i).m_6311_(scratch, i, m_7610_(i), m_5747_(), m_5759_(), itemHeight - 4, -1, -1, false, 0);
			if (scratch.texts.contains(text)) {
				// the middle of the part of the row that lies inside the list and left of the scroll bar
				int left = Math.max(m_5747_(), x);
				int right = Math.min(Math.min(m_93520_(), x + width), m_5756_() - 1);
				return new double[] { (left + right) / 2.0, m_7610_(i) + (itemHeight - 4) / 2.0 };
			}
		}
		return null;
	}

	public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
		AbstractSelectionList<E> list;

		// render: one row
		public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
				int mouseX, int mouseY, boolean hovering, float partialTick);

		// isMouseOver
		public boolean m_5953_(double mouseX, double mouseY) {
			return list != null && Objects.equals(list.m_93412_(mouseX, mouseY), this);
		}

		// setFocused
		@Override
		public void m_93692_(boolean focused) {}

		// isFocused
		@Override
		public boolean m_93696_() {
			return false;
		}
	}
}
