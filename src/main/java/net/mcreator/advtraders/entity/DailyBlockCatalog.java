/*
 * Turns a fixed array of vanilla block names into a cached list of registry items for daily
 * specials. getBlocks resolves each name in the default namespace against the item registry and
 * keeps only real block items that stack to at least 16. The filtered list is stored in a static
 * field on the first call and returned as the same instance on every later call, so it reflects
 * the registry as it stood at that first call. The class holds no other state, and nothing else in
 * it needs to be called first.
 */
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
 * A fixed list of vanilla building and decorative blocks that may be offered as a daily
 * special. Entries the game can't resolve, that aren't block items, or whose stack limit
 * is below 16 are skipped.
 */
public final class DailyBlockCatalog {
	/** Vanilla building and decorative blocks, in alphabetical order. */
	private static final String[] VANILLA_BUILDING_BLOCKS = {
			"acacia_button", "acacia_door", "acacia_fence",
			"acacia_fence_gate", "acacia_log", "acacia_planks", "acacia_pressure_plate", "acacia_slab", "acacia_stairs",
			"acacia_trapdoor", "acacia_wood", "amethyst_block", "andesite", "andesite_slab", "andesite_stairs",
			"andesite_wall", "bamboo_block", "bamboo_button", "bamboo_door", "bamboo_fence", "bamboo_fence_gate",
			"bamboo_mosaic", "bamboo_mosaic_slab", "bamboo_mosaic_stairs", "bamboo_planks", "bamboo_pressure_plate",
			"bamboo_slab", "bamboo_stairs", "bamboo_trapdoor", "basalt", "birch_button", "birch_door", "birch_fence",
			"birch_fence_gate", "birch_log", "birch_planks", "birch_pressure_plate", "birch_slab", "birch_stairs",
			"birch_trapdoor", "birch_wood", "blackstone", "blackstone_slab", "blackstone_stairs", "blackstone_wall",
			"brick_slab", "brick_stairs", "brick_wall", "bricks", "chain", "cherry_button", "cherry_door",
			"cherry_fence", "cherry_fence_gate", "cherry_log", "cherry_planks", "cherry_pressure_plate", "cherry_slab",
			"cherry_stairs", "cherry_trapdoor", "cherry_wood", "chiseled_copper", "chiseled_deepslate",
			"chiseled_nether_bricks", "chiseled_polished_blackstone", "chiseled_quartz_block", "chiseled_red_sandstone",
			"chiseled_sandstone", "chiseled_stone_bricks", "chiseled_tuff", "chiseled_tuff_bricks", "coal_block",
			"cobbled_deepslate", "cobbled_deepslate_slab", "cobbled_deepslate_stairs", "cobbled_deepslate_wall",
			"cobblestone", "cobblestone_slab", "cobblestone_stairs", "cobblestone_wall", "copper_block", "copper_bulb",
			"copper_door", "copper_grate", "copper_trapdoor", "cracked_deepslate_bricks", "cracked_deepslate_tiles",
			"cracked_nether_bricks", "cracked_polished_blackstone_bricks", "cracked_stone_bricks", "crimson_button",
			"crimson_door", "crimson_fence", "crimson_fence_gate", "crimson_hyphae", "crimson_planks",
			"crimson_pressure_plate", "crimson_slab", "crimson_stairs", "crimson_stem", "crimson_trapdoor",
			"cut_copper", "cut_copper_slab", "cut_copper_stairs", "cut_red_sandstone", "cut_red_sandstone_slab",
			"cut_sandstone", "dark_oak_button", "dark_oak_door", "dark_oak_fence", "dark_oak_fence_gate",
			"dark_oak_log", "dark_oak_planks", "dark_oak_pressure_plate", "dark_oak_slab", "dark_oak_stairs",
			"dark_oak_trapdoor", "dark_oak_wood", "dark_prismarine", "dark_prismarine_slab", "dark_prismarine_stairs",
			"deepslate", "deepslate_brick_slab", "deepslate_brick_stairs", "deepslate_brick_wall", "deepslate_bricks",
			"deepslate_tile_slab", "deepslate_tile_stairs", "deepslate_tile_wall", "deepslate_tiles", "diorite",
			"diorite_slab", "diorite_stairs", "diorite_wall", "end_stone", "end_stone_brick_slab",
			"end_stone_brick_stairs", "end_stone_brick_wall", "end_stone_bricks", "exposed_chiseled_copper",
			"exposed_copper", "exposed_copper_bulb", "exposed_copper_door", "exposed_copper_grate",
			"exposed_copper_trapdoor", "exposed_cut_copper", "exposed_cut_copper_slab", "exposed_cut_copper_stairs",
			"gilded_blackstone", "granite", "granite_slab", "granite_stairs", "granite_wall",
			"heavy_weighted_pressure_plate", "iron_bars", "iron_block", "iron_door", "iron_trapdoor", "jungle_button",
			"jungle_door", "jungle_fence", "jungle_fence_gate", "jungle_log", "jungle_planks", "jungle_pressure_plate",
			"jungle_slab", "jungle_stairs", "jungle_trapdoor", "jungle_wood", "lapis_block",
			"light_weighted_pressure_plate", "mangrove_button", "mangrove_door", "mangrove_fence",
			"mangrove_fence_gate", "mangrove_log", "mangrove_planks", "mangrove_pressure_plate", "mangrove_slab",
			"mangrove_stairs", "mangrove_trapdoor", "mangrove_wood", "mossy_cobblestone", "mossy_cobblestone_slab",
			"mossy_cobblestone_stairs", "mossy_cobblestone_wall", "mossy_stone_brick_slab", "mossy_stone_brick_stairs",
			"mossy_stone_brick_wall", "mossy_stone_bricks", "mud_brick_slab", "mud_brick_stairs", "mud_brick_wall",
			"mud_bricks", "nether_brick_fence", "nether_brick_slab", "nether_brick_stairs", "nether_brick_wall",
			"nether_bricks", "netherrack", "oak_button", "oak_door", "oak_fence", "oak_fence_gate", "oak_log",
			"oak_planks", "oak_pressure_plate", "oak_slab", "oak_stairs", "oak_trapdoor", "oak_wood",
			"oxidized_chiseled_copper", "oxidized_copper", "oxidized_copper_bulb", "oxidized_copper_door",
			"oxidized_copper_grate", "oxidized_copper_trapdoor", "oxidized_cut_copper", "oxidized_cut_copper_slab",
			"oxidized_cut_copper_stairs", "packed_mud", "polished_andesite", "polished_andesite_slab",
			"polished_andesite_stairs", "polished_basalt", "polished_blackstone", "polished_blackstone_brick_slab",
			"polished_blackstone_brick_stairs", "polished_blackstone_brick_wall", "polished_blackstone_bricks",
			"polished_blackstone_button", "polished_blackstone_pressure_plate", "polished_blackstone_slab",
			"polished_blackstone_stairs", "polished_blackstone_wall", "polished_deepslate", "polished_deepslate_slab",
			"polished_deepslate_stairs", "polished_deepslate_wall", "polished_diorite", "polished_diorite_slab",
			"polished_diorite_stairs", "polished_granite", "polished_granite_slab", "polished_granite_stairs",
			"polished_tuff", "polished_tuff_slab", "polished_tuff_stairs", "polished_tuff_wall", "prismarine",
			"prismarine_brick_slab", "prismarine_brick_stairs", "prismarine_bricks", "prismarine_slab",
			"prismarine_stairs", "prismarine_wall", "purpur_block", "purpur_pillar", "purpur_slab", "purpur_stairs",
			"quartz_block", "quartz_bricks", "quartz_pillar", "quartz_slab", "quartz_stairs", "red_nether_brick_slab",
			"red_nether_brick_stairs", "red_nether_brick_wall", "red_nether_bricks", "red_sandstone",
			"red_sandstone_slab", "red_sandstone_stairs", "red_sandstone_wall", "redstone_block",
			"reinforced_deepslate", "sandstone", "sandstone_slab", "sandstone_stairs", "sandstone_wall", "sea_lantern",
			"smooth_basalt", "smooth_quartz", "smooth_quartz_slab", "smooth_quartz_stairs", "smooth_red_sandstone",
			"smooth_red_sandstone_slab", "smooth_red_sandstone_stairs", "smooth_sandstone", "smooth_sandstone_slab",
			"smooth_sandstone_stairs", "smooth_stone", "smooth_stone_slab", "spruce_button", "spruce_door",
			"spruce_fence", "spruce_fence_gate", "spruce_log", "spruce_planks", "spruce_pressure_plate", "spruce_slab",
			"spruce_stairs", "spruce_trapdoor", "spruce_wood", "stone", "stone_brick_slab", "stone_brick_stairs",
			"stone_brick_wall", "stone_bricks", "stone_button", "stone_pressure_plate", "stone_slab", "stone_stairs",
			"stripped_acacia_log", "stripped_acacia_wood", "stripped_bamboo_block", "stripped_birch_log",
			"stripped_birch_wood", "stripped_cherry_log", "stripped_cherry_wood", "stripped_crimson_hyphae",
			"stripped_crimson_stem", "stripped_dark_oak_log", "stripped_dark_oak_wood", "stripped_jungle_log",
			"stripped_jungle_wood", "stripped_mangrove_log", "stripped_mangrove_wood", "stripped_oak_log",
			"stripped_oak_wood", "stripped_spruce_log", "stripped_spruce_wood", "stripped_warped_hyphae",
			"stripped_warped_stem", "tuff", "tuff_brick_slab", "tuff_brick_stairs", "tuff_brick_wall", "tuff_bricks",
			"tuff_slab", "tuff_stairs", "tuff_wall", "warped_button", "warped_door", "warped_fence",
			"warped_fence_gate", "warped_hyphae", "warped_planks", "warped_pressure_plate", "warped_slab",
			"warped_stairs", "warped_stem", "warped_trapdoor", "waxed_chiseled_copper", "waxed_copper_block",
			"waxed_copper_bulb", "waxed_copper_door", "waxed_copper_grate", "waxed_copper_trapdoor", "waxed_cut_copper",
			"waxed_cut_copper_slab", "waxed_cut_copper_stairs", "waxed_exposed_chiseled_copper", "waxed_exposed_copper",
			"waxed_exposed_copper_bulb", "waxed_exposed_copper_door", "waxed_exposed_copper_grate",
			"waxed_exposed_copper_trapdoor", "waxed_exposed_cut_copper", "waxed_exposed_cut_copper_slab",
			"waxed_exposed_cut_copper_stairs", "waxed_oxidized_chiseled_copper", "waxed_oxidized_copper",
			"waxed_oxidized_copper_bulb", "waxed_oxidized_copper_door", "waxed_oxidized_copper_grate",
			"waxed_oxidized_copper_trapdoor", "waxed_oxidized_cut_copper", "waxed_oxidized_cut_copper_slab",
			"waxed_oxidized_cut_copper_stairs", "waxed_weathered_chiseled_copper", "waxed_weathered_copper",
			"waxed_weathered_copper_bulb", "waxed_weathered_copper_door", "waxed_weathered_copper_grate",
			"waxed_weathered_copper_trapdoor", "waxed_weathered_cut_copper", "waxed_weathered_cut_copper_slab",
			"waxed_weathered_cut_copper_stairs", "weathered_chiseled_copper", "weathered_copper",
			"weathered_copper_bulb", "weathered_copper_door", "weathered_copper_grate", "weathered_copper_trapdoor",
			"weathered_cut_copper", "weathered_cut_copper_slab", "weathered_cut_copper_stairs"
	};

	/** Resolved, registry-checked catalog — built once on first use. */
	private static List<Item> resolved;

	/** The catalog's items, resolved against the registry and filtered to stack limits of at least 16. */
	public static List<Item> getBlocks() {
		// A null field means the catalog has not been built yet. Once it is assigned, even an
		// empty list counts as built, so resolution and filtering run at most once for each
		// successful assignment rather than on every call.
		if (resolved == null) {
			// The list is filled locally and only stored in the static field once the loop
			// finishes. This keeps the field null, not pointing at a partly filled list, while
			// resolution is still running.
			List<Item> list = new ArrayList<>();
			// Entries are visited in array order, so the result keeps the array's alphabetical
			// order minus any skipped names. For example, if "acacia_door" were dropped,
			// "acacia_button" would still be followed directly by "acacia_fence".
			for (String name : VANILLA_BUILDING_BLOCKS) {
				// withDefaultNamespace puts every bare name under the game's own namespace, so
				// "oak_planks" is looked up as minecraft:oak_planks. The vanilla item registry
				// returns its default entry, air, for an unknown key rather than throwing. That is
				// why a name missing from the running game is caught by the air test below and not
				// by an exception.
				Item item = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(name));
				// All four tests must pass for an entry to be kept. It must be non-null, must not
				// be the air that stands for an unresolved name, and must be a BlockItem so that
				// only placeable blocks enter the pool. Its maximum stack size, read from a fresh
				// one-item stack, must be at least 16: a limit of exactly 16 passes because the
				// test is >=, while 15 or 1 is dropped.
				if (item != null && item != Items.AIR && item instanceof BlockItem
						&& new ItemStack(item).getMaxStackSize() >= 16)
					list.add(item);
			}
			// The cache is the ArrayList built above and is returned without a wrapper. Any change
			// a caller makes to the returned list therefore persists and is seen by every later
			// call to getBlocks.
			resolved = list;
		}
		// Every call after the first returns the same list instance without touching the registry
		// again. Callers can compare or index it across calls without fearing that its order or
		// contents shift because of a later rebuild.
		return resolved;
	}

	/**
	 * The private, empty constructor keeps the class from being instantiated. All access goes
	 * through the static getBlocks method and the shared cached list.
	 */
	private DailyBlockCatalog() {
	}
}
