// Stand-in for the host: a registered kind of block entity (the block's newBlockEntity makes them).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
	public static final BlockEntityType<ChestBlockEntity> CHEST = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.withDefaultNamespace("chest"),
			Builder.of(ChestBlockEntity::new, Blocks.CHEST).build(null));

	public interface BlockEntitySupplier<T extends BlockEntity> {
		T create(BlockPos pos, BlockState state);
	}

	public static final class Builder<T extends BlockEntity> {
		public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
			// Factory and valid blocks are dropped, unlike Minecraft.
			return new Builder<>();
		}

		// The game takes a data-fixer type here; nothing in this host reads it.
		public BlockEntityType<T> build(Object dataType) {
			return new BlockEntityType<>();
		}
	}
}
