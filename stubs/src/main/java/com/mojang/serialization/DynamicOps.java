// Stand-in of the host (DataFixerUpper, used by Minecraft 1.20.4): how to read one data format (JSON here).
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
	DataResult<String> getStringValue(T input);

	DataResult<List<T>> getList(T input);

	/** The entries of a map (object), in order. */
	DataResult<Map<String, T>> getMapValues(T input);
}
