/*
 * Draws data-driven traders whose texture is looked up by trader id in BarterTextureStore on every
 * render call. When no texture is stored for that id, the store's white texture is used instead.
 * Sleeping traders are raised by 0.125 blocks, as in the other trader renderers.
 */
package net.mcreator.advtraders.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.advtraders.client.barter.BarterTextureStore;
import net.mcreator.advtraders.client.barter.CustomTraderModel;
import net.mcreator.advtraders.entity.CustomTraderEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CustomTraderRenderer extends MobRenderer<CustomTraderEntity, CustomTraderModel> {

    public CustomTraderRenderer(EntityRendererProvider.Context context) {
        // The model is built directly instead of from a baked layer, so this renderer reads no
        // layer definition from the context. The shadow radius is 0.5.
        super(context, new CustomTraderModel(), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(CustomTraderEntity entity) {
        BarterTextureStore.Tex t = BarterTextureStore.get(entity.getTraderId());
        // A null lookup falls back to white(), so a texture location is returned even for an id
        // with nothing in the store.
        return (t != null ? t : BarterTextureStore.white()).location();
    }

    @Override
    protected void scale(CustomTraderEntity entity, PoseStack pose, float partialTicks) {
        super.scale(entity, pose, partialTicks);
        if (entity.isSleeping()) {
            pose.translate(0.0, 0.125, 0.0);
        }
    }
}
