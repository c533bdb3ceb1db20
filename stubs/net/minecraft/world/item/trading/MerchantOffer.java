// Stand-in for the host.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
	private final ItemStack costA;
	private final ItemStack result;

	/**
	 * Uses, xp, price multiplier and a second cost are ignored.
	 */
	public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
		this.costA = baseCostA.itemStack();
		this.result = result;
	}

	public ItemStack getCostA() { return costA; }
	public ItemStack getResult() { return result; }
	public ItemStack assemble() { return result.copy(); }
}
