package net.mcreator.advtraders;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.advtraders.client.model.Modeltied_trader;
import net.mcreator.advtraders.client.renderer.TiedTraderRenderer;
import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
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
	void eachTraderIsDrawnWithItsModelAndTexture() {
		String[] id = summonAll();
		String tex = "texture advtraders:textures/entities/";
		assertTrue(run("render " + id[0]).startsWith(tex + "wandering_trader2.png quads 54 "));
		assertTrue(run("render " + id[1]).startsWith(tex + "casinosher.png quads 54 "));
		assertTrue(run("render " + id[2]).startsWith(tex + "skelet_trader.png quads 42 "));
		run("use " + id[0], "tick");
		assertTrue(run("render " + id[0]).startsWith(tex + "wandering_trader2.png quads 42 "), "ropes hidden once untied");
	}

	@Test
	void sleepingTradersAreLifted() {
		for (String id : summonAll()) {
			double awake = lowest(run("render " + id));
			((TiedTraderEntity) level.getEntity(Integer.parseInt(id.substring(1)))).startSleeping(new BlockPos(0, 64, 0));
			assertEquals(awake + 0.125, lowest(run("render " + id)), 1e-3, id);
		}
	}

	@Test
	void animationsMoveTheParts() {
		String id = run("summon advtraders:tied_trader 0 64 0").trim();
		run("tick 10");
		Modeltied_trader<TiedTraderEntity> m = model(id);
		assertTrue(m.head.xRot > 0.1F, "stay_bound nods the head");
		float sway = m.body.zRot;
		run("tick 5");
		assertNotEquals(sway, model(id).body.zRot, "stay_bound sways the body");
		assertEquals(Math.toRadians(-5), m.leftArm.zRot, 1e-4);

		run("use " + id, "tick 6");
		m = model(id);
		assertTrue(m.leftArm.zRot < -0.5F && m.rightArm.zRot > 0.5F, "untie lifts the arms");
		assertFalse(m.ropearm.visible || m.ropeleg.visible);
		run("tick 20");
		assertEquals(0, model(id).leftArm.zRot, 1e-4, "untie ends with the arms down");

		run("hold advtraders:test_block", "useon 6 63 0", "tick 40");
		m = model(id);
		assertNotEquals(0, m.left_leg.xRot, "legs swing as it walks");
		assertEquals(-m.left_leg.xRot, m.right_leg.xRot, 1e-6);
	}

	private Modeltied_trader<TiedTraderEntity> model(String id) {
		run("render " + id);
		TiedTraderEntity copy = (TiedTraderEntity) Minecraft.getInstance().level.getEntity(Integer.parseInt(id.substring(1)));
		return ((TiedTraderRenderer) EntityRenderers.get(copy)).getModel();
	}

	private static double lowest(String out) {
		return Double.parseDouble(out.trim().substring(out.trim().lastIndexOf(' ') + 1));
	}
}
