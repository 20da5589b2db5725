// Stand-in of the host (DataFixerUpper, used by Minecraft 1.20.4): reads gson's JSON elements.
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();

	/**
	 * Unlike DataFixerUpper's JsonOps, there is no compressed flag or COMPRESSED instance.
	 */
	protected JsonOps() {}

	@Override
	public DataResult<String> getStringValue(JsonElement input) {
		if (input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isString())
			return DataResult.success(input.getAsString());
		return DataResult.error("Not a string: " + input);
	}

	@Override
	public DataResult<List<JsonElement>> getList(JsonElement input) {
		if (input == null || !input.isJsonArray())
			return DataResult.error("Not a json array: " + input);
		List<JsonElement> out = new ArrayList<>();
		input.getAsJsonArray().forEach(out::add);
		return DataResult.success(out);
	}

	@Override
	public DataResult<Map<String, JsonElement>> getMapValues(JsonElement input) {
		if (input == null || !input.isJsonObject())
			return DataResult.error("Not a JSON object: " + input);
		Map<String, JsonElement> out = new LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> e : input.getAsJsonObject().entrySet())
			out.put(e.getKey(), e.getValue());
		return DataResult.success(out);
	}

	@Override
	public String toString() {
		return "JSON";
	}
}
