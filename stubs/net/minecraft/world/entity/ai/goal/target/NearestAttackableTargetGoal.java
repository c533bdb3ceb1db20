// Stand-in for the host: targets the nearest matching entity within the mob's follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
	protected final Mob mob;
	private final Class<T> targetType;
	private final boolean mustSee;
	private final Predicate<LivingEntity> targetPredicate;
	private LivingEntity target;

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> targetPredicate) {
		this.mob = mob;
		this.targetType = targetType;
		this.mustSee = mustSee;
		this.targetPredicate = targetPredicate;
	}

	private double range() {
		return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
	}

	@Override
	public boolean canUse() {
		// The game's goal searches only on about one call in ten, in a box 4 blocks tall each way;
		// this stub searches on every call, in a box as tall as it is wide.
		target = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range()),
						e -> e != mob && targetPredicate.test(e) && mob.distanceToSqr(e) <= range() * range() && (!mustSee || mob.hasLineOfSight(e)))
				.stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
		return target != null;
	}

	@Override
	public void start() {
		mob.setTarget(target);
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity t = mob.getTarget();
		return t != null && t.isAlive() && mob.distanceToSqr(t) <= range() * range();
	}

	@Override
	public void stop() {
		mob.setTarget(null);
	}
}
