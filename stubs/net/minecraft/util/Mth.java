// Stand-in for the host.
package net.minecraft.util;

public final class Mth {
	/**
	 * Exact here, unlike Minecraft's table lookup.
	 */
	public static float cos(float value) { return (float) Math.cos(value); }
	public static int floor(double value) { return (int) Math.floor(value); }
}
