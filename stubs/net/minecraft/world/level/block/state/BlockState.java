// Stand-in for the host.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;

	BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	public Block getBlock() { return block; }
	public boolean is(Block other) { return block == other; }
	public boolean is(TagKey<Block> tag) { return block.tags.contains(tag); }
	public boolean isAir() { return block == Blocks.AIR; }
	public boolean isSolid() { return ((BlockBehaviour) block).hasCollision && !isAir(); }
	public int getLightEmission() { return ((BlockBehaviour) block).lightEmission.applyAsInt(this); }

	public boolean isCollisionShapeFullBlock(Level level, BlockPos pos) {
		// This stub decides from the collision flag and three block classes, while Minecraft
		// checks the block's collision shape at that position.
		return isSolid() && !(block instanceof BedBlock || block instanceof ChestBlock || block instanceof CampfireBlock);
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> property) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + block.getDescriptionId());
		return (T) values.get(property);
	}

	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		getValue(property);
		// This stub builds a new state on each call and does not check the value, while Minecraft
		// returns a shared, precomputed state and throws for a value the property does not allow.
		Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
		next.put(property, value);
		return new BlockState(block, next);
	}

	public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		((BlockBehaviour) block).onRemove(this, level, pos, newState, movedByPiston);
	}

	@Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
	@Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public String toString() {
		String id = String.valueOf(BuiltInRegistries.BLOCK.getKey(block));
		return values.isEmpty() ? id : id + values.entrySet().stream().map(e -> e.getKey().getName() + "=" + ((Property) e.getKey()).getName(e.getValue()))
				.collect(Collectors.joining(",", "[", "]"));
	}
}
