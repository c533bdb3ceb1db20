// Stand-in for the host: the integrated server, with one overworld and its players; one thread.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class MinecraftServer {
	private final ServerLevel overworld;
	private final PlayerList playerList = new PlayerList();
	private final Commands commands = new Commands();
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private int tickCount;

	public MinecraftServer(Path gameDir) {
		this.overworld = new ServerLevel(this, gameDir.resolve("world").resolve("data"));
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
	}

	// A player joins at 0.5 64 0.5; the client shows the world through its eyes.
	public ServerPlayer joinPlayer(String name) {
		ServerPlayer player = new ServerPlayer(this, overworld, name);
		player.setPos(0.5, 64, 0.5);
		playerList.getPlayers().add(player);
		overworld.addFreshEntity(player);
		Minecraft.getInstance().joinWorld(this, player);
		return player;
	}

	public ServerLevel overworld() { return overworld; }
	public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
	public PlayerList getPlayerList() { return playerList; }
	public int getTickCount() { return tickCount; }
	public ServerAdvancementManager getAdvancements() { return advancements; }
	public Commands getCommands() { return commands; }

	public void tickServer() {
		tickCount++;
		overworld.tick();
		for (ServerPlayer p : playerList.getPlayers())
			if (p.containerMenu != null)
				p.containerMenu.broadcastChanges();
		PacketDistributor.handleServerbound();
		// Only the Post tick event is posted here; NeoForge also posts ServerTickEvent.Pre before
		// the levels tick.
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
	}

	public void saveAll() {
		// Writes only the level's saved data here; the game's save also writes chunks and players.
		overworld.getDataStorage().save();
	}
}
