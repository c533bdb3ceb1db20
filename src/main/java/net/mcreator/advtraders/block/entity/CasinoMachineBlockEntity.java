/*
 * Block entity of the casino machine with no data of its own. It only ties the registered
 * CASINO_MACHINE type to a position and state, and get() there needs registration to have
 * finished.
 */
package net.mcreator.advtraders.block.entity;

import net.mcreator.advtraders.init.AdvtradersModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CasinoMachineBlockEntity extends BlockEntity {
	public CasinoMachineBlockEntity(BlockPos pos, BlockState state) {
		super(AdvtradersModBlockEntities.CASINO_MACHINE.get(), pos, state);
	}
}
