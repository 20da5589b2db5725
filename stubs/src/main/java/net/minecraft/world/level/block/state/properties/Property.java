// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a named block state property with a fixed set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final Class<T> valueClass;

	protected Property(String name, Class<T> valueClass) {
		this.name = name;
		this.valueClass = valueClass;
	}

	public String getName() {
		return name;
	}

	public Class<T> getValueClass() {
		return valueClass;
	}

	/** Every value this property can take, in order (the first one is the default of a new definition). */
	public abstract Collection<T> getPossibleValues();

	/** The value as written in a state's text, e.g. "north" or "true". */
	public abstract String getName(T value);

	@Override
	public String toString() {
		return name + getPossibleValues();
	}
}
