// Stand-in for the host: the client's copy of the server's level. Each tick it makes a copy of every
// server entity through the same EntityType, with the same id, and copies position and synched data.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
	private final ServerLevel server;
	private final Map<String, Integer> particles = new LinkedHashMap<>();

	public ClientLevel(ServerLevel server) {
		super(true);
		this.server = server;
	}

	// Blocks, time and weather reach the client as the server has them.
	@Override public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }
	@Override public long getDayTime() { return server.getDayTime(); }
	@Override public boolean isRaining() { return server.isRaining(); }

	@Override
	public List<LocalPlayer> players() {
		return entities.values().stream().filter(e -> e instanceof LocalPlayer).map(e -> (LocalPlayer) e).toList();
	}

	@Override
	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		particles.merge(particle.name(), 1, Integer::sum);
	}

	public Map<String, Integer> takeParticles() {
		Map<String, Integer> out = new LinkedHashMap<>(particles);
		particles.clear();
		return out;
	}

	public void mirror() {
		entities.values().removeIf(e -> !(e instanceof LocalPlayer) && server.getEntity(e.getId()) == null);
		for (Entity e : server.getAllEntities()) {
			Entity copy = entities.get(e.getId());
			if (copy == null) {
				copy = e.getType().create(this);
				if (copy == null) continue;
				copy.setId(e.getId());
				addFreshEntity(copy);
			}
			copy.setPos(e.getX(), e.getY(), e.getZ());
			copy.setCustomName(e.getCustomName());
			copy.getEntityData().assignValues(e.getEntityData());
		}
	}

	public void tick() {
		entities.values().forEach(Entity::setOldPos);
		mirror();
		tickEntities();
	}
}
