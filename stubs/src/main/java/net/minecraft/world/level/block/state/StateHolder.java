// Stand-in of the host (Minecraft 1.20.4 / Forge 49): one combination of property values of an owner (a block state).
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S extends StateHolder<O, S>> {
	protected final O owner;
	private final Map<Property<?>, Comparable<?>> values;
	private StateDefinition<O, S> definition;

	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
		this.owner = owner;
		this.values = Collections.unmodifiableMap(values);
	}

	void setDefinition(StateDefinition<O, S> definition) {
		this.definition = definition;
	}

	// getValue (throws when the state has no such property)
	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		Comparable<?> v = values.get(property);
		if (v == null) {
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
		}
		return property.getValueClass().cast(v);
	}

	// setValue: the state of the same owner with that one value changed (throws when not allowed)
	public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
		Comparable<?> old = values.get(property);
		if (old == null) {
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
		}
		if (!property.getPossibleValues().contains(value)) {
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
		}
		if (old.equals(value)) {
			@SuppressWarnings("unchecked")
			S self = (S) this;
			return self;
		}
		return definition.with(values, property, value);
	}

	@Override
	public String toString() {
		if (values.isEmpty()) {
			return String.valueOf(owner);
		}
		return owner + values.entrySet().stream().map(e -> e.getKey().getName() + "=" + name(e.getKey(), e.getValue()))
				.collect(Collectors.joining(",", "[", "]"));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static String name(Property p, Comparable v) {
		return p.getName(v);
	}
}
