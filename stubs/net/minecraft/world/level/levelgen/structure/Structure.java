// Stand-in for the host: a kind of structure, known by its registry key.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
