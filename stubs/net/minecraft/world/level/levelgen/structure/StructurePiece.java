// Stand-in for the host.
package net.minecraft.world.level.levelgen.structure;

public record StructurePiece(BoundingBox getBoundingBox) {
}
