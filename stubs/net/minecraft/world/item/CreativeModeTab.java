// Stand-in for the host.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	private final Component displayName;
	private final DisplayItemsGenerator generator;

	private CreativeModeTab(Component displayName, DisplayItemsGenerator generator) {
		this.displayName = displayName;
		this.generator = generator;
	}

	public static Builder builder() {
		return new Builder();
	}

	public Component getDisplayName() {
		return displayName;
	}

	public List<ItemStack> getDisplayItems() {
		List<ItemStack> items = new ArrayList<>();
		// Duplicates are kept here; Minecraft throws when a tab adds the same stack twice.
		generator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
		return items;
	}

	public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

	public interface Output { void accept(ItemLike item); }

	public record ItemDisplayParameters() {
	}

	public static class Builder {
		private Component title;
		private DisplayItemsGenerator generator = (p, o) -> {};

		public Builder title(Component title) { this.title = title; return this; }
		/**
		 * The icon is ignored here.
		 */
		public Builder icon(Supplier<ItemStack> icon) { return this; }
		public Builder displayItems(DisplayItemsGenerator generator) { this.generator = generator; return this; }
		public CreativeModeTab build() { return new CreativeModeTab(title, generator); }
	}
}
