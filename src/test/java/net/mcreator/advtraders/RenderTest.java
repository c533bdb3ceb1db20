/*
 * Summons the three trader kinds three blocks apart and checks the console's render output for
 * each one's texture and quad count. It also checks that each stands with its lowest vertex just
 * above y 0, that untying drops the rope quads, and that sleeping lowers the model.
 */
package net.mcreator.advtraders;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.minecraft.core.BlockPos;

class RenderTest extends WorldTest {
	private static final String[] KINDS = {"tied_trader", "casinosher", "skelet_trader"};

	private String[] summonAll() {
		String[] ids = new String[3];
		for (int i = 0; i < 3; i++)
			ids[i] = run("summon advtraders:" + KINDS[i] + " " + 3 * i + " 64 0").trim();
		run("tick");
		return ids;
	}

	@Test
	void eachTraderIsDrawnFeetDownWithItsModelAndTexture() {
		String[] id = summonAll(), drawn = {"wandering_trader2.png quads 54", "casinosher.png quads 54", "skelet_trader.png quads 42"};
		String tex = "texture advtraders:textures/entities/";
		for (int i = 0; i < 3; i++) {
			String out = run("render " + id[i]);
			assertTrue(out.startsWith(tex + drawn[i] + " lowest y 0.001 highest y ") && highest(out) > 1.5, out);
		}
		run("use " + id[0], "tick");
		assertTrue(run("render " + id[0]).startsWith(tex + "wandering_trader2.png quads 42 "), "ropes hidden once untied");
	}

	@Test
	void sleepingTradersAreLowered() {
		for (String id : summonAll()) {
			((TiedTraderEntity) level.getEntity(Integer.parseInt(id.substring(1)))).startSleeping(new BlockPos(0, 64, 0));
			assertTrue(run("render " + id).contains(" lowest y -0.124 "), id);
		}
	}

	private static double highest(String out) {
		// The render line ends with the highest y value, so the token after the last space is
		// parsed.
		return Double.parseDouble(out.trim().substring(out.trim().lastIndexOf(' ') + 1));
	}
}
