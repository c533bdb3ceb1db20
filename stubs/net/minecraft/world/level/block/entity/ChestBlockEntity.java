// Stand-in for the host: a chest's 27 slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements Container {
	private final ItemStack[] items = new ItemStack[27];

	public ChestBlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntityType.CHEST, pos, state);
		java.util.Arrays.fill(items, ItemStack.EMPTY);
	}

	@Override public int getContainerSize() { return items.length; }
	@Override public ItemStack getItem(int slot) { return items[slot]; }
	@Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

	/**
	 * A slot out of range throws here, where Minecraft's chest returns an empty stack.
	 */
	@Override
	public ItemStack removeItem(int slot, int count) {
		ItemStack taken = items[slot].split(count);
		if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
		return taken;
	}
}
