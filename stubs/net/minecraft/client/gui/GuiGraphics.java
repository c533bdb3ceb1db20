// Stand-in for the host: draws into a java.awt image at twice the GUI scale. Textures come from the
// texture manager (missing ones, like the game's sprites, as magenta); items as a framed square with a
// short name and count; tooltips as a box of lines.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class GuiGraphics {
	private static final int SCALE = 2;
	private final BufferedImage image;
	private final Graphics2D g;
	private final PoseStack pose = new PoseStack();
	private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource(this);

	public GuiGraphics(int width, int height) {
		image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
		g = image.createGraphics();
		g.scale(SCALE, SCALE);
		g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 9));
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	public BufferedImage getImage() { return image; }
	public PoseStack pose() { return pose; }
	public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }

	// Drawing is immediate here.
	public void flush() {
	}

	/**
	 * Only the position goes through the pose; widths, heights and text size are not scaled by it,
	 * unlike the game, which transforms every vertex.
	 */
	private int[] at(int x, int y) {
		Vector3f p = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
		return new int[] {(int) p.x, (int) p.y};
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		int[] a = at(Math.min(x1, x2), Math.min(y1, y2));
		g.setColor(new Color(color, true));
		g.fillRect(a[0], a[1], Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	/**
	 * Only alpha 0 is made opaque; the game's font also treats alpha below 4 as opaque, so such
	 * colours stay faint here.
	 */
	void text(String text, int x, int y, int color) {
		g.setColor(new Color(color | (color >>> 24 == 0 ? 0xFF000000 : 0), true));
		g.drawString(text, x, y + 8);
	}

	public int drawString(Font font, String text, int x, int y, int color) {
		int[] a = at(x, y);
		text(text, a[0], a[1], color);
		return x + font.width(text);
	}

	public int drawString(Font font, Component text, int x, int y, int color) {
		return drawString(font, text.getString(), x, y, text.getColor() != null ? text.getColor() : color);
	}

	public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int texWidth, int texHeight) {
		int[] a = at(x, y);
		if (Minecraft.getInstance().getTextureManager().getTexture(texture) instanceof DynamicTexture t && t.getPixels() != null) {
			BufferedImage src = t.getPixels().image();
			float sx = src.getWidth() / (float) texWidth, sy = src.getHeight() / (float) texHeight;
			g.drawImage(src, a[0], a[1], a[0] + width, a[1] + height, (int) (u * sx), (int) (v * sy), (int) ((u + uWidth) * sx), (int) ((v + vHeight) * sy), null);
		} else {
			fill(x, y, x + width, y + height, 0xFFF800F8);
		}
	}

	public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
		blit(sprite, x, y, width, height, 0, 0, 16, 16, 16, 16);
	}

	/**
	 * The blit offset is ignored; the game uses it as the sprite's depth.
	 */
	public void blitSprite(ResourceLocation sprite, int x, int y, int blitOffset, int width, int height) {
		blitSprite(sprite, x, y, width, height);
	}

	public void renderItem(ItemStack stack, int x, int y) {
		if (stack.isEmpty()) return;
		String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
		fill(x, y, x + 16, y + 16, 0xFF000000 | (id.hashCode() & 0x7F7F7F) + 0x202020);
		fill(x + 1, y + 1, x + 15, y + 15, 0x40FFFFFF);
		drawString(Minecraft.getInstance().font, id.substring(0, Math.min(3, id.length())), x + 1, y, 0xFFFFFFFF);
	}

	public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
		renderItemDecorations(font, stack, x, y, null);
	}

	/**
	 * Only the count or the given text is drawn; the game also draws the durability bar and
	 * cooldown overlay here.
	 */
	public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
		if (stack.isEmpty() || (text == null && stack.getCount() == 1)) return;
		String count = text != null ? text : String.valueOf(stack.getCount());
		drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF);
	}

	public void renderTooltip(Font font, List<FormattedCharSequence> lines, int x, int y) {
		int w = 0;
		for (FormattedCharSequence l : lines) w = Math.max(w, font.width(l.text()));
		int tx = x + 12, ty = y - 12, h = lines.size() * 10 + 4;
		fill(tx - 3, ty - 3, tx + w + 3, ty + h, 0xF0100010);
		for (int i = 0; i < lines.size(); i++)
			drawString(font, lines.get(i).text(), tx, ty + i * 10, lines.get(i).color() != null ? lines.get(i).color() : 0xFFFFFFFF);
	}

	public void renderTooltip(Font font, ItemStack stack, int x, int y) {
		List<FormattedCharSequence> lines = new ArrayList<>();
		lines.add(stack.getHoverName().getVisualOrderText());
		stack.getEnchantments().forEach((e, level) -> lines.add(new FormattedCharSequence(Enchantment.getFullname(e, level).getString(), 0xAAAAAA)));
		renderTooltip(font, lines, x, y);
	}
}
