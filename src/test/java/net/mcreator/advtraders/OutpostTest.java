/*
 * Tests which pillager outposts get a tied trader, and where it stands. traders lists every tied
 * trader within 200 blocks as a sorted "x y z" string so whole lists compare exactly. Outposts are
 * placed at chunk centres, and each trader is expected at the block centre one above.
 */
package net.mcreator.advtraders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;

class OutpostTest extends WorldTest {
	private static final String OUTPOST = "place structure minecraft:pillager_outpost ";

	private List<String> traders() {
		return level.getEntitiesOfClass(TiedTraderEntity.class, new AABB(-200, 0, -200, 200, 200, 200)).stream()
				.map(t -> t.getX() + " " + t.getY() + " " + t.getZ()).sorted().toList();
	}

	@Test
	void anOutpostNearThePlayerGetsATiedTrader() {
		run(OUTPOST + "8 64 8", "tick 100");
		// An outpost at 8 64 8 gets its trader at 8.5 65.0 8.5.
		assertEquals(List.of("8.5 65.0 8.5"), traders());
	}

	@Test
	void onlyOutpostsNearThePlayerThatTheHashPicks() {
		// Outposts go in the 7x7 chunks around the origin, and missed starts as every place a
		// trader could stand.
		List<String> lines = new ArrayList<>(), missed = new ArrayList<>();
		for (int x = -3; x <= 3; x++)
			for (int z = -3; z <= 3; z++) {
				lines.add(OUTPOST + (x * 16 + 8) + " 64 " + (z * 16 + 8));
				missed.add((x * 16 + 8.5) + " 65.0 " + (z * 16 + 8.5));
			}
		lines.add("place structure minecraft:village_plains 8 64 136"); // chunk 0 8, not an outpost
		lines.add(OUTPOST + "72 64 8"); // chunk 4 0: too far for now
		lines.add("tick 100");
		run(lines.toArray(String[]::new));
		List<String> found = traders();
		missed.removeAll(found);
		// The hash picks 42 of the 49 outposts. The seven it skips are listed.
		assertEquals(42, found.size());
		assertEquals(List.of("-39.5 65.0 8.5", "-39.5 65.0 40.5", "-23.5 65.0 40.5", "8.5 65.0 -23.5", "8.5 65.0 -7.5", "40.5 65.0 -7.5", "40.5 65.0 40.5"), missed);
		// Standing at the village gives nothing, since it is not an outpost.
		run("tp 8 64 136", "tick 100");
		assertEquals(List.of(), traders().stream().filter(t -> t.endsWith(" 136.5")).toList());
		// Once the player is nearer, the outpost at chunk 4 0 gets its trader.
		run("tp 24 64 8", "tick 100");
		assertEquals(List.of("72.5 65.0 8.5"), traders().stream().filter(t -> t.startsWith("72.5")).toList());
	}

	@Test
	void eachOutpostIsHandledOnceEvenAcrossARestart() {
		// A discarded trader is not replaced, not even after the world is saved and loaded again.
		run(OUTPOST + "8 64 8", "tick 100");
		level.getEntitiesOfClass(TiedTraderEntity.class, new AABB(0, 60, 0, 16, 90, 16)).get(0).discard();
		run("tick 100");
		assertEquals(List.of(), traders());
		run("save");
		console = new Main(gameDir);
		level = console.level;
		// Placing the old outpost again adds nothing, while the new one at 24 64 8 gets a trader.
		run(OUTPOST + "8 64 8", OUTPOST + "24 64 8", "tick 100");
		assertEquals(List.of("24.5 65.0 8.5"), traders());
	}

	@Test
	void noTraderWhereOneStands() {
		// A trader already there means no new one is spawned.
		run("summon advtraders:tied_trader 16 80 16", OUTPOST + "8 64 8", "tick 100");
		assertEquals(List.of("16.5 80.0 16.5"), traders());
	}

	@Test
	void theTraderStandsOnTheLowestFreeFloorWithARoofWithin8() {
		// x 8: 66 and 67 filled, roof at 75, a higher room at 77; x 24: roof 8 above 70; x 40: roof 9 above 70, none fits
		run("setblock 8 66 8 minecraft:stone", "setblock 8 67 8 minecraft:stone", "setblock 8 75 8 minecraft:stone", "setblock 8 76 8 minecraft:stone",
				"setblock 8 80 8 minecraft:stone", "setblock 24 69 8 minecraft:stone", "setblock 24 78 8 minecraft:stone", "setblock 40 69 8 minecraft:stone",
				"setblock 40 79 8 minecraft:stone", OUTPOST + "8 64 8", OUTPOST + "24 64 8", OUTPOST + "40 64 8", "tick 100");
		// At x 8 the trader stands at 68, above the filled 66 and 67 and under the roof at 75. At
		// x 24 it stands at 70, with the roof exactly 8 above. At x 40 no floor fits, so it stands
		// at 65.
		assertEquals(List.of("24.5 70.0 8.5", "40.5 65.0 8.5", "8.5 68.0 8.5"), traders());
	}
}
