package net.mcreator.advtraders.client.barter;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.mcreator.advtraders.AdvtradersMod;
import net.mcreator.advtraders.config.BarterData;
import net.mcreator.advtraders.config.CustomTraderData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Client-side textures of the custom barter traders. A trader's model texture and every face
 * texture its boxes name are read once from barter/&lt;id&gt;/ and stitched side by side into one
 * texture; {@link Tex#places()} tells where each file lies in it.
 */
public final class BarterTextureStore {

	/** A stitched texture and the place (x, y, width, height) of each file in it, by file name. */
	public record Tex(ResourceLocation location, int width, int height, Map<String, int[]> places) {}

	private static final Map<String, Tex> CACHE = new HashMap<>();
	private static Tex white;

	private BarterTextureStore() {}

	/** The trader's textures, or null for an unknown trader. */
	public static Tex get(String traderId) {
		CustomTraderData data = CustomTraderData.byId(traderId);
		if (data == null)
			return null;
		return CACHE.computeIfAbsent(traderId, id -> stitch(data));
	}

	private static Tex stitch(CustomTraderData data) {
		Set<String> names = new LinkedHashSet<>();
		names.add(data.model.texture);
		for (CustomTraderData.BoxDef box : data.model.boxes)
			for (CustomTraderData.FaceDef face : box.faces.values())
				if (face.texture != null) names.add(face.texture);

		Map<String, NativeImage> images = new LinkedHashMap<>();
		for (String name : names) {
			Path file = BarterData.textureFile(data.id, name);
			if (!Files.isRegularFile(file)) continue;
			try (InputStream in = Files.newInputStream(file)) {
				images.put(name, NativeImage.read(in));
			} catch (IOException e) {
				AdvtradersMod.LOGGER.warn("Could not read barter texture {}", file, e);
			}
		}
		if (images.isEmpty())
			return white();

		int width = 0, height = 0;
		for (NativeImage img : images.values()) {
			width += img.getWidth();
			height = Math.max(height, img.getHeight());
		}
		NativeImage atlas = new NativeImage(width, height, true);
		Map<String, int[]> places = new HashMap<>();
		int x = 0;
		for (Map.Entry<String, NativeImage> e : images.entrySet()) {
			NativeImage img = e.getValue();
			for (int px = 0; px < img.getWidth(); px++)
				for (int py = 0; py < img.getHeight(); py++)
					atlas.setPixelRGBA(x + px, py, img.getPixelRGBA(px, py));
			places.put(e.getKey(), new int[]{x, 0, img.getWidth(), img.getHeight()});
			x += img.getWidth();
			img.close();
		}
		ResourceLocation location = ResourceLocation.fromNamespaceAndPath(AdvtradersMod.MODID, "barter/" + HexFormat.of().formatHex(data.id.getBytes(StandardCharsets.UTF_8)));
		Minecraft.getInstance().getTextureManager().register(location, new DynamicTexture(atlas));
		return new Tex(location, width, height, places);
	}

	/** A plain white texture, for traders whose files are missing. */
	public static Tex white() {
		if (white == null) {
			NativeImage img = new NativeImage(16, 16, true);
			for (int px = 0; px < 16; px++)
				for (int py = 0; py < 16; py++)
					img.setPixelRGBA(px, py, 0xFFFFFFFF);
			ResourceLocation location = ResourceLocation.fromNamespaceAndPath(AdvtradersMod.MODID, "barter/white");
			Minecraft.getInstance().getTextureManager().register(location, new DynamicTexture(img));
			white = new Tex(location, 16, 16, Map.of());
		}
		return white;
	}

	/** Releases the stitched textures, so that the next {@link #get} reads the files again. */
	public static void clearCache() {
		for (Tex t : CACHE.values())
			if (t != white)
				Minecraft.getInstance().getTextureManager().release(t.location());
		CACHE.clear();
	}
}
