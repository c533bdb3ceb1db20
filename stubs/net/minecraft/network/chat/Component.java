// Stand-in for the host.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.util.FormattedCharSequence;

public interface Component {
	String getString();

	Integer getColor();

	default FormattedCharSequence getVisualOrderText() {
		return new FormattedCharSequence(getString(), getColor());
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(text, null, new Object[0]);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(null, key, args);
	}

	class Serializer {
		public static String toJson(Component component, HolderLookup.Provider registries) {
			MutableComponent c = (MutableComponent) component;
			JsonObject o = new JsonObject();
			if (c.key == null) o.addProperty("text", c.text);
			else {
				o.addProperty("translate", c.key);
				JsonArray with = new JsonArray();
				// Component arguments are flattened to their plain text, losing their own keys and
				// colour, while the game nests them as full JSON components.
				for (Object a : c.args) with.add(a instanceof Component ac ? ac.getString() : String.valueOf(a));
				o.add("with", with);
			}
			if (c.format != null) o.addProperty("color", c.format.name().toLowerCase());
			return o.toString();
		}

		public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
			JsonObject o = JsonParser.parseString(json).getAsJsonObject();
			MutableComponent c = o.has("translate")
					? translatable(o.get("translate").getAsString(), o.has("with") ? o.getAsJsonArray("with").asList().stream().map(e -> (Object) e.getAsString()).toArray() : new Object[0])
					: literal(o.get("text").getAsString());
			return o.has("color") ? c.withStyle(ChatFormatting.valueOf(o.get("color").getAsString().toUpperCase())) : c;
		}
	}
}
