/*
 * Persists two UUID strings for a trader post, the owner and the bound trader, where an empty
 * string means none. The setters mark the entity changed so that the values are saved through
 * saveAdditional and restored by loadAdditional.
 */
package net.mcreator.advtraders.block.entity;

import net.mcreator.advtraders.init.AdvtradersModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The post's owner (the player who placed it) and the trader bound to it, as UUID strings. */
public class TraderPostBlockEntity extends BlockEntity {
	private String ownerUuid = "";
	private String boundTraderUuid = "";

	public TraderPostBlockEntity(BlockPos pos, BlockState state) {
		super(AdvtradersModBlockEntities.TRADER_POST.get(), pos, state);
	}

	public void setOwner(String uuid) {
		// Null becomes "", so neither field is ever null and the isEmpty and equals calls below
		// need no null checks.
		this.ownerUuid = uuid == null ? "" : uuid;
		setChanged();
	}

	public boolean isOwnedBy(String uuid) {
		// A null or empty argument never matches, so a post whose owner is "" is owned by no one.
		return uuid != null && !uuid.isEmpty() && uuid.equals(this.ownerUuid);
	}

	public boolean isAvailableFor(String traderUuid) {
		// If nothing is bound, any trader qualifies. If "a" is bound, only "a" does, so a trader
		// can return to its own post.
		return this.boundTraderUuid.isEmpty() || this.boundTraderUuid.equals(traderUuid);
	}

	public String getBoundTraderUuid() {
		return this.boundTraderUuid;
	}

	public void setBoundTrader(String uuid) {
		this.boundTraderUuid = uuid == null ? "" : uuid;
		setChanged();
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.putString("OwnerUuid", this.ownerUuid);
		tag.putString("BoundTraderUuid", this.boundTraderUuid);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// getString yields "" for an absent key, so a tag without these keys loads as unowned and
		// unbound.
		this.ownerUuid = tag.getString("OwnerUuid");
		this.boundTraderUuid = tag.getString("BoundTraderUuid");
	}
}
