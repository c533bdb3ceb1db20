/*
 * Binds each of the mod's four entity types to its renderer factory when the client's renderer
 * registration event fires on the mod bus. It is never loaded on a dedicated server.
 */
package net.mcreator.advtraders.init;

import net.mcreator.advtraders.client.renderer.CasinosherRenderer;
import net.mcreator.advtraders.client.renderer.CustomTraderRenderer;
import net.mcreator.advtraders.client.renderer.SkeletTraderRenderer;
import net.mcreator.advtraders.client.renderer.TiedTraderRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AdvtradersModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Entity types are read from their holders here, which works because the registries are
		// filled before renderers are registered.
		event.registerEntityRenderer(AdvtradersModEntities.TIED_TRADER.get(), TiedTraderRenderer::new);
		event.registerEntityRenderer(AdvtradersModEntities.CASINOSHER.get(), CasinosherRenderer::new);
		event.registerEntityRenderer(AdvtradersModEntities.CUSTOM_TRADER.get(), CustomTraderRenderer::new);
        event.registerEntityRenderer(AdvtradersModEntities.SKELET_TRADER.get(), SkeletTraderRenderer::new);
    }
}
