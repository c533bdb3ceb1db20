// Stand-in for the host: a mob that was hurt runs to a random spot within 5 blocks.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
	private final PathfinderMob mob;
	private final double speedModifier;

	public PanicGoal(PathfinderMob mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		setFlags(java.util.EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		// Minecraft also panics on fire or when freezing.
		return mob.getLastHurtByMob() != null;
	}

	@Override
	public void start() {
		mob.getNavigation().moveTo(mob.getX() + mob.getRandom().nextInt(11) - 5, mob.getY(), mob.getZ() + mob.getRandom().nextInt(11) - 5, speedModifier);
	}

	@Override
	public boolean canContinueToUse() {
		return !mob.getNavigation().isDone();
	}
}
