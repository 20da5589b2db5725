// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a screen showing a menu (container) with its labels.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	private static final int LABEL_COLOR = 0x404040;
	private static final int KEY_INVENTORY = 69;

	// imageWidth
	protected int f_97726_ = 176;
	// imageHeight
	protected int f_97727_ = 166;
	// titleLabelX
	protected int f_97728_;
	// titleLabelY
	protected int f_97729_;
	// inventoryLabelX
	protected int f_97730_;
	// inventoryLabelY
	protected int f_97731_;
	// menu
	protected final T f_97732_;
	// playerInventoryTitle
	protected final Component f_169604_;
	// leftPos
	protected int f_97735_;
	// topPos
	protected int f_97736_;

	public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.f_97732_ = menu;
		this.f_169604_ = Component.m_237115_("container.inventory");
		this.f_97728_ = 8;
		this.f_97729_ = 6;
		this.f_97730_ = 8;
		this.f_97731_ = f_97727_ - 94;
	}

	// init: places the image in the middle
	@Override
	protected void m_7856_() {
		f_97735_ = (f_96543_ - f_97726_) / 2;
		f_97736_ = (f_96544_ - f_97727_) / 2;
	}

	// isPauseScreen
	@Override
	public boolean m_7043_() {
		return false;
	}

	// render: then the labels, relative to the image
	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		graphics.m_280168_().m_85836_();
		graphics.m_280168_().m_85837_(f_97735_, f_97736_, 0.0);
		m_280003_(graphics, mouseX, mouseY);
		graphics.m_280168_().m_85849_();
	}

	// renderBackground: then the image (renderBg)
	@Override
	public void m_280273_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.m_280273_(graphics, mouseX, mouseY, partialTick);
		m_7286_(graphics, partialTick, mouseX, mouseY);
	}

	// renderBg
	protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

	// renderLabels: the title and the player inventory's title
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
		graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, LABEL_COLOR, false);
		graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, LABEL_COLOR, false);
	}

	// renderTooltip: the hovered slot's tooltip; the host's mouse hovers no slot
	protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {}

	// keyPressed: also the inventory key (E) closes
	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (super.m_7933_(keyCode, scanCode, modifiers))
			return true;
		if (keyCode == KEY_INVENTORY) {
			m_7379_();
			return true;
		}
		return false;
	}

	// onClose: closes the menu too
	@Override
	public void m_7379_() {
		f_96541_.f_91074_.m_6915_();
		super.m_7379_();
	}
}
