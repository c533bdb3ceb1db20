// Stand-in for the host (Blaze3D): an image in memory; pixels are ABGR as in the game.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
	private final BufferedImage image;

	/**
	 * useCalloc is ignored; the pixels live in a Java image.
	 */
	public NativeImage(int width, int height, boolean useCalloc) {
		this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
	}

	private NativeImage(BufferedImage image) {
		this.image = image;
	}

	public static NativeImage read(InputStream in) throws IOException {
		BufferedImage read = ImageIO.read(in);
		if (read == null) throw new IOException("Not an image");
		BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
		argb.getGraphics().drawImage(read, 0, 0, null);
		return new NativeImage(argb);
	}

	public int getWidth() { return image.getWidth(); }
	public int getHeight() { return image.getHeight(); }
	public BufferedImage image() { return image; }

	private static int swapRedBlue(int c) {
		return c & 0xFF00FF00 | (c & 0xFF) << 16 | (c >> 16) & 0xFF;
	}

	public int getPixelRGBA(int x, int y) { return swapRedBlue(image.getRGB(x, y)); }
	public void setPixelRGBA(int x, int y, int abgr) { image.setRGB(x, y, swapRedBlue(abgr)); }

	/**
	 * Does nothing here, while the game's NativeImage frees its native pixel memory on close.
	 */
	@Override
	public void close() {
	}
}
