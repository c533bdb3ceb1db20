// Stand-in for the host.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public record SimpleMenuProvider(MenuConstructor menuConstructor, Component getDisplayName) implements MenuProvider {
	public interface MenuConstructor {
		AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player);
	}

	@Override
	public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
		return menuConstructor.createMenu(containerId, inventory, player);
	}
}
