// Stand-in for the host: six pixels a character, nine a line.
package net.minecraft.client.gui;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

public class Font {
	public int width(String text) {
		return text.length() * 6;
	}

	public int width(Component text) {
		return width(text.getString());
	}

	public enum DisplayMode {
		NORMAL
	}

	/**
	 * Ignores the shadow, mode, background, light and bidi arguments, which the game's font
	 * applies.
	 */
	public int drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource buffer, DisplayMode mode,
			int backgroundColor, int packedLight, boolean bidirectional) {
		Vector3f at = pose.transformPosition(new Vector3f(x, y, 0));
		if (buffer instanceof MultiBufferSource.BufferSource source && source.gui != null)
			source.gui.text(text, (int) at.x, (int) at.y, color);
		return (int) x + width(text);
	}
}
