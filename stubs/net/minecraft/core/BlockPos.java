// Stand-in for the host.
package net.minecraft.core;

import net.minecraft.util.Mth;

/**
 * Prints the three coordinates separated by spaces, while the game's BlockPos prints them with
 * their field names.
 */
public class BlockPos {
	private final int x, y, z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
	}

	// 26 bits x, 26 bits z, 12 bits y, as the game packs them
	public long asLong() {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) y & 0xFFFL) | ((long) z & 0x3FFFFFFL) << 12;
	}

	public static BlockPos of(long packed) {
		return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos above() { return offset(0, 1, 0); }
	public BlockPos above(int n) { return offset(0, n, 0); }
	public BlockPos below() { return offset(0, -1, 0); }
	public BlockPos north() { return offset(0, 0, -1); }
	public BlockPos south() { return offset(0, 0, 1); }
	public BlockPos east() { return offset(1, 0, 0); }
	public BlockPos west() { return offset(-1, 0, 0); }
	public BlockPos immutable() { return this; }

	@Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
	@Override public int hashCode() { return Long.hashCode(asLong()); }
	@Override public String toString() { return x + " " + y + " " + z; }
}
