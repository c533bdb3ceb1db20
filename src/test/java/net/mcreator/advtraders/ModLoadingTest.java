/*
 * Checks that the mod registers its four trader types with a follow range of 64, its items,
 * blocks, block entities and menu, and that the creative tab lists its items in order and a placed
 * casino machine gets its block entity.
 */
package net.mcreator.advtraders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.mcreator.advtraders.init.AdvtradersModBlockEntities;
import net.mcreator.advtraders.init.AdvtradersModBlocks;
import net.mcreator.advtraders.init.AdvtradersModEntities;
import net.mcreator.advtraders.init.AdvtradersModMenus;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;

class ModLoadingTest extends WorldTest {
	@Test
	void theModFillsItsRegistriesAndListens() {
		// Every type creates a TiedTraderEntity, so the cast holds for all four.
		for (var type : List.of(AdvtradersModEntities.TIED_TRADER, AdvtradersModEntities.CASINOSHER, AdvtradersModEntities.CUSTOM_TRADER, AdvtradersModEntities.SKELET_TRADER)) {
			TiedTraderEntity trader = (TiedTraderEntity) type.get().create(level);
			assertEquals(64.0, trader.getAttributeValue(Attributes.FOLLOW_RANGE));
		}
		for (String item : List.of("tied_trader_spawn_egg", "test_block", "casino_machine", "happiness_potion"))
			assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("advtraders", item)), item);
		assertEquals("advtraders:casino_machine", BuiltInRegistries.BLOCK.getKey(AdvtradersModBlocks.CASINO_MACHINE.get()).toString());
		assertEquals("advtraders:test_block", BuiltInRegistries.BLOCK.getKey(AdvtradersModBlocks.TEST_BLOCK.get()).toString());
		assertEquals("advtraders:trader_post", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(AdvtradersModBlockEntities.TRADER_POST.get()).toString());
		assertEquals("advtraders:casino_machine", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(AdvtradersModBlockEntities.CASINO_MACHINE.get()).toString());
		assertEquals("advtraders:trader", BuiltInRegistries.MENU.getKey(AdvtradersModMenus.TRADER.get()).toString());

		// The output shows the "Advanced Traders" tab and the block placed at 3 64 3 by use on 3
		// 63 3.
		String out = run("creative", "summon advtraders:tied_trader 0 64 0", "tick", "hold advtraders:casino_machine", "useon 3 63 3");
		assertTrue(out.contains("\"Advanced Traders\": [advtraders:tied_trader_spawn_egg, advtraders:test_block, advtraders:casino_machine, advtraders:happiness_potion]"), out);
		assertTrue(out.contains("3 64 3 is advtraders:casino_machine with its block entity"), out);
	}
}
