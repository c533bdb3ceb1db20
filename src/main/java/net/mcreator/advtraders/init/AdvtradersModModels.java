/*
 * Registers the layer definitions for three entity models on the client mod bus, so renderers can
 * bake them by layer location.
 */
package net.mcreator.advtraders.init;

import net.mcreator.advtraders.client.model.Modelcasinosher;
import net.mcreator.advtraders.client.model.Modelskelet_trader;
import net.mcreator.advtraders.client.model.Modeltied_trader;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AdvtradersModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each model's LAYER_LOCATION key is paired with its createBodyLayer, which supplies the
        // mesh when that layer is baked.
        event.registerLayerDefinition(Modeltied_trader.LAYER_LOCATION, Modeltied_trader::createBodyLayer);
        event.registerLayerDefinition(Modelcasinosher.LAYER_LOCATION, Modelcasinosher::createBodyLayer);
        event.registerLayerDefinition(Modelskelet_trader.LAYER_LOCATION, Modelskelet_trader::createBodyLayer);
    }
}
