// Stand-in for the host: the vanilla items the mod and its daily catalogues need (with Minecraft's
// stack sizes, durability and food values); every block gets its block item.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
	// name[/stack size][#durability][=nutrition,saturation]
	private static final String TABLE = "emerald diamond iron_ingot gold_ingot stick flint string bone feather leather paper clay_ball snowball/16 enchanted_book/1 "
			+ "totem_of_undying/1 ominous_bottle armor_stand/16 painting bow#384 crossbow#465 trident#250 mace#500 fishing_rod#64 "
			+ "shears#238 flint_and_steel#64 shield#336 rotten_flesh=4,0.8 apple=4,2.4 bread=5,6 cooked_chicken=6,7.2 cooked_beef=8,12.8 "
			+ "cooked_porkchop=8,12.8 baked_potato=5,6 golden_carrot=6,14.4 cookie=2,0.4 melon_slice=2,1.2 pumpkin_pie=8,4.8 "
			+ "golden_apple=4,9.6 enchanted_golden_apple=4,9.6 honey_bottle/16=6,1.2";
	private static final String[] TOOLS = {"wooden:59", "stone:131", "iron:250", "golden:32", "diamond:1561", "netherite:2031"};
	private static final String[] ARMOR = {"leather:5", "chainmail:15", "iron:15", "golden:7", "diamond:33", "netherite:37"};

	public static final Item AIR = register("air", new Item(new Item.Properties()));

	static {
		for (Block block : BuiltInRegistries.BLOCK)
			if (block != Blocks.AIR)
				register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties().stacksTo(block instanceof BedBlock ? 1 : 64)));
		for (String entry : TABLE.split(" ")) {
			String[] f = entry.split("[/#=]");
			Item.Properties p = new Item.Properties();
			if (entry.contains("/")) p.stacksTo(Integer.parseInt(f[1]));
			if (entry.contains("#")) p.durability(Integer.parseInt(f[1]));
			if (entry.contains("=")) {
				String[] food = f[f.length - 1].split(",");
				// Food here has only nutrition and saturation; in the game, golden apples and
				// rotten flesh also give effects.
				p.food(new FoodProperties(Integer.parseInt(food[0]), Float.parseFloat(food[1])));
			}
			register(f[0], new Item(p));
		}
		register("potion", new Item(new Item.Properties().stacksTo(1).component(net.minecraft.core.component.DataComponents.POTION_CONTENTS, new PotionContents("water"))));
		for (String tool : TOOLS)
			for (String kind : new String[] {"sword", "pickaxe", "axe", "shovel", "hoe"})
				register(tool.split(":")[0] + "_" + kind, new Item(new Item.Properties().durability(Integer.parseInt(tool.split(":")[1]))));
		String[] pieces = {"helmet:11", "chestplate:16", "leggings:15", "boots:13"};
		for (String material : ARMOR)
			for (String piece : pieces)
				register(material.split(":")[0] + "_" + piece.split(":")[0],
						new Item(new Item.Properties().durability(Integer.parseInt(material.split(":")[1]) * Integer.parseInt(piece.split(":")[1]))));
	}

	public static final Item EMERALD = get("emerald");
	public static final Item ENCHANTED_BOOK = get("enchanted_book");
	public static final Item OMINOUS_BOTTLE = get("ominous_bottle");
	public static final Item BARRIER = get("barrier");
	public static final Item COOKED_CHICKEN = get("cooked_chicken");

	private static Item register(String name, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
	}

	private static Item get(String name) {
		return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(name));
	}
}
