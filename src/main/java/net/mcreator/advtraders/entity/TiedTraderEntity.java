/*
 * A trader mob starts out tied and pinned in place. The first player to interact with it unties it
 * and becomes its owner. It then walks to, or teleports to, a trader post, claims it, and only
 * after that opens a trade menu. Goals for eating from chests, sleeping in beds at night and going
 * home all read and write shared fields such as celebratedHome, the cooldowns and sleepingBed.
 * ensureOffers rebuilds the offers from state rolled each day and fills parallel lists indexed
 * like the offers. performTradeByIndex then settles a trade against the player's inventory and
 * resends the offer list to the client as a payload.
 */
package net.mcreator.advtraders.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * Merchant is implemented, but trades run through performTradeByIndex, and notifyTrade and
 * notifyTradeUpdated do nothing. Several branches compare getClass() with TiedTraderEntity.class
 * or CasinosherEntity.class exactly, so a subclass does not inherit behaviour gated on one of
 * those exact classes.
 */
public class TiedTraderEntity extends PathfinderMob implements Merchant{
	/**
	 * Synced to the client, which uses it to pick the animation and to spawn the one-time untie
	 * particle ring. It is only written on the server, in mobInteract, becomeFreeTrader and
	 * readAdditionalSaveData.
	 */
	public static final EntityDataAccessor<Boolean> UNTIED = SynchedEntityData.defineId(TiedTraderEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Holds tickCount from the moment of untying and is read back through getUntieTime. It is not
	 * written to NBT, so after a reload it reads the default 0.
	 */
	public static final EntityDataAccessor<Integer> UNTIE_TIME = SynchedEntityData.defineId(TiedTraderEntity.class, EntityDataSerializers.INT);
	/**
	 * Applied once the untie pause ends. TIED_SPEED of 0 together with knockback resistance 99
	 * keeps a tied trader in place.
	 */
	private static final double UNTIED_SPEED = 0.5D;
	private static final double TIED_SPEED = 0.0D;
	private static final double PANIC_SPEED = 0.5D;
	/**
	 * Created lazily on the first untie and then reused, so a single PanicGoal instance is ever
	 * registered or removed.
	 */
	private PanicGoal panicGoal;
	/**
	 * Mirrors whether panicGoal is currently in goalSelector. It lets applyUntiedAi and
	 * applyTiedAi add or remove the goal at most once.
	 */
	private boolean panicGoalActive = false;
	/**
	 * Client-side latch so that the untie particle ring plays once for each entity instance seen
	 * untied.
	 */
	private boolean untieParticlesShown = false;
	/**
	 * Length of the freeze after a player unties the trader: 40 ticks, during which tick() stops
	 * navigation and returns early.
	 */
	private static final int UNTIE_PAUSE_TICKS = 40;
	private int untiePauseTicks = 0;
	/**
	 * Post the HomeGoal is currently walking to. It is cleared on arrival, on teleport and
	 * whenever a search finds nothing.
	 */
	private BlockPos homeTarget;
	/**
	 * Post this trader has claimed. Trading, sleeping and eating all require it to be non-null,
	 * and most area scans centre on it.
	 */
	private BlockPos celebratedHome;
	/**
	 * Head block of the bed occupied while sleeping. tick() clears it once the trader is awake.
	 */
	private BlockPos sleepingBed;
	/**
	 * Ticks until NightSleepGoal may start again. It is set to 600 on waking.
	 */
	private int sleepCooldown = 0;
	/**
	 * Day index (dayTime / 24000) of the last meal. -1 means never, so hasEatenToday stays false.
	 */
	private int lastMealDay = -1;
	/**
	 * Raw dayTime of the last meal. getFoodLevel uses it to drain the food bar.
	 */
	private long lastMealTime = -1L;
	/**
	 * Ticks before EatGoal may try again. It is set to 600 after a meal or after a search that
	 * found no food chest.
	 */
	private int feedCooldown = 0;
	/**
	 * Remaining ticks of the happiness potion, which adds 30 happiness while positive.
	 * eatFromChest sets it to 12000 ticks, ten minutes at 20 ticks per second.
	 */
	private int happyPotionTicks = 0;
	private static final int HAPPY_POTION_TICKS = 12000;
	/**
	 * Countdown to the next findNearestHomeBlock call inside HomeGoal.tick.
	 */
	private int homeSearchCooldown = 0;
	/**
	 * Countdown to the next moveTo call while walking home.
	 */
	private int homePathCooldown = 0;
	/**
	 * Consecutive ticks eligible for teleport, counted by trackStuckAndTeleport. At
	 * HOME_TELEPORT_DELAY the trader teleports.
	 */
	private int homeFarTicks = 0;
	/**
	 * String UUID of the player who untied this trader. While it is empty, findNearestHomeBlock
	 * returns null and the trader never finds a post.
	 */
	private String ownerUuid = "";
	/**
	 * Replaced with a fresh list on every ensureOffers call, so changes made through
	 * overrideOffers last only until the next rebuild.
	 */
	private MerchantOffers offers = new MerchantOffers();
	/**
	 * Emerald cost of offer 0 after the last rebuild, or 0 when there are no offers.
	 */
	private int tradeCost = 0;

	/**
	 * Rolled in the range 30 to 40 on the first server tick where it is still 0 or less.
	 */
	private int machinePrice = 0;
	/**
	 * Day index before which the casino machine offer is hidden and cannot be bought. -1 means no
	 * cooldown.
	 */
	private int machineCooldownDay = -1;

	private static final int HAPPY_POTION_MIN_PRICE = 10;
	private static final int HAPPY_POTION_MAX_PRICE = 15;
	/**
	 * Rerolled every day in rollDailyTrade to a value from 10 to 15 inclusive.
	 */
	private int happyPotionPrice = HAPPY_POTION_MIN_PRICE;

	private static final int DAILY_BLOCK_AMOUNT = 16;
	private static final int DAILY_BLOCK_MIN_PRICE = 5;
	private static final int DAILY_BLOCK_MAX_PRICE = 9;
	/**
	 * Raw numeric item id from BuiltInRegistries.ITEM.getId. -1 means no daily block offer.
	 */
	private int dailyBlockItemId = -1;
	private int dailyCost = DAILY_BLOCK_MIN_PRICE;
	/**
	 * Day index of the last daily roll. ensureOffers rolls again as soon as the current day
	 * differs.
	 */
	private int dailyLastDay = -1;

	/**
	 * Raw item id of the daily food. rollDailyFood derives amount and price from that item's food
	 * values.
	 */
	private int dailyFoodItemId = -1;
	private int dailyFoodAmount = 1;
	private int dailyFoodPrice = 1;

	/**
	 * Raw item id of the junk item the trader buys. Each buy trade reduces junkSalesLeft by one,
	 * and at 0 the offer is left out until the next daily roll resets it to 8.
	 */
	private int dailyJunkItemId = -1;
	private int dailyJunkPrice = 1;
	private int junkSalesLeft = 8;

	/**
	 * Set to true with a 15% chance per daily roll and cleared when the unique item is sold. The
	 * offer also needs happiness of at least 90.
	 */
	private boolean uniqueAvailable = false;
	private String uniqueItemId = "";
	private int uniqueItemCount = 1;
	private int uniquePrice = 20;
	/**
	 * Enchantment ids are stored as registry name strings and applied again whenever the stack is
	 * rebuilt. An empty id or a level of 0 means no enchantment.
	 */
	private String uniqueEnch1Id = "";
	private int uniqueEnch1Level = 0;
	private String uniqueEnch2Id = "";
	private int uniqueEnch2Level = 0;

	/**
	 * Book state is protected so subclasses can build book offers. ensureOffers rolls it only for
	 * CasinosherEntity, on the first call and then whenever six or more days have passed since
	 * bookDay.
	 */
	protected int bookDay = -1;
	protected int bookPrice = 30;
	/**
	 * Value from 1 to 3 produced by rarityForEnchLevels from the two book enchantment levels.
	 */
	protected int bookRarity = 1;
	protected String bookEnch1Id = "";
	protected int bookEnch1Level = 2;
	protected String bookEnch2Id = "";
	protected int bookEnch2Level = 2;

	/**
	 * Filled by rollVipBook. maybeRollVipBook is an empty hook in this class, so nothing rolls it
	 * here.
	 */
	protected int vipBookDay = -1;
	protected int vipBookPrice = 45;
	protected String vipEnch1Id = "";
	protected int vipEnch1Level = 0;
	protected String vipEnch2Id = "";
	protected int vipEnch2Level = 0;
	/**
	 * Set by performTradeByIndex when a CasinosherEntity sells the offer at vipOfferIndex.
	 */
	protected boolean vipSold = false;
	/**
	 * Reset to -1 on every rebuild. A subclass that adds the VIP offer has to record its index
	 * here for vipSold to be set.
	 */
	protected int vipOfferIndex = -1;

	/**
	 * Each successful trade adds 0.3% discount, up to 13%. With 43 trades the discount is 12.9%;
	 * with 44 trades 13.2% is capped to 13.
	 */
	private static final double LOYALTY_STEP_PCT = 0.3D;
	private static final double LOYALTY_MAX_PCT = 13.0D;
	/**
	 * Incremented in onSuccessfulTrade and saved to NBT. It drives getLoyaltyDiscountPercent.
	 */
	private int successfulTrades = 0;

	/**
	 * -1 means not rolled yet. tick() rolls it once on the server, so a value loaded from NBT
	 * beforehand is kept.
	 */
	private byte personality = -1;
	/**
	 * Debuff trait ids from 0 to 4, matching the cases in traitActive. Each active debuff
	 * subtracts 30 happiness.
	 */
	private byte traitDebuff1 = -1;
	private byte traitDebuff2 = -1;
	/**
	 * Parallel lists share indexes with the offers. Every path that adds an offer must append
	 * exactly one entry to each list, or getOfferRarity, getOfferIsBuy, getOfferNbt and the
	 * payload go out of step.
	 */
	private final java.util.List<Integer> baseCosts = new java.util.ArrayList<>();
	private final java.util.List<Byte> offerRarities = new java.util.ArrayList<>();
	private final java.util.List<Boolean> offerBuy = new java.util.ArrayList<>();
	private final java.util.List<CompoundTag> offerNbt = new java.util.ArrayList<>();
	/**
	 * Cleared by tick() once this player no longer has this trader's TraderMenu open. Goals that
	 * require no customer then resume.
	 */
	private Player tradingPlayer;
	private int villagerXp = 0;
	/**
	 * Anger lasts 400 ticks (20 seconds) after player damage. While it lasts, shouldFlee is true
	 * and the first offer costs double.
	 */
	private static final int ANGER_TICKS = 400;
	private int hurtByPlayerTicks = 0;
	/**
	 * Client animation states. tick() starts animationState0 while tied and animationState_untie
	 * once untied.
	 */
	public final AnimationState animationState0 = new AnimationState();
	public final AnimationState animationState_untie = new AnimationState();
	/**
	 * xpReward of 0 means no experience drops. setPersistenceRequired keeps the trader from
	 * despawning. Door passing and opening are enabled on ground navigation so OpenDoorGoal and
	 * home paths can go through doors.
	 */
	public TiedTraderEntity(EntityType<TiedTraderEntity> type, Level world) {
		super(type, world);
		xpReward = 0;
		setNoAi(false);
		setPersistenceRequired();
		if (this.getNavigation() instanceof GroundPathNavigation groundNavigation) {
			groundNavigation.setCanPassDoors(true);
			groundNavigation.setCanOpenDoors(true);
		}
	}

	/**
	 * Both synced values must be defined here, with defaults false and 0, before entityData can
	 * read or write them.
	 */
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(UNTIED, false);
		builder.define(UNTIE_TIME, 0);
	}

	/**
	 * Lower numbers win. EatGoal, NightSleepGoal and HomeGoal all claim the MOVE flag, so eating
	 * pre-empts sleeping, which pre-empts going home. The panic goal is added at priority 0 when
	 * untied. applyTiedAi runs at the end so a new trader starts pinned.
	 */
	@Override
	protected void registerGoals() {
		super.registerGoals();
		this.goalSelector.addGoal(1, new TiedTraderEntity.EatGoal());
		this.goalSelector.addGoal(2, new TiedTraderEntity.NightSleepGoal());
		this.goalSelector.addGoal(3, new TiedTraderEntity.HomeGoal());
		this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
		this.goalSelector.addGoal(5, new FloatGoal(this));
		this.goalSelector.addGoal(6, new OpenDoorGoal(this, true));
		applyTiedAi();
	}

	/**
	 * Registers the panic goal only if it is not already registered. It then sets base speed 0.5
	 * and removes the knockback resistance.
	 */
	private void applyUntiedAi() {
		if (this.panicGoal == null) {
			this.panicGoal = new PanicGoal(this, PANIC_SPEED);
		}
		if (this.panicGoal != null && !this.panicGoalActive) {
			this.goalSelector.addGoal(0, this.panicGoal);
			this.panicGoalActive = true;
		}
		this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(UNTIED_SPEED);
		this.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0.0D);
	}

	/**
	 * Removes the panic goal only if it is registered. It restores speed 0 and knockback
	 * resistance 99, which pins the trader.
	 */
	private void applyTiedAi() {
		if (this.panicGoal != null && this.panicGoalActive) {
			this.goalSelector.removeGoal(this.panicGoal);
			this.panicGoalActive = false;
		}

		this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(TIED_SPEED);
		this.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(99.0D);
	}

	/**
	 * Runs only on the client. The outer ring has 26 happy-villager particles at radius 0.7,
	 * spaced 2π/26 ≈ 0.2417 rad apart and placed at 55% of the bounding-box height. An inner ring
	 * of enchant particles sits at 35% of that radius (0.245 blocks), 0.35 blocks higher.
	 */
	private void spawnUntieParticles() {
		if (!this.level().isClientSide)
			return;
		double x = this.getX();
		double y = this.getY() + this.getBbHeight() * 0.55D;
		double z = this.getZ();
		for (int i = 0; i < 26; i++) {
			double angle = (2.0D * Math.PI) * i / 26.0D;
			double offsetX = Math.cos(angle) * 0.7D;
			double offsetZ = Math.sin(angle) * 0.7D;
			this.level().addParticle(ParticleTypes.HAPPY_VILLAGER, x + offsetX, y, z + offsetZ, 0.0D, 0.08D + this.random.nextDouble() * 0.12D, 0.0D);
			this.level().addParticle(ParticleTypes.ENCHANT, x + offsetX * 0.35D, y + 0.35D, z + offsetZ * 0.35D, 0.0D, 0.05D, 0.0D);
		}
	}

	/**
	 * Works in three stages. On the client it only shows particles while tied and reports success.
	 * On the server a tied trader is untied. An untied trader without a claimed post passes.
	 * Otherwise it wakes up, rebuilds its offers and opens the trade menu.
	 */
	@Override
	public InteractionResult mobInteract(Player player, InteractionHand hand) {
		if (this.level().isClientSide) {
			if (!isUntied()) {
				spawnUntieParticles();
			}
			return InteractionResult.SUCCESS;
		}
		// Untying records the time, starts the 40-tick pause, makes the player the owner, switches
		// to the untied AI and clears all home state. That makes HomeGoal search on its next tick.
		if (!this.isUntied()) {
			this.entityData.set(UNTIED, true);
			this.entityData.set(UNTIE_TIME, this.tickCount);
			this.untiePauseTicks = UNTIE_PAUSE_TICKS;
			this.getNavigation().stop();
			this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(TIED_SPEED);
			// findNearestHomeBlock only prefers posts owned by this UUID. It falls back to posts
			// that have no owner and no bound trader.
			this.ownerUuid = player.getStringUUID();
			applyUntiedAi();
			this.playSound(SoundEvents.LEASH_KNOT_PLACE, 1.0F, 1.0F);
			this.homeSearchCooldown = 0;
			this.homePathCooldown = 0;
			this.homeTarget = null;
			this.celebratedHome = null;
			resetStuckState();
			if (player instanceof ServerPlayer thanked) {
				grantThankYouAdvancement(thanked);
			}
			return InteractionResult.SUCCESS;
		}
		// Trading is refused until HomeGoal has claimed a post and set celebratedHome.
		if (this.celebratedHome == null)
			return InteractionResult.PASS;
		if (this.isSleeping()) {
			wakeFromBed();
		}
		// Offers are rebuilt before the menu is created, so the TraderMenu and the later payload
		// see the same list.
		ensureOffers();
		player.openMenu(new net.minecraft.world.SimpleMenuProvider((id, inv, p) -> new net.mcreator.advtraders.menu.TraderMenu(id, inv, this), this.getDisplayName()));
		if (player instanceof ServerPlayer serverPlayer) {
			// The offer payload goes out 5 ticks later, and only if the player's open container is
			// still a TraderMenu for this trader. If the menu has closed by then, nothing is sent.
			net.mcreator.advtraders.AdvtradersMod.queueServerWork(5, () -> {
				net.minecraft.world.inventory.AbstractContainerMenu current = serverPlayer.containerMenu;
				if (current instanceof net.mcreator.advtraders.menu.TraderMenu menu && menu.getTrader() == this) {
					net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(serverPlayer, createOffersPayload());
				}
			});
		}
		return InteractionResult.SUCCESS;
	}

	public boolean isUntied() {
		return this.entityData.get(UNTIED);
	}

	/**
	 * Server-only untie without the pause, sound or advancement. A null owner becomes the empty
	 * string, which leaves the trader unable to find a post.
	 */
	public void becomeFreeTrader(String owner) {
		if (this.level().isClientSide)
			return;
		this.entityData.set(UNTIED, true);
		this.entityData.set(UNTIE_TIME, this.tickCount);
		this.untiePauseTicks = 0;
		this.ownerUuid = (owner == null) ? "" : owner;
		this.celebratedHome = null;
		this.homeTarget = null;
		this.homeSearchCooldown = 0;
		this.homePathCooldown = 0;
		resetStuckState();
		applyUntiedAi();
		this.getNavigation().stop();
	}

	public int getUntieTime() {
		return this.entityData.get(UNTIE_TIME);
	}

	/**
	 * True only while sleeping and sleepingBed equals the given position exactly.
	 */
	public boolean isSleepingAt(BlockPos pos) {
		return this.isSleeping() && this.sleepingBed != null && this.sleepingBed.equals(pos);
	}

	/**
	 * Safe to call while awake. The 600-tick (30-second) cooldown stops NightSleepGoal from lying
	 * down again at once.
	 */
	public void wakeFromBed() {
		if (this.isSleeping()) {
			this.stopSleeping();
		}
		this.sleepingBed = null;
		this.sleepCooldown = 600;
	}

	/**
	 * Spawns an invisible, gravity-free marker armor stand whose only visible part is a grey "Z"
	 * or "Zzz" name. It is placed within ±0.35 blocks horizontally and 0.6 to 1.2 blocks above the
	 * feet. The stand is added only on a server level and discarded 20 to 33 ticks later. Any
	 * exception is swallowed.
	 */
	private void spawnSleepTag() {
		try {
			net.minecraft.world.entity.decoration.ArmorStand stand = new net.minecraft.world.entity.decoration.ArmorStand(EntityType.ARMOR_STAND, this.level());
			CompoundTag tag = new CompoundTag();
			tag.putBoolean("Marker", true);
			tag.putBoolean("Invisible", true);
			tag.putBoolean("Invulnerable", true);
			tag.putBoolean("NoGravity", true);
			tag.putBoolean("Silent", true);
			tag.putBoolean("CustomNameVisible", true);
			// The name is written as component JSON because that is the CustomName format entity
			// NBT loading reads.
			tag.putString("CustomName", net.minecraft.network.chat.Component.Serializer.toJson(net.minecraft.network.chat.Component.literal(this.random.nextBoolean() ? "Z" : "Zzz").withStyle(net.minecraft.ChatFormatting.GRAY), this.level().registryAccess()));
			stand.load(tag);
			stand.setPos(this.getX() + (this.random.nextDouble() - 0.5D) * 0.7D, this.getY() + 0.6D + this.random.nextDouble() * 0.6D, this.getZ() + (this.random.nextDouble() - 0.5D) * 0.7D);
			if (this.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
				serverLevel.addFreshEntity(stand);
				net.mcreator.advtraders.AdvtradersMod.queueServerWork(20 + this.random.nextInt(14), () -> {
					if (stand.isAlive())
						stand.discard();
				});
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Both sounds are looked up by their vanilla villager ids in the sound registry.
	 */
	public SoundEvent getHurtSound(DamageSource ds) {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.villager.hurt"));
	}

	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.villager.death"));
	}

	/**
	 * Saves the untie flag, owner, meal state, daily rolls, unique and book data, loyalty and
	 * traits. Cooldowns, homeTarget, sleepingBed and the offer list are not written, so they start
	 * from defaults or are rebuilt after a reload.
	 */
	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putBoolean("IsUntied", this.isUntied());
		compound.putString("OwnerUuid", this.ownerUuid);
		compound.putInt("LastMealDay", this.lastMealDay);
		compound.putLong("LastMealTime", this.lastMealTime);
		compound.putInt("HappyPotionTicks", this.happyPotionTicks);
		compound.putInt("MachinePrice", this.machinePrice);
		compound.putInt("MachineCooldownDay", this.machineCooldownDay);
		compound.putInt("HappyPotionPrice", this.happyPotionPrice);
		compound.putInt("DailyBlockItemId", this.dailyBlockItemId);
		compound.putInt("DailyCost", this.dailyCost);
		compound.putInt("DailyLastDay", this.dailyLastDay);
		compound.putInt("DailyFoodItemId", this.dailyFoodItemId);
		compound.putInt("DailyFoodAmount", this.dailyFoodAmount);
		compound.putInt("DailyFoodPrice", this.dailyFoodPrice);
		compound.putInt("DailyJunkItemId", this.dailyJunkItemId);
		compound.putInt("DailyJunkPrice", this.dailyJunkPrice);
		compound.putInt("JunkSalesLeft", this.junkSalesLeft);
		compound.putBoolean("UniqueAvailable", this.uniqueAvailable);
		compound.putString("UniqueItemId", this.uniqueItemId);
		compound.putInt("UniqueItemCount", this.uniqueItemCount);
		compound.putInt("UniquePrice", this.uniquePrice);
		compound.putString("UniqueEnch1Id", this.uniqueEnch1Id);
		compound.putInt("UniqueEnch1Level", this.uniqueEnch1Level);
		compound.putString("UniqueEnch2Id", this.uniqueEnch2Id);
		compound.putInt("UniqueEnch2Level", this.uniqueEnch2Level);
		compound.putInt("BookDay", this.bookDay);
		compound.putInt("BookPrice", this.bookPrice);
		compound.putInt("BookRarity", this.bookRarity);
		compound.putString("BookEnch1Id", this.bookEnch1Id);
		compound.putInt("BookEnch1Level", this.bookEnch1Level);
		compound.putString("BookEnch2Id", this.bookEnch2Id);
		compound.putInt("BookEnch2Level", this.bookEnch2Level);
		compound.putInt("VipBookDay", this.vipBookDay);
		compound.putInt("VipBookPrice", this.vipBookPrice);
		compound.putString("VipEnch1Id", this.vipEnch1Id);
		compound.putInt("VipEnch1Level", this.vipEnch1Level);
		compound.putString("VipEnch2Id", this.vipEnch2Id);
		compound.putInt("VipEnch2Level", this.vipEnch2Level);
		compound.putBoolean("VipSold", this.vipSold);
		compound.putInt("SuccessfulTrades", this.successfulTrades);
		compound.putByte("Personality", this.personality);
		compound.putByte("TraitDebuff1", this.traitDebuff1);
		compound.putByte("TraitDebuff2", this.traitDebuff2);
		// Written only when set. On load a missing key leaves celebratedHome null, and the trader
		// must claim a post again before it can trade.
		if (this.celebratedHome != null)
			compound.putLong("CelebratedHome", this.celebratedHome.asLong());
	}

	/**
	 * Each key is read only when present, so a tag without it leaves the field's initial value.
	 */
	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		if (compound.contains("OwnerUuid"))
			this.ownerUuid = compound.getString("OwnerUuid");
		if (compound.contains("LastMealDay"))
			this.lastMealDay = compound.getInt("LastMealDay");
		if (compound.contains("LastMealTime"))
			this.lastMealTime = compound.getLong("LastMealTime");
		if (compound.contains("HappyPotionTicks"))
			this.happyPotionTicks = compound.getInt("HappyPotionTicks");
		if (compound.contains("MachinePrice"))
			this.machinePrice = compound.getInt("MachinePrice");
		if (compound.contains("MachineCooldownDay"))
			this.machineCooldownDay = compound.getInt("MachineCooldownDay");
		if (compound.contains("HappyPotionPrice"))
			this.happyPotionPrice = compound.getInt("HappyPotionPrice");
		if (compound.contains("DailyBlockItemId"))
			this.dailyBlockItemId = compound.getInt("DailyBlockItemId");
		if (compound.contains("DailyCost"))
			this.dailyCost = compound.getInt("DailyCost");
		if (compound.contains("DailyLastDay"))
			this.dailyLastDay = compound.getInt("DailyLastDay");
		if (compound.contains("DailyFoodItemId"))
			this.dailyFoodItemId = compound.getInt("DailyFoodItemId");
		if (compound.contains("DailyFoodAmount"))
			this.dailyFoodAmount = compound.getInt("DailyFoodAmount");
		if (compound.contains("DailyFoodPrice"))
			this.dailyFoodPrice = compound.getInt("DailyFoodPrice");
		if (compound.contains("DailyJunkItemId"))
			this.dailyJunkItemId = compound.getInt("DailyJunkItemId");
		if (compound.contains("DailyJunkPrice"))
			this.dailyJunkPrice = compound.getInt("DailyJunkPrice");
		if (compound.contains("JunkSalesLeft"))
			this.junkSalesLeft = compound.getInt("JunkSalesLeft");
		if (compound.contains("UniqueAvailable"))
			this.uniqueAvailable = compound.getBoolean("UniqueAvailable");
		if (compound.contains("UniqueItemId"))
			this.uniqueItemId = compound.getString("UniqueItemId");
		if (compound.contains("UniqueItemCount"))
			this.uniqueItemCount = compound.getInt("UniqueItemCount");
		if (compound.contains("UniquePrice"))
			this.uniquePrice = compound.getInt("UniquePrice");
		if (compound.contains("UniqueEnch1Id"))
			this.uniqueEnch1Id = compound.getString("UniqueEnch1Id");
		if (compound.contains("UniqueEnch1Level"))
			this.uniqueEnch1Level = compound.getInt("UniqueEnch1Level");
		if (compound.contains("UniqueEnch2Id"))
			this.uniqueEnch2Id = compound.getString("UniqueEnch2Id");
		if (compound.contains("UniqueEnch2Level"))
			this.uniqueEnch2Level = compound.getInt("UniqueEnch2Level");
		if (compound.contains("BookDay"))
			this.bookDay = compound.getInt("BookDay");
		if (compound.contains("BookPrice"))
			this.bookPrice = compound.getInt("BookPrice");
		if (compound.contains("BookRarity"))
			this.bookRarity = compound.getInt("BookRarity");
		if (compound.contains("BookEnch1Id"))
			this.bookEnch1Id = compound.getString("BookEnch1Id");
		if (compound.contains("BookEnch1Level"))
			this.bookEnch1Level = compound.getInt("BookEnch1Level");
		if (compound.contains("BookEnch2Id"))
			this.bookEnch2Id = compound.getString("BookEnch2Id");
		if (compound.contains("BookEnch2Level"))
			this.bookEnch2Level = compound.getInt("BookEnch2Level");
		if (compound.contains("VipBookDay"))
			this.vipBookDay = compound.getInt("VipBookDay");
		if (compound.contains("VipBookPrice"))
			this.vipBookPrice = compound.getInt("VipBookPrice");
		if (compound.contains("VipEnch1Id"))
			this.vipEnch1Id = compound.getString("VipEnch1Id");
		if (compound.contains("VipEnch1Level"))
			this.vipEnch1Level = compound.getInt("VipEnch1Level");
		if (compound.contains("VipEnch2Id"))
			this.vipEnch2Id = compound.getString("VipEnch2Id");
		if (compound.contains("VipEnch2Level"))
			this.vipEnch2Level = compound.getInt("VipEnch2Level");
		if (compound.contains("VipSold"))
			this.vipSold = compound.getBoolean("VipSold");
		if (compound.contains("SuccessfulTrades"))
			this.successfulTrades = compound.getInt("SuccessfulTrades");
		if (compound.contains("Personality"))
			this.personality = compound.getByte("Personality");
		if (compound.contains("TraitDebuff1"))
			this.traitDebuff1 = compound.getByte("TraitDebuff1");
		if (compound.contains("TraitDebuff2"))
			this.traitDebuff2 = compound.getByte("TraitDebuff2");
		// The synced flag and the AI mode are restored together. A loaded untied trader gets its
		// panic goal and walking speed back; a tied one gets speed 0 and knockback resistance 99.
		if (compound.contains("IsUntied")) {
			this.entityData.set(UNTIED, compound.getBoolean("IsUntied"));
			this.untieParticlesShown = false;
			if (compound.getBoolean("IsUntied")) {
				applyUntiedAi();
			} else {
				applyTiedAi();
			}
		}
		if (compound.contains("CelebratedHome"))
			this.celebratedHome = BlockPos.of(compound.getLong("CelebratedHome"));
	}

	/**
	 * Order matters. The customer freeze and timers run first. The untie pause then returns early
	 * and skips panic re-registration and the client visuals. untiePauseTicks is only set on the
	 * server, so the client never takes that early return.
	 */
	@Override
	public void tick() {
		super.tick();
		if (!this.level().isClientSide) {
			// While the customer has this trader's TraderMenu open, navigation stops and
			// horizontal motion is zeroed every tick. Otherwise tradingPlayer is cleared.
			Player customer = getTradingPlayer();
			if (customer != null) {
				if (customer.containerMenu instanceof net.mcreator.advtraders.menu.TraderMenu menu && menu.getTrader() == this) {
					this.getNavigation().stop();
					this.setDeltaMovement(0.0D, this.getDeltaMovement().y, 0.0D);
				} else {
					setTradingPlayer(null);
				}
			}
		}
		if (!this.level().isClientSide) {
			// Traits and machine price are rolled on the first server tick rather than in the
			// constructor, so values loaded from NBT come first and are kept.
			if (this.personality < 0) {
				rollTraits();
			}
			if (this.machinePrice <= 0) {
				this.machinePrice = 30 + this.random.nextInt(11);
			}
		}
		if (!this.level().isClientSide && this.hurtByPlayerTicks > 0) {
			this.hurtByPlayerTicks--;
		}
		if (!this.level().isClientSide) {
			if (this.sleepCooldown > 0)
				this.sleepCooldown--;

			if (this.feedCooldown > 0)
				this.feedCooldown--;
			if (this.happyPotionTicks > 0)
				this.happyPotionTicks--;
			// A sleeper wakes when its bed block is gone or it has moved too far from the bed. A
			// leftover sleepingBed while awake is cleared.
			if (this.isSleeping() && this.sleepingBed != null) {
				if (!isBedBlock(this.sleepingBed) || slidOffBed()) {
					wakeFromBed();
				}
			} else if (this.sleepingBed != null) {
				this.sleepingBed = null;
			}

			// Checked every 16 ticks with a 1-in-3 chance, so on average one sleep tag appears
			// every 48 ticks.
			if (this.isSleeping() && this.tickCount % 16 == 0 && this.random.nextInt(3) == 0) {
				spawnSleepTag();
			}
		}
		// During the pause horizontal velocity is cut to 10% each tick. When the counter reaches
		// 0, base speed goes back to 0.5.
		if (this.untiePauseTicks > 0) {
			this.untiePauseTicks--;
			this.getNavigation().stop();
			this.setDeltaMovement(this.getDeltaMovement().x * 0.1D, this.getDeltaMovement().y, this.getDeltaMovement().z * 0.1D);
			if (this.untiePauseTicks == 0) {
				this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(UNTIED_SPEED);
			}
			return;
		}
		// Keeps the panic goal registered whenever the trader is untied, for example after a load
		// where the goal state was not restored.
		if (!this.level().isClientSide && this.isUntied() && !this.panicGoalActive) {
			applyUntiedAi();
		}

		// Client visuals: the untie particle ring plays once, and the animation state matching the
		// tied flag is started.
		if (this.level().isClientSide()) {
			if (this.isUntied() && !this.untieParticlesShown) {
				spawnUntieParticles();
				this.untieParticlesShown = true;
			}
			if (this.isUntied()) {
				this.animationState_untie.animateWhen(true, this.tickCount);
			} else {
				this.animationState0.animateWhen(true, this.tickCount);
			}
		}
	}

	/**
	 * Walks an untied, awake trader with no customer to its post. It searches again every 61
	 * ticks, re-paths every 21 ticks, claims the post on arrival, and teleports when far away or
	 * when no player is close enough to see it. It holds the MOVE flag.
	 */
	private class HomeGoal extends Goal {
		HomeGoal() {
			this.setFlags(java.util.EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			return TiedTraderEntity.this.isUntied() && !TiedTraderEntity.this.isSleeping() && !TiedTraderEntity.this.level().isClientSide && TiedTraderEntity.this.getTradingPlayer() == null;
		}

		@Override
		public boolean canContinueToUse() {
			return canUse();
		}

		/**
		 * Zeroing both cooldowns makes the first tick after starting search and path immediately.
		 */
		@Override
		public void start() {
			TiedTraderEntity.this.homeSearchCooldown = 0;
			TiedTraderEntity.this.homePathCooldown = 0;
			TiedTraderEntity.this.resetStuckState();
		}

		@Override
		public void tick() {
			// The counter is tested before it is decremented, so with 0 the search runs and the
			// counter is set to 60. Values 60 down to 1 then take 60 ticks, and the next search
			// comes on the 61st tick.
			if (TiedTraderEntity.this.homeSearchCooldown-- <= 0) {
				TiedTraderEntity.this.homeSearchCooldown = HOME_SEARCH_INTERVAL;
				BlockPos found = TiedTraderEntity.this.findNearestHomeBlock();
				if (found == null) {
					TiedTraderEntity.this.homeTarget = null;
					TiedTraderEntity.this.resetStuckState();
					return;
				}
				// Already standing within 1.5 blocks of its claimed post: the trader stays idle
				// and there is nothing to walk to.
				if (found.equals(TiedTraderEntity.this.celebratedHome) && TiedTraderEntity.this.isNear(found)) {
					TiedTraderEntity.this.homeTarget = null;
					TiedTraderEntity.this.resetStuckState();
					return;
				}
				// A new target resets the path countdown, so moveTo is issued on this same tick.
				if (!found.equals(TiedTraderEntity.this.homeTarget)) {
					TiedTraderEntity.this.homeTarget = found;
					TiedTraderEntity.this.homePathCooldown = 0;
					TiedTraderEntity.this.resetStuckState();
				}
			}
			BlockPos home = TiedTraderEntity.this.homeTarget;
			if (home == null) {
				TiedTraderEntity.this.resetStuckState();
				return;
			}
			double tx = home.getX() + 0.5D;
			double ty = home.getY() + 1.0D;
			double tz = home.getZ() + 0.5D;

			// More than 48 blocks away horizontally, the trader does not path at all. It only
			// counts ticks toward a teleport, which happens even when players are nearby.
			if (TiedTraderEntity.this.horizontalDistanceSq(home) > LONG_TELEPORT_DIST_SQ) {
				TiedTraderEntity.this.trackStuckAndTeleport(tx, ty, tz);
				return;
			}
			// On arrival within 1.5 blocks the trader claims the post. The deal sound plays only
			// the first time a given post becomes celebratedHome. If the claim fails, the target
			// is dropped and the next search chooses again.
			if (TiedTraderEntity.this.isNear(home)) {
				if (TiedTraderEntity.this.claimPost(home)) {
					if (!home.equals(TiedTraderEntity.this.celebratedHome)) {
						TiedTraderEntity.this.celebratedHome = home;
						TiedTraderEntity.this.playDealSound(home);
					}
					TiedTraderEntity.this.homeTarget = null;
					TiedTraderEntity.this.getNavigation().stop();
					TiedTraderEntity.this.resetStuckState();
				} else {
					TiedTraderEntity.this.homeTarget = null;
					TiedTraderEntity.this.resetStuckState();
				}
				return;
			}
			// Uses the same post-decrement timing as the search, so moveTo is re-issued every 21
			// ticks.
			if (TiedTraderEntity.this.homePathCooldown-- <= 0) {
				TiedTraderEntity.this.homePathCooldown = HOME_PATH_REFRESH;
				TiedTraderEntity.this.getNavigation().moveTo(tx, ty, tz, HOME_PATH_SPEED);
			}
			// Also counts while walking normally. If no non-spectator player comes within 32
			// blocks for 60 consecutive ticks, the trader teleports to the post.
			TiedTraderEntity.this.trackStuckAndTeleport(tx, ty, tz);
		}
	}

	/**
	 * Any of these reasons keeps the trader from eating and from sleeping, and wakes it from
	 * sleep.
	 */
	private boolean shouldFlee() {
		return this.hurtByPlayerTicks > 0 || this.getLastHurtByMob() != null || this.isFreezing() || this.isOnFire();
	}

	/**
	 * Keeps the bed it is heading for between ticks. pathCooldown throttles moveTo to every 21
	 * ticks, like HomeGoal.
	 */
	private class NightSleepGoal extends Goal {
		private BlockPos bed;
		private int pathCooldown = 0;

		NightSleepGoal() {
			this.setFlags(java.util.EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			// Needs a claimed post, night, an expired sleepCooldown, no customer and no reason to
			// flee.
			return !TiedTraderEntity.this.level().isClientSide && TiedTraderEntity.this.isUntied() && !TiedTraderEntity.this.isSleeping() && TiedTraderEntity.this.celebratedHome != null && TiedTraderEntity.this.level().isNight() && TiedTraderEntity.this.sleepCooldown <= 0 && TiedTraderEntity.this.getTradingPlayer() == null && !TiedTraderEntity.this.shouldFlee();
		}

		@Override
		public boolean canContinueToUse() {
			// Once asleep, the goal holds until daylight or a reason to flee. Before that it uses
			// the same test as canUse.
			if (TiedTraderEntity.this.level().isClientSide || !TiedTraderEntity.this.isUntied())
				return false;
			if (TiedTraderEntity.this.isSleeping())
				return TiedTraderEntity.this.level().isNight() && !TiedTraderEntity.this.shouldFlee();
			return canUse();
		}

		@Override
		public void start() {
			// The bed may be null here. tick() searches again until it finds one.
			this.bed = TiedTraderEntity.this.findBedForSleep();
			this.pathCooldown = 0;
		}

		/**
		 * If sleep ends while it is still night, for example after being hurt, the 600-tick
		 * cooldown stops the trader from lying down again at once.
		 */
		@Override
		public void stop() {
			this.bed = null;
			TiedTraderEntity.this.sleepingBed = null;
			if (TiedTraderEntity.this.isSleeping()) {
				if (TiedTraderEntity.this.level().isNight()) {
					TiedTraderEntity.this.sleepCooldown = 600;
				}
				TiedTraderEntity.this.stopSleeping();
			}
		}

		@Override
		public void tick() {
			// While sleeping, there is nothing more to do.
			if (TiedTraderEntity.this.isSleeping())
				return;
			// Searches again when there is no bed yet or the remembered bed block has been broken.
			if (this.bed == null || !TiedTraderEntity.this.isBedBlock(this.bed)) {
				this.bed = TiedTraderEntity.this.findBedForSleep();
				if (this.bed == null)
					return;
			}
			double bx = this.bed.getX() + 0.5D;
			double by = this.bed.getY();
			double bz = this.bed.getZ() + 0.5D;
			double dx = TiedTraderEntity.this.getX() - bx;
			double dz = TiedTraderEntity.this.getZ() - bz;
			// 2.25 is 1.5 squared. Beyond 1.5 blocks horizontally the trader paths toward the bed;
			// within it the trader is snapped onto the bed and starts sleeping.
			if (dx * dx + dz * dz > 2.25D) {
				if (this.pathCooldown-- <= 0) {
					this.pathCooldown = HOME_PATH_REFRESH;
					TiedTraderEntity.this.getNavigation().moveTo(bx, by, bz, HOME_PATH_SPEED);
				}
			} else {
				TiedTraderEntity.this.getNavigation().stop();
				// Lifted 0.3 blocks above the bed block's base before startSleeping.
				TiedTraderEntity.this.setPos(bx, by + 0.3D, bz);
				TiedTraderEntity.this.sleepingBed = this.bed;
				TiedTraderEntity.this.startSleeping(this.bed);
			}
		}
	}

	private boolean isBedBlock(BlockPos pos) {
		return this.level().getBlockState(pos).getBlock() instanceof net.minecraft.world.level.block.BedBlock;
	}

	/**
	 * True when the trader is more than 1.1 blocks horizontally from the bed's centre or more than
	 * 2 blocks vertically from it. For example, an offset of (1.0, 0.5) gives 1.25, which exceeds
	 * 1.21, so the trader wakes.
	 */
	private boolean slidOffBed() {
		if (this.sleepingBed == null)
			return false;
		double bx = this.sleepingBed.getX() + 0.5D;
		double bz = this.sleepingBed.getZ() + 0.5D;
		double dx = this.getX() - bx;
		double dz = this.getZ() - bz;
		double dy = Math.abs(this.getY() - this.sleepingBed.getY());
		return dx * dx + dz * dz > 1.1D * 1.1D || dy > 2.0D;
	}

	/**
	 * Scans a box of 25×7×25 blocks. HOME_SCAN_CHUNK_RADIUS is used here as a block radius. Only
	 * HEAD parts count, so each bed is found once. The nearest bed by squared distance wins, and
	 * on a tie the first one found is kept.
	 */
	private BlockPos findBedForSleep() {
		// Centres the scan on the claimed post when there is one, otherwise on the trader's own
		// block.
		BlockPos center = (this.celebratedHome != null) ? this.celebratedHome : this.blockPosition();
		BlockPos best = null;
		int bestDist = Integer.MAX_VALUE;
		int radius = HOME_SCAN_CHUNK_RADIUS;
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dy = -3; dy <= 3; dy++) {
				for (int dz = -radius; dz <= radius; dz++) {
					BlockPos p = center.offset(dx, dy, dz);
					if (!isBedBlock(p))
						continue;
					if (this.level().getBlockState(p).getValue(net.minecraft.world.level.block.BedBlock.PART) != net.minecraft.world.level.block.state.properties.BedPart.HEAD)
						continue;
					int d = dx * dx + dy * dy + dz * dz;
					if (d < bestDist) {
						bestDist = d;
						best = p;
					}
				}
			}
		}
		return best;
	}

	/**
	 * Preference order: the current celebratedHome if it can still be kept, then the nearest
	 * registered post of the owner, then the nearest owned and available post in loaded chunks
	 * within 12 chunks, and last the nearest unowned, unbound post.
	 */
	private BlockPos findNearestHomeBlock() {
		if (this.ownerUuid == null || this.ownerUuid.isEmpty())
			return null;
		if (!(this.level() instanceof net.minecraft.server.level.ServerLevel serverLevel))
			return null;
		String myUuid = this.getStringUUID();
		// Keeping the current post avoids switching whenever another owned post is closer.
		if (this.celebratedHome != null && keepBoundPost(serverLevel, this.celebratedHome, myUuid)) {
			return this.celebratedHome;
		}
		BlockPos center = this.blockPosition();
		net.mcreator.advtraders.world.BarterPostRegistry registry = net.mcreator.advtraders.world.BarterPostRegistry.get(serverLevel);
		BlockPos nearest = null;
		long best = Long.MAX_VALUE;
		if (registry != null) {
			for (BlockPos pos : registry.postsOf(this.ownerUuid)) {
				// Loaded registry posts that fail isPostUsable are skipped. Unloaded ones cannot
				// be inspected and still count as candidates.
				if (serverLevel.isLoaded(pos) && !isPostUsable(serverLevel, pos, myUuid))
					continue;
				long d = distanceSq(center, pos);
				if (d < best) {
					best = d;
					nearest = pos;
				}
			}
		}
		long fallbackBest = Long.MAX_VALUE;
		BlockPos fallback = null;
		// Shifting right by 4 turns block coordinates into chunk coordinates and rounds toward
		// negative infinity: x = -1 gives chunk -1, x = 17 gives chunk 1.
		int tcx = center.getX() >> 4;
		int tcz = center.getZ() >> 4;

		for (int cx = tcx - HOME_SCAN_CHUNK_RADIUS; cx <= tcx + HOME_SCAN_CHUNK_RADIUS; cx++) {
			for (int cz = tcz - HOME_SCAN_CHUNK_RADIUS; cz <= tcz + HOME_SCAN_CHUNK_RADIUS; cz++) {
				// Checking whether the chunk's corner is loaded before getChunk keeps the scan
				// from loading or generating chunks.
				BlockPos probe = new BlockPos(cx << 4, center.getY(), cz << 4);
				if (!serverLevel.isLoaded(probe))
					continue;
				net.minecraft.world.level.chunk.LevelChunk chunk = serverLevel.getChunk(cx, cz);
				for (net.minecraft.world.level.block.entity.BlockEntity be : chunk.getBlockEntities().values()) {
					if (!(be instanceof net.mcreator.advtraders.block.entity.TraderPostBlockEntity post))
						continue;
					BlockPos pos = be.getBlockPos().immutable();
					long d = distanceSq(center, pos);
					// Owned posts found in the world are registered with the owner. They become
					// candidates only when available to this trader. Posts with a different owner
					// that have no bound trader only count as the fallback.
					if (post.isOwnedBy(this.ownerUuid)) {
						if (registry != null)
							registry.register(pos, this.ownerUuid);
						if (post.isAvailableFor(myUuid) && d < best) {
							best = d;
							nearest = pos;
						}
					} else if (post.getBoundTraderUuid().isEmpty() && d < fallbackBest) {
						fallbackBest = d;
						fallback = pos;
					}
				}
			}
		}
		// The fallback is used only when no owned candidate exists at all, however close the
		// fallback is.
		return (nearest != null) ? nearest : fallback;
	}

	/**
	 * Uses long arithmetic so squares of large offsets do not overflow. A dx of 50000 squares to
	 * 2.5e9, which is above the int maximum.
	 */
	private static long distanceSq(BlockPos a, BlockPos b) {
		long dx = (long) a.getX() - b.getX();
		long dy = (long) a.getY() - b.getY();
		long dz = (long) a.getZ() - b.getZ();
		return dx * dx + dy * dy + dz * dz;
	}

	/**
	 * Horizontal squared distance to the centre of the block. Y is ignored.
	 */
	private double horizontalDistanceSq(BlockPos pos) {
		double dx = this.getX() - (pos.getX() + 0.5D);
		double dz = this.getZ() - (pos.getZ() + 0.5D);
		return dx * dx + dz * dz;
	}

	/**
	 * For a loaded post the live block entity decides. For an unloaded one the registry decides:
	 * the post stays if the registry lists it as owned by the owner or bound to this trader.
	 */
	private boolean keepBoundPost(net.minecraft.server.level.ServerLevel level, BlockPos pos, String myUuid) {
		if (level.isLoaded(pos))
			return isPostUsable(level, pos, myUuid);
		net.mcreator.advtraders.world.BarterPostRegistry registry = net.mcreator.advtraders.world.BarterPostRegistry.get(level);
		return registry != null && (registry.isOwnedBy(pos, this.ownerUuid) || myUuid.equals(registry.boundOf(pos)));
	}

	private boolean isPostUsable(net.minecraft.server.level.ServerLevel level, BlockPos pos, String myUuid) {
		if (!(level.getBlockEntity(pos) instanceof net.mcreator.advtraders.block.entity.TraderPostBlockEntity post))
			return false;
		// A post already bound to this trader stays usable even if its owner check would fail.
		if (myUuid != null && myUuid.equals(post.getBoundTraderUuid()))
			return true;
		return post.isOwnedBy(this.ownerUuid) && post.isAvailableFor(myUuid);
	}

	/**
	 * Within 1.5 blocks horizontally of the block's centre. Height is ignored.
	 */
	private boolean isNear(BlockPos home) {
		double dx = this.getX() - (home.getX() + 0.5D);
		double dz = this.getZ() - (home.getZ() + 0.5D);
		return dx * dx + dz * dz <= HOME_ARRIVE_DIST_SQ;
	}

	private void playDealSound(BlockPos pos) {
		this.level().playSound(null, pos, SoundEvents.VILLAGER_TRADE, SoundSource.NEUTRAL, 1.0F, 1.0F);
	}

	/**
	 * Returns true on the client without changing anything. On the server it requires a post block
	 * entity that is available to this trader, then records the binding in the block, the block
	 * entity and the registry.
	 */
	private boolean claimPost(BlockPos pos) {
		if (this.level().isClientSide)
			return true;
		String myUuid = this.getStringUUID();
		if (!(this.level().getBlockEntity(pos) instanceof net.mcreator.advtraders.block.entity.TraderPostBlockEntity post))
			return false;
		if (!post.isAvailableFor(myUuid))
			return false;

		net.minecraft.world.level.block.state.BlockState state = this.level().getBlockState(pos);
		if (state.getBlock() instanceof net.mcreator.advtraders.block.TraderPostBlock traderBlock) {
			traderBlock.bindTrader(this.level(), pos, state);
		}
		// The block entity is looked up again after bindTrader has run on the block state.
		if (this.level().getBlockEntity(pos) instanceof net.mcreator.advtraders.block.entity.TraderPostBlockEntity be) {
			be.setBoundTrader(myUuid);
		}
		// The registry stores both the owner and this trader as bound. keepBoundPost reads both
		// while the chunk is unloaded.
		net.mcreator.advtraders.world.BarterPostRegistry registry = net.mcreator.advtraders.world.BarterPostRegistry.get(this.level());
		if (registry != null) {
			registry.register(pos, this.ownerUuid);
			registry.setBound(pos, myUuid);
		}
		return true;
	}

	/**
	 * Both search and path timers count with post-decrement, so intervals of 60 and 20 give
	 * periods of 61 and 21 ticks.
	 */
	private static final int HOME_SEARCH_INTERVAL = 60;
	private static final int HOME_PATH_REFRESH = 20;
	/**
	 * Used as a chunk radius when scanning for posts (25×25 chunks) and as a block radius in
	 * findBedForSleep.
	 */
	private static final int HOME_SCAN_CHUNK_RADIUS = 12;
	private static final int HOME_SCAN_Y_RANGE = 48;
	private static final double HOME_PATH_SPEED = 0.6D;
	private static final double HOME_ARRIVE_DIST_SQ = 2.25D;
	private static final double LONG_TELEPORT_DIST = 48.0D;
	/**
	 * Equals 2304, that is 48 squared.
	 */
	private static final double LONG_TELEPORT_DIST_SQ = LONG_TELEPORT_DIST * LONG_TELEPORT_DIST;
	/**
	 * Squared in isSafeToTeleport to 1024.
	 */
	private static final double TELEPORT_PLAYER_DIST = 32.0D;
	private static final int HOME_TELEPORT_DELAY = 60;
	private static final int TELEPORT_SEARCH_RADIUS = 6;

	/**
	 * Counts eligible ticks rather than measuring progress. While some player is within 32 blocks
	 * and the post is within 48 blocks, the counter resets to 0. Otherwise it grows, and at 60 the
	 * trader teleports.
	 */
	private void trackStuckAndTeleport(double tx, double ty, double tz) {
		BlockPos home = this.homeTarget;
		boolean far = home != null && horizontalDistanceSq(home) > LONG_TELEPORT_DIST_SQ;
		if (!isSafeToTeleport() && !far) {
			this.homeFarTicks = 0;
			return;
		}
		this.homeFarTicks++;
		if (this.homeFarTicks >= HOME_TELEPORT_DELAY) {
			teleportToHome(tx, ty, tz);
		}
	}

	/**
	 * Spectators are ignored. Any other player in the level within 32 blocks makes teleporting
	 * unsafe.
	 */
	private boolean isSafeToTeleport() {
		double minSq = TELEPORT_PLAYER_DIST * TELEPORT_PLAYER_DIST;
		for (Player p : this.level().players()) {
			if (p.isSpectator())
				continue;
			if (this.distanceToSqr(p) < minSq)
				return false;
		}
		return true;
	}

	/**
	 * Prefers a free standing spot beside the post. If there is none, it teleports onto the top of
	 * the post block.
	 */
	private void teleportToHome(double tx, double ty, double tz) {
		BlockPos home = this.homeTarget;
		if (home == null)
			return;
		BlockPos spot = findFreeSpotNear(home);
		if (spot != null) {
			doTeleport(spot.getX() + 0.5D, spot.getY(), spot.getZ() + 0.5D);
			return;
		}
		doTeleport(tx, home.getY() + 1.0D, tz);
	}

	/**
	 * Searches a 13×13 square one block above the post, skipping the post's own column. The
	 * nearest spot by horizontal squared distance wins, and on a tie the first one found is kept.
	 */
	private BlockPos findFreeSpotNear(BlockPos home) {
		BlockPos best = null;
		double bestD = Double.MAX_VALUE;
		for (int dx = -TELEPORT_SEARCH_RADIUS; dx <= TELEPORT_SEARCH_RADIUS; dx++) {
			for (int dz = -TELEPORT_SEARCH_RADIUS; dz <= TELEPORT_SEARCH_RADIUS; dz++) {
				if (dx == 0 && dz == 0)
					continue;
				BlockPos feet = home.offset(dx, 1, dz);
				if (!canStandAt(feet))
					continue;
				double d = dx * dx + dz * dz;
				if (d < bestD) {
					bestD = d;
					best = feet;
				}
			}
		}
		return best;
	}

	/**
	 * Requires air at foot level and a full collision block below. The block at head height is not
	 * checked.
	 */
	private boolean canStandAt(BlockPos feetPos) {
		net.minecraft.world.level.block.state.BlockState feet = this.level().getBlockState(feetPos);
		if (!feet.isAir())
			return false;
		net.minecraft.world.level.block.state.BlockState ground = this.level().getBlockState(feetPos.below());
		return ground.isCollisionShapeFullBlock(this.level(), feetPos.below());
	}

	/**
	 * After teleporting, the search countdown is set to 60, so the next search comes 61 ticks
	 * later. The sound plays at the new position.
	 */
	private void doTeleport(double x, double y, double z) {
		this.getNavigation().stop();
		this.setDeltaMovement(0.0D, 0.0D, 0.0D);
		this.setPos(x, y, z);
		this.level().playSound(null, this.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
		this.homeTarget = null;
		this.homeSearchCooldown = HOME_SEARCH_INTERVAL;
		this.homePathCooldown = 0;
		resetStuckState();
	}

	private void resetStuckState() {
		this.homeFarTicks = 0;
	}

	/**
	 * Registers no spawn placement.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	/**
	 * Base speed 0 and knockback resistance 99 match the tied state, and applyUntiedAi changes
	 * them on untie. Step height 1 lets the trader walk up full blocks.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.0D);
		builder = builder.add(Attributes.MAX_HEALTH, 20.0D);
		builder = builder.add(Attributes.ARMOR, 0.0D);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 0.0D);
		builder = builder.add(Attributes.FOLLOW_RANGE, 64.0D);
		builder = builder.add(Attributes.STEP_HEIGHT, 1.0D);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 99.0D);
		return builder;
	}

	@Override
	public void setTradingPlayer(Player player) {
		this.tradingPlayer = player;
	}

	@Override
	public Player getTradingPlayer() {
		return this.tradingPlayer;
	}

	/**
	 * Returns the list from the last rebuild. ensureOffers replaces the whole object, so held
	 * references go stale.
	 */
	@Override
	public MerchantOffers getOffers() {
		return offers;
	}

	@Override
	public void overrideOffers(MerchantOffers merchantOffers) {
		this.offers = merchantOffers;
	}

	/**
	 * Empty: loyalty and sold-out state are updated in performTradeByIndex instead.
	 */
	@Override
	public void notifyTrade(MerchantOffer merchantOffer) {
	}

	@Override
	public void notifyTradeUpdated(ItemStack stack) {
	}

	/**
	 * villagerXp is only stored here. Nothing in this class increases it.
	 */
	@Override
	public int getVillagerXp() {
		return villagerXp;
	}

	@Override
	public void overrideXp(int i) {
		this.villagerXp = i;
	}

	/**
	 * No progress bar is shown.
	 */
	public boolean showProgressBar() {
		return false;
	}

	@Override
	public SoundEvent getNotifyTradeSound() {
		return SoundEvents.VILLAGER_TRADE;
	}

	@Override
	public boolean isClientSide() {
		return this.level().isClientSide;
	}

	/**
	 * Posts are released before super.die so that no post stays bound to a dead trader's UUID.
	 */
	@Override
	public void die(DamageSource source) {
		freeBoundPost();
		super.die(source);
	}

	/**
	 * Scans loaded chunks within 12 chunks of the death position, not of the post. It clears the
	 * bound UUID on every post bound to this trader and updates the block state through
	 * unbindTrader.
	 */
	private void freeBoundPost() {
		if (this.level().isClientSide || !(this.level() instanceof net.minecraft.server.level.ServerLevel serverLevel))
			return;
		String myUuid = this.getStringUUID();
		BlockPos center = this.blockPosition();
		int tcx = center.getX() >> 4;
		int tcz = center.getZ() >> 4;
		for (int cx = tcx - HOME_SCAN_CHUNK_RADIUS; cx <= tcx + HOME_SCAN_CHUNK_RADIUS; cx++) {
			for (int cz = tcz - HOME_SCAN_CHUNK_RADIUS; cz <= tcz + HOME_SCAN_CHUNK_RADIUS; cz++) {
				BlockPos probe = new BlockPos(cx << 4, center.getY(), cz << 4);
				if (!serverLevel.isLoaded(probe))
					continue;
				net.minecraft.world.level.chunk.LevelChunk chunk = serverLevel.getChunk(cx, cz);
				for (net.minecraft.world.level.block.entity.BlockEntity be : chunk.getBlockEntities().values()) {
					if (be instanceof net.mcreator.advtraders.block.entity.TraderPostBlockEntity post && myUuid.equals(post.getBoundTraderUuid())) {
						post.setBoundTrader("");
						BlockPos p = be.getBlockPos();
						net.minecraft.world.level.block.state.BlockState st = serverLevel.getBlockState(p);
						if (st.getBlock() instanceof net.mcreator.advtraders.block.TraderPostBlock traderBlock) {
							traderBlock.unbindTrader(serverLevel, p, st);
						}
					}
				}
			}
		}
	}

	/**
	 * On the server, daily state is rolled again once the day index changes. For example, dayTime
	 * 50000 gives day 2. The offer list and the four parallel lists are then rebuilt from the
	 * stored fields.
	 */
	private void ensureOffers() {
		if (!this.level().isClientSide) {
			int day = (int) (this.level().getDayTime() / 24000L);
			if (this.dailyBlockItemId < 0 || day != this.dailyLastDay) {
				rollDailyTrade();
				this.dailyLastDay = day;
			}
			// Books are rolled again only for CasinosherEntity, on the first call or six or more
			// days after bookDay.
			if (this.getClass() == CasinosherEntity.class && (this.bookDay < 0 || day >= this.bookDay + 6)) {
				rollBooks();
				this.bookDay = day;
			}
			// A hook that subclasses can override. It runs on every server rebuild.
			maybeRollVipBook(day);
		}
		MerchantOffers off = new MerchantOffers();
		this.baseCosts.clear();
		this.offerRarities.clear();
		this.offerBuy.clear();
		this.offerNbt.clear();
		// Cleared before the subclass offers are added. A subclass that adds the VIP book must set
		// it again during addTypeOffers.
		this.vipOfferIndex = -1;
		addTypeOffers(off);
		addMachineOfferIfAvailable(off);
		this.offers = off;
		// An empty list gives 0, which getTradeCost then treats as needing a rebuild.
		this.tradeCost = this.offers.isEmpty() ? 0 : getOfferCost(0);
	}

	/**
	 * Shorthand for a sell offer with rarity 0 and no NBT.
	 */
	protected void addOffer(MerchantOffers off, ItemStack result, int baseCost) {
		addOffer(off, result, baseCost, (byte) 0, false, null);
	}

	/**
	 * The stored emerald price is the discounted cost. The first offer added costs double while
	 * the trader is angry, except on a SkeletTraderEntity. For example, base 12 at 33% discount
	 * becomes round(8.04) = 8, and 16 when angry. baseCosts keeps the undiscounted 12.
	 */
	protected void addOffer(MerchantOffers off, ItemStack result, int baseCost, byte rarity, boolean buy, CompoundTag nbt) {
		int cost = applyDiscount(baseCost);
		if (off.isEmpty() && isAngry() && !(this instanceof net.mcreator.advtraders.entity.SkeletTraderEntity)) {
			cost *= 2;
		}
		this.baseCosts.add(baseCost);
		this.offerRarities.add(rarity);
		this.offerBuy.add(buy);
		this.offerNbt.add(nbt);
		// Each offer allows 999 uses, gives 0 xp and has a price multiplier of 0.05. The result is
		// copied so the caller's stack stays separate.
		off.add(new MerchantOffer(new ItemCost(Items.EMERALD, cost), result.copy(), 999, 0, 0.05F));
	}

	/**
	 * The player hands in the wanted item and count and receives the given number of emeralds.
	 * Empty items or non-positive payments are skipped, and then no list entry is added either.
	 */
	protected void addBuybackOffer(MerchantOffers off, ItemStack wanted, int emeralds) {
		if (wanted == null || wanted.isEmpty() || emeralds <= 0)
			return;
		off.add(new MerchantOffer(new ItemCost(wanted.getItem(), wanted.getCount()), new ItemStack(Items.EMERALD, emeralds), 999, 0, 0.05F));
		this.baseCosts.add(emeralds);
		this.offerRarities.add((byte) 0);
		this.offerBuy.add(true);
		this.offerNbt.add(null);
	}

	/**
	 * Fixed order: potion, daily block, daily food, junk buyback, unique item. Offer indexes
	 * depend on this order and on which optional offers are skipped.
	 */
	protected void addTypeOffers(MerchantOffers off) {
		addOffer(off, new ItemStack(net.mcreator.advtraders.init.AdvtradersModItems.HAPPINESS_POTION.get(), 1), this.happyPotionPrice);
		addDailyBlockOffer(off);
		addDailyFoodOffer(off);
		addJunkBuybackOffer(off);
		addUniqueOffer(off);
	}

	/**
	 * Only for an exact TiedTraderEntity with happiness of at least 90 and no machine cooldown in
	 * effect.
	 */
	private void addMachineOfferIfAvailable(MerchantOffers off) {
		if (this.getClass() != TiedTraderEntity.class)
			return;
		if (this.machinePrice <= 0 || getHappiness() < 90)
			return;
		int day = (int) (this.level().getDayTime() / 24000L);
		// Bought on day 10, the cooldown day is 12, so the offer is hidden on days 10 and 11 and
		// shown from day 12.
		if (this.machineCooldownDay >= 0 && day < this.machineCooldownDay)
			return;
		addOffer(off, new ItemStack(net.mcreator.advtraders.init.AdvtradersModItems.CASINO_MACHINE.get(), 1), this.machinePrice, (byte) 2, false, null);
	}

	/**
	 * Sells 16 of the rolled block for dailyCost. Ids that resolve to nothing, or to air, add no
	 * offer.
	 */
	private void addDailyBlockOffer(MerchantOffers off) {
		if (this.dailyBlockItemId < 0)
			return;
		Item item = BuiltInRegistries.ITEM.byId(this.dailyBlockItemId);
		if (item == null || item == Items.AIR)
			return;
		addOffer(off, new ItemStack(item, DAILY_BLOCK_AMOUNT), this.dailyCost);
	}

	/**
	 * At least one item is sold even if the stored amount is 0 or less.
	 */
	private void addDailyFoodOffer(MerchantOffers off) {
		if (this.dailyFoodItemId < 0)
			return;
		Item item = BuiltInRegistries.ITEM.byId(this.dailyFoodItemId);
		if (item == null || item == Items.AIR)
			return;
		addOffer(off, new ItemStack(item, Math.max(1, this.dailyFoodAmount)), this.dailyFoodPrice);
	}

	/**
	 * The player sells one junk item for 1 to 3 emeralds. This path appends to the offers and to
	 * every parallel list itself.
	 */
	private void addJunkBuybackOffer(MerchantOffers off) {
		if (this.dailyJunkItemId < 0 || this.junkSalesLeft <= 0)
			return;
		Item item = BuiltInRegistries.ITEM.byId(this.dailyJunkItemId);
		if (item == null || item == Items.AIR)
			return;
		off.add(new MerchantOffer(new ItemCost(item, 1), new ItemStack(Items.EMERALD, this.dailyJunkPrice), 999, 0, 0.05F));
		this.baseCosts.add(this.dailyJunkPrice);
		this.offerRarities.add((byte) 0);
		this.offerBuy.add(true);
		this.offerNbt.add(null);
	}

	/**
	 * Shown only while uniqueAvailable is set and happiness is at least 90.
	 */
	private void addUniqueOffer(MerchantOffers off) {
		if (!this.uniqueAvailable || getHappiness() < 90)
			return;
		ItemStack stack = buildUniqueStack();
		if (stack == null || stack.isEmpty())
			return;
		// The stack is saved as NBT so the payload can carry its enchantments to the client.
		// Rarity 3 marks it as the unique offer, which performTradeByIndex checks.
		CompoundTag tag = (CompoundTag) stack.save(this.level().registryAccess());
		addOffer(off, stack, this.uniquePrice, (byte) 3, false, tag);
	}

	/**
	 * Rolls everything that changes daily. An empty block pool clears the block offer, but the
	 * prices are still rolled.
	 */
	private void rollDailyTrade() {
		java.util.List<Item> pool = DailyBlockCatalog.getBlocks();
		if (pool.isEmpty()) {
			this.dailyBlockItemId = -1;
		} else {
			Item item = pool.get(this.random.nextInt(pool.size()));
			this.dailyBlockItemId = BuiltInRegistries.ITEM.getId(item);
		}
		// nextInt(5) gives 0 to 4, so the daily block costs 5 to 9 emeralds.
		this.dailyCost = DAILY_BLOCK_MIN_PRICE + this.random.nextInt(DAILY_BLOCK_MAX_PRICE - DAILY_BLOCK_MIN_PRICE + 1);
		this.happyPotionPrice = HAPPY_POTION_MIN_PRICE + this.random.nextInt(HAPPY_POTION_MAX_PRICE - HAPPY_POTION_MIN_PRICE + 1);
		rollDailyFood();
		rollDailyJunk();
		rollUnique();
	}

	/**
	 * A random entry from DailyFoodCatalog. Items without a food component count as nutrition 4
	 * and saturation 4.
	 */
	private void rollDailyFood() {
		java.util.List<Item> foods = DailyFoodCatalog.getFoods();
		if (foods.isEmpty()) {
			this.dailyFoodItemId = -1;
			return;
		}
		Item food = foods.get(this.random.nextInt(foods.size()));
		this.dailyFoodItemId = BuiltInRegistries.ITEM.getId(food);
		FoodProperties fp = new ItemStack(food).get(DataComponents.FOOD);
		int nutrition = fp != null ? fp.nutrition() : 4;
		float saturation = fp != null ? fp.saturation() : nutrition;
		// Amount = round(32 / nutrition), clamped to 1..8. With nutrition 6 it is round(5.33) = 5;
		// with the default 4 it is 8.
		this.dailyFoodAmount = Math.max(1, Math.min(8, (int) Math.round(32.0D / Math.max(1, nutrition))));
		// Price = round(nutrition + saturation / 2), clamped to 1..12. Nutrition 6 with saturation
		// 7.2 gives round(9.6) = 10; the defaults give 6.
		this.dailyFoodPrice = Math.max(1, Math.min(12, (int) Math.round(nutrition + saturation * 0.5D)));
	}

	/**
	 * An empty junk pool disables the offer. The price (1 to 3) and the 8 sales are reset either
	 * way.
	 */
	private void rollDailyJunk() {
		java.util.List<Item> junk = DailyJunkCatalog.getJunk();
		if (junk.isEmpty()) {
			this.dailyJunkItemId = -1;
		} else {
			this.dailyJunkItemId = BuiltInRegistries.ITEM.getId(junk.get(this.random.nextInt(junk.size())));
		}
		this.dailyJunkPrice = 1 + this.random.nextInt(3);
		this.junkSalesLeft = 8;
	}

	/**
	 * With a 15% chance per day it rolls a price from 20 to 35 and picks one of three kinds: a
	 * totem, two enchanted golden apples, or a diamond tool or armour piece.
	 */
	private void rollUnique() {
		this.uniqueAvailable = this.random.nextFloat() < 0.15F;
		if (!this.uniqueAvailable)
			return;
		this.uniquePrice = 20 + this.random.nextInt(16);
		this.uniqueEnch1Id = "";
		this.uniqueEnch2Id = "";
		this.uniqueEnch1Level = 0;
		this.uniqueEnch2Level = 0;
		// The three kinds are equally likely.
		int roll = this.random.nextInt(3);
		if (roll == 0) {
			this.uniqueItemId = "minecraft:totem_of_undying";
			this.uniqueItemCount = 1;
		} else if (roll == 1) {
			this.uniqueItemId = "minecraft:enchanted_golden_apple";
			this.uniqueItemCount = 2;
		} else {
			String[] gear = {"minecraft:diamond_sword", "minecraft:diamond_pickaxe", "minecraft:diamond_axe", "minecraft:diamond_shovel", "minecraft:diamond_helmet", "minecraft:diamond_chestplate", "minecraft:diamond_leggings", "minecraft:diamond_boots"};
			this.uniqueItemId = gear[this.random.nextInt(gear.length)];
			this.uniqueItemCount = 1;
			// Strips the "minecraft:" prefix and resolves the rest in the default namespace.
			Item item = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(this.uniqueItemId.substring("minecraft:".length())));
			if (item == null || item == Items.AIR)
				return;
			ItemStack probe = new ItemStack(item);
			int count = 1 + this.random.nextInt(3);
			java.util.List<Holder<Enchantment>> chosen = new java.util.ArrayList<>();
			// Tries to pick 1 to 3 enchantments. It stops early when no usable one is left.
			for (int k = 0; k < count; k++) {
				Holder<Enchantment> ench = pickEnchantment(probe, chosen);
				if (ench == null)
					break;
				chosen.add(ench);
			}
			// Only the first two picks are stored. A third pick only narrows what the first two
			// could be and is then discarded.
			if (chosen.size() >= 1) {
				this.uniqueEnch1Id = chosen.get(0).getRegisteredName();
				this.uniqueEnch1Level = rollEnchantLevel(chosen.get(0));
			}
			if (chosen.size() >= 2) {
				this.uniqueEnch2Id = chosen.get(1).getRegisteredName();
				this.uniqueEnch2Level = rollEnchantLevel(chosen.get(1));
			}
		}
	}

	/**
	 * Builds the stack again from the stored id, count and enchantments on every offer rebuild. It
	 * returns null when no id is set or the id resolves to air.
	 */
	private ItemStack buildUniqueStack() {
		if (this.uniqueItemId.isEmpty())
			return null;
		Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(this.uniqueItemId));
		if (item == null || item == Items.AIR)
			return null;
		ItemStack stack = new ItemStack(item, Math.max(1, this.uniqueItemCount));
		applyEnchant(stack, this.uniqueEnch1Id, this.uniqueEnch1Level);
		applyEnchant(stack, this.uniqueEnch2Id, this.uniqueEnch2Level);
		return stack;
	}

	/**
	 * Skips null or empty ids, levels of 0 or less, unparsable ids and ids not in the enchantment
	 * registry without any error.
	 */
	protected void applyEnchant(ItemStack stack, String id, int level) {
		if (id == null || id.isEmpty() || level <= 0)
			return;
		ResourceLocation rl = ResourceLocation.tryParse(id);
		if (rl == null)
			return;
		// Resolves the id through the level's dynamic enchantment registry, because enchantments
		// are registry entries rather than constants.
		Holder<Enchantment> holder = this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(net.minecraft.resources.ResourceKey.create(Registries.ENCHANTMENT, rl)).orElse(null);
		if (holder == null)
			return;
		stack.enchant(holder, level);
	}

	/**
	 * Candidates must be non-curses, compatible with everything already chosen and have the probe
	 * item as a primary item. An enchantment already chosen fails the compatibility check with
	 * itself. The choice is uniform among the candidates.
	 */
	private Holder<Enchantment> pickEnchantment(ItemStack probe, java.util.List<Holder<Enchantment>> chosen) {
		java.util.List<Holder<Enchantment>> usable = new java.util.ArrayList<>();
		for (Holder<Enchantment> h : this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).holders().toList()) {
			if (isCurse(h))
				continue;
			if (!EnchantmentHelper.isEnchantmentCompatible(chosen, h))
				continue;
			if (!probe.isPrimaryItemFor(h))
				continue;
			usable.add(h);
		}
		if (usable.isEmpty())
			return null;
		return usable.get(this.random.nextInt(usable.size()));
	}

	/**
	 * Level is 1 to min(3, max level). An enchantment with max 5 gives 1 to 3; one with max 1
	 * always gives 1.
	 */
	private int rollEnchantLevel(Holder<Enchantment> ench) {
		int max = Math.max(1, Math.min(3, ench.value().getMaxLevel()));
		return 1 + this.random.nextInt(max);
	}

	/**
	 * Only these two curse ids are filtered out.
	 */
	private boolean isCurse(Holder<Enchantment> ench) {
		String id = ench.getRegisteredName();
		return "minecraft:binding_curse".equals(id) || "minecraft:vanishing_curse".equals(id);
	}

	/**
	 * Price 30 to 50. A single level target is rolled: 10% for 5, 40% for 3 and 50% for 2. Each
	 * enchantment is capped at its own maximum, so target 5 on a max-1 enchantment gives 1.
	 */
	protected void rollBooks() {
		this.bookPrice = 30 + this.random.nextInt(21);
		float r = this.random.nextFloat();
		int level = r < 0.10F ? 5 : (r < 0.50F ? 3 : 2);
		this.bookEnch1Id = "";
		this.bookEnch2Id = "";
		this.bookEnch1Level = 0;
		this.bookEnch2Level = 0;
		java.util.List<Holder<Enchantment>> all = new java.util.ArrayList<>();
		for (Holder<Enchantment> h : this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).holders().toList()) {
			if (!isCurse(h))
				all.add(h);
		}
		if (all.isEmpty()) {
			this.bookRarity = rarityForEnchLevels(0, 0);
			return;
		}
		Holder<Enchantment> e1 = all.get(this.random.nextInt(all.size()));
		this.bookEnch1Id = e1.getRegisteredName();
		this.bookEnch1Level = Math.min(level, e1.value().getMaxLevel());
		java.util.List<Holder<Enchantment>> second = new java.util.ArrayList<>(all);
		// The second enchantment differs from the first, but the two are not checked for
		// compatibility with each other.
		second.remove(e1);
		if (!second.isEmpty()) {
			Holder<Enchantment> e2 = second.get(this.random.nextInt(second.size()));
			this.bookEnch2Id = e2.getRegisteredName();
			this.bookEnch2Level = Math.min(level, e2.value().getMaxLevel());
		}
		this.bookRarity = rarityForEnchLevels(this.bookEnch1Level, this.bookEnch2Level);
	}

	/**
	 * Any level of 5 or more gives 3, any level of 3 or more gives 2, and everything else gives 1.
	 * For example, (5, 2) gives 3, (3, 1) gives 2 and (2, 2) gives 1.
	 */
	protected byte rarityForEnchLevels(int level1, int level2) {
		if (level1 >= 5 || level2 >= 5)
			return 3;
		if (level1 >= 3 || level2 >= 3)
			return 2;
		return 1;
	}

	/**
	 * Empty in this class. Subclasses decide when to call rollVipBook.
	 */
	protected void maybeRollVipBook(int day) {
	}

	/**
	 * Price 45 to 70. Enchantments whose maximum level is at least 5 are preferred for the first
	 * slot. The second must be a different enchantment compatible with the first. Both are set to
	 * min(5, max level).
	 */
	protected void rollVipBook() {
		this.vipBookPrice = 45 + this.random.nextInt(26);
		this.vipEnch1Id = "";
		this.vipEnch2Id = "";
		this.vipEnch1Level = 0;
		this.vipEnch2Level = 0;
		this.vipSold = false;
		java.util.List<Holder<Enchantment>> all = new java.util.ArrayList<>();
		java.util.List<Holder<Enchantment>> max5 = new java.util.ArrayList<>();
		for (Holder<Enchantment> h : this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).holders().toList()) {
			if (isCurse(h))
				continue;
			all.add(h);
			if (h.value().getMaxLevel() >= 5)
				max5.add(h);
		}
		if (all.isEmpty())
			return;
		// Falls back to all non-curse enchantments when none reaches level 5.
		java.util.List<Holder<Enchantment>> primaryPool = max5.isEmpty() ? all : max5;
		Holder<Enchantment> e1 = primaryPool.get(this.random.nextInt(primaryPool.size()));
		this.vipEnch1Id = e1.getRegisteredName();
		this.vipEnch1Level = Math.min(5, e1.value().getMaxLevel());
		java.util.List<Holder<Enchantment>> second = new java.util.ArrayList<>();
		for (Holder<Enchantment> h : all) {
			if (h.getRegisteredName().equals(e1.getRegisteredName()))
				continue;
			if (EnchantmentHelper.isEnchantmentCompatible(java.util.List.of(e1), h))
				second.add(h);
		}
		if (!second.isEmpty()) {
			Holder<Enchantment> e2 = second.get(this.random.nextInt(second.size()));
			this.vipEnch2Id = e2.getRegisteredName();
			this.vipEnch2Level = Math.min(5, e2.value().getMaxLevel());
		}
	}

	/**
	 * Personality is 0 to 5. Personalities 0, 2 and 5 each bar one debuff that would conflict with
	 * what they like. The second debuff differs from the first, and debuffs 2 (light above 11) and
	 * 3 (light below 7) never appear together.
	 */
	private void rollTraits() {
		this.personality = (byte) this.random.nextInt(6);
		boolean[] allowed = {true, true, true, true, true};
		if (this.personality == 0)
			allowed[2] = false;
		if (this.personality == 2)
			allowed[4] = false;
		if (this.personality == 5)
			allowed[1] = false;
		this.traitDebuff1 = pickTrait(allowed);
		// Barring the first pick keeps the two debuffs distinct. At most three of the five are
		// barred, so at least two candidates always remain for the second pick.
		allowed[this.traitDebuff1] = false;
		if (this.traitDebuff1 == 2)
			allowed[3] = false;
		if (this.traitDebuff1 == 3)
			allowed[2] = false;
		this.traitDebuff2 = pickTrait(allowed);
	}

	/**
	 * Picks uniformly among the allowed ids. If none were allowed it would return 0, which the
	 * calls in rollTraits never reach.
	 */
	private byte pickTrait(boolean[] allowed) {
		int[] candidates = new int[5];
		int n = 0;
		for (int i = 0; i < 5; i++)
			if (allowed[i])
				candidates[n++] = i;
		if (n == 0)
			return 0;
		return (byte) candidates[this.random.nextInt(n)];
	}

	/**
	 * Rebuilds first when the list is empty. That also happens on the client, where the rolled
	 * fields are not synced.
	 */
	public int getOfferCount() {
		if (this.offers.isEmpty())
			ensureOffers();
		return this.offers.size();
	}

	public void ensureOffersForNetwork() {
		ensureOffers();
	}

	/**
	 * An out-of-range index gives an empty stack.
	 */
	public ItemStack getOfferResult(int i) {
		if (this.offers.isEmpty())
			ensureOffers();
		if (i < 0 || i >= this.offers.size())
			return ItemStack.EMPTY;
		return this.offers.get(i).getResult();
	}

	/**
	 * Counts only emeralds in the first cost. A buy offer that asks for an item reports 0.
	 */
	public int getOfferCost(int i) {
		if (this.offers.isEmpty())
			ensureOffers();
		if (i < 0 || i >= this.offers.size())
			return 0;
		MerchantOffer offer = this.offers.get(i);
		int emeralds = 0;
		if (offer.getCostA().is(Items.EMERALD))
			emeralds += offer.getCostA().getCount();
		return emeralds;
	}

	/**
	 * Falls back to the current cost when the base list has no entry for the index.
	 */
	public int getBaseOfferCost(int i) {
		if (i < 0 || i >= this.baseCosts.size())
			return getOfferCost(i);
		return this.baseCosts.get(i);
	}

	public int getOfferRarity(int i) {
		if (i < 0 || i >= this.offerRarities.size())
			return 0;
		return this.offerRarities.get(i);
	}

	public boolean getOfferIsBuy(int i) {
		return i >= 0 && i < this.offerBuy.size() && this.offerBuy.get(i);
	}

	/**
	 * Unlike the other getters it does not rebuild an empty list, and it returns the empty stack
	 * instead.
	 */
	public ItemStack getOfferCostItem(int i) {
		if (i < 0 || i >= this.offers.size())
			return ItemStack.EMPTY;
		return this.offers.get(i).getCostA();
	}

	public CompoundTag getOfferNbt(int i) {
		if (i < 0 || i >= this.offerNbt.size())
			return null;
		return this.offerNbt.get(i);
	}

	/**
	 * Tiers: happiness above 80 gives 30%, 40 to 80 gives 20%, and below 40 gives nothing.
	 */
	public int getHappinessDiscountPercent() {
		int h = getHappiness();
		if (h > 80)
			return 30;
		if (h >= 40)
			return 20;
		return 0;
	}

	public double getLoyaltyDiscountPercent() {
		return Math.min(LOYALTY_MAX_PCT, this.successfulTrades * LOYALTY_STEP_PCT);
	}

	/**
	 * In tenths of a percent: 20 trades give 6.0%, reported as 60.
	 */
	public int getLoyaltyDiscountTenths() {
		return (int) Math.round(getLoyaltyDiscountPercent() * 10.0D);
	}

	public int getSuccessfulTrades() {
		return this.successfulTrades;
	}

	/**
	 * The happiness and loyalty discounts add up, the result is rounded, and it is never below 1.
	 * Base 10 at 43% gives round(5.7) = 6.
	 */
	private int applyDiscount(int base) {
		double pct = getHappinessDiscountPercent() + getLoyaltyDiscountPercent();
		if (pct <= 0.0D)
			return base;
		return Math.max(1, (int) Math.round(base * (100.0D - pct) / 100.0D));
	}

	/**
	 * Counts free room only in the main inventory slots (Inventory.INVENTORY_SIZE). An empty slot
	 * counts a full stack of the item; a matching partial stack counts its remaining room.
	 * Example: 20 emeralds with one stack of 60 and no empty slot gives room 4, so the result is
	 * false.
	 */
	protected static boolean canHold(Inventory inv, ItemStack stack) {
		if (inv == null || stack == null || stack.isEmpty())
			return false;
		int room = 0;
		for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
			ItemStack held = inv.getItem(i);
			if (held.isEmpty())
				room += stack.getMaxStackSize();
			else if (ItemStack.isSameItemSameComponents(held, stack))
				room += Math.max(0, held.getMaxStackSize() - held.getCount());
		}
		return room >= stack.getCount();
	}

	/**
	 * A cost of 0 or an empty list triggers a rebuild before returning.
	 */
	public int getTradeCost() {
		if (this.tradeCost <= 0 || this.offers.isEmpty())
			ensureOffers();
		return this.tradeCost;
	}

	/**
	 * Awards the "impossible" criterion of advtraders:thank_you only if that advancement is
	 * loaded. Any exception is swallowed.
	 */
	private void grantThankYouAdvancement(ServerPlayer sp) {
		try {
			net.minecraft.advancements.AdvancementHolder adv = sp.server.getAdvancements().get(ResourceLocation.parse("advtraders:thank_you"));
			if (adv != null) {
				sp.getAdvancements().award(adv, "impossible");
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Trades offer 0.
	 */
	public void performTrade(ServerPlayer player) {
		performTradeByIndex(player, 0);
	}

	/**
	 * Checks run in order: a stale index (the offers are resent to resync the client), distance
	 * over 8 blocks, a sold-out unique item and the machine cooldown. Then the trade goes through
	 * the buy branch or the sell branch. A failed check returns without changing any state.
	 */
	public void performTradeByIndex(ServerPlayer player, int index) {
		if (this.level().isClientSide || player == null)
			return;
		if (this.offers.isEmpty())
			ensureOffers();
		if (index < 0 || index >= this.offers.size()) {
			sendTradeHint(player, "gui.advtraders.trade.fail.refresh");
			net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player, createOffersPayload());
			return;
		}
		if (distanceToSqr(player) > 64.0D) {
			sendTradeHint(player, "gui.advtraders.trade.fail.far");
			return;
		}
		MerchantOffer offer = this.offers.get(index);
		// Missing list entries are treated as a sell offer of rarity 0.
		boolean buy = index < this.offerBuy.size() && this.offerBuy.get(index);
		byte rarity = (index < this.offerRarities.size()) ? this.offerRarities.get(index) : 0;
		// A unique offer that has already been sold is refused silently. This applies only to an
		// exact TiedTraderEntity.
		if (this.getClass() == TiedTraderEntity.class && rarity == 3 && !this.uniqueAvailable) {
			return;
		}
		if (offer.getResult().is(net.mcreator.advtraders.init.AdvtradersModItems.CASINO_MACHINE.get())) {
			int dayNow = (int) (this.level().getDayTime() / 24000L);
			if (this.machineCooldownDay >= 0 && dayNow < this.machineCooldownDay) {
				return;
			}
		}
		Inventory inv = player.getInventory();
		int size = inv.getContainerSize();

		// Buy: the player gives the wanted item and receives emeralds. The count must sit in a
		// single stack; several smaller stacks do not add up.
		if (buy) {
			ItemStack wanted = offer.getCostA();
			if (wanted == null || wanted.isEmpty() || wanted.getCount() <= 0) return;
			int pay = 0;
			if (offer.getResult().is(Items.EMERALD)) {
				pay = offer.getResult().getCount();
			}
			if (pay <= 0) return;
			// Checks that the emeralds will fit before anything is taken from the inventory.
			if (!canHold(inv, new ItemStack(Items.EMERALD, pay))) {
				sendTradeHint(player, "gui.advtraders.trade.fail.full");
				return;
			}
			int slot = -1;
			for (int i = 0; i < size; i++) {
				ItemStack stack = inv.getItem(i);
				if (!stack.isEmpty() && stack.is(wanted.getItem()) && stack.getCount() >= wanted.getCount()) {
					slot = i;
					break;
				}
			}
			if (slot < 0) {
				sendTradeHint(player, "gui.advtraders.trade.fail.item", wanted.getHoverName());
				return;
			}
			inv.removeItem(slot, wanted.getCount());
			inv.add(new ItemStack(Items.EMERALD, pay));
			// Every buy trade uses up one of the junk sales, including buyback offers added by
			// subclasses.
			if (this.junkSalesLeft > 0) this.junkSalesLeft--;
			this.level().playSound(null, this.blockPosition(), SoundEvents.VILLAGER_TRADE, SoundSource.NEUTRAL, 1.0F, 1.0F);
			onSuccessfulTrade(player);
			return;
		}

		// Sell: emeralds are counted across every container slot, and the result must fit in the
		// main inventory before any emeralds are removed.
		int need = 0;
		if (offer.getCostA().is(Items.EMERALD)) {
			need = offer.getCostA().getCount();
		}
		if (need <= 0) return;
		int have = 0;
		for (int i = 0; i < size; i++) {
			ItemStack stack = inv.getItem(i);
			if (stack.is(Items.EMERALD)) {
				have += stack.getCount();
			}
		}
		if (have < need) {
			sendTradeHint(player, "gui.advtraders.trade.fail.emeralds", need);
			return;
		}
		if (!canHold(inv, offer.getResult())) {
			sendTradeHint(player, "gui.advtraders.trade.fail.full");
			return;
		}
		// Emeralds are taken from the lowest slots first until the price is paid. Example: price
		// 10 with 4 in slot 0 and 64 in slot 3 takes 4, then 6.
		int toRemove = need;
		for (int i = 0; i < size && toRemove > 0; i++) {
			ItemStack stack = inv.getItem(i);
			if (stack.is(Items.EMERALD)) {
				int taken = Math.min(stack.getCount(), toRemove);
				inv.removeItem(i, taken);
				toRemove -= taken;
			}
		}
		// canHold was checked beforehand, so the result is expected to fit when it is added.
		inv.add(offer.assemble().copy());
		this.level().playSound(null, this.blockPosition(), SoundEvents.VILLAGER_CELEBRATE, SoundSource.NEUTRAL, 1.0F, 1.0F);
		if (offer.getResult().is(net.mcreator.advtraders.init.AdvtradersModItems.CASINO_MACHINE.get())) {
			// The machine is hidden and refused until two days after the day it was bought.
			this.machineCooldownDay = (int) (this.level().getDayTime() / 24000L) + 2;
		}
		if (this.getClass() == TiedTraderEntity.class && rarity == 3) {
			this.uniqueAvailable = false;
		}
		// Marks the VIP book sold only for CasinosherEntity and only when this index was recorded
		// as the VIP offer.
		if (this.getClass() == CasinosherEntity.class && index == this.vipOfferIndex && this.vipOfferIndex >= 0) {
			this.vipSold = true;
		}
		onSuccessfulTrade(player);
	}

	/**
	 * Shows the translated message on the action bar. Any exception is swallowed.
	 */
	private void sendTradeHint(ServerPlayer player, String key, Object... args) {
		try {
			player.displayClientMessage(net.minecraft.network.chat.Component.translatable(key, args), true);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Loyalty goes up before the rebuild, so the new discount shows in the offers resent to the
	 * player at once.
	 */
	private void onSuccessfulTrade(ServerPlayer player) {
		this.successfulTrades++;
		ensureOffers();
		if (player != null) {
			if (player.containerMenu instanceof net.mcreator.advtraders.menu.TraderMenu menu) {
				menu.broadcastChanges();
			}
			net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player, createOffersPayload());
		}
	}

	/**
	 * Builds one OfferLine per offer: result id, cost item id, count of at least 1, current cost,
	 * base cost, rarity, buy flag and NBT. Ids without a registry key fall back to air for the
	 * result and emerald for the cost. getId() is the entity's network id.
	 */
	public net.mcreator.advtraders.network.TraderOffersPayload createOffersPayload() {
		ensureOffersForNetwork();
		java.util.List<net.mcreator.advtraders.network.TraderOffersPayload.OfferLine> lines = new java.util.ArrayList<>();
		for (int i = 0; i < getOfferCount(); i++) {
			ItemStack res = getOfferResult(i);
			ResourceLocation key = BuiltInRegistries.ITEM.getKey(res.getItem());
			ResourceLocation costKey = BuiltInRegistries.ITEM.getKey(getOfferCostItem(i).getItem());
			lines.add(new net.mcreator.advtraders.network.TraderOffersPayload.OfferLine(key != null ? key.toString() : "minecraft:air", costKey != null ? costKey.toString() : "minecraft:emerald", Math.max(1, res.getCount()), getOfferCost(i), getBaseOfferCost(i), (byte) getOfferRarity(i), getOfferIsBuy(i), getOfferNbt(i)));
		}
		return new net.mcreator.advtraders.network.TraderOffersPayload(getId(), lines);
	}

	private boolean isAngry() {
		return this.hurtByPlayerTicks > 0;
	}

	/**
	 * A shared bedroom forces 0. Otherwise: enclosure +20, bed +20, painting +10, eaten +20 or
	 * hungry -20, potion +30, liked surroundings +30, and -30 for each active debuff, clamped to
	 * 0..100. Example: 20+20+20+30-30 = 60. Each call runs several block scans.
	 */
	public int getHappiness() {
		if (bedroomIsShared())
			return 0;
		int value = 0;
		if (isEnclosed())
			value += 20;
		if (hasBedNearPost())
			value += 20;
		if (hasPaintingNearPost())
			value += 10;
		value += hasEatenToday() ? 20 : -20;
		if (this.happyPotionTicks > 0)
			value += 30;
		if (personalitySatisfied())
			value += 30;
		if (this.traitDebuff1 >= 0 && traitActive(this.traitDebuff1))
			value -= 30;
		if (this.traitDebuff2 >= 0 && traitActive(this.traitDebuff2))
			value -= 30;
		return Math.max(0, Math.min(100, value));
	}

	/**
	 * Requires an enclosure around the trader and no visible neighbouring trader with its own
	 * room.
	 */
	public boolean hasPrivateRoom() {
		return !bedroomIsShared() && isEnclosed();
	}

	public boolean hasBedInRoom() {
		return hasBedNearPost();
	}

	public boolean hasPaintingInRoom() {
		return hasPaintingNearPost();
	}

	// Bits 0-6: happiness conditions; 7-9: personality; 10-11: debuff active flags; 12-14 and 16-18: debuff ids
	public int happinessFlags() {
		int f = 0;
		if (hasPrivateRoom())
			f |= 1;
		if (hasBedInRoom())
			f |= 2;
		if (hasPaintingInRoom())
			f |= 4;
		if (hasEatenToday())
			f |= 8;
		if (this.happyPotionTicks > 0)
			f |= 16;
		if (getHappiness() >= 100)
			f |= 32;
		if (personalitySatisfied())
			f |= 64;
		if (this.personality >= 0)
			f |= (this.personality << 7);
		if (this.traitDebuff1 >= 0) {
			f |= ((traitActive(this.traitDebuff1) ? 1 : 0) << 10);
			f |= ((this.traitDebuff1 & 7) << 12);
		}
		if (this.traitDebuff2 >= 0) {
			f |= ((traitActive(this.traitDebuff2) ? 1 : 0) << 11);
			f |= ((this.traitDebuff2 & 7) << 16);
		}
		return f;
	}

	/**
	 * Reports 0 before traits have been rolled.
	 */
	public int getPersonality() {
		return this.personality < 0 ? 0 : this.personality;
	}

	/**
	 * 0: raining. 1: luxury blocks nearby. 2: light above 11. 3: light below 7. 4: a wolf within
	 * ±10 blocks horizontally and ±3 vertically of the post. Any other id is inactive.
	 */
	public boolean traitActive(int trait) {
		switch (trait) {
			case 0:
				return this.level().isRaining();
			case 1:
				return luxuryNearby();
			case 2:
				return lightLevel() > 11;
			case 3:
				return lightLevel() < 7;
			case 4:
				BlockPos c = (this.celebratedHome != null) ? this.celebratedHome : this.blockPosition();
				net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(c.getX() - 10, c.getY() - 3, c.getZ() - 10, c.getX() + 10, c.getY() + 3, c.getZ() + 10);
				return !this.level().getEntitiesOfClass(net.minecraft.world.entity.animal.Wolf.class, box).isEmpty();
		}
		return false;
	}

	public boolean personalitySatisfied() {
		if (this.personality < 0)
			return false;
		// Scans centre on the post when one is claimed, otherwise on the trader.
		BlockPos center = (this.celebratedHome != null) ? this.celebratedHome : this.blockPosition();
		switch (this.personality) {
			// 0 wants a campfire, 1 a jukebox, 2 a cat or wolf, 3 a spacious room, 4 plants and 5
			// luxury blocks. Block scans cover 17×7×17 around the centre.
			case 0:
				for (int dx = -8; dx <= 8; dx++)
					for (int dy = -3; dy <= 3; dy++)
						for (int dz = -8; dz <= 8; dz++)
							if (this.level().getBlockState(center.offset(dx, dy, dz)).getBlock() instanceof net.minecraft.world.level.block.CampfireBlock)
								return true;
				return false;
			case 1:
				for (int dx = -8; dx <= 8; dx++)
					for (int dy = -3; dy <= 3; dy++)
						for (int dz = -8; dz <= 8; dz++)
							if (this.level().getBlockState(center.offset(dx, dy, dz)).getBlock() instanceof net.minecraft.world.level.block.JukeboxBlock)
								return true;
				return false;
			case 2:
				net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(center.getX() - 10, center.getY() - 3, center.getZ() - 10, center.getX() + 10, center.getY() + 3, center.getZ() + 10);
				return !this.level().getEntitiesOfClass(net.minecraft.world.entity.animal.Cat.class, box).isEmpty() || !this.level().getEntitiesOfClass(net.minecraft.world.entity.animal.Wolf.class, box).isEmpty();
			case 3:
				return roomIsSpacious();
			case 4:
				return plantsNearby();
			case 5:
				return luxuryNearby();
		}
		return false;
	}

	/**
	 * Measured from the trader's own block, not from the post. A wall must be found in all four
	 * directions at a distance from 7 to 12 blocks. Walls at 7, 9, 12 and 8 pass; a wall at 6, or
	 * none within 12, fails.
	 */
	private boolean roomIsSpacious() {
		BlockPos p = this.blockPosition();
		int n = nearestWallDistance(p, 1, 0);
		int s = nearestWallDistance(p, -1, 0);
		int e = nearestWallDistance(p, 0, 1);
		int w = nearestWallDistance(p, 0, -1);
		if (n > 12 || s > 12 || e > 12 || w > 12)
			return false;
		return n >= 7 && s >= 7 && e >= 7 && w >= 7;
	}

	/**
	 * Checks foot level and the two blocks above at each distance. 13 means no wall within 12
	 * blocks.
	 */
	private int nearestWallDistance(BlockPos p, int dx, int dz) {
		for (int d = 1; d <= 12; d++)
			for (int h = 0; h <= 2; h++)
				if (!this.level().isEmptyBlock(p.offset(dx * d, h, dz * d)))
					return d;
		return 13;
	}

	/**
	 * Looks for flowers, leaves or saplings by tag, plus a few listed plant blocks, within
	 * 17×7×17.
	 */
	private boolean plantsNearby() {
		BlockPos center = (this.celebratedHome != null) ? this.celebratedHome : this.blockPosition();
		for (int dx = -8; dx <= 8; dx++)
			for (int dy = -3; dy <= 3; dy++)
				for (int dz = -8; dz <= 8; dz++) {
					net.minecraft.world.level.block.state.BlockState st = this.level().getBlockState(center.offset(dx, dy, dz));
					if (st.is(net.minecraft.tags.BlockTags.FLOWERS) || st.is(net.minecraft.tags.BlockTags.LEAVES) || st.is(net.minecraft.tags.BlockTags.SAPLINGS))
						return true;
					net.minecraft.world.level.block.Block b = st.getBlock();
					if (b == net.minecraft.world.level.block.Blocks.SHORT_GRASS || b == net.minecraft.world.level.block.Blocks.FERN || b == net.minecraft.world.level.block.Blocks.LARGE_FERN || b == net.minecraft.world.level.block.Blocks.MOSS_BLOCK || b == net.minecraft.world.level.block.Blocks.MOSS_CARPET || b == net.minecraft.world.level.block.Blocks.VINE)
						return true;
				}
		return false;
	}

	/**
	 * Any gold, diamond, emerald or netherite block within 17×7×17 counts. The same test drives
	 * personality 5 and debuff 1.
	 */
	private boolean luxuryNearby() {
		BlockPos center = (this.celebratedHome != null) ? this.celebratedHome : this.blockPosition();
		for (int dx = -8; dx <= 8; dx++)
			for (int dy = -3; dy <= 3; dy++)
				for (int dz = -8; dz <= 8; dz++) {
					net.minecraft.world.level.block.Block b = this.level().getBlockState(center.offset(dx, dy, dz)).getBlock();
					if (b == net.minecraft.world.level.block.Blocks.GOLD_BLOCK || b == net.minecraft.world.level.block.Blocks.DIAMOND_BLOCK || b == net.minecraft.world.level.block.Blocks.EMERALD_BLOCK || b == net.minecraft.world.level.block.Blocks.NETHERITE_BLOCK)
						return true;
				}
		return false;
	}

	/**
	 * The highest raw light at the trader's block, from 0 to 15.
	 */
	private int lightLevel() {
		return this.level().getMaxLocalRawBrightness(this.blockPosition());
	}

	/**
	 * Integer day index: dayTime 23999 gives 0, and 24000 gives 1.
	 */
	private int currentDay() {
		return (int) (this.level().getDayTime() / 24000L);
	}

	/**
	 * Resets at the day boundary rather than 24000 ticks after the meal.
	 */
	public boolean hasEatenToday() {
		return (this.lastMealDay >= 0 && currentDay() == this.lastMealDay);
	}

	/**
	 * Drains 1 point per 240 ticks since the meal. A meal at 24000 checked at 36000 gives 100 - 50
	 * = 50. The level is 0 again once the day changes.
	 */
	public int getFoodLevel() {
		if (!hasEatenToday() || this.lastMealTime < 0L)
			return 0;
		long now = this.level().getDayTime();
		long elapsed = Math.max(0L, now - this.lastMealTime);
		int used = (int) Math.min(100L, elapsed * 100L / 24000L);
		return Math.max(0, 100 - used);
	}

	/**
	 * Returns the first chest, in scan order within 17×5×17, that holds any item with a food
	 * component.
	 */
	private BlockPos findFoodChest() {
		BlockPos center = (this.celebratedHome != null) ? this.celebratedHome : this.blockPosition();
		for (int dx = -8; dx <= 8; dx++) {
			for (int dy = -2; dy <= 2; dy++) {
				for (int dz = -8; dz <= 8; dz++) {
					BlockPos p = center.offset(dx, dy, dz);
					if (!(this.level().getBlockState(p).getBlock() instanceof net.minecraft.world.level.block.ChestBlock))
						continue;
					if (!(this.level().getBlockEntity(p) instanceof Container inv))
						continue;
					int size = inv.getContainerSize();
					for (int i = 0; i < size; i++) {
						ItemStack stack = inv.getItem(i);
						if (!stack.isEmpty() && stack.get(DataComponents.FOOD) != null)
							return p;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Takes one food item from the first slot that holds food. If no potion is active, it also
	 * takes one happiness potion from the same chest, even when no food was found. The meal is
	 * only recorded if food was eaten.
	 */
	private void eatFromChest(BlockPos pos) {
		if (this.level().isClientSide)
			return;
		boolean ate = false;
		if (this.level().getBlockEntity(pos) instanceof Container inv) {
			int size = inv.getContainerSize();
			for (int i = 0; i < size; i++) {
				ItemStack stack = inv.getItem(i);
				if (!stack.isEmpty() && stack.get(DataComponents.FOOD) != null) {
					inv.removeItem(i, 1);
					inv.setChanged();
					ate = true;
					break;
				}
			}
			if (this.happyPotionTicks <= 0) {
				for (int i = 0; i < size; i++) {
					ItemStack stack = inv.getItem(i);
					if (!stack.isEmpty() && stack.is(net.mcreator.advtraders.init.AdvtradersModItems.HAPPINESS_POTION.get())) {
						inv.removeItem(i, 1);
						inv.setChanged();
						this.happyPotionTicks = HAPPY_POTION_TICKS;
						break;
					}
				}
			}
		}
		if (!ate)
			return;
		this.lastMealDay = currentDay();
		this.lastMealTime = this.level().getDayTime();
		this.feedCooldown = 600;
		playEatEffects();
	}

	/**
	 * Walks to a food chest near the post and eats from it once per day. It has priority 1, above
	 * sleeping and going home.
	 */
	private class EatGoal extends Goal {
		private BlockPos chest;
		private int pathCooldown = 0;

		EatGoal() {
			this.setFlags(java.util.EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			// Also needs an expired feedCooldown, so a failed search waits 600 ticks before it is
			// tried again.
			return !TiedTraderEntity.this.level().isClientSide && TiedTraderEntity.this.isUntied() && !TiedTraderEntity.this.hasEatenToday() && !TiedTraderEntity.this.isSleeping() && !TiedTraderEntity.this.shouldFlee() && TiedTraderEntity.this.getTradingPlayer() == null && TiedTraderEntity.this.celebratedHome != null && TiedTraderEntity.this.feedCooldown <= 0;
		}

		@Override
		public boolean canContinueToUse() {
			if (TiedTraderEntity.this.level().isClientSide || !TiedTraderEntity.this.isUntied())
				return false;
			if (TiedTraderEntity.this.hasEatenToday() || TiedTraderEntity.this.isSleeping() || TiedTraderEntity.this.shouldFlee() || TiedTraderEntity.this.getTradingPlayer() != null)
				return false;
			// Runs only while a chest is targeted. Once the trader has eaten, or no chest was
			// found, the goal ends.
			return this.chest != null;
		}

		@Override
		public void start() {
			this.chest = TiedTraderEntity.this.findFoodChest();
			this.pathCooldown = 0;
			// Nothing found: a 600-tick wait before the next attempt.
			if (this.chest == null) {
				TiedTraderEntity.this.feedCooldown = 600;
			}
		}

		@Override
		public void stop() {
			this.chest = null;
		}

		@Override
		public void tick() {
			if (this.chest == null)
				return;
			double tx = this.chest.getX() + 0.5D;
			double ty = this.chest.getY();
			double tz = this.chest.getZ() + 0.5D;
			double dx = TiedTraderEntity.this.getX() - tx;
			double dz = TiedTraderEntity.this.getZ() - tz;
			// Within 2 blocks horizontally (4 squared) the trader eats; otherwise it re-paths
			// every 21 ticks.
			if (dx * dx + dz * dz <= 4.0D) {
				TiedTraderEntity.this.getNavigation().stop();
				TiedTraderEntity.this.eatFromChest(this.chest);
				// Clearing the chest makes canContinueToUse false, which ends the goal after the
				// meal.
				this.chest = null;
			} else if (this.pathCooldown-- <= 0) {
				this.pathCooldown = HOME_PATH_REFRESH;
				TiedTraderEntity.this.getNavigation().moveTo(tx, ty, tz, HOME_PATH_SPEED);
			}
		}
	}

	private void playEatEffects() {
		this.level().playSound(null, this.blockPosition(), SoundEvents.GENERIC_EAT, SoundSource.NEUTRAL, 0.8F, 1.0F);
	}

	/**
	 * True when another trader within ±7 blocks horizontally (1 below to 3 above) has its own
	 * enclosure and bed and is in line of sight. On the client it always returns false.
	 */
	private boolean bedroomIsShared() {
		if (this.level().isClientSide)
			return false;
		double r = 7.0D;
		net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(this.getX() - r, this.getY() - 1.0D, this.getZ() - r, this.getX() + r, this.getY() + 3.0D, this.getZ() + r);
		for (TiedTraderEntity other : this.level().getEntitiesOfClass(TiedTraderEntity.class, box)) {
			if (other == this)
				continue;
			// Only neighbours that have a bedroom of their own count toward sharing.
			if (!other.isEnclosed() || !other.hasBedNearPost())
				continue;
			if (hasLineOfSight(other))
				return true;
		}
		return false;
	}

	/**
	 * Enclosed means a non-air block within 12 blocks in each of the four directions, at one of
	 * three heights, plus a non-air block within 14 blocks above.
	 */
	private boolean isEnclosed() {
		BlockPos p = this.blockPosition();
		boolean walls = hasWallOnSide(p, 1, 0) && hasWallOnSide(p, -1, 0) && hasWallOnSide(p, 0, 1) && hasWallOnSide(p, 0, -1);
		return walls && hasCeilingAbove(p);
	}

	private boolean hasWallOnSide(BlockPos p, int dx, int dz) {
		for (int d = 1; d <= 12; d++)
			for (int h = 0; h <= 2; h++)
				if (!this.level().isEmptyBlock(p.offset(dx * d, h, dz * d)))
					return true;
		return false;
	}

	private boolean hasCeilingAbove(BlockPos p) {
		for (int h = 1; h <= 14; h++)
			if (!this.level().isEmptyBlock(p.above(h)))
				return true;
		return false;
	}

	/**
	 * Any bed part within 21×7×21 of the post, or of the trader when it has no post, counts.
	 */
	private boolean hasBedNearPost() {
		BlockPos center = (this.celebratedHome != null) ? this.celebratedHome : this.blockPosition();
		for (int dx = -10; dx <= 10; dx++)
			for (int dy = -3; dy <= 3; dy++)
				for (int dz = -10; dz <= 10; dz++)
					if (this.level().getBlockState(center.offset(dx, dy, dz)).getBlock() instanceof net.minecraft.world.level.block.BedBlock)
						return true;
		return false;
	}

	/**
	 * Any painting within ±9 blocks horizontally and ±4 vertically of the post counts.
	 */
	private boolean hasPaintingNearPost() {
		BlockPos center = (this.celebratedHome != null) ? this.celebratedHome : this.blockPosition();
		net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(center.getX() - 9, center.getY() - 4, center.getZ() - 9, center.getX() + 9, center.getY() + 4, center.getZ() + 9);
		return !this.level().getEntitiesOfClass(net.minecraft.world.entity.decoration.Painting.class, box).isEmpty();
	}

	/**
	 * Reacts only when damage was actually applied. A player as the causing entity starts 400
	 * ticks of anger; particles appear for any damage.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		boolean result = super.hurt(source, amount);
		if (result && !this.level().isClientSide) {
			if (source.getEntity() instanceof Player) {
				this.hurtByPlayerTicks = ANGER_TICKS;
			}
			spawnHurtParticles();
		}
		return result;
	}

	/**
	 * Sent from the server so that every nearby client sees six angry-villager particles at head
	 * height.
	 */
	private void spawnHurtParticles() {
		if (this.level().isClientSide || !(this.level() instanceof net.minecraft.server.level.ServerLevel serverLevel))
			return;
		serverLevel.sendParticles(ParticleTypes.ANGRY_VILLAGER, this.getX(), this.getY() + 1.6D, this.getZ(), 6, 0.25D, 0.25D, 0.25D, 0.1D);
	}
}
