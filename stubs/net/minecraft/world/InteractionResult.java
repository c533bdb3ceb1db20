// Stand-in for the host.
package net.minecraft.world;

public enum InteractionResult {
	/**
	 * The game also has CONSUME values.
	 */
	SUCCESS, PASS, FAIL
}
