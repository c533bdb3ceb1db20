package net.mcreator.advtraders.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

/**
 * Casinosher — trades in enchanted books, and sells ONE "VIP book" at a time, re-rolled
 * every 14 days, listed only while her happiness is above 80 and it hasn't been sold.
 */
public class CasinosherEntity extends TiedTraderEntity {

	public CasinosherEntity(EntityType<? extends CasinosherEntity> type, Level level) {
		super(cast(type), level);
	}

	@SuppressWarnings("unchecked")
	private static EntityType<TiedTraderEntity> cast(EntityType<? extends CasinosherEntity> type) {
		// The wildcard type can't be cast straight to EntityType<TiedTraderEntity>, so it goes
		// through EntityType<?>; generics are erased, so nothing is checked at runtime.
		return (EntityType<TiedTraderEntity>) (EntityType<?>) type;
	}

	@Override
	protected void addTypeOffers(MerchantOffers offers) {
		// ordinary enchanted book
		ItemStack book = new ItemStack(Items.ENCHANTED_BOOK, 1);
		applyEnchant(book, bookEnch1Id, bookEnch1Level);
		applyEnchant(book, bookEnch2Id, bookEnch2Level);
		CompoundTag nbt = (CompoundTag) book.save(this.level().registryAccess());
		addOffer(offers, book, bookPrice, (byte) bookRarity, false, nbt);
		// VIP book, when available
		addVipBookOffer(offers);
	}

	/** Lists the VIP book only while she is happy enough, it is unsold, and one has been rolled. */
	private void addVipBookOffer(MerchantOffers offers) {
		// A negative vipBookDay means no roll has happened yet. Happiness must be strictly above
		// 80, so at exactly 80 the book is hidden.
		if (vipBookDay >= 0 && this.getHappiness() > 80 && !vipSold && !vipEnch1Id.isEmpty()) {
			ItemStack vip = new ItemStack(Items.ENCHANTED_BOOK, 1);
			applyEnchant(vip, vipEnch1Id, vipEnch1Level);
			applyEnchant(vip, vipEnch2Id, vipEnch2Level);
			CompoundTag nbt = (CompoundTag) vip.save(this.level().registryAccess());
			// Read before addOffer, so it is the index the appended VIP offer takes.
			vipOfferIndex = offers.size(); // position of the VIP offer in the list
			addOffer(offers, vip, vipBookPrice, (byte) 3, false, nbt);
		}
	}

	@Override
	protected void maybeRollVipBook(int day) {
		// If the book was rolled on day 10, the next roll comes on day 24 or later. The window
		// restarts from the day of the actual roll.
		if (vipBookDay < 0 || day >= vipBookDay + 14) {
			rollVipBook();
			vipBookDay = day;
		}
	}
}
