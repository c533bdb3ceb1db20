// Stand-in for the host: the server's player; menus it opens show on the client, messages are printed.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
	public final MinecraftServer server;
	private final PlayerAdvancements advancements = new PlayerAdvancements();
	private int permissionLevel;
	private int containerCounter;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.server = server;
	}

	public PlayerAdvancements getAdvancements() { return advancements; }
	public boolean hasPermissions(int level) { return permissionLevel >= level; }
	public void setPermissionLevel(int level) { permissionLevel = level; }

	@Override
	public OptionalInt openMenu(MenuProvider provider) {
		if (containerMenu != null)
			closeContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		containerMenu = menu;
		// Opens the screen directly on the local client, where Minecraft sends a packet.
		Minecraft.getInstance().openMenu(menu.getType(), containerCounter, provider.getDisplayName());
		menu.setSynchronizer((m, index, value) -> {
			AbstractContainerMenu client = Minecraft.getInstance().player.containerMenu;
			if (client != null && client.containerId == m.containerId)
				client.setData(index, value);
		});
		return OptionalInt.of(containerCounter);
	}

	/**
	 * Prints the text with a chat or action-bar prefix, where Minecraft sends it to the client.
	 */
	public void displayClientMessage(Component message, boolean actionBar) {
		System.out.println((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
	}

	public void sendSystemMessage(Component message) {
		displayClientMessage(message, false);
	}
}
