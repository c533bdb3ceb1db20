// Stand-in for the host.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Painting extends Entity {
	public Painting(EntityType<? extends Painting> type, Level level) {
		super(type, level);
	}

	/**
	 * Keeps no data; Minecraft saves the painting's variant and facing.
	 */
	@Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
	@Override protected void readAdditionalSaveData(CompoundTag tag) {}
	@Override protected void addAdditionalSaveData(CompoundTag tag) {}
}
