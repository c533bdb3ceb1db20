// Stand-in for the host: swims up in water; this host has no water, so it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
	/**
	 * The mob is ignored and no flag is claimed; Minecraft's claims JUMP.
	 */
	public FloatGoal(Mob mob) {
	}

	@Override
	public boolean canUse() {
		return false;
	}
}
