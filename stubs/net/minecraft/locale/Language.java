// Stand-in for the host: en_us.json of each loaded mod; keys of items, blocks, entities and
// enchantments without a translation read as a name made from their id.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Language {
	private static final Language INSTANCE = new Language();
	private final Map<String, String> entries = new HashMap<>();

	public static Language getInstance() { return INSTANCE; }

	public void load(String namespace) {
		try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
			if (in == null) return;
			JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			o.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
		} catch (Exception e) {
			throw new IllegalStateException("Bad lang file of " + namespace, e);
		}
	}

	/**
	 * The game returns the key itself for every untranslated key, but this stub does so only for
	 * other kinds and for keys not made of three parts.
	 */
	public String getOrDefault(String key) {
		String s = entries.get(key);
		if (s != null) return s;
		String[] parts = key.split("\\.");
		if (parts.length != 3 || !key.matches("(item|block|entity|enchantment)\\..*")) return key;
		StringBuilder sb = new StringBuilder();
		for (String w : parts[2].split("_"))
			sb.append(sb.length() > 0 ? " " : "").append(w.substring(0, 1).toUpperCase(Locale.ROOT)).append(w.substring(1));
		return sb.toString();
	}
}
