// Stand-in for the host: the sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent LEASH_KNOT_PLACE = register("entity.leash_knot.place");
	public static final SoundEvent VILLAGER_TRADE = register("entity.villager.trade");
	public static final SoundEvent VILLAGER_CELEBRATE = register("entity.villager.celebrate");
	public static final SoundEvent VILLAGER_HURT = register("entity.villager.hurt");
	public static final SoundEvent VILLAGER_DEATH = register("entity.villager.death");
	public static final SoundEvent GENERIC_EAT = register("entity.generic.eat");
	public static final SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport");
	public static final SoundEvent SKELETON_HURT = register("entity.skeleton.hurt");
	public static final SoundEvent SKELETON_DEATH = register("entity.skeleton.death");
	public static final SoundEvent SKELETON_AMBIENT = register("entity.skeleton.ambient");
	public static final SoundEvent SKELETON_STEP = register("entity.skeleton.step");

	private static SoundEvent register(String name) {
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		return Registry.register(BuiltInRegistries.SOUND_EVENT, id, new SoundEvent(id));
	}
}
