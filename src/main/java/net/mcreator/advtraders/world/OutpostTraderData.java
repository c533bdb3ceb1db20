/*
 * Keeps a persistent set of long keys in the given level's data storage, so each key can be
 * consumed only once. consume adds a key and marks the data dirty, isConsumed queries it, and load
 * and save move the set to and from a long array.
 */
package net.mcreator.advtraders.world;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved data: which outpost trader keys have already been consumed. */
public class OutpostTraderData extends SavedData {

	private static final String NAME = "advtraders_outpost_traders";

	private final LongOpenHashSet consumed = new LongOpenHashSet();

	public static OutpostTraderData get(ServerLevel level) {
		// Uses the data storage of the level passed in, so each level has its own set.
		return level.getDataStorage().computeIfAbsent(new Factory<>(OutpostTraderData::new, OutpostTraderData::load), NAME);
	}

	private static OutpostTraderData load(CompoundTag tag, HolderLookup.Provider lookup) {
		OutpostTraderData d = new OutpostTraderData();
		// Saved data without the Consumed tag loads as an empty set.
		if (tag.contains("Consumed")) {
			for (long k : tag.getLongArray("Consumed")) d.consumed.add(k);
		}
		return d;
	}

	public boolean isConsumed(long key) {
		return consumed.contains(key);
	}

	public boolean consume(long key) {
		// Returns false for a key that is already there, so only the first consume of a key
		// returns true and calls setDirty.
		if (consumed.contains(key)) return false;
		consumed.add(key);
		setDirty();
		return true;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
		// Saved as a long array in the hash set's iteration order, which load does not depend on.
		tag.putLongArray("Consumed", consumed.toLongArray());
		return tag;
	}
}
