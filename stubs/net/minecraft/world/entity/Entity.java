// Stand-in for the host: no physics, collision or gravity; position, synched data, name flags and NBT.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private final Level level;
	private int id;
	protected UUID uuid = UUID.randomUUID();
	private double x, y, z;
	public double xo, yo, zo;
	private Vec3 deltaMovement = Vec3.ZERO;
	public int tickCount;
	protected final RandomSource random = RandomSource.create();
	protected final SynchedEntityData entityData;
	private Component customName;
	private boolean customNameVisible, noGravity, silent, invulnerable, removed;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		// Client-side entities get -1 here, while the game gives every new entity the next counter
		// value.
		this.id = level.isClientSide ? -1 : ENTITY_COUNTER.incrementAndGet();
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		this.entityData = builder.build();
	}

	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

	protected abstract void readAdditionalSaveData(CompoundTag tag);

	protected abstract void addAdditionalSaveData(CompoundTag tag);

	/**
	 * Empty: the delta movement is never added to the position anywhere in these stubs.
	 */
	public void tick() {
	}

	// Where the entity stood before this tick (the level sets it, as the client's position updates come first).
	public void setOldPos() {
		xo = x;
		yo = y;
		zo = z;
	}

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public UUID getUUID() { return uuid; }
	public String getStringUUID() { return uuid.toString(); }
	public EntityType<?> getType() { return type; }
	public Level level() { return level; }
	public RandomSource getRandom() { return random; }
	public SynchedEntityData getEntityData() { return entityData; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
	public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
	public float getBbWidth() { return type.getWidth(); }
	public float getBbHeight() { return type.getHeight(); }
	public double getEyeY() { return y + getBbHeight() * 0.85; }

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public AABB getBoundingBox() {
		double w = getBbWidth() / 2;
		return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
	}

	public double distanceToSqr(double px, double py, double pz) {
		return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(other.x, other.y, other.z);
	}

	public Component getCustomName() { return customName; }
	public void setCustomName(Component name) { customName = name; }
	public boolean isInvulnerable() { return invulnerable; }
	public boolean isSpectator() { return false; }
	/**
	 * Both are fixed at false, whereas the game works them out from its fire and freeze tick
	 * counters.
	 */
	public boolean isOnFire() { return false; }
	public boolean isFreezing() { return false; }

	public Component getName() {
		return customName != null ? customName : Component.translatable(type.getDescriptionId());
	}

	public Component getDisplayName() {
		return getName();
	}

	public void discard() { removed = true; }
	public boolean isRemoved() { return removed; }
	public boolean isAlive() { return !removed; }

	public InteractionResult interact(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public boolean hurt(DamageSource source, float amount) {
		return false;
	}

	public void playSound(SoundEvent sound, float volume, float pitch) {
		if (!silent)
			level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
	}

	protected void playStepSound(BlockPos pos, BlockState state) {
	}

	public CompoundTag saveWithoutId(CompoundTag tag) {
		// The UUID is stored as a string, while the game stores it as an int array and also saves
		// position, motion and rotation, none of which this stub writes.
		tag.putString("UUID", getStringUUID());
		if (customName != null) tag.putString("CustomName", Component.Serializer.toJson(customName, level.registryAccess()));
		tag.putBoolean("CustomNameVisible", customNameVisible);
		tag.putBoolean("NoGravity", noGravity);
		tag.putBoolean("Silent", silent);
		tag.putBoolean("Invulnerable", invulnerable);
		addAdditionalSaveData(tag);
		return tag;
	}

	/**
	 * Position is not restored, so a loaded entity stays where it was placed before load.
	 */
	public void load(CompoundTag tag) {
		if (tag.contains("CustomName")) customName = Component.Serializer.fromJson(tag.getString("CustomName"), level.registryAccess());
		customNameVisible = tag.getBoolean("CustomNameVisible");
		noGravity = tag.getBoolean("NoGravity");
		silent = tag.getBoolean("Silent");
		invulnerable = tag.getBoolean("Invulnerable");
		readAdditionalSaveData(tag);
	}
}
