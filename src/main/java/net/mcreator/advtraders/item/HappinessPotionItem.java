package net.mcreator.advtraders.item;

import net.minecraft.world.item.Item;

/** Kept in a trader's food chest; the trader drinks it with its meal. */
public class HappinessPotionItem extends Item {
	public HappinessPotionItem(Item.Properties properties) {
		super(properties);
	}
}
