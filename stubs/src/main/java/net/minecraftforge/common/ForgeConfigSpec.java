// Stand-in of the host (Minecraft 1.20.4 / Forge 49): a mod's config spec on night-config, with range correction.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ForgeConfigSpec {
	private static final Logger LOGGER = LogManager.getLogger();

	static {
		// Files keep the order of definition, and ".toml" files are known to night-config.
		Config.setInsertionOrderPreserved(true);
		TomlFormat.instance();
	}

	private final Map<List<String>, ValueSpec> values;
	private final Map<List<String>, String> levelComments;
	private CommentedConfig childConfig;

	private ForgeConfigSpec(Map<List<String>, ValueSpec> values, Map<List<String>, String> levelComments) {
		this.values = values;
		this.levelComments = levelComments;
	}

	/**
	 * Attaches the loaded config: each value of the wrong type becomes its default, each number out of
	 * its range is clamped into it, missing entries and comments are written, unknown entries removed,
	 * and a file config is saved when anything changed.
	 */
	public void setConfig(CommentedConfig config) {
		this.childConfig = config;
		if (config == null)
			return;
		boolean changed = false;
		for (Map.Entry<List<String>, String> e : this.levelComments.entrySet()) {
			changed |= ensureLevel(config, e.getKey());
			if (!Objects.equals(config.getComment(e.getKey()), e.getValue())) {
				config.setComment(e.getKey(), e.getValue());
				changed = true;
			}
		}
		for (Map.Entry<List<String>, ValueSpec> e : this.values.entrySet()) {
			List<String> path = e.getKey();
			ValueSpec spec = e.getValue();
			changed |= ensureLevel(config, path.subList(0, path.size() - 1));
			Object raw = config.getRaw(path);
			Object fixed = spec.correct(raw);
			if (raw == null || fixed != raw) {
				if (raw == null)
					LOGGER.warn("Missing config entry {}: writing its default {}", String.join(".", path), fixed);
				else
					LOGGER.warn("Incorrect config entry {}: corrected from {} to {}", String.join(".", path), raw, fixed);
				config.set(path, fixed);
				changed = true;
			}
			if (!Objects.equals(config.getComment(path), spec.comment)) {
				config.setComment(path, spec.comment);
				changed = true;
			}
		}
		changed |= removeUnknown(config, new ArrayList<>());
		if (changed && config instanceof FileConfig file)
			file.save();
	}

	/** Makes every level of the path a sub-config (replacing a plain value in the way). */
	private static boolean ensureLevel(CommentedConfig config, List<String> path) {
		boolean changed = false;
		for (int i = 1; i <= path.size(); i++) {
			List<String> p = path.subList(0, i);
			if (!(config.getRaw(p) instanceof Config)) {
				config.set(p, config.createSubConfig());
				changed = true;
			}
		}
		return changed;
	}

	private boolean removeUnknown(Config level, List<String> prefix) {
		boolean changed = false;
		for (String key : new ArrayList<>(level.valueMap().keySet())) {
			List<String> path = new ArrayList<>(prefix);
			path.add(key);
			Object v = level.valueMap().get(key);
			if (this.values.containsKey(path))
				continue;
			if (v instanceof Config sub && this.isLevel(path)) {
				changed |= removeUnknown(sub, path);
				continue;
			}
			LOGGER.warn("Unknown config entry {}: removed", String.join(".", path));
			level.remove(Collections.singletonList(key));
			changed = true;
		}
		return changed;
	}

	private boolean isLevel(List<String> path) {
		for (List<String> p : this.values.keySet())
			if (p.size() > path.size() && p.subList(0, path.size()).equals(path))
				return true;
		return false;
	}

	private Object getRaw(List<String> path) {
		if (this.childConfig == null)
			throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
		return this.childConfig.getRaw(path);
	}

	/** What a value must be: its default, its range (for numbers) and its comment as written. */
	private static final class ValueSpec {
		final Object def;
		final Class<?> clazz;
		final long min;
		final long max;
		final String comment;

		ValueSpec(Object def, Class<?> clazz, long min, long max, String comment) {
			this.def = def;
			this.clazz = clazz;
			this.min = min;
			this.max = max;
			this.comment = comment;
		}

		/** The value itself when it is right, else its correction. */
		Object correct(Object raw) {
			if (raw == null)
				return this.def;
			if (this.clazz == Boolean.class)
				return raw instanceof Boolean ? raw : this.def;
			if (!(raw instanceof Integer || raw instanceof Long || raw instanceof Short || raw instanceof Byte))
				return this.def;
			long v = ((Number) raw).longValue();
			long c = Math.max(this.min, Math.min(this.max, v));
			if (c == v && (this.clazz == Long.class || raw instanceof Integer))
				return raw;
			return this.clazz == Integer.class ? (Object) Integer.valueOf((int) c) : (Object) Long.valueOf(c);
		}
	}

	public static class Builder {
		private final List<String> currentPath = new ArrayList<>();
		private final Map<List<String>, ValueSpec> values = new LinkedHashMap<>();
		private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
		private final List<ConfigValue<?>> made = new ArrayList<>();
		private String comment;

		public Builder() {}

		/** The comment of the next value or pushed category. */
		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		/** Opens a category (dots separate levels). */
		public Builder push(String path) {
			List<String> parts = split(path);
			this.currentPath.addAll(parts);
			if (this.comment != null) {
				this.levelComments.put(List.copyOf(this.currentPath), this.comment);
				this.comment = null;
			}
			return this;
		}

		/** Closes the innermost category. */
		public Builder pop() {
			if (this.currentPath.isEmpty())
				throw new IllegalArgumentException("Attempted to pop more elements than are on the stack");
			this.currentPath.remove(this.currentPath.size() - 1);
			return this;
		}

		public IntValue defineInRange(String path, int defaultValue, int min, int max) {
			List<String> full = this.add(path, defaultValue, Integer.class, min, max, rangeText(min, max, Integer.MIN_VALUE, Integer.MAX_VALUE));
			return this.made(new IntValue(full, defaultValue));
		}

		public LongValue defineInRange(String path, long defaultValue, long min, long max) {
			List<String> full = this.add(path, defaultValue, Long.class, min, max, rangeText(min, max, Long.MIN_VALUE, Long.MAX_VALUE));
			return this.made(new LongValue(full, defaultValue));
		}

		public BooleanValue define(String path, boolean defaultValue) {
			List<String> full = this.add(path, defaultValue, Boolean.class, 0, 0, null);
			return this.made(new BooleanValue(full, defaultValue));
		}

		public ForgeConfigSpec build() {
			ForgeConfigSpec spec = new ForgeConfigSpec(new LinkedHashMap<>(this.values), new LinkedHashMap<>(this.levelComments));
			for (ConfigValue<?> v : this.made)
				v.spec = spec;
			return spec;
		}

		private <V extends ConfigValue<?>> V made(V value) {
			this.made.add(value);
			return value;
		}

		private List<String> add(String path, Object def, Class<?> clazz, long min, long max, String range) {
			if (min > max)
				throw new IllegalArgumentException("Range min must be less than max.");
			if (clazz != Boolean.class && (((Number) def).longValue() < min || ((Number) def).longValue() > max))
				throw new IllegalArgumentException("Default value " + def + " of " + path + " is not in its range");
			List<String> full = new ArrayList<>(this.currentPath);
			full.addAll(split(path));
			full = List.copyOf(full);
			if (this.values.containsKey(full))
				throw new IllegalArgumentException("Config entry " + String.join(".", full) + " is defined twice");
			String text = this.comment == null ? "" : this.comment;
			if (range != null)
				text = text.isEmpty() ? range : text + "\n" + range;
			this.values.put(full, new ValueSpec(def, clazz, min, max, text.isEmpty() ? null : text));
			this.comment = null;
			return full;
		}

		private static String rangeText(long min, long max, long typeMin, long typeMax) {
			if (min == typeMin && max == typeMax)
				return null;
			if (max == typeMax)
				return "Range: > " + min;
			if (min == typeMin)
				return "Range: < " + max;
			return "Range: " + min + " ~ " + max;
		}

		private static List<String> split(String path) {
			return Arrays.asList(path.split("\\."));
		}
	}

	/** One config value; get() reads it from the loaded config. */
	public static class ConfigValue<T> implements Supplier<T> {
		private final List<String> path;
		private final T defaultValue;
		private ForgeConfigSpec spec;

		ConfigValue(List<String> path, T defaultValue) {
			this.path = path;
			this.defaultValue = defaultValue;
		}

		public List<String> getPath() {
			return this.path;
		}

		@Override
		public T get() {
			if (this.spec == null)
				throw new IllegalStateException("Config value " + String.join(".", this.path) + " read before its spec was built");
			// This stub reads the value from the loaded config on every get() and keeps no cache,
			// unlike Forge, whose ConfigValue caches the value it read until its cache is cleared
			// when the config reloads.
			Object raw = this.spec.getRaw(this.path);
			return raw == null ? this.defaultValue : this.convert(raw);
		}

		@SuppressWarnings("unchecked")
		protected T convert(Object raw) {
			return (T) raw;
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(List<String> path, int defaultValue) {
			super(path, defaultValue);
		}

		@Override
		protected Integer convert(Object raw) {
			return ((Number) raw).intValue();
		}
	}

	public static class LongValue extends ConfigValue<Long> {
		LongValue(List<String> path, long defaultValue) {
			super(path, defaultValue);
		}

		@Override
		protected Long convert(Object raw) {
			return ((Number) raw).longValue();
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, boolean defaultValue) {
			super(path, defaultValue);
		}
	}
}
