/*
 * Maps trader ids to paths under the game directory's "barter" folder, where each trader has its
 * own subfolder holding trader.json and texture files. loadAllTraders creates the root if needed
 * and scans each subfolder. It skips names outside SAFE_ID, parses each trader.json through
 * CustomTraderData.parse, and keeps only traders that have offers. I/O and parse errors are logged
 * instead of thrown, so a bad folder is skipped and the rest still load.
 */
package net.mcreator.advtraders.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.mcreator.advtraders.AdvtradersMod;
import net.neoforged.fml.loading.FMLPaths;

public final class BarterData {
    /**
     * Folder names may hold only the listed letter ranges, digits, underscore and hyphen. A name
     * with a dot, slash or space fails to match and is ignored.
     */
    private static final Pattern SAFE_ID =
            Pattern.compile("[A-Za-z\u0410-\u042f\u0430-\u044f\u0401\u04510-9_\\-]+");

    private BarterData() {}

    public static Path root() {
        return FMLPaths.GAMEDIR.get().resolve("barter");
    }

    public static Path traderFolder(String id) {
        return root().resolve(id);
    }

    public static Path traderFile(String id) {
        return traderFolder(id).resolve("trader.json");
    }

    public static Path textureFile(String id, String name) {
        // Only the last path element of name is kept. For example, "a/b/skin.png" resolves to
        // skin.png inside the trader's folder.
        String safe = Path.of(name).getFileName() == null ? name : Path.of(name).getFileName().toString();
        return traderFolder(id).resolve(safe);
    }

    public static void createRoot() {
        try {
            Path r = root();
            if (Files.notExists(r)) Files.createDirectories(r);
        } catch (IOException e) {
            AdvtradersMod.LOGGER.error("Could not create the barter folder", e);
        }
    }

    public static List<CustomTraderData> loadAllTraders() {
        List<CustomTraderData> result = new ArrayList<>();
        createRoot();
        Path r = root();
        // If createRoot failed, the folder may still be missing, and an empty list is returned.
        if (!Files.isDirectory(r)) return result;

        try (DirectoryStream<Path> stream = Files.newDirectoryStream(r)) {
            for (Path folder : stream) {
                if (!Files.isDirectory(folder)) continue;
                String id = folder.getFileName().toString();
                if (!SAFE_ID.matcher(id).matches()) continue;

                Path file = folder.resolve("trader.json");
                if (!Files.isRegularFile(file)) continue;
                try {
                    String text = Files.readString(file, StandardCharsets.UTF_8);
                    JsonObject root = JsonParser.parseString(text).getAsJsonObject();
                    CustomTraderData data = CustomTraderData.parse(id, root);
                    // A null result from parse is dropped without a warning. A trader that parsed
                    // but has no offers is logged and left out.
                    if (data != null && !data.offers.isEmpty()) result.add(data);
                    else if (data != null)
                        AdvtradersMod.LOGGER.warn("Barter trader '{}' has no offers, skipped.", id);
                } catch (Exception e) {
                    AdvtradersMod.LOGGER.error("Failed to parse barter trader '{}'", id, e);
                }
            }
        } catch (IOException e) {
            AdvtradersMod.LOGGER.error("Failed to scan the barter folder", e);
        }
        return result;
    }
}
