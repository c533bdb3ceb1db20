/*
 * Tests a housed tied trader's happiness, traits, personalities, meals and sleep in the inherited
 * world. walls closes the trader in at a chosen distance, which the trait, personality and
 * shared-bedroom checks depend on. MOOD fixes one personality and two trait debuffs so the sum and
 * its flag bits are known.
 */
package net.mcreator.advtraders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.mcreator.advtraders.menu.TraderMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

class HappinessTest extends WorldTest {
	/**
	 * The personality and debuffs show up in the menu flags at bits 7 and 16.
	 */
	private static final String MOOD = "Personality=3b TraitDebuff1=0b TraitDebuff2=4b";

	/**
	 * Four stone blocks d away along x and z, and one 3 above.
	 */
	private void walls(BlockPos p, int d) {
		for (BlockPos w : new BlockPos[] {p.offset(d, 0, 0), p.offset(-d, 0, 0), p.offset(0, 0, d), p.offset(0, 0, -d), p.above(3)})
			run("setblock " + w + " minecraft:stone");
	}

	@Test
	void happinessAddsUpReachesTheScreenAndASharedBedroomSpoilsIt() {
		TiedTraderEntity t = housedTrader("tied_trader", "LastMealDay=0 " + MOOD);
		// Unwalled, happiness is 20. With walls, a bed and a painting it is 70.
		assertEquals(20, t.getHappiness());
		walls(t.blockPosition(), 3);
		run("setblock 8 64 2 minecraft:red_bed", "summon minecraft:painting 6 65 -2");
		assertEquals(70, t.getHappiness());
		run("use #" + t.getId(), "tick");
		TraderMenu menu = (TraderMenu) Minecraft.getInstance().player.containerMenu;
		assertEquals(70, menu.getHappiness());
		// The low four bits are set, personality 3 sits at bit 7 and debuff 4 at bit 16.
		assertEquals(0b1111 | 3 << 7 | 4 << 16, menu.getHappinessFlags());
		// A second trader is made free for the player and walled in nearby, and sharing the
		// bedroom drops the first trader's happiness to 0.
		run("close", "hold advtraders:test_block", "useon 6 63 4", "summon advtraders:tied_trader 4 64 4");
		TiedTraderEntity other = level.getEntitiesOfClass(TiedTraderEntity.class, t.getBoundingBox().inflate(6), e -> e != t).get(0);
		other.becomeFreeTrader(player.getStringUUID());
		run("tick 20");
		walls(other.blockPosition(), 3);
		assertEquals(0, t.getHappiness());
	}

	@Test
	void eachTraitAndPersonalityHasItsCondition() {
		TiedTraderEntity t = housedTrader("tied_trader", "");
		// Traits 2 and 3 switch with the roof over the trader, and trait 0 switches with rain.
		assertTrue(t.traitActive(2) && !t.traitActive(3));
		run("setblock " + t.blockPosition().above(3) + " minecraft:stone");
		assertTrue(!t.traitActive(2) && t.traitActive(3));
		assertFalse(t.traitActive(0));
		run("weather rain");
		assertTrue(t.traitActive(0));
		// Each personality is paired with the thing that satisfies it. Personality 2 (the wolf)
		// also turns on trait 4, and personality 5 (the emerald block) turns on trait 1.
		int[] personalities = {0, 1, 4, 2, 5};
		String[] causes = {"setblock 9 64 3 minecraft:campfire", "setblock 9 64 4 minecraft:jukebox", "setblock 9 64 5 minecraft:oak_sapling",
				"summon minecraft:wolf 9 64 6", "setblock 9 64 7 minecraft:emerald_block"};
		CompoundTag tag = new CompoundTag();
		for (int i = 0; i < 5; i++) {
			tag.putByte("Personality", (byte) personalities[i]);
			t.readAdditionalSaveData(tag);
			assertFalse(t.personalitySatisfied(), causes[i]);
			assertFalse(i == 3 && t.traitActive(4) || i == 4 && t.traitActive(1));
			run(causes[i]);
			assertTrue(t.personalitySatisfied() && (i != 3 || t.traitActive(4)) && (i != 4 || t.traitActive(1)), causes[i]);
		}
		tag.putByte("Personality", (byte) 3);
		t.readAdditionalSaveData(tag);
		// Walls pile up between checks: with walls at 13 it is not satisfied, adding walls at 7
		// satisfies it, and adding walls at 6 ends it again.
		t.setPos(5.5, 64, 1.5);
		walls(t.blockPosition(), 13);
		assertFalse(t.personalitySatisfied());
		walls(t.blockPosition(), 7);
		assertTrue(t.personalitySatisfied());
		walls(t.blockPosition(), 6);
		assertFalse(t.personalitySatisfied());
	}

	@Test
	void itEatsOnceADayFromAChestNearItsPostAndLooksAgainAfter600Ticks() {
		TiedTraderEntity t = housedTrader("tied_trader", MOOD);
		run("setblock 8 64 3 minecraft:chest", "put 8 64 3 minecraft:bread 3", "put 8 64 3 advtraders:happiness_potion 1");
		// The meal falls between tick 570 and tick 670, and it takes one bread and the potion from
		// the chest.
		assertFalse(run("tick 570").contains("generic.eat"));
		assertTrue(run("tick 100").contains("[sound] minecraft:entity.generic.eat"));
		ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(new BlockPos(8, 64, 3));
		assertEquals(2, chest.getItem(0).getCount());
		assertTrue(chest.getItem(1).isEmpty());
		// The meal sets flag bits 3 and 4 and raises the food level above 95.
		assertTrue(t.hasEatenToday() && (t.happinessFlags() & 0b11000) == 0b11000 && t.getFoodLevel() > 95);
		// No second meal follows in the next 1000 ticks.
		assertFalse(run("tick 1000").contains("generic.eat"));
	}

	@Test
	void itWalksStraightToAFarBedWithoutTurningBackToItsPost() {
		// The bed stands 18 blocks off, and night is set after 15 ticks. Within 45 more ticks the
		// trader is asleep in that bed.
		TiedTraderEntity t = housedTrader("tied_trader", MOOD);
		// 15 ticks on, its post is looked up again while it walks to the bed
		run("tick 15", "setblock 18 64 0 minecraft:red_bed[part=head]", "setblock 19 64 0 minecraft:red_bed[part=foot]", "time set 14000", "tick 45");
		assertTrue(t.isSleepingAt(new BlockPos(18, 64, 0)));
	}

	@Test
	void itSleepsAtNightUnderRisingSleepTagsAndWakesForEachReason() {
		TiedTraderEntity t = housedTrader("tied_trader", MOOD);
		BlockPos bed = new BlockPos(7, 64, -3);
		run("setblock 7 64 -3 minecraft:red_bed[part=head]", "setblock 7 64 -4 minecraft:red_bed[part=foot]", "time set 14000", "tick 60");
		assertTrue(t.isSleepingAt(bed));
		ArmorStand tag = null;
		// Waits up to 200 ticks for the armour-stand tag that rises over the sleeper.
		for (int i = 0; i < 200 && tag == null; i++, run("tick"))
			tag = (ArmorStand) level.getAllEntities().stream().filter(e -> e instanceof ArmorStand).findFirst().orElse(null);
		CompoundTag nbt = tag.saveWithoutId(new CompoundTag());
		// The tag's name starts with "Z", and it floats silently as a marker with its name shown.
		assertTrue(tag.getCustomName().getString().startsWith("Z") && nbt.getBoolean("NoGravity") && nbt.getBoolean("Silent") && nbt.getBoolean("CustomNameVisible") && nbt.getBoolean("Marker"));
		run("tick 40");
		// The tag is gone within 40 ticks.
		assertFalse(tag.isAlive());
		// A player using the bed wakes the trader.
		assertTrue(run("useon 7 64 -3").contains("taken by a listener"));
		assertFalse(t.isSleeping());
		// It stays awake for the next 500 ticks and is back in bed within 200 more.
		run("tick 500");
		assertFalse(t.isSleeping());
		run("tick 200");
		assertTrue(t.isSleepingAt(bed));
		// Moving 2 blocks off the bed, removing the bed, and morning at 23000 each wake it.
		t.setPos(t.getX() + 2, t.getY(), t.getZ());
		run("tick");
		assertFalse(t.isSleeping());
		run("time set 14000", "tick 700");
		run("setblock 7 64 -3 minecraft:air", "tick");
		assertFalse(t.isSleeping());
		run("setblock 7 64 -3 minecraft:red_bed[part=head]", "time set 14000", "tick 700");
		assertTrue(t.isSleeping());
		run("time set 23000", "tick");
		assertFalse(t.isSleeping());
	}
}
