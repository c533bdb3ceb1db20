package net.mcreator.advtraders.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The food pool for daily specials — resolved from the item registry at runtime, so any
 * mod's food can appear, as long as the item carries a {@link DataComponents#FOOD}
 * component and is not a block.
 *
 * <p>Items with a {@link DataComponents#POTION_CONTENTS} component and the ominous bottle
 * are excluded.</p>
 */
public final class DailyFoodCatalog {
	private static List<Item> resolved;

	private DailyFoodCatalog() {
	}

	public static List<Item> getFoods() {
		if (resolved == null) {
			resolved = new ArrayList<>();
			// Walks the whole item registry once, so foods registered after the first call never
			// appear.
			for (Item item : BuiltInRegistries.ITEM) {
				if (item == null || item == Items.AIR || item instanceof BlockItem)
					continue;
				ItemStack probe = new ItemStack(item);
				FoodProperties fp = probe.get(DataComponents.FOOD);
				// Stacks without a FOOD component, stacks with potion contents and the ominous
				// bottle are left out.
				if (fp == null || probe.get(DataComponents.POTION_CONTENTS) != null || probe.is(Items.OMINOUS_BOTTLE))
					continue;
				resolved.add(item);
			}
		}
		return resolved;
	}
}
