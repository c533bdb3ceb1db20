// Stand-in for the host: blocks in a map (air where none was set), block entities and structure starts
// in chunks made on demand, entities by id, day time, weather and a plain light rule.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
	public final boolean isClientSide;
	protected final Map<Long, BlockState> blocks = new HashMap<>();
	private final Map<Long, LevelChunk> chunks = new HashMap<>();
	protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
	protected long dayTime;
	protected boolean raining;

	protected Level(boolean isClientSide) {
		this.isClientSide = isClientSide;
	}

	public boolean isClientSide() { return isClientSide; }
	public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }
	public abstract List<? extends Player> players();

	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState());
	}

	public boolean isEmptyBlock(BlockPos pos) {
		return getBlockState(pos).isAir();
	}

	/**
	 * Flags are ignored and no neighbours are updated, unlike the game.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockState old = getBlockState(pos);
		if (old.equals(state))
			return false;
		if (state.isAir()) blocks.remove(pos.asLong());
		else blocks.put(pos.asLong(), state);
		old.onRemove(this, pos, state, false);
		if (state.getBlock() instanceof EntityBlock block && getBlockEntity(pos) == null)
			setBlockEntity(block.newBlockEntity(pos, state));
		return true;
	}

	public LevelChunk getChunk(int x, int z) {
		return chunks.computeIfAbsent(ChunkPos.asLong(x, z), k -> new LevelChunk(new ChunkPos(x, z)));
	}

	public BlockEntity getBlockEntity(BlockPos pos) {
		return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockEntities().get(pos);
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		blockEntity.setLevel(this);
		BlockPos pos = blockEntity.getBlockPos();
		getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockEntities().put(pos, blockEntity);
	}

	public void removeBlockEntity(BlockPos pos) {
		getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockEntities().remove(pos);
	}

	// Loaded: within 10 chunks of a player.
	public boolean isLoaded(BlockPos pos) {
		for (Player p : players())
			if (Math.abs((p.blockPosition().getX() >> 4) - (pos.getX() >> 4)) <= 10 && Math.abs((p.blockPosition().getZ() >> 4) - (pos.getZ() >> 4)) <= 10)
				return true;
		return false;
	}

	public Entity getEntity(int id) {
		return entities.get(id);
	}

	public List<Entity> getAllEntities() {
		return entities.values().stream().filter(e -> !e.isRemoved()).toList();
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
		return getEntitiesOfClass(type, box, e -> true);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (Entity e : entities.values())
			if (type.isInstance(e) && e.isAlive() && e.getBoundingBox().intersects(box) && predicate.test(type.cast(e)))
				found.add(type.cast(e));
		return found;
	}

	public boolean addFreshEntity(Entity entity) {
		if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled())
			return false;
		entities.put(entity.getId(), entity);
		return true;
	}

	protected void tickEntities() {
		for (Entity e : new ArrayList<>(entities.values())) {
			if (e.isRemoved()) continue;
			e.tickCount++;
			e.tick();
		}
		entities.values().removeIf(Entity::isRemoved);
	}

	public long getDayTime() { return dayTime; }
	public void setDayTime(long time) { dayTime = time; }
	public boolean isRaining() { return raining; }
	public void setRaining(boolean raining) { this.raining = raining; }

	public boolean isNight() {
		// Decided by time alone; the game decides by sky darkness, which rain and thunder also
		// raise.
		long t = getDayTime() % 24000L;
		return t >= 13000L && t < 23000L;
	}

	// Sky light 15 by day and 4 by night, none under a non-air block; block light falls off by one a block.
	public int getMaxLocalRawBrightness(BlockPos pos) {
		int light = isNight() ? 4 : 15;
		for (int y = pos.getY() + 1; y <= pos.getY() + 64 && light > 0; y++)
			if (!isEmptyBlock(new BlockPos(pos.getX(), y, pos.getZ())))
				light = 0;
		for (Map.Entry<Long, BlockState> e : blocks.entrySet()) {
			BlockPos p = BlockPos.of(e.getKey());
			int d = Math.abs(p.getX() - pos.getX()) + Math.abs(p.getY() - pos.getY()) + Math.abs(p.getZ() - pos.getZ());
			light = Math.max(light, e.getValue().getLightEmission() - d);
		}
		return light;
	}

	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
	}

	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// Prints a line instead of sending the sound to nearby players as the game's server level
		// does.
		if (!isClientSide)
			System.out.printf("[sound] %s at %.1f %.1f %.1f%n", sound.location(), x, y, z);
	}

	// Particles are shown by the client level only, as in the game.
	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
	}
}
