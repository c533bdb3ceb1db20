// Stand-in for the host: how far a box grows on each side.
package net.minecraft.client.model.geom.builders;

/**
 * One grow for all axes, unlike the game's per-axis deformation.
 */
public record CubeDeformation(float grow) {
	public static final CubeDeformation NONE = new CubeDeformation(0.0F);
}
