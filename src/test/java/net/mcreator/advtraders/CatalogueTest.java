/*
 * Tests the daily catalogues of the built-in traders. room walls in a spot with a jukebox, gives
 * emeralds and summons a trader with a fixed personality that has eaten on day 0, and extras add a
 * bed or a painting to push happiness past 80 or 90. day moves the world clock and the trader's
 * meal day together, so the trader counts as fed when its catalogue rolls. at and n call
 * ensureOffersForNetwork before they read any offer.
 */
package net.mcreator.advtraders;

import static net.mcreator.advtraders.init.AdvtradersModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.function.IntPredicate;

import org.junit.jupiter.api.Test;

import net.mcreator.advtraders.entity.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.*;

class CatalogueTest extends WorldTest {
	static final String BED = "setblock -2 64 -2 minecraft:red_bed", PAINTING = "summon minecraft:painting -2 64 2";

	// happiness 70 (room, meal, jukebox) + bed 20, painting 10
	<T> T room(String type, String... extras) {
		// The extras run first, then four stone walls 4 blocks out and a roof 3 above the trader.
		var l = new ArrayList<>(List.of(extras));
		for (String p : "4 64 0,-4 64 0,0 64 4,0 64 -4,0 67 0".split(","))
			l.add("setblock " + p + " minecraft:stone");
		l.addAll(List.of("setblock 2 64 2 minecraft:jukebox", "give minecraft:emerald 64",
				"summon advtraders:" + type + " 0 64 0 Personality=1b LastMealDay=0", "tick"));
		// The entity id is the last "#<digits>" in the command output.
		return (T) level.getEntity(Integer.parseInt(run(l.toArray(String[]::new)).replaceAll("(?s).*#(\\d+).*", "$1")));
	}

	/**
	 * Writing LastMealDay through readAdditionalSaveData marks the trader as fed on the new day.
	 */
	void day(TiedTraderEntity t, int d) {
		level.setDayTime(d * 24000L);
		var c = new CompoundTag();
		c.putInt("LastMealDay", d);
		t.readAdditionalSaveData(c);
	}

	/**
	 * The index of the first offer that matches p, or -1 when none does.
	 */
	static int at(TiedTraderEntity t, IntPredicate p) {
		t.ensureOffersForNetwork();
		for (int i = 0; i < t.getOfferCount(); i++)
			if (p.test(i))
				return i;
		return -1;
	}

	/**
	 * A predicate that never matches makes at return -1, so this is just the offer count after a
	 * refresh.
	 */
	static int n(TiedTraderEntity t) {
		return at(t, i -> false) + 1 + t.getOfferCount();
	}

	static void in(int lo, int v, int hi) {
		assertTrue(lo <= v && v <= hi);
	}

	@Test
	void tiedTraderDailyCatalogue() {
		TiedTraderEntity t = room("tied_trader");
		// At happiness 70 there are four offers: the potion, a 16-stack block, a food and a buy
		// offer for junk.
		assertEquals(4, n(t)); // below 90: no unique, no machine
		run(BED);
		// The bed lifts happiness to 90, which adds the casino machine at a price of 30 to 40.
		in(30, t.getBaseOfferCost(at(t, i -> t.getOfferResult(i).is(CASINO_MACHINE.get()))), 40);
		in(10, t.getBaseOfferCost(0), 15);
		in(5, t.getBaseOfferCost(1), 9);
		in(1, t.getOfferResult(3).getCount(), 3);
		ItemStack block = t.getOfferResult(1), food = t.getOfferResult(2);
		assertTrue(t.getOfferResult(0).is(HAPPINESS_POTION.get()) && block.getCount() == 16 && DailyBlockCatalog.getBlocks().contains(block.getItem())
				&& DailyFoodCatalog.getFoods().contains(food.getItem()) && t.getOfferIsBuy(3) && DailyJunkCatalog.getJunk().contains(t.getOfferCostItem(3).getItem()));
		var fp = food.get(net.minecraft.core.component.DataComponents.FOOD);
		// The food count is min(8, round(32/nutrition)) and the cost is min(12, round(nutrition +
		// saturation/2)). For example, nutrition 5 and saturation 6 give a count of 6 and a cost
		// of 8.
		assertEquals(Math.min(8, Math.round(32.0 / fp.nutrition())) + "," + Math.min(12, Math.round(fp.nutrition() + fp.saturation() / 2)),
				food.getCount() + "," + t.getBaseOfferCost(2));
	}

	@Test
	void poolsUniqueSoldOnceMachineCooldown() {
		var blocks = DailyBlockCatalog.getBlocks();
		assertTrue(blocks.size() > 9 && blocks.stream().allMatch(i -> i instanceof BlockItem && new ItemStack(i).getMaxStackSize() > 15));
		assertTrue(DailyFoodCatalog.getFoods().size() > 9 && DailyFoodCatalog.getFoods().stream().noneMatch(i -> i instanceof BlockItem));
		String junk = DailyJunkCatalog.getJunk().stream().map(ItemStack::new).toList().toString();
		assertTrue(junk.contains("iron_sword") && junk.contains("stick") && !junk.matches(".*(diamond|netherite).*"));

		TiedTraderEntity t = room("tied_trader", BED);
		IntPredicate unique = i -> t.getOfferRarity(i) == 3, machine = i -> t.getOfferResult(i).is(CASINO_MACHINE.get());
		// Days are moved on until a rarity-3 unique offer rolls, for at most 99 days.
		int d = 0;
		while (at(t, unique) < 0 && d < 99)
			day(t, ++d);
		assertEquals(d, t.saveWithoutId(new CompoundTag()).getInt("DailyLastDay"));
		String item = t.getOfferResult(at(t, unique)).toString();
		run("setblock -2 64 -2 minecraft:air");
		// Without the bed, happiness falls below 90 and the unique offer is hidden.
		assertEquals(-1, at(t, unique)); // below 90
		run(BED);
		t.performTradeByIndex(player, at(t, unique));
		t.performTradeByIndex(player, at(t, machine));
		assertTrue(run("inv").matches("(?s).*" + item + ".*casino_machine.*"));
		// Once both are bought, both are gone, and each lookup gives -1.
		assertEquals(-2, at(t, unique) + at(t, machine));
		day(t, d + 1);
		// The machine stays away the next day and is back two days after the sale.
		assertEquals(-1, at(t, machine));
		day(t, d + 2);
		assertTrue(at(t, machine) > 0);
	}

	@Test
	void casinosherBooksAndVipAbove80SoldOnce() {
		// The painting gives 80: one book offer. The bed adds the VIP offer.
		CasinosherEntity c = room("casinosher", PAINTING);
		assertEquals(80, c.getHappiness());
		assertEquals(1, n(c));
		run(BED);
		assertEquals(2, n(c));
		var book = c.getOfferResult(0).getEnchantments();
		var vip = c.getOfferResult(1).getEnchantments();
		int top = Collections.max(book.values());
		// The book's rarity comes from its highest level: above 4 gives 3, above 2 gives 2, else
		// 1.
		assertEquals(top > 4 ? 3 : top > 2 ? 2 : 1, c.getOfferRarity(0));
		assertTrue(book.size() == 2 && vip.size() == 2 && c.getOfferRarity(1) == 3);
		// Each VIP enchantment is at its maximum level, capped at 5.
		vip.forEach((e, l) -> assertEquals(Math.min(5, e.value().getMaxLevel()), l));
		c.performTradeByIndex(player, 1);
		day(c, 5);
		// The sold VIP offer stays gone, and on day 5 the book is unchanged.
		assertEquals(1, n(c)); // sold
		assertEquals(book, c.getOfferResult(0).getEnchantments());
		day(c, 6);
		n(c);
		// The book rolled on day 6 is saved as BookDay. On day 13 the VIP offer is still absent,
		// and on day 14 it is back.
		assertEquals(6, c.saveWithoutId(new CompoundTag()).getInt("BookDay"));
		day(c, 13);
		assertEquals(1, n(c));
		day(c, 14);
		assertEquals(2, n(c));
	}

	@Test
	void skeletSellsCursedGearForHearts() {
		SkeletTraderEntity s = room("skelet_trader", BED, PAINTING);
		for (int i = 0; i < 4; i++) {
			// The first item is iron and the rest diamond, all with both curses. The last item
			// also has extra enchantments and Unbreaking. The costs are hearts: 1, 2, 2, 3.
			assertTrue(s.getOfferResult(i).toString().matches("1 minecraft:" + (i > 0 ? "diamond" : "iron") + "_\\w+ Vanishing Curse Binding Curse" + (i > 2 ? " \\w+ .+ Unbreaking \\d" : "")));
			assertEquals(new int[] {1, 2, 2, 3}[i], s.getOfferCost(i));
		}
		s.performTradeByIndex(player, 3);
		assertTrue(run("inv").contains("Curse"));
	}

	@Test
	void skeletNoDiscountHeartCapExpirySave() {
		SkeletTraderEntity s = room("skelet_trader");
		assertEquals(3, n(s));
		run(BED);
		// Happiness lowers no price. The first buy costs 1 heart and the next three cost 2 each,
		// so 7 hearts leave a maximum health of 20 - 14 = 6.
		for (int i = 0; i < 4; i++) { // no discount though happy
			assertEquals(i == 0 ? 1 : 2, s.getOfferCost(0));
			s.performTradeByIndex(player, 0);
		}
		assertEquals(6, player.getMaxHealth());
		day(s, 1);
		// The 2-heart offer takes the total to 9 hearts, and a tenth is refused.
		s.performTradeByIndex(player, 1); // 9 hearts
		s.performTradeByIndex(player, 0); // 10: refused
		assertEquals(2, player.getMaxHealth());
		run("save");
		// A new console on the same gameDir loads the saved world, and the lowered maximum health
		// survives it.
		console = new net.minecraft.client.main.Main(gameDir);
		player = console.player;
		run("tick 20");
		assertEquals(2, player.getMaxHealth());
		// On day 4 the hearts from day 0 come back, but the 2 hearts taken on day 1 stay, so 20 -
		// 4 = 16.
		run("time set 96000", "tick 20"); // day 4: the day-1 debt is left
		assertEquals(16, player.getMaxHealth());
	}
}
