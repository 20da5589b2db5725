// Stand-in of the host (Minecraft 1.20.4 / Forge 49): Language, en_us translations from the mods' lang JSON on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Language {
	/** The mod's lang file; read from the classpath. */
	public static final String MOD_LANG = "assets/sgm/lang/en_us.json";

	/** The few game (vanilla) texts that the mod's code shows. */
	private static final Map<String, String> GAME_TEXTS = Map.of(
			"gui.done", "Done",
			"chat.copy.click", "Click to Copy to Clipboard",
			"chat.square_brackets", "[%s]",
			"narrator.select", "Selected: %s",
			"container.inventory", "Inventory");

	private static Language instance;

	private final Map<String, String> storage;

	private Language(Map<String, String> storage) {
		this.storage = storage;
	}

	// getInstance: loads the lang file on first use
	public static synchronized Language m_128107_() {
		if (instance == null)
			instance = load();
		return instance;
	}

	/** Reads the game texts, then every copy of the mod's lang file on the classpath (later ones win). */
	private static Language load() {
		Map<String, String> map = new HashMap<>(GAME_TEXTS);
		try {
			Enumeration<URL> urls = Language.class.getClassLoader().getResources(MOD_LANG);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				try (InputStream in = url.openStream(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
					JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
					for (Map.Entry<String, JsonElement> e : o.entrySet())
						map.put(e.getKey(), e.getValue().getAsString());
				}
			}
		} catch (IOException | RuntimeException e) {
			host.Out.line("error", "Could not read " + MOD_LANG + ": " + e);
		}
		return new Language(map);
	}

	// getOrDefault: the translation, or the key itself when missing
	public String m_6834_(String key) {
		return storage.getOrDefault(key, key);
	}

}
