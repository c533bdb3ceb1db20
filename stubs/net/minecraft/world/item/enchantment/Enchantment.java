// Stand-in for the host: an enchantment's max level, the items it is primary for and its exclusive set.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
	private static final Map<String, String> PRIMARY = Map.of("armor", ".*_(helmet|chestplate|leggings|boots)", "head", ".*_helmet", "chest", ".*_chestplate",
			"legs", ".*_leggings", "foot", ".*_boots", "sword", ".*_sword", "mining", ".*_(pickaxe|axe|shovel|hoe)");
	private static final Map<String, List<String>> EXCLUSIVE_SETS = Map.of(
			"armor", List.of("protection", "fire_protection", "blast_protection", "projectile_protection"),
			"boots", List.of("depth_strider", "frost_walker"),
			"damage", List.of("sharpness", "smite", "bane_of_arthropods", "density", "breach"),
			"mining", List.of("fortune", "silk_touch"),
			"bow", List.of("infinity", "mending"),
			"riptide", List.of("loyalty", "channeling"),
			"crossbow", List.of("multishot", "piercing"));
	private final int maxLevel;
	private final String primary;
	private final List<String> exclusiveSet;

	public Enchantment(int maxLevel, String primary, String exclusiveSet) {
		this.maxLevel = maxLevel;
		this.primary = primary;
		this.exclusiveSet = EXCLUSIVE_SETS.getOrDefault(exclusiveSet, List.of());
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public boolean isPrimaryItem(ItemStack stack) {
		if (primary.equals("durability"))
			return stack.getMaxDamage() > 0;
		String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
		// Matches item ids by pattern, where the game checks item tags.
		return path.matches(PRIMARY.getOrDefault(primary, primary));
	}

	public static boolean areCompatible(Holder<Enchantment> a, Holder<Enchantment> b) {
		return !a.equals(b) && !a.value().excludes(b) && !b.value().excludes(a);
	}

	private boolean excludes(Holder<Enchantment> other) {
		return exclusiveSet.contains(other.getRegisteredName().substring("minecraft:".length()));
	}

	public static Component getFullname(Holder<Enchantment> enchantment, int level) {
		String name = Component.translatable("enchantment." + enchantment.getRegisteredName().replace(':', '.')).getString();
		// The game writes the level as a translated numeral and shows curses in red; this stub
		// appends the bare number.
		return Component.literal(enchantment.value().maxLevel == 1 ? name : name + " " + level);
	}
}
