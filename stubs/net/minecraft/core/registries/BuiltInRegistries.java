// Stand-in for the host.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class BuiltInRegistries {
	public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);
	public static final Registry<Block> BLOCK = create(Registries.BLOCK, "air");
	public static final Registry<Item> ITEM = create(Registries.ITEM, "air");
	public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT, null);
	/**
	 * No default here, so an unknown id gives null, unlike the game, whose entity type registry
	 * falls back to pig.
	 */
	public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE, null);
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE, null);
	public static final Registry<MenuType<?>> MENU = create(Registries.MENU, null);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB, null);
	// data-driven in the game; here filled from the vanilla table like the rest
	public static final Registry<Enchantment> ENCHANTMENT = create(Registries.ENCHANTMENT, null);
	/**
	 * Structures also come from data packs in the game, which has no built-in structure registry.
	 */
	public static final Registry<Structure> STRUCTURE = create(Registries.STRUCTURE, null);

	private static <T> Registry<T> create(ResourceKey<Registry<T>> key, String defaultKey) {
		return Registry.register(REGISTRY, key.location(), new Registry<>(key, defaultKey));
	}
}
