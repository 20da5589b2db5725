// Stand-in of the host (DataFixerUpper, used by Minecraft 1.20.4): how to read and write one data format (JSON here).
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
	T empty();

	T createString(String value);

	T createList(List<T> values);

	T createMap(Map<String, T> values);

	DataResult<String> getStringValue(T input);

	DataResult<List<T>> getList(T input);

	/** The entries of a map (object), in order. */
	DataResult<Map<String, T>> getMapValues(T input);
}
