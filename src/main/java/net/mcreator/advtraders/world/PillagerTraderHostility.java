/*
 * Gives each Pillager that joins a server-side level an extra targeting goal aimed at the nearest
 * TiedTraderEntity whose isUntied() returns true.
 */
package net.mcreator.advtraders.world;

import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Pillager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class PillagerTraderHostility {
	@SubscribeEvent
	public static void onPillagerJoin(EntityJoinLevelEvent event) {
		// Server-side only.
		if (event.getLevel().isClientSide())
			return;
		if (event.getEntity() instanceof Pillager pillager) {
			// Pillagers target traders that have been untied.
			pillager.targetSelector.addGoal(2, new AttackUntiedTraderGoal(pillager));
		}
	}

	private static class AttackUntiedTraderGoal extends NearestAttackableTargetGoal<TiedTraderEntity> {
		public AttackUntiedTraderGoal(Pillager pillager) {
			// The true flag makes the goal require line of sight, and the predicate leaves out
			// traders that are still tied.
			super(pillager, TiedTraderEntity.class, true, entity -> entity instanceof TiedTraderEntity tiedTrader && tiedTrader.isUntied());
		}
	}
}
