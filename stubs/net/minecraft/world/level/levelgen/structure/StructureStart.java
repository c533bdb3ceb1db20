// Stand-in for the host.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.world.level.ChunkPos;

/**
 * Takes the bounding box as given; Minecraft computes it from the pieces.
 */
public record StructureStart(Structure getStructure, ChunkPos getChunkPos, BoundingBox getBoundingBox, List<StructurePiece> getPieces) {
}
