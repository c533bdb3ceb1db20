// Stand-in for the host: a chunk's block entities and structure starts (its blocks live in the level).
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class LevelChunk {
	private final ChunkPos pos;
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final Map<Structure, StructureStart> starts = new HashMap<>();

	public LevelChunk(ChunkPos pos) {
		this.pos = pos;
	}

	public ChunkPos getPos() { return pos; }
	public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }
	/**
	 * Hands out the live map, unlike Minecraft's chunk, which returns an unmodifiable view.
	 */
	public Map<Structure, StructureStart> getAllStarts() { return starts; }
	public void setStartForStructure(Structure structure, StructureStart start) { starts.put(structure, start); }
}
