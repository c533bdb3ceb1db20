/*
 * Declares the mod's items on a deferred item register under advtraders: a spawn egg, a potion and
 * block items for the casino machine and the test block. Block items call get() on their block
 * holders inside suppliers, so they resolve only at registration time.
 */
package net.mcreator.advtraders.init;

import net.mcreator.advtraders.item.BazaarBlockItem;
import net.mcreator.advtraders.item.CasinoMachineItem;
import net.mcreator.advtraders.item.HappinessPotionItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AdvtradersModItems {
	// Registry Registries.ITEM
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("advtraders");

	/**
	 * The egg spawns TIED_TRADER, and the two ints are the egg's base and spot colors.
	 */
	public static final DeferredItem<Item> TIED_TRADER_SPAWN_EGG = REGISTRY.register("tied_trader_spawn_egg",
			() -> new DeferredSpawnEggItem(AdvtradersModEntities.TIED_TRADER, -10066432, -10079488, new Item.Properties()));

	public static final DeferredItem<Item> HAPPINESS_POTION = REGISTRY.register("happiness_potion", () -> new HappinessPotionItem(new Item.Properties()));

	public static final DeferredItem<CasinoMachineItem> CASINO_MACHINE = REGISTRY.register("casino_machine",
			() -> new CasinoMachineItem(AdvtradersModBlocks.CASINO_MACHINE.get(), new Item.Properties()));

	/**
	 * The id is test_block, but the item is a BazaarBlockItem and places TEST_BLOCK; the tab also
	 * uses it as its icon.
	 */
	public static final DeferredItem<BlockItem> TEST_BLOCK = REGISTRY.register("test_block",
			() -> new BazaarBlockItem(AdvtradersModBlocks.TEST_BLOCK.get(), new Item.Properties()));

}
