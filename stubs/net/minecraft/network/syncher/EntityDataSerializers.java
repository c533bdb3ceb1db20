// Stand-in for the host.
package net.minecraft.network.syncher;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public final class EntityDataSerializers {
	public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>("boolean");
	public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>("int");
	public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>("string");
	public static final EntityDataSerializer<Optional<BlockPos>> OPTIONAL_BLOCK_POS = new EntityDataSerializer<>("optional_block_pos");
}
