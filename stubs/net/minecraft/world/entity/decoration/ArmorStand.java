// Stand-in for the host.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
	private boolean invisible, marker;

	public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
		super(type, level);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		// Saves only these flags; Minecraft also saves pose, size and base plate.
		tag.putBoolean("Invisible", invisible);
		tag.putBoolean("Marker", marker);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		invisible = tag.getBoolean("Invisible");
		marker = tag.getBoolean("Marker");
	}
}
