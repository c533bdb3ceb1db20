/*
 * Runs a skeleton-sounding trader that sells up to four armor pieces a day and charges for them
 * with heart debt instead of items. When the world day changes, addTypeOffers rerolls the gear in
 * four slots: iron in slot 0 and diamond in the rest. It also rerolls two enchantments for slot 3.
 * It then builds offers for unsold slots up to a limit set by happiness, and records in
 * offerSlotMap which slot each offer came from. performTradeByIndex reads that map, registers debt
 * through SkeletDebtHandler, hands over the item and marks the slot sold. Gear ids, sold flags and
 * enchantment rolls are written to NBT, so a reload keeps the day's stock.
 */
package net.mcreator.advtraders.entity;

import net.mcreator.advtraders.menu.TraderMenu;
import net.mcreator.advtraders.world.SkeletDebtHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

public class SkeletTraderEntity extends TiedTraderEntity {
	// heart cost per gear slot
	private static final int[] HEARTS = {1, 2, 2, 3};

	/**
	 * Maps offer rarity to extra debt days: 3 gives 3, 2 gives 2, anything else gives 1; for
	 * example a 3-heart rarity-3 offer becomes 3 + 3 = 6 days of debt.
	 */
	public static int extraDays(int rarity) {
		if (rarity == 3)
			return 3;
		if (rarity == 2)
			return 2;
		return 1;
	}
	/**
	 * Day index the current gear was rolled for; starting at -1 guarantees a roll on the first
	 * offer build.
	 */
	private int gearDay = -1;
	/**
	 * Item ids per slot; an empty string makes addTypeOffers skip the slot.
	 */
	private final String[] gearItems = {"", "", "", ""};
	private final boolean[] soldSlots = new boolean[4];
	/**
	 * Entry n holds the gear slot of the n-th offer added by addTypeOffers, or -1;
	 * performTradeByIndex looks it up by offer index.
	 */
	private final int[] offerSlotMap = {-1, -1, -1, -1};
	private String uniqueEnch1Id = "";
	private int uniqueEnch1Level = 0;
	private String uniqueEnch2Id = "";
	private int uniqueEnch2Level = 0;

	public SkeletTraderEntity(EntityType<? extends SkeletTraderEntity> type, Level level) {
		super(cast(type), level);
	}

	/**
	 * The double cast through a wildcard lets the subclass type be passed to the superclass
	 * constructor, which takes EntityType<TiedTraderEntity>.
	 */
	@SuppressWarnings("unchecked")
	private static EntityType<TiedTraderEntity> cast(EntityType<? extends SkeletTraderEntity> type) {
		return (EntityType<TiedTraderEntity>) (EntityType<?>) type;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putInt("GearDay", gearDay);
		for (int i = 0; i < 4; i++) {
			compound.putString("GearItem" + i, gearItems[i]);
			compound.putBoolean("SkeletSold" + i, soldSlots[i]);
		}
		compound.putString("UniqueEnch1Id", uniqueEnch1Id);
		compound.putInt("UniqueEnch1Level", uniqueEnch1Level);
		compound.putString("UniqueEnch2Id", uniqueEnch2Id);
		compound.putInt("UniqueEnch2Level", uniqueEnch2Level);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		// Each key is checked first, so a tag without it leaves the field at its default.
		if (compound.contains("GearDay"))
			gearDay = compound.getInt("GearDay");
		for (int i = 0; i < 4; i++) {
			if (compound.contains("GearItem" + i))
				gearItems[i] = compound.getString("GearItem" + i);
			if (compound.contains("SkeletSold" + i))
				soldSlots[i] = compound.getBoolean("SkeletSold" + i);
		}
		if (compound.contains("UniqueEnch1Id"))
			uniqueEnch1Id = compound.getString("UniqueEnch1Id");
		if (compound.contains("UniqueEnch1Level"))
			uniqueEnch1Level = compound.getInt("UniqueEnch1Level");
		if (compound.contains("UniqueEnch2Id"))
			uniqueEnch2Id = compound.getString("UniqueEnch2Id");
		if (compound.contains("UniqueEnch2Level"))
			uniqueEnch2Level = compound.getInt("UniqueEnch2Level");
	}

	@Override
	public SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.SKELETON_HURT;
	}
	@Override
	public SoundEvent getDeathSound() {
		return SoundEvents.SKELETON_DEATH;
	}
	@Override
	protected SoundEvent getAmbientSound() {
		return SoundEvents.SKELETON_AMBIENT;
	}
	@Override
	public void playStepSound(BlockPos pos, BlockState state) {
		this.playSound(SoundEvents.SKELETON_STEP, 0.15f, 1.0f);
	}
	@Override
	public SoundEvent getNotifyTradeSound() {
		// Null means no sound is played when a trade is offered.
		return null;
	}

	/**
	 * Happiness 0 to 24 opens 1 slot, 25 to 49 opens 2, 50 to 74 opens 3 and 75 or more opens 4;
	 * for example happiness 60 gives 3 slots.
	 */
	private int slotCount() {
		int h = getHappiness();
		if (h >= 75)
			return 4;
		if (h >= 50)
			return 3;
		if (h >= 25)
			return 2;
		return 1;
	}

	@Override
	public int getHappinessDiscountPercent() {
		return 0;
	}

	@Override
	public double getLoyaltyDiscountPercent() {
		return 0;
	}

	@Override
	protected void addTypeOffers(MerchantOffers off) {
		// Stock is rolled and offers built only on the server.
		if (level().isClientSide)
			return;
		// One day is 24000 ticks, so a day time of 50000 is day 2.
		int day = (int) (level().getDayTime() / 24000L);
		if (day != gearDay) {
			rollGear(day);
			gearDay = day;
		}
		boolean maxHappy = getHappiness() >= 100;
		int count = slotCount();
		// Clearing the map stops offers from a previous build from pointing at slots that are no
		// longer offered.
		for (int i = 0; i < 4; i++)
			offerSlotMap[i] = -1;
		int mapPos = 0;
		for (int i = 0; i < count && i < 4; i++) {
			if (soldSlots[i] || gearItems[i].isEmpty())
				continue;
			ItemStack gear = buildGear(i, maxHappy);
			if (gear.isEmpty())
				continue;
			// Slot 0 has rarity 0, slots 1 and 2 have rarity 2, and slot 3 has rarity 2, or 3 at
			// full happiness.
			byte rarity = 0;
			if (i == 3)
				rarity = (byte) (maxHappy ? 3 : 2);
			else if (i >= 1)
				rarity = 2;
			// Slot 3 costs 2 hearts unless happiness is at 100, and then it costs HEARTS[3] = 3.
			int hearts = (i == 3 && !maxHappy) ? 2 : HEARTS[i];
			CompoundTag tag = (CompoundTag) gear.save(level().registryAccess());
			addOffer(off, gear, hearts, rarity, false, tag);
			// mapPos advances only when an offer is really added, so skipped slots leave no gaps
			// in the map.
			offerSlotMap[mapPos++] = i;
		}
	}

	// rolls new random gear pieces for today
	private void rollGear(int day) {
		// Each slot picks its piece on its own, so two slots can roll the same piece type.
		String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
		for (int i = 0; i < 4; i++) {
			String material = (i == 0) ? "iron" : "diamond";
			String piece = pieces[random.nextInt(pieces.length)];
			gearItems[i] = "minecraft:" + material + "_" + piece;
			soldSlots[i] = false;
		}
		uniqueEnch1Id = "";
		uniqueEnch2Id = "";
		uniqueEnch1Level = 0;
		uniqueEnch2Level = 0;
		// Only slot 3's item gets unique enchantments, and the pool depends on whether it is
		// boots.
		rollUniqueEnchants(gearItems[3]);
	}

	private void rollUniqueEnchants(String itemId) {
		ResourceLocation rl = ResourceLocation.tryParse(itemId);
		if (rl == null)
			return;
		String piece = rl.getPath().endsWith("boots") ? "boots" : "armor";
		String[][] firstPool = piece.equals("boots") ? new String[][]{{"minecraft:protection", "2"}, {"minecraft:feather_falling", "2"}, {"minecraft:depth_strider", "2"}}
				: new String[][]{{"minecraft:protection", "2"}, {"minecraft:thorns", "2"}, {"minecraft:fire_protection", "2"}, {"minecraft:blast_protection", "2"},
						{"minecraft:projectile_protection", "2"}};
		String[][] secondPool = {{"minecraft:unbreaking", "2"}};
		String[] first = firstPool[random.nextInt(firstPool.length)];
		uniqueEnch1Id = first[0];
		// The level is 1 or 2, drawn from random.nextInt(2).
		uniqueEnch1Level = 1 + random.nextInt(2);
		// The second pool has a single entry, so the second enchantment is always unbreaking.
		String[] second = secondPool[0];
		uniqueEnch2Id = second[0];
		uniqueEnch2Level = 1 + random.nextInt(2);
	}

	/**
	 * Returns EMPTY if the id does not parse or resolves to an empty stack. Every piece carries
	 * the vanishing and binding curses, and slot 3 at full happiness also gets the two rolled
	 * enchantments.
	 */
	private ItemStack buildGear(int slot, boolean maxHappy) {
		ResourceLocation rl = ResourceLocation.tryParse(gearItems[slot]);
		if (rl == null)
			return ItemStack.EMPTY;
		ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(rl));
		if (stack.isEmpty())
			return ItemStack.EMPTY;
		applyEnchant(stack, "minecraft:vanishing_curse", 1);
		applyEnchant(stack, "minecraft:binding_curse", 1);
		if (slot == 3 && maxHappy) {
			applyEnchant(stack, uniqueEnch1Id, uniqueEnch1Level);
			applyEnchant(stack, uniqueEnch2Id, uniqueEnch2Level);
		}
		return stack;
	}

	@Override
	public void performTradeByIndex(ServerPlayer sp, int idx) {
		if (level().isClientSide || sp == null)
			return;
		if (idx < 0 || idx >= getOfferCount())
			return;
		// 64 is the squared distance, so the player must be within 8 blocks.
		if (distanceToSqr(sp) > 64d)
			return;
		// Only the first four offer indices can be gear offers; any index from 4 up maps to -1 and
		// is ignored.
		int slot = (idx < 4) ? offerSlotMap[idx] : -1;
		if (slot < 0 || soldSlots[slot])
			return;

		MerchantOffer offer = getOffers().get(idx);
		int hearts = offer.getCostA().getCount();
		int rarity = getOfferRarity(idx);
		int days = hearts + extraDays(rarity);
		Inventory inv = sp.getInventory();
		// Space is checked before any debt is added, so a player who cannot hold the item takes on
		// no debt.
		if (!canHold(inv, offer.getResult()))
			return;
		// If the debt handler refuses, nothing is given and the slot stays unsold.
		if (!SkeletDebtHandler.tryAddDebt(sp, hearts, days))
			return;

		inv.add(offer.assemble().copy());
		// The sold flag is saved, so the slot stays out of the offers until the next day's reroll.
		soldSlots[slot] = true;
		if (sp.containerMenu instanceof TraderMenu tm)
			tm.broadcastChanges();
		// Sends the updated offers to the buyer after the sale.
		PacketDistributor.sendToPlayer(sp, createOffersPayload());
	}
}
