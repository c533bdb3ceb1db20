// Stand-in for the host: textures by location; a location not registered is read from
// assets/<namespace>/<path> on the class path (null when there is no such file).
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
	private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

	public void register(ResourceLocation location, AbstractTexture texture) {
		byPath.put(location, texture);
	}

	public AbstractTexture getTexture(ResourceLocation location) {
		return byPath.computeIfAbsent(location, l -> {
			try (InputStream in = TextureManager.class.getResourceAsStream("/assets/" + l.getNamespace() + "/" + l.getPath())) {
				return in == null ? null : new DynamicTexture(NativeImage.read(in));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	public void release(ResourceLocation location) {
		AbstractTexture texture = byPath.remove(location);
		if (texture != null) texture.close();
	}
}
