// Stand-in for the host: a texture made in code from an image.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
	private NativeImage pixels;

	public DynamicTexture(NativeImage pixels) {
		this.pixels = pixels;
	}

	public NativeImage getPixels() {
		return pixels;
	}

	@Override
	public void close() {
		// Only drops the image here; the game's DynamicTexture also closes it and frees the
		// texture.
		pixels = null;
	}
}
