/*
 * Registers the mod's four entity types in a deferred register and, as a mod-bus subscriber,
 * answers two setup events. Every type uses MobCategory.MISC and a 0.6×1.95 hitbox. Spawn
 * placement registration is delegated only to TiedTraderEntity.init, and all four types receive
 * the attribute set built by TiedTraderEntity.createAttributes.
 */
package net.mcreator.advtraders.init;

import net.mcreator.advtraders.entity.CasinosherEntity;
import net.mcreator.advtraders.entity.CustomTraderEntity;
import net.mcreator.advtraders.entity.SkeletTraderEntity;
import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class AdvtradersModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "advtraders");
	/**
	 * The hitbox is 0.6 blocks wide and 1.95 tall, the same for all four types.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<TiedTraderEntity>> TIED_TRADER = register("tied_trader",
			EntityType.Builder.<TiedTraderEntity>of(TiedTraderEntity::new, MobCategory.MISC).sized(0.6f, 1.95f));
	public static final DeferredHolder<EntityType<?>, EntityType<CasinosherEntity>> CASINOSHER = register("casinosher",
			EntityType.Builder.<CasinosherEntity>of(CasinosherEntity::new, MobCategory.MISC).sized(0.6f, 1.95f));
	public static final DeferredHolder<EntityType<?>, EntityType<CustomTraderEntity>> CUSTOM_TRADER = register("custom_trader",
			EntityType.Builder.<CustomTraderEntity>of(CustomTraderEntity::new, MobCategory.MISC).sized(0.6f, 1.95f));
	public static final DeferredHolder<EntityType<?>, EntityType<SkeletTraderEntity>> SKELET_TRADER = register("skelet_trader",
			EntityType.Builder.<SkeletTraderEntity>of(SkeletTraderEntity::new, MobCategory.MISC).sized(0.6f, 1.95f));

	/**
	 * The builder is built lazily with the registry name when the register fires, not when this
	 * class loads.
	 */
	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> (EntityType<T>) entityTypeBuilder.build(registryname));
	}

	@SubscribeEvent
	public static void init(RegisterSpawnPlacementsEvent event) {
		// Only the tied trader registers anything here; the other three types get no spawn
		// placement from this handler.
		TiedTraderEntity.init(event);
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Each call builds a fresh copy of the same attribute set, so all four types start with
		// identical values such as health and speed.
		event.put(TIED_TRADER.get(), TiedTraderEntity.createAttributes().build());
		event.put(CASINOSHER.get(), TiedTraderEntity.createAttributes().build());
		event.put(CUSTOM_TRADER.get(), TiedTraderEntity.createAttributes().build());
		event.put(SKELET_TRADER.get(), TiedTraderEntity.createAttributes().build());
	}
}
