/*
 * Every 100 server ticks, scans loaded chunks around each non-spectator player in every level for
 * Pillager Outpost structure starts, then places a TiedTraderEntity near the middle of each one
 * that qualifies. An outpost qualifies when its start chunk is not yet recorded in that level's
 * OutpostTraderData, a hash of its chunk position passes, and no such trader already stands inside
 * its bounds. The chunk is recorded just before spawning, so each outpost gets one spawn attempt.
 */
package net.mcreator.advtraders.world;

import java.util.Optional;

import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.mcreator.advtraders.init.AdvtradersModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Spawns a {@link TiedTraderEntity} inside most Pillager Outposts
 * near players that haven't been handled yet.
 */
public class OutpostTraderHandler {
	// Server-tick scan period (once every 5 seconds).
	private static final int CHECK_INTERVAL = 100;

	// Chunks to scan around each player in each direction.
	private static final int SCAN_CHUNKS = 3;

	/**
	 * Counts server ticks on this handler instance only and is not saved, so the first scan runs
	 * on the 100th tick after the handler starts counting.
	 */
	private int tick = 0;

	@SubscribeEvent
	public void onServerTick(ServerTickEvent.Post event) {
		if (++tick % CHECK_INTERVAL != 0)
			return;
		MinecraftServer server = event.getServer();
		if (server == null)
			return;
		for (ServerLevel level : server.getAllLevels()) {
			OutpostTraderData data = OutpostTraderData.get(level);
			for (Player player : level.players()) {
				if (player.isSpectator())
					continue;
				handleOutpostsNear(level, data, player.blockPosition());
			}
		}
	}

	private void handleOutpostsNear(ServerLevel level, OutpostTraderData data, BlockPos center) {
		// Shifting right by 4 turns a block coordinate into a chunk coordinate and floors
		// negatives (x = -1 gives chunk -1), so with SCAN_CHUNKS = 3 the scan covers a 7 by 7
		// square of 49 chunks.
		int cx0 = (center.getX() >> 4) - SCAN_CHUNKS;
		int cx1 = (center.getX() >> 4) + SCAN_CHUNKS;
		int cz0 = (center.getZ() >> 4) - SCAN_CHUNKS;
		int cz1 = (center.getZ() >> 4) + SCAN_CHUNKS;
		for (int cx = cx0; cx <= cx1; cx++) {
			for (int cz = cz0; cz <= cz1; cz++) {
				// Shifting left by 4 gives the chunk's minimum block corner, which is enough for
				// the loaded check.
				BlockPos probe = new BlockPos(cx << 4, center.getY(), cz << 4);
				// Only look at chunks that are already loaded.
				if (!level.isLoaded(probe))
					continue;
				LevelChunk chunk = level.getChunk(cx, cz);
				for (StructureStart start : chunk.getAllStarts().values()) {
					if (start.getPieces().isEmpty())
						continue;
					if (!isPillagerOutpost(level, start))
						continue;
					// The start's chunk position packed into a long is the same key that
					// spawnTrader passes to consume.
					if (data.isConsumed(start.getChunkPos().toLong()))
						continue;
					if (!shouldSpawnTrader(start))
						continue;
					if (alreadyHasTrader(level, start))
						continue;
					// Reached only after every cheaper check passed.
					spawnTrader(level, start, data);
				}
			}
		}
	}

	private boolean isPillagerOutpost(ServerLevel level, StructureStart start) {
		Registry<Structure> registry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
		Optional<ResourceKey<Structure>> key = registry.getResourceKey(start.getStructure());
		return key.isPresent() && key.get().equals(BuiltinStructures.PILLAGER_OUTPOST);
	}

	private boolean shouldSpawnTrader(StructureStart start) {
		// Mixes the chunk pos, so the roll is deterministic per outpost
		// and independent of world seed; 8 in 10 outposts pass.
		long hash = start.getChunkPos().toLong();
		// Folds the high half into the low half and multiplies by an odd constant, so nearby chunk
		// positions give well spread hashes.
		hash ^= hash >>> 33;
		hash *= 0xff51afd7ed558ccdL;
		hash ^= hash >>> 33;
		// Unsigned remainder keeps the result in 0 to 9 even when the hash is negative; rejected
		// outposts are never recorded, so they are retested on each scan and fail the same way.
		return Long.remainderUnsigned(hash, 10L) < 8;
	}

	private boolean alreadyHasTrader(ServerLevel level, StructureStart start) {
		BoundingBox bb = start.getBoundingBox();
		// Expands the inclusive block bounds by one block on every side; the max side uses +2
		// because an AABB's max edge is exclusive.
		AABB box = new AABB(bb.minX() - 1, bb.minY() - 1, bb.minZ() - 1, bb.maxX() + 2, bb.maxY() + 2, bb.maxZ() + 2);
		return !level.getEntitiesOfClass(TiedTraderEntity.class, box).isEmpty();
	}

	private void spawnTrader(ServerLevel level, StructureStart start, OutpostTraderData data) {
		long key = start.getChunkPos().toLong();
		// The outpost is marked before spawning, so a failed create below still leaves it handled.
		if (!data.consume(key))
			return;
		BoundingBox bb = start.getBoundingBox();
		// Integer division floors the midpoint, so minX 10 and maxX 25 give x = 17.
		int x = bb.minX() + ((bb.maxX() - bb.minX()) / 2);
		int z = bb.minZ() + ((bb.maxZ() - bb.minZ()) / 2);
		double y = findStandY(level, bb, x, z);
		TiedTraderEntity trader = AdvtradersModEntities.TIED_TRADER.get().create(level);
		if (trader == null)
			return;
		// Adding 0.5 places the trader at the centre of the block.
		trader.setPos(x + 0.5, y, z + 0.5);
		level.addFreshEntity(trader);
	}

	// Scans the column at x/z from the bottom of the structure up for the
	// lowest spot with a solid floor, free space and a ceiling within 8
	// blocks; falls back to one above the structure's lowest y.
	private double findStandY(ServerLevel level, BoundingBox bb, int x, int z) {
		// At y = minY the floor checked is one block below the structure's bounds.
		for (int y = bb.minY(); y <= bb.maxY(); y++) {
			BlockPos below = new BlockPos(x, y - 1, z);
			BlockPos here = new BlockPos(x, y, z);
			if (level.getBlockState(below).isSolid()
					&& level.isEmptyBlock(here)
					&& hasCeilingAbove(level, x, y, z, 8)) {
				return y;
			}
		}
		return bb.minY() + 1;
	}

	private boolean hasCeilingAbove(ServerLevel level, int x, int y, int z, int upTo) {
		// Checks the blocks at y + 1 through y + upTo and stops at the first non-empty one.
		for (int i = 1; i <= upTo; i++) {
			if (!level.isEmptyBlock(new BlockPos(x, y + i, z)))
				return true;
		}
		return false;
	}
}
