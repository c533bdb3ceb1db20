// Stand-in for the host.
package net.minecraft.util;

import java.util.Random;

/**
 * A java.util.Random subclass, unlike Minecraft's interface.
 */
public final class RandomSource extends Random {
	private RandomSource(long seed) { super(seed); }
	public static RandomSource create() { return new RandomSource(new Random().nextLong()); }
}
