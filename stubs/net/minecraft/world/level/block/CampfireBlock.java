// Stand-in for the host.
package net.minecraft.world.level.block;

public class CampfireBlock extends Block {
	/**
	 * Minecraft's also takes particles and fire damage.
	 */
	public CampfireBlock(Properties properties) {
		super(properties);
	}
}
