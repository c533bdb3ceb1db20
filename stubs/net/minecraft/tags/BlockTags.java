// Stand-in for the host: members come from the vanilla block table (Blocks).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> FLOWERS = create("flowers");
	public static final TagKey<Block> LEAVES = create("leaves");
	public static final TagKey<Block> SAPLINGS = create("saplings");

	private static TagKey<Block> create(String name) {
		return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
	}
}
