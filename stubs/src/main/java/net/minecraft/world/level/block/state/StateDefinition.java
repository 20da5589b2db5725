// Stand-in of the host (Minecraft 1.20.4 / Forge 49): every state of an owner, one per combination of its property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
	private static final Pattern NAME = Pattern.compile("^[a-z0-9_]+$");

	/** Makes one state of the owner from its values. */
	public interface Factory<O, S> {
		S create(O owner, Map<Property<?>, Comparable<?>> values);
	}

	private final List<Property<?>> properties;
	private final List<S> states = new ArrayList<>();
	private final Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();

	private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
		this.properties = List.copyOf(properties);
		List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
		combos.add(new LinkedHashMap<>());
		for (Property<?> p : this.properties) {
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> c : combos) {
				for (Comparable<?> v : p.getPossibleValues()) {
					Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
					m.put(p, v);
					next.add(m);
				}
			}
			combos = next;
		}
		for (Map<Property<?>, Comparable<?>> c : combos) {
			S s = factory.create(owner, c);
			s.setDefinition(this);
			states.add(s);
			byValues.put(c, s);
		}
	}

	// any (the first state: first value of each property)
	public S m_61090_() {
		return states.get(0);
	}

	S with(Map<Property<?>, Comparable<?>> values, Property<?> property, Comparable<?> value) {
		Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
		m.put(property, value);
		return byValues.get(m);
	}

	/** Collects the properties of an owner, then builds its definition. */
	public static class Builder<O, S extends StateHolder<O, S>> {
		private final O owner;
		private final Map<String, Property<?>> properties = new LinkedHashMap<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		// add (property names must be lowercase and unique, each property needs two values or more)
		public Builder<O, S> m_61104_(Property<?>... props) {
			for (Property<?> p : props) {
				if (!NAME.matcher(p.getName()).matches()) {
					throw new IllegalArgumentException(owner + " has invalidly named property: " + p.getName());
				}
				if (p.getPossibleValues().size() <= 1) {
					throw new IllegalArgumentException(owner + " attempted use property " + p.getName() + " with <= 1 possible values");
				}
				if (properties.containsKey(p.getName())) {
					throw new IllegalArgumentException(owner + " has duplicate property: " + p.getName());
				}
				properties.put(p.getName(), p);
			}
			return this;
		}

		/** Builds the definition; properties are ordered by name as the game does. */
		public StateDefinition<O, S> build(Factory<O, S> factory) {
			List<Property<?>> list = new ArrayList<>(properties.values());
			list.sort((a, b) -> a.getName().compareTo(b.getName()));
			return new StateDefinition<>(owner, list, factory);
		}
	}
}
