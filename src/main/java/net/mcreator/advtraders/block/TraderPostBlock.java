/*
 * Trader post block. It exposes a BOUND state flag that bindTrader and unbindTrader set, and it
 * keeps its owner and bound trader in a TraderPostBlockEntity. When the block is replaced by a
 * different block, its position is taken out of the level's BarterPostRegistry.
 */
package net.mcreator.advtraders.block;

import net.mcreator.advtraders.block.entity.TraderPostBlockEntity;
import net.mcreator.advtraders.world.BarterPostRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** The trader post (bazaar block): a trader's home, owned by the player who placed it. */
public class TraderPostBlock extends Block implements EntityBlock {
	public static final BooleanProperty BOUND = BooleanProperty.create("bound");

	public TraderPostBlock() {
		super(BlockBehaviour.Properties.of().strength(2f));
		// The default state must be set from stateDefinition, which the super constructor builds
		// after createBlockStateDefinition has added BOUND. New posts start unbound.
		this.registerDefaultState(this.stateDefinition.any().setValue(BOUND, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(BOUND);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new TraderPostBlockEntity(pos, state);
	}

	public void bindTrader(Level level, BlockPos pos, BlockState state) {
		// Flag 3 both updates neighbours and sends the change to clients. The block stays the
		// same, so onRemove below does not unregister the post.
		level.setBlock(pos, state.setValue(BOUND, true), 3);
	}

	public void unbindTrader(Level level, BlockPos pos, BlockState state) {
		level.setBlock(pos, state.setValue(BOUND, false), 3);
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		// This only passes when the block itself changes, so BOUND flips leave the registry entry
		// in place.
		if (!state.is(newState.getBlock())) {
			BarterPostRegistry registry = BarterPostRegistry.get(level);
			// A null registry for this level means there is nothing to unregister.
			if (registry != null)
				registry.unregister(pos);
		}
		// The super call still has to run so that the block entity is removed with the block.
		super.onRemove(state, level, pos, newState, movedByPiston);
	}
}
