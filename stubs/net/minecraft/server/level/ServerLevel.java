// Stand-in for the host: the server's level, with its saved data, players and particle broadcasts.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;

	public ServerLevel(MinecraftServer server, Path dataFolder) {
		super(false);
		this.server = server;
		this.dataStorage = new DimensionDataStorage(dataFolder);
	}

	public MinecraftServer getServer() { return server; }
	public DimensionDataStorage getDataStorage() { return dataStorage; }

	@Override
	public List<ServerPlayer> players() {
		return entities.values().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
	}

	public void tick() {
		entities.values().forEach(Entity::setOldPos);
		tickEntities();
		// The game skips this when doDaylightCycle is off.
		dayTime++;
	}

	// Sent to the client, which shows count particles.
	public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		for (int i = 0; i < count; i++)
			Minecraft.getInstance().level.addParticle(type, x, y, z, 0, 0, 0);
		// Returns count; the game returns how many players in range received the packet.
		return count;
	}
}
