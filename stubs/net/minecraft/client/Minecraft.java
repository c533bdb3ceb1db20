// Stand-in for the host: the client, joined to the integrated server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.PacketDistributor;

public class Minecraft {
	public static final int GUI_WIDTH = 400, GUI_HEIGHT = 240;
	private static final Minecraft INSTANCE = new Minecraft();
	public final Font font = new Font();
	private final TextureManager textureManager = new TextureManager();
	private MinecraftServer server;
	public ClientLevel level;
	public LocalPlayer player;
	public Screen screen;

	public static Minecraft getInstance() { return INSTANCE; }
	public TextureManager getTextureManager() { return textureManager; }
	public MinecraftServer getSingleplayerServer() { return server; }

	public void joinWorld(MinecraftServer server, ServerPlayer serverPlayer) {
		this.server = server;
		this.screen = null;
		this.level = new ClientLevel(server.overworld());
		this.player = new LocalPlayer(level, serverPlayer.getName().getString(), serverPlayer.getId());
		level.addFreshEntity(player);
	}

	// The server opened a menu: the client makes its own and shows the screen registered for it.
	public void openMenu(MenuType<?> type, int containerId, Component title) {
		AbstractContainerMenu menu = type.create(containerId, player.getInventory());
		player.containerMenu = menu;
		setScreen(MenuScreens.create(menu, player.getInventory(), title));
	}

	/**
	 * Unlike the game, the old screen gets no removed() call, a null screen stays null where the
	 * game may open a title or death screen, and the size is fixed at 400 by 240.
	 */
	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null)
			screen.init(this, GUI_WIDTH, GUI_HEIGHT);
	}

	public void tick() {
		level.tick();
		PacketDistributor.handleClientbound();
	}
}
