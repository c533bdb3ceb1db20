// Stand-in for the host: the vanilla enchantments (id:max level:primary items:exclusive set).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
	private static final String TABLE = "protection:4:armor:armor fire_protection:4:armor:armor feather_falling:4:foot: blast_protection:4:armor:armor "
			+ "projectile_protection:4:armor:armor respiration:3:head: aqua_affinity:1:head: thorns:3:chest: depth_strider:3:foot:boots "
			+ "frost_walker:2:foot:boots binding_curse:1:armor: soul_speed:3:foot: swift_sneak:3:legs: sharpness:5:sword:damage "
			+ "smite:5:sword:damage bane_of_arthropods:5:sword:damage knockback:2:sword: fire_aspect:2:sword: looting:3:sword: "
			+ "sweeping_edge:3:sword: efficiency:5:mining: silk_touch:1:mining:mining unbreaking:3:durability: fortune:3:mining:mining "
			+ "power:5:bow: punch:2:bow: flame:1:bow: infinity:1:bow:bow luck_of_the_sea:3:fishing_rod: lure:3:fishing_rod: "
			+ "loyalty:3:trident: impaling:5:trident: riptide:3:trident:riptide channeling:1:trident: multishot:1:crossbow:crossbow "
			+ "quick_charge:3:crossbow: piercing:4:crossbow:crossbow mending:1:durability: vanishing_curse:1:durability: "
			+ "density:5:mace:damage breach:4:mace:damage wind_burst:3:mace:";

	public static void bootstrap() {
		for (String entry : TABLE.split(" ")) {
			String[] f = (entry + " ").split(":");
			// Only level, primary items and exclusive set are kept; the game's enchantments also
			// define weight, costs, slots and effects.
			Registry.register(BuiltInRegistries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(f[0]), new Enchantment(Integer.parseInt(f[1]), f[2], f[3].trim()));
		}
	}
}
