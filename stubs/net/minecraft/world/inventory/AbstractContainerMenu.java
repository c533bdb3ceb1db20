// Stand-in for the host: slots and data slots; the server side sends changed data slots to the client's menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	private final MenuType<?> menuType;
	public final int containerId;
	public final List<Slot> slots = new ArrayList<>();
	private final List<DataSlot> dataSlots = new ArrayList<>();
	private final List<Integer> remoteDataSlots = new ArrayList<>();
	private ContainerSynchronizer synchronizer;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public MenuType<?> getType() {
		return menuType;
	}

	protected Slot addSlot(Slot slot) {
		slots.add(slot);
		return slot;
	}

	protected DataSlot addDataSlot(DataSlot slot) {
		dataSlots.add(slot);
		remoteDataSlots.add(null);
		return slot;
	}

	public void setSynchronizer(ContainerSynchronizer synchronizer) {
		this.synchronizer = synchronizer;
	}

	public void setData(int index, int value) {
		dataSlots.get(index).set(value);
	}

	/**
	 * Sends only data slots; the game's menu also sends changed slot contents and the carried
	 * stack.
	 */
	public void broadcastChanges() {
		for (int i = 0; i < dataSlots.size(); i++) {
			int value = dataSlots.get(i).get();
			Integer sent = remoteDataSlots.get(i);
			if (synchronizer != null && (sent == null || sent != value)) {
				remoteDataSlots.set(i, value);
				synchronizer.sendDataChange(this, i, value);
			}
		}
	}

	public void removed(Player player) {
	}

	public abstract ItemStack quickMoveStack(Player player, int index);

	public abstract boolean stillValid(Player player);
}
