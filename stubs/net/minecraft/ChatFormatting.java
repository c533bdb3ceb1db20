// Stand-in for the host.
package net.minecraft;

/**
 * Only four of the game's formats exist here.
 */
public enum ChatFormatting {
	GRAY(0xAAAAAA), GREEN(0x55FF55), RED(0xFF5555), YELLOW(0xFFFF55);

	private final int color;

	ChatFormatting(int color) { this.color = color; }

	public Integer getColor() { return color; }
}
