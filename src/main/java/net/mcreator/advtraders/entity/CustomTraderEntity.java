package net.mcreator.advtraders.entity;

import net.mcreator.advtraders.config.CustomTraderData;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

/**
 * A merchant whose name and trades come from a {@link CustomTraderData} definition,
 * looked up by the trader id stored on the entity.
 */
public class CustomTraderEntity extends TiedTraderEntity {

	/**
	 * Synced so the client holds the trader id too; it stays empty until set.
	 */
	private static final EntityDataAccessor<String> TRADER_ID =
			SynchedEntityData.defineId(CustomTraderEntity.class, EntityDataSerializers.STRING);

	private boolean nameSet = false;

	public CustomTraderEntity(EntityType<? extends CustomTraderEntity> type, Level level) {
		super(cast(type), level);
	}

	@SuppressWarnings("unchecked")
	private static EntityType<TiedTraderEntity> cast(EntityType<? extends CustomTraderEntity> type) {
		return (EntityType<TiedTraderEntity>) (EntityType<?>) type;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(TRADER_ID, "");
	}

	public String getTraderId() {
		return this.entityData.get(TRADER_ID);
	}

	public void setTraderId(String id) {
		// A null id is stored as empty, so neither the synced value nor the saved tag is ever
		// null.
		this.entityData.set(TRADER_ID, id == null ? "" : id);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putString("BarterTraderId", this.getTraderId());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		// Without the key, the id keeps its default empty value.
		if (compound.contains("BarterTraderId"))
			this.setTraderId(compound.getString("BarterTraderId"));
	}

	@Override
	public void tick() {
		super.tick();
		// apply the definition's display name once, unless the trader already has a custom name
		if (!nameSet && !this.level().isClientSide && this.getCustomName() == null) {
			CustomTraderData def = CustomTraderData.byId(this.getTraderId());
			if (def != null && def.displayName != null && !def.displayName.isEmpty())
				this.setCustomName(Component.literal(def.displayName));
			nameSet = true;
		}
	}

	@Override
	protected void addTypeOffers(MerchantOffers offers) {
		CustomTraderData def = CustomTraderData.byId(this.getTraderId());
		if (def == null || def.offers.isEmpty())
			return; // unknown trader or no offers — no inventory
		for (CustomTraderData.OfferSpec o : def.offers) {
			// Buy specs use the plain stack without enchants, and empty stacks are dropped.
			if (o.buy) {
				ItemStack wanted = buildItem(o.item, false);
				if (!wanted.isEmpty())
					addBuybackOffer(offers, wanted, o.price);
				continue;
			}
			ItemStack item = buildItem(o.item, true);
			if (item.isEmpty())
				continue; // bad/unknown registry name
			// a positive "rarity" in the definition forces it; otherwise it is derived from the enchant levels
			byte rarity = o.rarity > 0 ? (byte) o.rarity : itemRarity(o);
			CompoundTag nbt = (CompoundTag) item.save(this.level().registryAccess());
			addOffer(offers, item, o.price, rarity, false, nbt);
		}
	}

	/** Builds the stack for a spec; {@code enchant} controls whether its listed enchants are applied. */
	private ItemStack buildItem(CustomTraderData.ItemSpec spec, boolean enchant) {
		ResourceLocation rl = ResourceLocation.tryParse(spec.id);
		if (rl == null)
			return ItemStack.EMPTY;
		// An unknown id yields the registry's air item, and a count of zero or less gives an empty
		// stack. Both return EMPTY below.
		ItemStack item = new ItemStack(BuiltInRegistries.ITEM.get(rl), spec.count);
		if (item.isEmpty())
			return ItemStack.EMPTY;
		if (enchant) {
			for (String[] en : spec.enchants) {
				try {
					// en[0] is the enchant id and en[1] its level. A non-numeric level skips only
					// that enchant.
					applyEnchant(item, en[0], Integer.parseInt(en[1]));
				} catch (NumberFormatException ignored) {
				}
			}
		}
		return item;
	}

	/** Derives a rarity from the first enchant level and the highest of the remaining ones. */
	private byte itemRarity(CustomTraderData.OfferSpec o) {
		int lvl1 = 0, lvl2 = 0;
		for (String[] en : o.item.enchants) {
			try {
				int l = Integer.parseInt(en[1]);
				// A level of 0 doesn't fill a slot. Levels 3, 1, 5 give (3, 5), and a single level
				// 2 gives (2, 0).
				if (lvl1 == 0)
					lvl1 = l;
				else if (lvl2 == 0)
					lvl2 = l;
				else
					lvl2 = Math.max(lvl2, l);
			} catch (NumberFormatException ignored) {
			}
		}
		return rarityForEnchLevels(lvl1, lvl2);
	}
}
