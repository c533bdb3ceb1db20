// Stand-in for the host: goals by priority; a running goal stops when it can't continue, an idle one
// starts when it can be used, and every running goal ticks. (No goal here claims a control flag,
// so none blocks another, as in the game.)
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
	private final List<WrappedGoal> goals = new ArrayList<>();

	private static final class WrappedGoal {
		final int priority;
		final Goal goal;
		boolean running;

		WrappedGoal(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}
	}

	public void addGoal(int priority, Goal goal) {
		goals.add(new WrappedGoal(priority, goal));
		goals.sort(Comparator.comparingInt(w -> w.priority));
	}

	public void removeGoal(Goal goal) {
		goals.removeIf(w -> {
			if (w.goal != goal) return false;
			if (w.running) goal.stop();
			return true;
		});
	}

	public void tick() {
		for (WrappedGoal w : new ArrayList<>(goals)) {
			if (!goals.contains(w)) continue;
			if (w.running && !w.goal.canContinueToUse()) {
				w.running = false;
				w.goal.stop();
			} else if (!w.running && w.goal.canUse()) {
				w.running = true;
				w.goal.start();
			}
			if (w.running) w.goal.tick();
		}
	}
}
