// Stand-in for the host.
package net.minecraft.world.level.block;

public class JukeboxBlock extends Block {
	public JukeboxBlock(Properties properties) {
		super(properties);
	}
}
