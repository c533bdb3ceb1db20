/*
 * Draws the skeleton trader with a model baked from its registered layer and one fixed texture.
 * While the entity sleeps, the model is lifted by 0.125 blocks.
 */
package net.mcreator.advtraders.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.advtraders.client.model.Modelskelet_trader;
import net.mcreator.advtraders.entity.SkeletTraderEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SkeletTraderRenderer extends MobRenderer<SkeletTraderEntity, Modelskelet_trader<SkeletTraderEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("advtraders:textures/entities/skelet_trader.png");

    public SkeletTraderRenderer(EntityRendererProvider.Context pContext) {
        // The model type takes the entity as a type argument, and the diamond fills it in as
        // SkeletTraderEntity to match the renderer. The shadow radius is 0.5.
        super(pContext, new Modelskelet_trader<>(pContext.bakeLayer(Modelskelet_trader.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(SkeletTraderEntity entity) {
        return TEXTURE;
    }

    // Lift the model slightly while sleeping
    @Override
    protected void scale(SkeletTraderEntity pEntity, PoseStack pPoseStack, float pPartialTickTime) {
        super.scale(pEntity, pPoseStack, pPartialTickTime);
        if (pEntity.isSleeping()) {
            // This runs after super.scale, so the offset is added to the base scaling. It moves
            // the model up one eighth of a block.
            pPoseStack.translate(0.0, 0.125, 0.0);
        }
    }
}
