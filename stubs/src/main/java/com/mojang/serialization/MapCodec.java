// Stand-in of the host (DataFixerUpper, used by Minecraft 1.20.4): a codec of some fields of a map (object); forGetter makes it a record field.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
	/** Reads the value from the map's entries. */
	public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

	/** This field of a record, read back from the record by the getter. */
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return RecordCodecBuilder.of(getter, this);
	}

	/** A codec of a whole map (object) holding these fields. */
	public Codec<A> codec() {
		MapCodec<A> self = this;
		return new Codec<>() {
			@Override
			public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
				return ops.getMapValues(input).flatMap(map -> self.decode(ops, map));
			}

			@Override
			public String toString() {
				return self.toString();
			}
		};
	}

	/** Reads no field and always gives a value from the supplier. */
	public static <A> MapCodec<A> unit(Supplier<A> value) {
		return new MapCodec<>() {
			@Override
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
				return DataResult.success(value.get());
			}
		};
	}
}
