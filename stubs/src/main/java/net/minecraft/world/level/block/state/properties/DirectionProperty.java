// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a block state property holding some of the six directions.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
	private final List<Direction> values;

	protected DirectionProperty(String name, List<Direction> values) {
		super(name, Direction.class);
		this.values = List.copyOf(values);
	}

	/** A property with the directions that pass the filter, in Direction order. */
	public static DirectionProperty create(String name, Predicate<Direction> filter) {
		List<Direction> list = new ArrayList<>();
		for (Direction d : Direction.values()) {
			if (filter.test(d)) {
				list.add(d);
			}
		}
		return new DirectionProperty(name, list);
	}

	@Override
	public Collection<Direction> getPossibleValues() {
		return values;
	}

	@Override
	public String getName(Direction value) {
		return value.name().toLowerCase(Locale.ROOT);
	}
}
