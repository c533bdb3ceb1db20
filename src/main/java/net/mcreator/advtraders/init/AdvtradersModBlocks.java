/*
 * Deferred block register for the mod's namespace, with the trader post under the id test_block
 * and the casino machine under casino_machine.
 */
package net.mcreator.advtraders.init;

import net.mcreator.advtraders.block.CasinoMachineBlock;
import net.mcreator.advtraders.block.TraderPostBlock;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AdvtradersModBlocks {
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("advtraders");
	/**
	 * The TraderPostBlock is registered under the id test_block, so that id is what appears in
	 * world data and commands.
	 */
	public static final DeferredBlock<Block> TEST_BLOCK = REGISTRY.register("test_block", TraderPostBlock::new);
	public static final DeferredBlock<Block> CASINO_MACHINE = REGISTRY.register("casino_machine", CasinoMachineBlock::new);
}
