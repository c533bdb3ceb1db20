/*
 * Registers the mod's creative tab with a translated title, the test block item as its icon, and
 * four items listed in display order.
 */
package net.mcreator.advtraders.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AdvtradersModTabs {
	// Registry Registries.CREATIVE_MODE_TAB
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "advtraders");

	/**
	 * The icon is a supplier, so the item is read only when the tab is drawn, after item
	 * registration.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ADVTRADERS_TAB = REGISTRY.register("advtraders",
			() -> CreativeModeTab.builder().title(Component.translatable("item_group.advtraders.advtraders"))
					.icon(() -> new ItemStack(AdvtradersModItems.TEST_BLOCK.get())).displayItems((parameters, tabData) -> {
						// Items appear in the tab in the order they are accepted here.
						tabData.accept(AdvtradersModItems.TIED_TRADER_SPAWN_EGG.get());
                        tabData.accept(AdvtradersModItems.TEST_BLOCK.get());
                        tabData.accept(AdvtradersModItems.CASINO_MACHINE.get());
                        tabData.accept(AdvtradersModItems.HAPPINESS_POTION.get());
					}).build());
}
