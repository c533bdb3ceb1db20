// Stand-in for the host: fills the registries with the vanilla table before any mod loads.
package net.minecraft.server;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;

public class Bootstrap {
	private static boolean done;

	public static void bootStrap() {
		if (done) return;
		done = true;
		// Only triggers these classes' registrations; the game fills every registry.
		List.of(Blocks.AIR, Items.AIR, BlockEntityType.CHEST, EntityType.PLAYER, SoundEvents.VILLAGER_TRADE, BuiltinStructures.PILLAGER_OUTPOST);
		Enchantments.bootstrap();
	}
}
