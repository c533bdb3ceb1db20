// Stand-in for the host: goals by priority (a lower number first). Running goals that can't continue
// stop; an idle goal that can be used starts when each flag it claims is free or held by a goal of a
// higher number, which then stops; then every running goal ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
	private final List<WrappedGoal> goals = new ArrayList<>();
	private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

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
		for (WrappedGoal w : goals)
			if (w.goal == goal && w.running) stop(w);
		goals.removeIf(w -> w.goal == goal);
	}

	private void stop(WrappedGoal w) {
		w.running = false;
		locks.values().removeIf(held -> held == w);
		w.goal.stop();
	}

	public void tick() {
		for (WrappedGoal w : new ArrayList<>(goals))
			if (w.running && !w.goal.canContinueToUse()) stop(w);
		for (WrappedGoal w : new ArrayList<>(goals)) {
			// Skips Minecraft's isInterruptable and disabled-flag checks before taking over a
			// locked flag.
			if (w.running || !goals.contains(w) || !w.goal.getFlags().stream().allMatch(f -> !locks.containsKey(f) || locks.get(f).priority > w.priority) || !w.goal.canUse())
				continue;
			for (Goal.Flag f : w.goal.getFlags()) {
				WrappedGoal held = locks.get(f);
				if (held != null) stop(held);
				locks.put(f, w);
			}
			w.running = true;
			w.goal.start();
		}
		for (WrappedGoal w : new ArrayList<>(goals))
			if (w.running && goals.contains(w)) w.goal.tick();
	}
}
