/*
 * A block with hardness and blast resistance 3 whose only addition to a plain block is creating a
 * CasinoMachineBlockEntity at its position.
 */
package net.mcreator.advtraders.block;

import net.mcreator.advtraders.block.entity.CasinoMachineBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class CasinoMachineBlock extends Block implements EntityBlock {
	public CasinoMachineBlock() {
		super(BlockBehaviour.Properties.of().strength(3f));
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// A fresh, stateless entity is made for every placement or chunk load.
		return new CasinoMachineBlockEntity(pos, state);
	}
}
