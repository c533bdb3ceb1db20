// Stand-in for the host: the 36 main slots; slot 0 is the main hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public static final int INVENTORY_SIZE = 36;
	public final Player player;
	private final ItemStack[] items = new ItemStack[INVENTORY_SIZE];

	public Inventory(Player player) {
		this.player = player;
		Arrays.fill(items, ItemStack.EMPTY);
	}

	/**
	 * Returns 36; Minecraft's inventory also counts its armor and off-hand slots.
	 */
	@Override public int getContainerSize() { return items.length; }
	@Override public ItemStack getItem(int slot) { return items[slot]; }
	@Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
	/**
	 * Always slot 0; Minecraft returns the hotbar slot the player picked.
	 */
	public ItemStack getSelected() { return items[0]; }

	@Override
	public ItemStack removeItem(int slot, int count) {
		ItemStack taken = items[slot].split(count);
		if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
		return taken;
	}

	private int getFreeSlot() {
		for (int i = 0; i < items.length; i++)
			if (items[i].isEmpty()) return i;
		return -1;
	}

	private int getSlotWithRemainingSpace(ItemStack stack) {
		for (int i = 0; i < items.length; i++)
			if (!items[i].isEmpty() && ItemStack.isSameItemSameComponents(items[i], stack) && items[i].getCount() < items[i].getMaxStackSize())
				return i;
		return -1;
	}

	// Adds as much of the stack as fits; true when all of it went in.
	public boolean add(ItemStack stack) {
		while (!stack.isEmpty()) {
			int slot = getSlotWithRemainingSpace(stack);
			if (slot < 0) slot = getFreeSlot();
			if (slot < 0) return false;
			if (items[slot].isEmpty()) {
				items[slot] = stack.split(stack.getMaxStackSize());
			} else {
				int n = Math.min(stack.getCount(), items[slot].getMaxStackSize() - items[slot].getCount());
				items[slot].grow(n);
				stack.shrink(n);
			}
		}
		return true;
	}
}
