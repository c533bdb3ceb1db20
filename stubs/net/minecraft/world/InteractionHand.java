// Stand-in for the host.
package net.minecraft.world;

public enum InteractionHand {
	/**
	 * Lacks OFF_HAND, which the game also has.
	 */
	MAIN_HAND
}
