/*
 * Drives the trader menu end to end through the console. Opening a housed trader shows the
 * happiness screen with the server's offer catalogue, and clicks at fixed screen points buy
 * offers. Failed trades report their reason on the action bar, and happiness, loyalty and anger
 * change the prices. Prices are checked against the entity's own base costs, not against fixed
 * numbers.
 */
package net.mcreator.advtraders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.advtraders.client.gui.TraderHappinessScreen;
import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.mcreator.advtraders.init.AdvtradersModItems;
import net.mcreator.advtraders.menu.TraderMenu;
import net.mcreator.advtraders.network.TradeRequestPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

class TradingTest extends WorldTest {
	/**
	 * Extra summon NBT for the price test; with the surroundings built there, happiness reads 40
	 * and later 100.
	 */
	private static final String HAPPY = "LastMealDay=0 Personality=4b TraitDebuff1=0b TraitDebuff2=4b";

	/**
	 * Only the 36 main and hotbar slots are counted, so armour and offhand are left out.
	 */
	private int emeralds() {
		int n = 0;
		for (int i = 0; i < 36; i++)
			if (player.getInventory().getItem(i).is(Items.EMERALD)) n += player.getInventory().getItem(i).getCount();
		return n;
	}

	private TraderMenu clientMenu() {
		// The cast fails if the client player has no trader menu open.
		return (TraderMenu) Minecraft.getInstance().player.containerMenu;
	}

	@Test
	void theScreenGetsTheCatalogueAndClicksTrade() {
		TiedTraderEntity t = housedTrader("tied_trader", "");
		run("give minecraft:emerald 64", "use #" + t.getId(), "tick");
		TraderHappinessScreen screen = assertInstanceOf(TraderHappinessScreen.class, Minecraft.getInstance().screen);
		// After the open packet, the client's menu must carry the server's offer count and entity
		// id.
		assertEquals(t.getOfferCount(), clientMenu().getOfferCount());
		assertEquals(t.getId(), clientMenu().getEntityId());
		// Renders once before clicking; the clicks below rely on offer rows at y 80 (offer 0), 110
		// (offer 1) and 170 (offer 3).
		screen.render(new GuiGraphics(400, 240), 60, 140, 0);
		int cost = t.getOfferCost(0);
		String out = run("click 200 80", "tick");
		// The first trade spends offer 0's emerald cost and puts a happiness potion into slot 1.
		assertEquals(64 - cost, emeralds());
		assertTrue(player.getInventory().getItem(1).is(AdvtradersModItems.HAPPINESS_POTION.get()));
		assertTrue(out.contains("entity.villager.celebrate"), out);
		// A single trade already gives the client a loyalty discount of 3 tenths.
		assertEquals(3, clientMenu().getLoyaltyDiscountTenths());
		// Offer 3 takes one of its cost item and pays out emeralds, so the count rises by its
		// result count.
		player.getInventory().add(new ItemStack(t.getOfferCostItem(3).getItem()));
		run("click 200 170", "tick");
		assertEquals(64 - cost + t.getOfferResult(3).getCount(), emeralds());
		run("close");
		// Closing the screen must clear the trader's trading player.
		assertEquals(null, t.getTradingPlayer());
	}

	@Test
	void aTradeThatCantHappenSaysWhy() {
		TiedTraderEntity t = housedTrader("tied_trader", "");
		run("use #" + t.getId(), "tick");
		// With an empty inventory, offer 0 fails for lack of emeralds and offer 3 for lack of its
		// cost item.
		assertTrue(run("click 200 80", "tick").contains("[actionbar] Not enough emeralds: " + t.getOfferCost(0) + " needed"));
		assertTrue(run("click 200 170", "tick").contains("[actionbar] You don't have"));
		// Full emerald stacks in all 36 slots give plenty to pay with but leave no room for the
		// result.
		for (int i = 0; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Items.EMERALD, 64));
		assertTrue(run("click 200 80", "tick").contains("[actionbar] Your inventory is full"));
		ItemStack blocks = t.getOfferResult(1);
		// Free room left is half the result count, rounded down: a result of 8 with a stack size
		// of 64 puts 60 in slot 35, leaving room for only 4.
		player.getInventory().setItem(35, blocks.copyWithCount(blocks.getMaxStackSize() - blocks.getCount() / 2));
		assertTrue(run("click 200 110", "tick").contains("[actionbar] Your inventory is full"), "a partial stack with too little room");
		assertTrue(run("tp 20 64 0", "click 200 80", "tick").contains("[actionbar] You are too far from the trader"));
		// With the client's offer list emptied, a direct request for offer 9 makes the server
		// report changed offers and resend them, so the count matches again.
		clientMenu().setOfferLines(java.util.List.of());
		PacketDistributor.sendToServer(new TradeRequestPayload(9));
		assertTrue(run("tick").contains("[actionbar] The offers changed, have another look"));
		assertEquals(t.getOfferCount(), clientMenu().getOfferCount());
	}

	@Test
	void happinessAndLoyaltyLowerPricesAndAngerDoublesTheFirst() {
		// With SuccessfulTrades=100 the loyalty discount reads 130 tenths.
		TiedTraderEntity t = housedTrader("tied_trader", HAPPY + " SuccessfulTrades=100");
		run("setblock 7 64 2 minecraft:red_bed", "tick");
		t.ensureOffersForNetwork();
		assertEquals(40, t.getHappiness());
		// At happiness 40 the cost is 0.67 of the base, rounded: a base of 12 gives round(8.04) =
		// 8.
		assertEquals(Math.round(t.getBaseOfferCost(1) * 0.67), t.getOfferCost(1));
		assertEquals(130, t.getLoyaltyDiscountTenths());
		BlockPos p = t.blockPosition();
		// Stone three blocks out in four directions and three above, plus a poppy and a painting,
		// raise happiness to 100.
		for (BlockPos wall : new BlockPos[] {p.offset(3, 0, 0), p.offset(-3, 0, 0), p.offset(0, 0, 3), p.offset(0, 0, -3), p.above(3)})
			run("setblock " + wall + " minecraft:stone");
		run("setblock 7 64 -2 minecraft:poppy", "summon minecraft:painting 6 65 3", "tick");
		t.ensureOffersForNetwork();
		assertEquals(100, t.getHappiness());
		// At 100 the factor is 0.57 with a floor of 1: a base of 12 gives round(6.84) = 7, and a
		// base of 1 gives 1.
		assertEquals(Math.max(1, Math.round(t.getBaseOfferCost(1) * 0.57)), t.getOfferCost(1));
		assertTrue(t.getOfferResult(t.getOfferCount() - 1).is(AdvtradersModItems.CASINO_MACHINE.get()));
		// After scroll -1, the click at y 150 hits offer 3, whose cost item the player lacks.
		String out = run("give minecraft:emerald 64", "use #" + t.getId(), "tick", "scroll -1", "click 200 150", "tick");
		assertTrue(out.contains("You don't have " + t.getOfferCostItem(3).getHoverName().getString()), out);
		run("close");
		// After the attack, only offer 0 doubles (2 × round(base × 0.57)); offer 1 keeps its happy
		// price.
		assertTrue(run("attack #" + t.getId()).contains("[particles] angry_villager"));
		t.ensureOffersForNetwork();
		assertEquals(2 * Math.round(t.getBaseOfferCost(0) * 0.57), t.getOfferCost(0));
		assertEquals(Math.round(t.getBaseOfferCost(1) * 0.57), t.getOfferCost(1));
	}
}
