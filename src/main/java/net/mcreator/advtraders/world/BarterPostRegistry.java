package net.mcreator.advtraders.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * <b>Trader posts.</b> Saved in the overworld's data storage as two maps keyed by the
 * post block's packed position: the owner of each post ({@code Posts}) and the trader
 * bound to it ({@code Bound}).
 */
public class BarterPostRegistry extends SavedData {

	/**
	 * This is the save file name; changing it orphans existing saved posts.
	 */
	private static final String NAME = "advtraders_barter_posts";

	/** Owner UUID string of each post, keyed by the post block's packed position. */
	private final Map<Long, String> posts = new HashMap<>();

	/** Bound trader UUID of each post. */
	private final Map<Long, String> bound = new HashMap<>();

	public static BarterPostRegistry get(MinecraftServer server) {
		// Always stored in the overworld, so there is one registry per server. Keys carry no
		// dimension, so equal coordinates in different dimensions share an entry.
		return server.overworld().getDataStorage()
				.computeIfAbsent(new Factory<>(BarterPostRegistry::new, BarterPostRegistry::load), NAME);
	}

	public static BarterPostRegistry get(Level level) {
		// Returns null on the client; callers must check for it.
		return level instanceof ServerLevel sl ? get(sl.getServer()) : null;
	}

	public void register(BlockPos pos, String ownerUuid) {
		// A null or empty owner is ignored. The data is marked dirty only when the owner actually
		// changes.
		if (ownerUuid == null || ownerUuid.isEmpty()) return;
		String old = posts.put(pos.asLong(), ownerUuid);
		if (!ownerUuid.equals(old)) setDirty();
	}

	public void unregister(BlockPos pos) {
		boolean changed = posts.remove(pos.asLong()) != null;
		// Uses |= rather than ||, so the binding is removed even when the post had no owner entry.
		changed |= bound.remove(pos.asLong()) != null;
		if (changed) setDirty();
	}

	/** Binds a post to a trader (null/empty is ignored). */
	public void setBound(BlockPos pos, String traderUuid) {
		if (traderUuid == null || traderUuid.isEmpty()) return;
		// A new trader replaces any earlier binding for this post.
		String old = bound.put(pos.asLong(), traderUuid);
		if (!traderUuid.equals(old)) setDirty();
	}

	/** The trader UUID bound to this post, or null. */
	public String boundOf(BlockPos pos) {
		return bound.get(pos.asLong());
	}

	public boolean isRegistered(BlockPos pos) {
		return posts.containsKey(pos.asLong());
	}

	public boolean isOwnedBy(BlockPos pos, String ownerUuid) {
		// A null owner never matches.
		return ownerUuid != null && ownerUuid.equals(posts.get(pos.asLong()));
	}

	/** Every post block owned by the given UUID. */
	public List<BlockPos> postsOf(String ownerUuid) {
		// Returns a new list each call, in HashMap order, which is not stable.
		List<BlockPos> out = new ArrayList<>();
		if (ownerUuid == null || ownerUuid.isEmpty()) return out;
		for (Map.Entry<Long, String> e : posts.entrySet()) {
			if (ownerUuid.equals(e.getValue())) out.add(BlockPos.of(e.getKey()));
		}
		return out;
	}

	// ---------------------------------------------------------------- NBT

	private static BarterPostRegistry load(CompoundTag tag, HolderLookup.Provider lookup) {
		BarterPostRegistry data = new BarterPostRegistry();
		// getCompound returns an empty tag when the key is absent, so saves lacking either map
		// still load.
		CompoundTag map = tag.getCompound("Posts");
		for (String key : map.getAllKeys()) {
			try {
				// A key that does not parse as a long is skipped without error.
				data.posts.put(Long.parseLong(key), map.getString(key));
			} catch (NumberFormatException ignored) {
			}
		}
		CompoundTag bound = tag.getCompound("Bound");
		for (String key : bound.getAllKeys()) {
			try {
				data.bound.put(Long.parseLong(key), bound.getString(key));
			} catch (NumberFormatException ignored) {
			}
		}
		return data;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
		CompoundTag map = new CompoundTag();
		// NBT keys are strings, so positions are written as decimal strings and parsed back in
		// load().
		for (Map.Entry<Long, String> e : posts.entrySet()) map.putString(Long.toString(e.getKey()), e.getValue());
		tag.put("Posts", map);
		CompoundTag bound = new CompoundTag();
		for (Map.Entry<Long, String> e : this.bound.entrySet()) bound.putString(Long.toString(e.getKey()), e.getValue());
		tag.put("Bound", bound);
		return tag;
	}
}
