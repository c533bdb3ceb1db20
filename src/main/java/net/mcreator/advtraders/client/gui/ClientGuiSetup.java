/*
 * Registers, for the client only, the factory that builds a TraderHappinessScreen from each opened
 * trader menu, the player inventory and the title. The game then shows this screen whenever a menu
 * of the TRADER type is opened.
 */
package net.mcreator.advtraders.client.gui;

import net.mcreator.advtraders.init.AdvtradersModMenus;
import net.mcreator.advtraders.menu.TraderMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "advtraders", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientGuiSetup {

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(AdvtradersModMenus.TRADER.get(),
                (TraderMenu menu, Inventory inv, Component title) ->
                        new TraderHappinessScreen(menu, inv, title));
    }
}
