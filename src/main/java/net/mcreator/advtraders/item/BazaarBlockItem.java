/*
 * Places the trader post block and, on the server side only, stores the placing player's UUID
 * string as owner in two places: the post's block entity and the level's barter post registry.
 */
package net.mcreator.advtraders.item;

import net.mcreator.advtraders.block.entity.TraderPostBlockEntity;
import net.mcreator.advtraders.world.BarterPostRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** The trader post's item: the player who places the post owns it. */
public class BazaarBlockItem extends BlockItem {
	public BazaarBlockItem(Block block, Item.Properties properties) {
		super(block, properties);
	}

	@Override
	protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) {
		boolean changed = super.updateCustomBlockEntityTag(pos, level, player, stack, state);
		// The client and placements without a player skip this, so no owner is recorded and the
		// result from super is kept.
		if (level.isClientSide || player == null)
			return changed;
		if (level.getBlockEntity(pos) instanceof TraderPostBlockEntity post)
			post.setOwner(player.getStringUUID());
		// A missing registry is skipped, but the block entity still keeps its owner.
		BarterPostRegistry registry = BarterPostRegistry.get(level);
		if (registry != null)
			registry.register(pos, player.getStringUUID());
		// Reports a change whenever this runs on the server with a player, whatever super
		// returned.
		return true;
	}
}
