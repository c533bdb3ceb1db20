package net.mcreator.advtraders.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Parsed form of one trader.json. The id is the folder name.
 */
public class CustomTraderData {

    public static class ItemSpec {
        public final String id;
        public final int count;
        /**
         * Each entry is {enchantment id, level}, with the level kept as text.
         */
        public final List<String[]> enchants = new ArrayList<>();
        /**
         * A count below 1 is raised to 1; for example, 0 or -5 becomes 1.
         */
        ItemSpec(String id, int count) { this.id = id; this.count = Math.max(1, count); }
    }

    public static class OfferSpec {
        /**
         * True when the offer came from a "buy" object priced by "pay", false for "sell" priced by
         * "cost".
         */
        public boolean buy;
        public ItemSpec item;
        public int price;
        /**
         * Stays 0 when the JSON has no "rarity". The value is not range-checked.
         */
        public int rarity = 0;
        OfferSpec(boolean buy, ItemSpec item, int price) { this.buy = buy; this.item = item; this.price = price; }
    }

    public static class FaceDef { public float[] uv; public String texture; }

    public static class BoxDef {
        public float[] from = new float[3];
        public float[] to = new float[3];
        /**
         * Stays null unless the JSON gives at least three color numbers. The values are not
         * clamped.
         */
        public int[] color = null;
        public final Map<String, FaceDef> faces = new HashMap<>();
    }

    public static class ModelDef {
        public String texture = "trader.png";
        public float scale = 1.0f;
        public final List<BoxDef> boxes = new ArrayList<>();
    }

    public final String id;
    public String displayName;
    public final ModelDef model = new ModelDef();
    public final List<OfferSpec> offers = new ArrayList<>();

    private CustomTraderData(String id) { this.id = id; }

    /**
     * Null until the first all() or reload(). reload() replaces the whole list.
     */
    private static List<CustomTraderData> cache = null;

    public static synchronized List<CustomTraderData> reload() {
        cache = BarterData.loadAllTraders();
        return cache;
    }

    /**
     * Loads lazily on the first call, then returns the same list until reload().
     */
    public static List<CustomTraderData> all() {
        if (cache == null) cache = BarterData.loadAllTraders();
        return cache;
    }

    /**
     * A null id gives null. This is a linear scan, and the first matching id wins.
     */
    public static CustomTraderData byId(String id) {
        if (id == null) return null;
        for (CustomTraderData d : all()) if (d.id.equals(id)) return d;
        return null;
    }

    /**
     * Returns null only for a null root. A missing name leaves displayName null, and offers that
     * fail to parse are dropped silently.
     */
    public static CustomTraderData parse(String id, JsonObject root) {
        if (root == null) return null;
        CustomTraderData d = new CustomTraderData(id);

        // A non-primitive "name" throws, and the caller's catch then skips the whole trader.
        if (root.has("name")) d.displayName = root.get("name").getAsString();

        if (root.has("model") && root.get("model").isJsonObject())
            parseModel(d.model, root.getAsJsonObject("model"));

        if (root.has("offers") && root.get("offers").isJsonArray()) {
            for (JsonElement e : root.getAsJsonArray("offers")) {
                if (!e.isJsonObject()) continue;
                OfferSpec os = parseOffer(e.getAsJsonObject());
                if (os != null) d.offers.add(os);
            }
        }
        return d;
    }

    private static void parseModel(ModelDef model, JsonObject m) {
        if (m.has("texture")) model.texture = m.get("texture").getAsString();
        if (m.has("scale")) model.scale = m.get("scale").getAsFloat();
        if (m.has("boxes") && m.get("boxes").isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray("boxes")) {
                if (!e.isJsonObject()) continue;
                JsonObject b = e.getAsJsonObject();
                BoxDef box = new BoxDef();
                // A box is kept only if both "from" and "to" hold at least three numbers.
                if (!readVec(b, "from", box.from)) continue;
                if (!readVec(b, "to", box.to)) continue;
                if (b.has("color") && b.get("color").isJsonArray()) {
                    JsonArray c = b.getAsJsonArray("color");
                    if (c.size() >= 3)
                        box.color = new int[]{ c.get(0).getAsInt(), c.get(1).getAsInt(), c.get(2).getAsInt() };
                }
                if (b.has("faces") && b.get("faces").isJsonObject()) {
                    JsonObject faces = b.getAsJsonObject("faces");
                    // Only these six direction keys are read. A face is kept even with no uv or
                    // texture.
                    for (String dir : new String[]{"north","south","east","west","up","down"}) {
                        if (!faces.has(dir) || !faces.get(dir).isJsonObject()) continue;
                        JsonObject f = faces.getAsJsonObject(dir);
                        FaceDef fd = new FaceDef();
                        if (f.has("uv") && f.get("uv").isJsonArray()) {
                            JsonArray uv = f.getAsJsonArray("uv");
                            // Needs at least four numbers; extra entries are ignored, and with
                            // fewer the uv stays null.
                            if (uv.size() >= 4)
                                fd.uv = new float[]{ uv.get(0).getAsFloat(), uv.get(1).getAsFloat(),
                                        uv.get(2).getAsFloat(), uv.get(3).getAsFloat() };
                        }
                        if (f.has("texture")) fd.texture = f.get("texture").getAsString();
                        box.faces.put(dir, fd);
                    }
                }
                model.boxes.add(box);
            }
        }
    }

    private static OfferSpec parseOffer(JsonObject o) {
        boolean buy = o.has("buy") && o.get("buy").isJsonObject();
        boolean sell = o.has("sell") && o.get("sell").isJsonObject();
        if (!buy && !sell) return null;

        // If both "buy" and "sell" are objects, the item comes from "buy".
        JsonObject specObj = buy ? o.getAsJsonObject("buy") : o.getAsJsonObject("sell");
        ItemSpec item = parseItem(specObj);
        if (item == null) return null;

        int price = 0;
        if (buy && o.has("pay")) price = o.get("pay").getAsInt();
        if (sell && o.has("cost")) price = o.get("cost").getAsInt();
        // A missing, zero or negative price drops the offer.
        if (price <= 0) return null;

        OfferSpec os = new OfferSpec(buy, item, price);
        if (o.has("rarity")) os.rarity = o.get("rarity").getAsInt();
        return os;
    }

    private static ItemSpec parseItem(JsonObject s) {
        if (!s.has("item")) return null;
        String id = s.get("item").getAsString();
        // This checks only that the id is a well-formed resource location, not that such an item
        // exists.
        if (ResourceLocation.tryParse(id) == null) return null;
        int count = 1;
        if (s.has("count")) count = s.get("count").getAsInt();
        ItemSpec spec = new ItemSpec(id, count);
        if (s.has("enchantments") && s.get("enchantments").isJsonArray()) {
            for (JsonElement e : s.getAsJsonArray("enchantments")) {
                if (!e.isJsonObject()) continue;
                JsonObject en = e.getAsJsonObject();
                if (en.has("id"))
                    spec.enchants.add(new String[]{ en.get("id").getAsString(),
                            en.has("level") ? en.get("level").getAsString() : "1" });
            }
        }
        return spec;
    }

    /**
     * Fills out in place. It returns false, leaving out unchanged, when the key is missing, is not
     * an array, or has fewer than three entries.
     */
    private static boolean readVec(JsonObject obj, String key, float[] out) {
        if (!obj.has(key) || !obj.get(key).isJsonArray()) return false;
        JsonArray a = obj.getAsJsonArray(key);
        if (a.size() < 3) return false;
        out[0] = a.get(0).getAsFloat();
        out[1] = a.get(1).getAsFloat();
        out[2] = a.get(2).getAsFloat();
        return true;
    }
}
