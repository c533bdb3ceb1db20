// Stand-in for the host: opens doors on a path; this host's paths are straight lines, so it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class OpenDoorGoal extends Goal {
	/**
	 * Both arguments are ignored.
	 */
	public OpenDoorGoal(Mob mob, boolean closeDoor) {
	}

	@Override
	public boolean canUse() {
		return false;
	}
}
