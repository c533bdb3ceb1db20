package net.mcreator.advtraders.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The pool of junk items, resolved at runtime from the registry: every non-block item with
 * durability, excluding diamond/netherite ones, plus a few basic materials.
 */
public final class DailyJunkCatalog {
	/** Basic items without durability that also count as junk. */
	private static final String[] SIMPLE_JUNK = {
			"stick", "dirt", "short_grass", "flint", "string", "bone", "rotten_flesh",
			"feather", "leather", "paper", "clay_ball", "snowball"
	};

	private static List<Item> resolved;

	private DailyJunkCatalog() {
	}

	/** The junk pool, resolved on first use. */
	public static List<Item> getJunk() {
		if (resolved == null) {
			List<Item> list = new ArrayList<>();
			// tools and gear: any non-block item with durability, less diamond and netherite
			for (Item item : BuiltInRegistries.ITEM) {
				if (item == null || item == Items.AIR || item instanceof BlockItem)
					continue;
				// A max damage of zero or less means the item has no durability.
				if (new ItemStack(item).getMaxDamage() <= 0)
					continue;
				String path = BuiltInRegistries.ITEM.getKey(item).getPath();
				// The match is on the registry path in any namespace, so every item whose path
				// contains either word is left out.
				if (path.contains("diamond") || path.contains("netherite"))
					continue;
				list.add(item);
			}
			// basic items without durability
			for (String name : SIMPLE_JUNK) {
				Item item = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(name));
				// Unknown names resolve to air and are dropped. The contains check keeps an item
				// already added by the durability pass from appearing twice.
				if (item != null && item != Items.AIR && !list.contains(item))
					list.add(item);
			}
			resolved = list;
		}
		return resolved;
	}
}
