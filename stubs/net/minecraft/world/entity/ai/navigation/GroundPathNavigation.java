// Stand-in for the host.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
	private boolean canPassDoors, canOpenDoors;

	public GroundPathNavigation(Mob mob, Level level) {
		super(mob, level);
	}

	/**
	 * The flags are kept but shape no path here.
	 */
	public void setCanPassDoors(boolean can) { canPassDoors = can; }
	public void setCanOpenDoors(boolean can) { canOpenDoors = can; }
}
