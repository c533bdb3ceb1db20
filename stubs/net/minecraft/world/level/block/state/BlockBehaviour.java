// Stand-in for the host.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class BlockBehaviour {
	final boolean hasCollision;
	final ToIntFunction<BlockState> lightEmission;

	protected BlockBehaviour(Properties properties) {
		this.hasCollision = properties.hasCollision;
		this.lightEmission = properties.lightEmission;
	}

	// Called when the block at pos changes to newState; a block entity goes with its block.
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) != null)
			level.removeBlockEntity(pos);
	}

	public static class Properties {
		boolean hasCollision = true;
		ToIntFunction<BlockState> lightEmission = s -> 0;

		public static Properties of() {
			return new Properties();
		}

		/**
		 * The value is ignored in this stub, while Minecraft sets both the destroy time and the
		 * explosion resistance from it.
		 */
		public Properties strength(float strength) {
			return this;
		}

		public Properties noCollission() {
			hasCollision = false;
			return this;
		}

		public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
			this.lightEmission = lightEmission;
			return this;
		}
	}
}
