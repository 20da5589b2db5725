// Stand-in of the host (Minecraft 1.20.4 / Forge 49): ResourceLocation, a "namespace:path" id.
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public class ResourceLocation implements Comparable<ResourceLocation> {
	private final String namespace;
	private final String path;

	/** Parses "namespace:path"; without a colon the namespace is "minecraft". */
	public ResourceLocation(String id) {
		this(split(id)[0], split(id)[1]);
	}

	public ResourceLocation(String namespace, String path) {
		if (!isValidNamespace(namespace))
			throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
		if (!isValidPath(path))
			throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
		this.namespace = namespace;
		this.path = path;
	}

	private static String[] split(String id) {
		int i = id.indexOf(':');
		if (i < 0)
			return new String[] { "minecraft", id };
		return new String[] { i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1) };
	}

	// tryParse: null when the text is not a valid id
	public static ResourceLocation m_135820_(String id) {
		try {
			return new ResourceLocation(id);
		} catch (ResourceLocationException e) {
			return null;
		}
	}

	public static boolean isValidNamespace(String s) {
		// A null or empty namespace gives false in this stub, unlike Minecraft, whose check only
		// loops over the characters, so it accepts an empty namespace and throws on null.
		if (s == null || s.isEmpty())
			return false;
		for (char c : s.toCharArray())
			if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')))
				return false;
		return true;
	}

	public static boolean isValidPath(String s) {
		if (s == null)
			return false;
		for (char c : s.toCharArray())
			if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')))
				return false;
		return true;
	}

	// getNamespace
	public String m_135827_() {
		return namespace;
	}

	// getPath
	public String m_135815_() {
		return path;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public int compareTo(ResourceLocation o) {
		int c = path.compareTo(o.path);
		return c != 0 ? c : namespace.compareTo(o.namespace);
	}
}
