// Stand-in for the host.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	int getContainerSize();

	ItemStack getItem(int slot);

	ItemStack removeItem(int slot, int count);

	void setItem(int slot, ItemStack stack);

	/**
	 * Does nothing by default; Minecraft's is abstract.
	 */
	default void setChanged() {
	}
}
