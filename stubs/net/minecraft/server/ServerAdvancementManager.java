// Stand-in for the host: advancements read from data/<namespace>/advancement/<path>.json on the class path.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
	private final Map<ResourceLocation, AdvancementHolder> loaded = new HashMap<>();

	public AdvancementHolder get(ResourceLocation id) {
		return loaded.computeIfAbsent(id, k -> {
			try (InputStream in = getClass().getResourceAsStream("/data/" + k.getNamespace() + "/advancement/" + k.getPath() + ".json")) {
				if (in == null) return null;
				JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
				JsonObject title = o.getAsJsonObject("display").getAsJsonObject("title");
				return new AdvancementHolder(k, title.has("translate") ? Component.translatable(title.get("translate").getAsString()) : Component.literal(title.get("text").getAsString()),
						o.getAsJsonObject("criteria").keySet());
			} catch (Exception e) {
				// Throws on lookup for a malformed file; the game logs and skips bad advancements
				// while loading them all at reload.
				throw new IllegalStateException("Bad advancement " + k, e);
			}
		});
	}
}
