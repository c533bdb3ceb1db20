package net.mcreator.advtraders.world;

import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** Right-clicking a bed while one of our traders sleeps in it wakes the trader. */
public class BedWakeHandler {

	@SubscribeEvent
	public static void onRightClickBed(PlayerInteractEvent.RightClickBlock event) {
		Level level = event.getLevel();
		// Runs on the server only, where the trader entities' state is changed.
		if (level.isClientSide) return;
		BlockPos bed = event.getPos();
		// Only bed blocks — leave other block clicks untouched.
		if (!(level.getBlockState(bed).getBlock() instanceof BedBlock)) return;

		// The clicked block and its horizontal neighbours, so either half of the bed matches.
		BlockPos[] parts = { bed, bed.east(), bed.west(), bed.north(), bed.south() };
		// This searches a 7×7×7 box centred on the clicked block, which is enough to reach a
		// trader lying on either bed half.
		AABB box = new AABB(bed).inflate(3);
		for (TiedTraderEntity t : level.getEntitiesOfClass(TiedTraderEntity.class, box)) {
			for (BlockPos part : parts) {
				if (t.isSleepingAt(part)) {
					t.wakeFromBed();
					// Cancelling stops the click's normal bed use, so the player does not also try
					// to sleep.
					event.setCanceled(true);
					// Only the first matching trader is woken per click.
					return;
				}
			}
		}
	}
}
