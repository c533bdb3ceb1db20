/*
 * Places its block just as a plain BlockItem does and adds no behaviour of its own.
 */
package net.mcreator.advtraders.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class CasinoMachineItem extends BlockItem {
	public CasinoMachineItem(Block block, Item.Properties properties) {
		super(block, properties);
	}
}
