/*
 * Creates the mod's block entity types on a deferred register under the advtraders namespace. The
 * register must be attached to the mod event bus for the two types to exist.
 */
package net.mcreator.advtraders.init;

import net.mcreator.advtraders.block.entity.CasinoMachineBlockEntity;
import net.mcreator.advtraders.block.entity.TraderPostBlockEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AdvtradersModBlockEntities {
	// Registry Registries.BLOCK_ENTITY_TYPE
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "advtraders");

	/**
	 * The trader_post type is bound to the TEST_BLOCK block. build(null) supplies no data fixer
	 * type, and the block is read from its holder only when the supplier runs at registration.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TraderPostBlockEntity>> TRADER_POST = REGISTRY.register("trader_post",
			() -> BlockEntityType.Builder.of(TraderPostBlockEntity::new, AdvtradersModBlocks.TEST_BLOCK.get()).build(null));

	/**
	 * Each casino machine block gets a CasinoMachineBlockEntity made by this type.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CasinoMachineBlockEntity>> CASINO_MACHINE = REGISTRY.register("casino_machine",
			() -> BlockEntityType.Builder.of(CasinoMachineBlockEntity::new, AdvtradersModBlocks.CASINO_MACHINE.get()).build(null));

}
