// Stand-in for the host: only turns the head; this host draws no head turns, so it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
	/**
	 * The mob is ignored.
	 */
	public RandomLookAroundGoal(Mob mob) {
	}

	@Override
	public boolean canUse() {
		return false;
	}
}
