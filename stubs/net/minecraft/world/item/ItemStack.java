// Stand-in for the host.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
	private final Item item;
	private int count;
	private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void grow(int n) { count += n; }
	public void shrink(int n) { count -= n; }
	public boolean is(Item other) { return getItem() == other; }
	public int getMaxStackSize() { return getItem().maxStackSize; }
	public int getMaxDamage() { return getItem().maxDamage; }

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		// Reads only the item's default components; apart from enchantments, this stub's stack
		// holds no changes of its own, unlike the game.
		return (T) getItem().components.get(type);
	}

	public ItemStack copyWithCount(int n) {
		if (isEmpty()) return EMPTY;
		ItemStack c = new ItemStack(item, n);
		c.enchantments.putAll(enchantments);
		return c;
	}

	public ItemStack copy() { return copyWithCount(count); }

	public ItemStack split(int n) {
		ItemStack taken = copyWithCount(Math.min(n, count));
		shrink(taken.getCount());
		return taken;
	}

	public void enchant(Holder<Enchantment> enchantment, int level) {
		enchantments.merge(enchantment, level, Math::max);
	}

	public Map<Holder<Enchantment>, Integer> getEnchantments() { return enchantments; }

	public boolean isPrimaryItemFor(Holder<Enchantment> enchantment) {
		return enchantment.value().isPrimaryItem(this);
	}

	/**
	 * Always the item's translated name here; the game shows a custom name when the stack has one.
	 */
	public Component getHoverName() {
		return Component.translatable(getItem().getDescriptionId());
	}

	/**
	 * Compares only item and enchantments, where the game compares all data components.
	 */
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.is(b.getItem()) && a.enchantments.equals(b.enchantments);
	}

	public Tag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
		tag.putInt("count", count);
		if (!enchantments.isEmpty()) {
			CompoundTag levels = new CompoundTag();
			enchantments.forEach((e, l) -> levels.putInt(e.getRegisteredName(), l));
			CompoundTag ench = new CompoundTag();
			ench.put("levels", levels);
			CompoundTag components = new CompoundTag();
			components.put("minecraft:enchantments", ench);
			tag.put("components", components);
		}
		return tag;
	}

	public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
		CompoundTag c = (CompoundTag) tag;
		ResourceLocation id = ResourceLocation.tryParse(c.getString("id"));
		if (id == null || !BuiltInRegistries.ITEM.containsKey(id))
			return Optional.empty();
		ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), c.getInt("count"));
		CompoundTag levels = c.getCompound("components").getCompound("minecraft:enchantments").getCompound("levels");
		for (String key : levels.getAllKeys())
			BuiltInRegistries.ENCHANTMENT.getHolder(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(key)))
					.ifPresent(h -> stack.enchant(h, levels.getInt(key)));
		return Optional.of(stack);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()));
		enchantments.forEach((e, l) -> sb.append(' ').append(Enchantment.getFullname(e, l).getString()));
		return sb.toString();
	}
}
