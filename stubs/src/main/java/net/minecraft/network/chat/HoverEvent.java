// Stand-in of the host (Minecraft 1.20.4 / Forge 49): HoverEvent, what hovering a chat text shows.
package net.minecraft.network.chat;

public class HoverEvent {
	private final Action<?> action;
	private final Object value;

	public <T> HoverEvent(Action<T> action, T value) {
		this.action = action;
		this.value = value;
	}

	@Override
	public String toString() {
		return "HoverEvent{action=" + action + ", value=" + (value instanceof Component c ? c.getString() : value) + "}";
	}

	public static class Action<T> {
		// SHOW_TEXT: a text shown on hover
		public static final Action<Component> f_130831_ = new Action<>("show_text");

		private final String name;

		private Action(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return "<action " + name + ">";
		}
	}
}
