/*
 * Mirrors a trader entity's live state into seven integer data slots and holds the offer catalog
 * the trade screen reads. When built with a TiedTraderEntity, the constructor fills the slots and
 * marks the opening player as the trading partner. broadcastChanges re-reads the entity before
 * each sync, and removed clears the partner again. With a null trader the slots stay at 0 and the
 * buy methods do nothing. The catalog arrives through setOfferLines, and index lookups fall back
 * to defaults when the index is out of range.
 */
package net.mcreator.advtraders.menu;

import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.advtraders.entity.SkeletTraderEntity;
import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.mcreator.advtraders.init.AdvtradersModMenus;
import net.mcreator.advtraders.network.TraderOffersPayload;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Container menu for the trader trade UI.
 *
 * <p>Holds seven synced integer slots reflecting the live state of the trader entity
 * (happiness, id, emerald cost, happiness flags, food level, loyalty discount, skeleton flag),
 * readable via {@link #getHappiness()}, {@link #getEntityId()}, {@link #getEmeraldCost()},
 * {@link #getHappinessFlags()}, {@link #getFoodLevel()}, {@link #getLoyaltyDiscountTenths()}
 * and {@link #isSkeletonTrader()}.
 *
 * <p>Buy actions go through {@link #doBuy(Player)} which calls back to the entity.
 */
public class TraderMenu extends AbstractContainerMenu {

	/**
	 * The seven slots are registered in this order through addDataSlot, and the menu's data slots
	 * are synced by index, so the order must stay the same on both sides.
	 */
	private final DataSlot happinessSlot;
	private final DataSlot entitySlot;
	private final DataSlot costSlot;
	private final DataSlot flagsSlot;
	private final DataSlot foodSlot;
	private final DataSlot loyaltySlot;
	private final DataSlot skeletonSlot;

	/** Entity reference, null when constructed from the client-side initialiser. */
	@Nullable
	private final LivingEntity trader;

	/** Full trader catalog. */
	private List<TraderOffersPayload.OfferLine> offerLines = List.of();

	/**
	 * Plain holder: on one side it is written from the entity, on the other it is set by the
	 * data-slot sync; it starts at 0.
	 */
	private static DataSlot intSlot() {
		return new DataSlot() {
			private int v;

			@Override public int get() { return v; }
			@Override public void set(int value) { this.v = value; }
		};
	}

	/** Client-side constructor without a trader entity. */
	public TraderMenu(int containerId, Inventory inv) {
		this(containerId, inv, null);
	}

	/** Server-side constructor that binds the menu to a live trader entity. */
	public TraderMenu(int containerId, Inventory inv, @Nullable LivingEntity trader) {
		super(AdvtradersModMenus.TRADER.get(), containerId);
		this.trader = trader;
		this.happinessSlot = addDataSlot(intSlot());
		this.entitySlot = addDataSlot(intSlot());
		this.costSlot = addDataSlot(intSlot());
		this.flagsSlot = addDataSlot(intSlot());
		this.foodSlot = addDataSlot(intSlot());
		this.loyaltySlot = addDataSlot(intSlot());
		this.skeletonSlot = addDataSlot(intSlot());

		// For a null trader or any entity that isn't a TiedTraderEntity, every slot keeps 0, so
		// getEntityId returns 0 and isSkeletonTrader returns false.
		if (trader instanceof TiedTraderEntity tied) {
			this.entitySlot.set(trader.getId());
			this.happinessSlot.set(tied.getHappiness());
			this.costSlot.set(tied.getTradeCost());
			this.flagsSlot.set(tied.happinessFlags());
			this.foodSlot.set(tied.getFoodLevel());
			this.loyaltySlot.set(tied.getLoyaltyDiscountTenths());
			this.skeletonSlot.set(trader instanceof SkeletTraderEntity ? 1 : 0);
			// Paired with removed, which sets the trading player back to null when the menu
			// closes.
			tied.setTradingPlayer(inv.player);
		}

		// Added after the data slots, so the player inventory takes container slot indices 0 to
		// 35.
		addPlayerInventory(inv);
	}

	@Override
	public void removed(Player player) {
		if (trader instanceof TiedTraderEntity tied) tied.setTradingPlayer(null);
		super.removed(player);
	}

	@Override
	public void broadcastChanges() {
		// Refreshes the values before super.broadcastChanges compares and sends them. The entity
		// id is set only once, in the constructor.
		if (trader instanceof TiedTraderEntity tied) {
			happinessSlot.set(tied.getHappiness());
			costSlot.set(tied.getTradeCost());
			flagsSlot.set(tied.happinessFlags());
			foodSlot.set(tied.getFoodLevel());
			loyaltySlot.set(tied.getLoyaltyDiscountTenths());
			skeletonSlot.set(trader instanceof SkeletTraderEntity ? 1 : 0);
		}
		super.broadcastChanges();
	}

	public int getHappiness() { return happinessSlot.get(); }
	public int getEntityId() { return entitySlot.get(); }
	public int getEmeraldCost() { return costSlot.get(); }
	public int getHappinessFlags() { return flagsSlot.get(); }
	public int getFoodLevel() { return foodSlot.get(); }
	public int getLoyaltyDiscountTenths() { return loyaltySlot.get(); }
	public boolean isSkeletonTrader() { return skeletonSlot.get() != 0; }

	public void doBuy(Player player) {
		// Runs only with a tied trader and a ServerPlayer, so on a menu built without a trader it
		// does nothing.
		if (trader instanceof TiedTraderEntity tied && player instanceof ServerPlayer sp) tied.performTrade(sp);
	}

	@Nullable
	public LivingEntity getTrader() { return this.trader; }

	/** Installs the trader catalog. */
	public void setOfferLines(List<TraderOffersPayload.OfferLine> lines) {
		// Stored as given, without a copy. Until this is called the list is empty and
		// getOfferCount returns 0.
		this.offerLines = lines;
	}

	public int getOfferCount() { return this.offerLines.size(); }

	@Nullable
	private TraderOffersPayload.OfferLine line(int index) {
		// Bounds check shared by every getter below, e.g. with 3 lines, index 3 or -1 gives null
		// and the caller's default.
		return (index >= 0 && index < this.offerLines.size()) ? this.offerLines.get(index) : null;
	}

	public String getOfferItemId(int index) {
		var l = line(index);
		return l == null ? "minecraft:air" : l.itemId();
	}

	public String getOfferCostItemId(int index) {
		var l = line(index);
		return l == null ? "minecraft:emerald" : l.costItemId();
	}

	public int getOfferItemCount(int index) {
		var l = line(index);
		return l == null ? 0 : l.count();
	}

	public int getOfferCost(int index) {
		var l = line(index);
		return l == null ? 0 : l.cost();
	}

	public int getOfferBaseCost(int index) {
		var l = line(index);
		return l == null ? 0 : l.baseCost();
	}

	public int getOfferRarity(int index) {
		var l = line(index);
		return l == null ? 0 : l.rarity();
	}

	/**
	 * Debt days for one offer of a Skeleton Trader: the offer cost (min 1) plus the
	 * rarity-based extra days.
	 */
	public int getSkeletonDebtDays(int index) {
		var l = line(index);
		// With no line there is no rarity, so it returns the minimum of 1 day. Otherwise a cost of
		// 0 still counts as 1 before the extra days are added.
		if (l == null) return 1;
		return Math.max(1, l.cost()) + SkeletTraderEntity.extraDays(l.rarity());
	}

	public boolean getOfferIsBuy(int index) {
		var l = line(index);
		return l != null && l.buy();
	}

	public CompoundTag getOfferNbt(int index) {
		var l = line(index);
		// Can return null, both for a missing line and when the line's own nbt is null.
		return l == null ? null : l.nbt();
	}

	public List<TraderOffersPayload.OfferLine> getOfferLines() { return this.offerLines; }

	public void doBuyIndex(Player player, int index) {
		// Negative indices are dropped here. The upper bound is not checked in this method.
		if (trader instanceof TiedTraderEntity tied && player instanceof ServerPlayer sp && index >= 0) {
			tied.performTradeByIndex(sp, index);
		}
	}

	private void addPlayerInventory(Inventory inv) {
		// Main inventory holds indices 9 to 35 in three rows of nine, e.g. row 1, c 2 gives index
		// 20 at x 44, y 102. The hotbar, indices 0 to 8, sits below at y 142.
		for (int row = 0; row < 3; row++) {
			for (int c = 0; c < 9; c++) {
				this.addSlot(new Slot(inv, c + row * 9 + 9, 8 + c * 18, 84 + row * 18));
			}
		}
		for (int c = 0; c < 9; c++) {
			this.addSlot(new Slot(inv, c, 8 + c * 18, 142));
		}
	}

	// Trader screen never moves stacks.
	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		// Returning EMPTY stops the shift-click loop at once.
		return ItemStack.EMPTY;
	}

	@Override
	public boolean stillValid(Player player) {
		// Always true, so the menu is never closed for distance or for a removed trader.
		return true;
	}
}
