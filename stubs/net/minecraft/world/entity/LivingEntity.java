// Stand-in for the host: attributes, health, hurt and death, the last attacker, sleeping and line of sight.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
	private static final EntityDataAccessor<Optional<BlockPos>> SLEEPING_POS = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.OPTIONAL_BLOCK_POS);
	private final Map<Holder<Attribute>, AttributeInstance> attributes;
	private float health;
	private LivingEntity lastHurtByMob;
	private int lastHurtByMobTimestamp;
	public final WalkAnimationState walkAnimation = new WalkAnimationState();

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = DefaultAttributes.getSupplier(type).createInstances();
		this.health = getMaxHealth();
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
				.add(Attributes.ARMOR).add(Attributes.STEP_HEIGHT);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(SLEEPING_POS, Optional.empty());
	}

	@Override
	public void tick() {
		super.tick();
		aiStep();
		double dx = getX() - xo, dz = getZ() - zo;
		walkAnimation.update((float) Math.sqrt(dx * dx + dz * dz));
	}

	public void aiStep() {
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.get(attribute);
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return attributes.get(attribute).getValue();
	}

	public float getHealth() { return health; }
	public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
	public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0.0F;
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (level().isClientSide || isInvulnerable() || !isAlive())
			return false;
		if (source.getEntity() instanceof LivingEntity attacker) {
			lastHurtByMob = attacker;
			lastHurtByMobTimestamp = tickCount;
		}
		// The raw amount is taken off, with no armour reduction, knockback or the game's brief
		// invulnerability after a hit.
		setHealth(health - amount);
		if (health <= 0.0F) {
			die(source);
		} else if (getHurtSound(source) != null) {
			playSound(getHurtSound(source), 1.0F, 1.0F);
		}
		return true;
	}

	public void die(DamageSource source) {
		if (getDeathSound() != null)
			playSound(getDeathSound(), 1.0F, 1.0F);
		// Removed at once, with no death animation or drops, unlike the game, which keeps the body
		// for its death ticks first.
		discard();
	}

	protected SoundEvent getHurtSound(DamageSource source) { return null; }
	protected SoundEvent getDeathSound() { return null; }

	// The attacker is remembered for 100 ticks.
	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob != null && tickCount - lastHurtByMobTimestamp < 100 ? lastHurtByMob : null;
	}

	public Optional<BlockPos> getSleepingPos() { return entityData.get(SLEEPING_POS); }
	public boolean isSleeping() { return getSleepingPos().isPresent(); }

	public void startSleeping(BlockPos bed) {
		setPos(bed.getX() + 0.5, bed.getY() + 0.6875, bed.getZ() + 0.5);
		entityData.set(SLEEPING_POS, Optional.of(bed));
		setDeltaMovement(Vec3.ZERO);
	}

	public void stopSleeping() {
		entityData.set(SLEEPING_POS, Optional.empty());
	}

	// Eye to eye, no non-air block on the straight line between (the blocks the two stand in aside).
	public boolean hasLineOfSight(Entity other) {
		double dx = other.getX() - getX(), dy = other.getEyeY() - getEyeY(), dz = other.getZ() - getZ();
		int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4);
		BlockPos from = BlockPos.containing(getX(), getEyeY(), getZ()), to = BlockPos.containing(other.getX(), other.getEyeY(), other.getZ());
		for (int i = 1; i < steps; i++) {
			double t = (double) i / steps;
			BlockPos p = BlockPos.containing(getX() + dx * t, getEyeY() + dy * t, getZ() + dz * t);
			if (!p.equals(from) && !p.equals(to) && !level().isEmptyBlock(p))
				return false;
		}
		return true;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		tag.putFloat("Health", health);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		if (tag.contains("Health"))
			setHealth(tag.getFloat("Health"));
	}
}
