// Stand-in for the host: goals and navigation run on the server side.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	public final GoalSelector goalSelector = new GoalSelector();
	public final GoalSelector targetSelector = new GoalSelector();
	protected int xpReward;
	private final PathNavigation navigation;
	private LivingEntity target;
	private boolean noAi;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		// The game builds navigation through an overridable createNavigation; this stub gives
		// every mob ground navigation.
		this.navigation = new GroundPathNavigation(this, level);
		if (!level.isClientSide)
			registerGoals();
	}

	public static AttributeSupplier.Builder createMobAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
	}

	protected void registerGoals() {
	}

	public PathNavigation getNavigation() { return navigation; }
	public LivingEntity getTarget() { return target; }
	public void setTarget(LivingEntity target) { this.target = target; }
	public void setNoAi(boolean noAi) { this.noAi = noAi; }

	// Mobs the mod keeps never despawn; this host despawns none.
	public void setPersistenceRequired() {
	}

	@Override
	public InteractionResult interact(Player player, InteractionHand hand) {
		// The game first handles leads, name tags and spawn eggs here; this stub passes every
		// interaction straight on.
		return mobInteract(player, hand);
	}

	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	@Override
	public void aiStep() {
		if (!level().isClientSide && !noAi) {
			targetSelector.tick();
			goalSelector.tick();
			navigation.tick();
		}
	}

	protected SoundEvent getAmbientSound() {
		return null;
	}
}
