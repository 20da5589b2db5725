// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a button that steps through a list of values when pressed.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
	private final Component name;
	private final List<T> values;
	private final Function<T, Component> valueStringifier;
	private final boolean displayOnlyValue;
	private final OnValueChange<T> onValueChange;
	private int index;
	private T value;

	CycleButton(int x, int y, int width, int height, Component name, List<T> values, int index,
			Function<T, Component> valueStringifier, boolean displayOnlyValue, OnValueChange<T> onValueChange) {
		super(x, y, width, height, null);
		this.name = name;
		this.values = values;
		this.index = index;
		this.value = values.get(index);
		this.valueStringifier = valueStringifier;
		this.displayOnlyValue = displayOnlyValue;
		this.onValueChange = onValueChange;
		m_93666_(message());
	}

	// builder
	public static <T> Builder<T> m_168894_(Function<T, Component> valueStringifier) {
		return new Builder<>(valueStringifier);
	}

	/** Steps to the next value (wrapping), updates the message and reports the change. */
	// onPress
	@Override
	public void m_5691_() {
		// This stub always steps forward one value, wrapping to the start; the game's CycleButton
		// steps back one value when Shift is held.
		index = (index + 1) % values.size();
		value = values.get(index);
		m_93666_(message());
		onValueChange.m_168965_(this, value);
	}

	private Component message() {
		Component shown = valueStringifier.apply(value);
		if (displayOnlyValue)
			return shown;
		return Component.m_237113_(name.getString() + ": " + shown.getString());
	}

	@FunctionalInterface
	public interface OnValueChange<T> {
		// onValueChange
		void m_168965_(CycleButton<T> button, T value);
	}

	public static class Builder<T> {
		private final Function<T, Component> valueStringifier;
		private List<T> values = List.of();
		private T initialValue;
		private boolean displayOnlyValue;

		public Builder(Function<T, Component> valueStringifier) {
			this.valueStringifier = valueStringifier;
		}

		// withValues
		@SafeVarargs
		public final Builder<T> m_168961_(T... values) {
			this.values = List.of(values);
			return this;
		}

		// displayOnlyValue: the message is the value alone, without the name
		public Builder<T> m_168929_() {
			this.displayOnlyValue = true;
			return this;
		}

		// withInitialValue
		public Builder<T> m_168948_(T value) {
			this.initialValue = value;
			return this;
		}

		// create
		public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name,
				OnValueChange<T> onValueChange) {
			if (values.isEmpty())
				throw new IllegalStateException("No values for cycle button");
			// Here an initial value that is not in the list starts at index 0 and shows the first
			// value, while the game keeps showing that initial value until the first press.
			int index = initialValue == null ? 0 : Math.max(0, values.indexOf(initialValue));
			return new CycleButton<>(x, y, width, height, name, values, index, valueStringifier, displayOnlyValue,
					onValueChange);
		}
	}
}
