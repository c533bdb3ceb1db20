// Stand-in for the host: the vanilla blocks the mod and its catalogues name, with their light
// emission, collision and tags (name[:light or tag]; the second list has no collision).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
	private static final String SOLID = "stone dirt grass_block cobblestone oak_planks spruce_planks acacia_planks dark_oak_planks oak_log birch_log "
			+ "oak_slab oak_stairs oak_fence oak_door glass bricks stone_bricks chiseled_stone_bricks mossy_cobblestone andesite polished_andesite "
			+ "diorite granite sandstone cut_sandstone red_sandstone smooth_stone deepslate tuff blackstone prismarine purpur_block quartz_block "
			+ "end_stone nether_bricks mud_bricks copper_block iron_block lapis_block coal_block gold_block diamond_block emerald_block "
			+ "netherite_block moss_block barrier glowstone:15 sea_lantern:15 lantern:15 oak_leaves:leaves azalea_leaves:leaves";
	private static final String NO_COLLISION = "short_grass fern large_fern moss_carpet vine torch:14 poppy:flowers dandelion:flowers "
			+ "cornflower:flowers oak_sapling:saplings birch_sapling:saplings";

	public static final Block AIR = register("air", new Block(Properties.of().noCollission()));

	static {
		table(SOLID, true);
		table(NO_COLLISION, false);
		register("chest", new ChestBlock(Properties.of()));
		// Always 15 here; the game's campfire gives light only while lit.
		register("campfire", new CampfireBlock(Properties.of().lightLevel(s -> 15)));
		register("jukebox", new JukeboxBlock(Properties.of()));
		register("white_bed", new BedBlock(Properties.of()));
		register("red_bed", new BedBlock(Properties.of()));
	}

	public static final Block CHEST = get("chest");
	public static final Block SHORT_GRASS = get("short_grass");
	public static final Block FERN = get("fern");
	public static final Block LARGE_FERN = get("large_fern");
	public static final Block MOSS_BLOCK = get("moss_block");
	public static final Block MOSS_CARPET = get("moss_carpet");
	public static final Block VINE = get("vine");
	public static final Block GOLD_BLOCK = get("gold_block");
	public static final Block DIAMOND_BLOCK = get("diamond_block");
	public static final Block EMERALD_BLOCK = get("emerald_block");
	public static final Block NETHERITE_BLOCK = get("netherite_block");

	private static void table(String list, boolean collision) {
		for (String entry : list.split(" ")) {
			String[] f = entry.split(":");
			Properties p = collision ? Properties.of() : Properties.of().noCollission();
			// Every table entry becomes a plain block, so slabs, stairs, doors, fences and leaves
			// lack the game's shapes, states and behaviour.
			Block block = new Block(f.length > 1 && f[1].matches("\\d+") ? p.lightLevel(s -> Integer.parseInt(f[1])) : p);
			if (f.length > 1 && !f[1].matches("\\d+"))
				block.tags.add(TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(f[1])));
			register(f[0], block);
		}
	}

	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
	}

	private static Block get(String name) {
		return BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(name));
	}
}
