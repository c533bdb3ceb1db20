package net.mcreator.advtraders.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-player, per-debt-entry tracking of Skelet health debt.
 *
 * <p>Every debt is a record of the form
 * {@code (hearts, expireDay)}; the player's total hearts
 * taken is the sum over their active entries. Entries are
 * pruned when {@link #pruneExpired} is called with the current
 * in-game day, so a debt holds across login/logout cycles.
 *
 * <p>Stored as a map from player UUID string to an int array
 * holding {@code [hearts, expireDay]} pairs flattened in
 * sequence.
 */
public class SkeletDebtSavedData extends SavedData {
	private static final String NAME = "advtraders_skelet_debts";

	/**
	 * Each value is a non-empty array of [hearts, expireDay] pairs. addDebt and pruneExpired keep
	 * its length even and remove the key when no pairs remain.
	 */
	private final Map<String, int[]> debts = new HashMap<>();

	public static SkeletDebtSavedData get(MinecraftServer server) {
		// Kept in the overworld's storage, so one store is shared by all dimensions.
		return server.overworld().getDataStorage().computeIfAbsent(
				new Factory<>(SkeletDebtSavedData::new, SkeletDebtSavedData::load),
				NAME);
	}

	public int totalHearts(String uuid) {
		int[] arr = debts.get(uuid);
		if (arr == null)
			return 0;
		int total = 0;
		// Even indices hold hearts. Odd indices hold the expiry day.
		for (int i = 0; i < arr.length; i += 2) {
			total += arr[i];
		}
		return total;
	}

	/**
	 * Adds a new debt entry if the resulting total does not
	 * exceed {@code maxTotalHearts}. Returns whether the entry
	 * was added.
	 */
	public boolean addDebt(String uuid, int hearts, int expireDay, int maxTotalHearts) {
		int[] arr = debts.get(uuid);
		int current = totalHearts(uuid);
		// Only the cap is checked here. Callers ensure hearts is positive.
		if (current + hearts > maxTotalHearts)
			return false;
		int[] next;
		if (arr == null) {
			next = new int[] {hearts, expireDay};
		} else {
			// Builds a new array one pair longer. The order of existing entries is kept.
			next = new int[arr.length + 2];
			System.arraycopy(arr, 0, next, 0, arr.length);
			next[arr.length] = hearts;
			next[arr.length + 1] = expireDay;
		}
		debts.put(uuid, next);
		setDirty();
		return true;
	}

	/**
	 * Drops entries with {@code expireDay <= currentDay}.
	 * Returns {@code true} if any entry was removed.
	 */
	public boolean pruneExpired(String uuid, int currentDay) {
		int[] arr = debts.get(uuid);
		if (arr == null)
			return false;
		// First pass — count the survivors so we allocate an
		// exact-sized int[].
		int kept = 0;
		for (int i = 0; i < arr.length; i += 2) {
			// Strict comparison: a debt with expireDay 8 is removed as soon as the day reaches 8.
			if (arr[i + 1] > currentDay)
				kept += 2;
		}
		// Nothing expired, so the data is not marked dirty.
		if (kept == arr.length)
			return false;
		if (kept == 0) {
			// Removes the key instead of storing an empty array.
			debts.remove(uuid);
		} else {
			int[] next = new int[kept];
			int n = 0;
			for (int i = 0; i < arr.length; i += 2) {
				if (arr[i + 1] > currentDay) {
					next[n++] = arr[i];
					next[n++] = arr[i + 1];
				}
			}
			debts.put(uuid, next);
		}
		setDirty();
		return true;
	}

	private static SkeletDebtSavedData load(CompoundTag tag, HolderLookup.Provider provider) {
		SkeletDebtSavedData data = new SkeletDebtSavedData();
		CompoundTag map = tag.getCompound("Debts");
		for (String key : map.getAllKeys()) {
			// Arrays are stored as saved.
			data.debts.put(key, map.getIntArray(key));
		}
		return data;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
		CompoundTag map = new CompoundTag();
		for (Map.Entry<String, int[]> e : debts.entrySet()) {
			map.putIntArray(e.getKey(), e.getValue());
		}
		tag.put("Debts", map);
		return tag;
	}
}
