// Stand-in of the host (DataFixerUpper, used by Minecraft 1.20.4): reads values from data (JSON).
package com.mojang.serialization;

public interface Codec<A> {
	/** Reads a value from the data. */
	<T> DataResult<A> parse(DynamicOps<T> ops, T input);

	/** This value as the field of that name in a map (object). */
	default MapCodec<A> fieldOf(String name) {
		Codec<A> self = this;
		return new MapCodec<>() {
			@Override
			public <T> DataResult<A> decode(DynamicOps<T> ops, java.util.Map<String, T> input) {
				T value = input.get(name);
				if (value == null)
					return DataResult.error("No key " + name + " in MapLike" + input.keySet());
				return self.parse(ops, value).flatMap(a -> DataResult.success(a));
			}

			@Override
			public String toString() {
				return "Field[" + name + ": " + self + "]";
			}
		};
	}
}
