// Stand-in for the host: places its block on top of the clicked block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos().above();
		if (!level.getBlockState(pos).isAir())
			return InteractionResult.FAIL;
		BlockState state = block.defaultBlockState();
		level.setBlock(pos, state, 11);
		updateCustomBlockEntityTag(pos, level, context.getPlayer(), context.getItemInHand(), state);
		context.getItemInHand().shrink(1);
		return InteractionResult.SUCCESS;
	}

	// Hook after placing: whether the block entity took data from the stack (the plain game has none to give).
	protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) {
		return false;
	}

	@Override
	public String getDescriptionId() {
		return block.getDescriptionId();
	}
}
