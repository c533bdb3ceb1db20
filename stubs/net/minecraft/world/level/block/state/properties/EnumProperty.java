// Stand-in for the host.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
	private final List<T> values;

	private EnumProperty(String name, Class<T> type) {
		super(name);
		this.values = List.of(type.getEnumConstants());
	}

	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> type) {
		return new EnumProperty<>(name, type);
	}

	@Override public Collection<T> getPossibleValues() { return values; }
	@Override public String getName(T value) { return value.getSerializedName(); }
}
