// Stand-in for the host.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BedBlock extends Block {
	public static final EnumProperty<BedPart> PART = EnumProperty.create("part", BedPart.class);

	public BedBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(PART, BedPart.FOOT));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Only the part property; the game's bed also has facing and occupied.
		builder.add(PART);
	}
}
