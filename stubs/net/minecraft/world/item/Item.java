// Stand-in for the host.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
	final int maxStackSize;
	final int maxDamage;
	final Map<DataComponentType<?>, Object> components;

	public Item(Properties properties) {
		this.maxStackSize = properties.maxStackSize;
		this.maxDamage = properties.maxDamage;
		this.components = properties.components;
	}

	@Override
	public Item asItem() {
		return this;
	}

	public InteractionResult useOn(UseOnContext context) {
		return InteractionResult.PASS;
	}

	public String getDescriptionId() {
		ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
		// A slash in the path is kept here; Minecraft turns it into a dot.
		return "item." + key.getNamespace() + "." + key.getPath();
	}

	public static class Properties {
		int maxStackSize = 64;
		int maxDamage;
		final Map<DataComponentType<?>, Object> components = new HashMap<>();

		public Properties stacksTo(int size) {
			maxStackSize = size;
			return this;
		}

		public Properties durability(int damage) {
			maxDamage = damage;
			return stacksTo(1);
		}

		public Properties food(FoodProperties food) {
			return component(DataComponents.FOOD, food);
		}

		public <T> Properties component(DataComponentType<T> type, T value) {
			components.put(type, value);
			return this;
		}
	}
}
