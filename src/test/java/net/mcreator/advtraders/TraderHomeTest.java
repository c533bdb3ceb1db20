/*
 * Checks how untied traders find, claim and keep a home post. An untied trader walks to its
 * owner's post, and the block state, the block entity and the world registry must then agree on
 * the binding. It falls back to another unbound post, teleports back when left far away, frees the
 * post on death, and only untied traders draw pillagers. Posts and traders are built directly on
 * the level, and time advances only through console tick lines.
 */
package net.mcreator.advtraders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.advtraders.block.TraderPostBlock;
import net.mcreator.advtraders.block.entity.TraderPostBlockEntity;
import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.mcreator.advtraders.init.AdvtradersModBlocks;
import net.mcreator.advtraders.init.AdvtradersModEntities;
import net.mcreator.advtraders.world.BarterPostRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.level.block.Blocks;

class TraderHomeTest extends WorldTest {
	/**
	 * Spawns a tied trader at y 64; untied ones are freed by passing the test player's uuid to
	 * becomeFreeTrader.
	 */
	private TiedTraderEntity trader(double x, double z, boolean untied) {
		TiedTraderEntity t = AdvtradersModEntities.TIED_TRADER.get().create(level);
		t.setPos(x, 64, z);
		level.addFreshEntity(t);
		if (untied)
			t.becomeFreeTrader(player.getStringUUID());
		return t;
	}

	/**
	 * Reads the home only through save data, so the test depends on the CelebratedHome key: a
	 * packed BlockPos long, or null while the trader has no home.
	 */
	static BlockPos home(TiedTraderEntity t) {
		CompoundTag tag = new CompoundTag();
		t.addAdditionalSaveData(tag);
		return tag.contains("CelebratedHome") ? BlockPos.of(tag.getLong("CelebratedHome")) : null;
	}

	private BlockPos post(int x, int z, String owner) {
		BlockPos pos = new BlockPos(x, 64, z);
		// Flag 3 places the block and notifies clients; the cast on the next line needs the block
		// entity that this placement creates.
		level.setBlock(pos, AdvtradersModBlocks.TEST_BLOCK.get().defaultBlockState(), 3);
		((TraderPostBlockEntity) level.getBlockEntity(pos)).setOwner(owner);
		return pos;
	}

	@Test
	void untiedTraderWalksToItsOwnersPostAndClaimsIt() {
		// The egg is used on the top of the block at 0 63 0, and the next line looks for the
		// trader within two blocks of the player.
		String out = run("hold advtraders:tied_trader_spawn_egg", "useon 0 63 0");
		TiedTraderEntity t = level.getEntitiesOfClass(TiedTraderEntity.class, player.getBoundingBox().inflate(2)).get(0);
		// use unties the trader, data prints its NBT for the IsUntied and OwnerUuid checks, and
		// the post is placed on top of the block at 6 63 0.
		out += run("use #" + t.getId(), "data #" + t.getId(), "hold advtraders:test_block", "useon 6 63 0");
		BlockPos post = new BlockPos(6, 64, 0);
		assertTrue(((TraderPostBlockEntity) level.getBlockEntity(post)).isOwnedBy(player.getStringUUID()) && BarterPostRegistry.get(level).isOwnedBy(post, player.getStringUUID()));
		// After 39 ticks the trader must still be below x 1.5, so it waits before it sets off.
		out += run("tick 39");
		assertTrue(out.contains("[sound] minecraft:entity.leash_knot.place") && out.contains("[advancement] Thank You!"), out);
		assertTrue(out.contains("[particles] happy_villager") && out.contains("IsUntied:1b,OwnerUuid:\"" + player.getStringUUID()), out);
		assertTrue(t.getX() < 1.5, "paused: " + t.getX());
		// After 161 more ticks (200 in all) it must own the post; split length minus one counts
		// the trade sounds, and there must be exactly one.
		out = run("tick 161");
		assertEquals(post, home(t));
		assertEquals(1, out.split("entity.villager.trade").length - 1, out);
		assertTrue(level.getBlockState(post).getValue(TraderPostBlock.BOUND));
		assertEquals(t.getStringUUID(), ((TraderPostBlockEntity) level.getBlockEntity(post)).getBoundTraderUuid());
		assertEquals(t.getStringUUID(), BarterPostRegistry.get(level).boundOf(post));
	}

	@Test
	void aTraderTakesItsOwnersFreePostElseAnotherUnboundOne() {
		BlockPos foreign = post(3, 0, "someone-else");
		BlockPos own = post(10, 0, player.getStringUUID());
		TiedTraderEntity first = trader(0.5, 0.5, true);
		console.run("tick 100");
		assertEquals(own, home(first));
		TiedTraderEntity second = trader(0.5, 1.5, true);
		console.run("tick 100");
		assertEquals(foreign, home(second));
		TiedTraderEntity third = trader(0.5, 2.5, true);
		console.run("tick 100");
		assertNull(home(third));
	}

	@Test
	void farFromItsPostOrFromPlayersATraderTeleportsAfter60Ticks() {
		level.setBlock(new BlockPos(39, 64, 0), Blocks.DIAMOND_BLOCK.defaultBlockState(), 3);
		post(40, 0, player.getStringUUID());
		TiedTraderEntity near = trader(10.5, 0.5, true);
		console.run("tick 10");
		// After 10 ticks the trader is still short of x 25, then the player is moved 80 blocks the
		// other way.
		assertTrue(near.getX() < 25);
		console.run("tp -40 64 0");
		// No teleport sound may play within 59 ticks; on the 60th the trader lands at x 39.5, the
		// column of the diamond block beside the post.
		String out = run("tick 59");
		assertFalse(out.contains("enderman"), out);
		out = run("tick 1");
		assertTrue(out.contains("[sound] minecraft:entity.enderman.teleport"), out);
		assertEquals(39.5, near.getX());
	}

	@Test
	void deathAndRemovalFreeThePost() {
		BlockPos pos = post(4, 0, player.getStringUUID());
		TiedTraderEntity t = trader(0.5, 0.5, true);
		console.run("tick 100");
		// 100 damage kills the trader: the post unbinds but stays registered until the block
		// itself is set to air.
		t.hurt(new DamageSource(player), 100);
		assertFalse(level.getBlockState(pos).getValue(TraderPostBlock.BOUND));
		assertEquals("", ((TraderPostBlockEntity) level.getBlockEntity(pos)).getBoundTraderUuid());
		assertTrue(BarterPostRegistry.get(level).isRegistered(pos));
		console.run("setblock 4 64 0 minecraft:air");
		assertFalse(BarterPostRegistry.get(level).isRegistered(pos));
	}

	@Test
	void pillagersTargetUntiedTradersOnly() {
		// The tied trader is 1 block from the pillager and the untied one is 2 blocks away, so a
		// target of the untied one shows the tied one was skipped.
		trader(1.5, 0.5, false);
		TiedTraderEntity untied = trader(4.5, 0.5, true);
		Pillager pillager = EntityType.PILLAGER.create(level);
		pillager.setPos(2.5, 64, 0.5);
		level.addFreshEntity(pillager);
		console.run("tick");
		assertEquals(untied, pillager.getTarget());
	}
}
