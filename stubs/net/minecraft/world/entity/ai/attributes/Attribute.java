// Stand-in for the host.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue, double min, double max) {
	/**
	 * NaN stays NaN here; Minecraft's ranged attribute returns the minimum.
	 */
	public double sanitizeValue(double value) {
		return Math.max(min, Math.min(max, value));
	}
}
