// Stand-in for the host.
package net.minecraft.world.item.enchantment;

import java.util.Collection;

import net.minecraft.core.Holder;

public final class EnchantmentHelper {
	public static boolean isEnchantmentCompatible(Collection<Holder<Enchantment>> existing, Holder<Enchantment> candidate) {
		for (Holder<Enchantment> e : existing)
			if (!Enchantment.areCompatible(e, candidate))
				return false;
		return true;
	}
}
