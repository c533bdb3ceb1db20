/*
 * Draws the casinosher mob with a model baked from its registered layer and one fixed texture.
 * While the entity sleeps, the whole model is raised by 0.125 blocks.
 */
package net.mcreator.advtraders.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.advtraders.client.model.Modelcasinosher;
import net.mcreator.advtraders.entity.CasinosherEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CasinosherRenderer extends MobRenderer<CasinosherEntity, Modelcasinosher> {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("advtraders:textures/entities/casinosher.png");

    public CasinosherRenderer(EntityRendererProvider.Context pContext) {
        // The last argument, 0.5f, is the shadow radius that MobRenderer uses for this mob.
        super(pContext, new Modelcasinosher(pContext.bakeLayer(Modelcasinosher.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(CasinosherEntity entity) {
        return TEXTURE;
    }

    // Lift the model slightly while sleeping
    @Override
    protected void scale(CasinosherEntity pEntity, PoseStack pPoseStack, float pPartialTickTime) {
        super.scale(pEntity, pPoseStack, pPartialTickTime);
        if (pEntity.isSleeping()) {
            // This runs after super.scale, so the lift is added on top of the base scaling. 0.125
            // is one eighth of a block upward along the model's current y axis.
            pPoseStack.translate(0.0, 0.125, 0.0);
        }
    }
}
