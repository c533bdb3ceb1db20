/*
 * Registers the trader menu type, through which the server and client create TraderMenu
 * containers.
 */
package net.mcreator.advtraders.init;

import net.mcreator.advtraders.menu.TraderMenu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AdvtradersModMenus {
	// Registry Registries.MENU
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "advtraders");
    /**
     * The factory builds a TraderMenu from the window id and player inventory, and the default
     * feature flags keep it always enabled.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<TraderMenu>> TRADER = REGISTRY.register("trader",
            () -> new MenuType<>((id, inventory) -> new TraderMenu(id, inventory), FeatureFlags.DEFAULT_FLAGS));
}
