// Stand-in for the host: no path finding; each tick the mob steps straight toward its target by
// speed modifier x movement speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	protected final Mob mob;
	private Vec3 target;
	private double speedModifier;

	public PathNavigation(Mob mob, Level level) {
		this.mob = mob;
	}

	public boolean moveTo(double x, double y, double z, double speed) {
		target = new Vec3(x, y, z);
		speedModifier = speed;
		// Always true in this stub; the game returns false when it cannot build a path.
		return true;
	}

	public void stop() { target = null; }
	public boolean isDone() { return target == null; }

	public void tick() {
		if (target == null) return;
		double step = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
		double dx = target.x - mob.getX(), dy = target.y - mob.getY(), dz = target.z - mob.getZ();
		double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (d <= step) {
			mob.setPos(target.x, target.y, target.z);
			target = null;
		} else if (step > 0) {
			mob.setPos(mob.getX() + dx / d * step, mob.getY() + dy / d * step, mob.getZ() + dz / d * step);
		}
	}
}
