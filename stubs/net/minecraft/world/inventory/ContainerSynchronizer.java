// Stand-in for the host.
package net.minecraft.world.inventory;

public interface ContainerSynchronizer {
	/**
	 * Minecraft's also sends slot changes.
	 */
	void sendDataChange(AbstractContainerMenu menu, int index, int value);
}
