// Stand-in for the host: a goal and the controls (flags) it claims while it runs.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
	/**
	 * Minecraft also has LOOK, JUMP and TARGET.
	 */
	public enum Flag {
		MOVE
	}

	private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

	public abstract boolean canUse();

	public boolean canContinueToUse() {
		return canUse();
	}

	public void start() {
	}

	public void stop() {
	}

	public void tick() {
	}

	public void setFlags(EnumSet<Flag> flags) {
		this.flags.clear();
		this.flags.addAll(flags);
	}

	public EnumSet<Flag> getFlags() {
		return flags;
	}
}
