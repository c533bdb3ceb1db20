/*
 * Draws the tied trader with a fixed texture and a wrapped model. The wrapper switches between a
 * bound pose and a freed pose based on entity.isUntied(). Each frame, setupAnim hides or shows the
 * rope parts, zeroes the movement inputs while the trader is bound, and runs a nested
 * HierarchicalModel that plays a keyframe animation on the same part tree. It then runs the base
 * model's setup and, once the trader is free and moving, adds a walking swing.
 */
package net.mcreator.advtraders.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.advtraders.client.model.Modeltied_trader;
import net.mcreator.advtraders.client.model.animations.tied_traderAnimation;
import net.mcreator.advtraders.entity.TiedTraderEntity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class TiedTraderRenderer extends MobRenderer<TiedTraderEntity, Modeltied_trader<TiedTraderEntity>> {
    private final ResourceLocation entityTexture = ResourceLocation.parse("advtraders:textures/entities/wandering_trader2.png");
    private static final int UNTIE_HIDE_TICKS = 15;

    public TiedTraderRenderer(EntityRendererProvider.Context context) {
        // The baked parts are wrapped in AnimatedModel, so every frame goes through its setupAnim.
        // The shadow radius is 0.5.
        super(context, new AnimatedModel(context.bakeLayer(Modeltied_trader.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(TiedTraderEntity entity) {
        return this.entityTexture;
    }

    // Lift the model slightly while sleeping
    @Override
    protected void scale(TiedTraderEntity pEntity, PoseStack pPoseStack, float pPartialTickTime) {
        super.scale(pEntity, pPoseStack, pPartialTickTime);
        if (pEntity.isSleeping()) {
            pPoseStack.translate(0.0, 0.125, 0.0);
        }
    }

    /**
     * Keeps its own reference to the root part so that the nested animator can reach it.
     */
    private static final class AnimatedModel extends Modeltied_trader<TiedTraderEntity> {
        private final ModelPart root;

        // Plays the keyframe animations on the same part tree as this model
        private final HierarchicalModel<TiedTraderEntity> animator =
                new HierarchicalModel<>() {
                    @Override
                    public ModelPart root() {
                        // Returns the outer model's root, so the keyframes move exactly the parts
                        // this renderer draws.
                        return AnimatedModel.this.root;
                    }

                    @Override
                    public void setupAnim(TiedTraderEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                          float netHeadYaw, float headPitch) {
                        // Every part is reset to its default pose first, so keyframe offsets from
                        // earlier frames do not build up.
                        root().getAllParts().forEach(ModelPart::resetPose);

                        // The untie clip runs on animationState_untie and the bound clip runs on
                        // animationState0. Each plays at speed 1.
                        if (entity.isUntied()) {
                            this.animate(entity.animationState_untie, tied_traderAnimation.untie, ageInTicks, 1f);
                        } else {
                            this.animate(entity.animationState0, tied_traderAnimation.stay_bound, ageInTicks, 1f);
                        }
                    }
                };

        public AnimatedModel(ModelPart root) {
            super(root);
            this.root = root;
        }

        @Override
        public void setupAnim(TiedTraderEntity entity, float limbSwing, float limbSwingAmount,
                              float ageInTicks, float netHeadYaw, float headPitch) {
            final boolean untied = entity.isUntied();

            // The ropes are visible only while the trader is bound.
            final boolean showRopes = !untied;
            this.ropearm.visible = showRopes;
            this.ropeleg.visible = showRopes;

            // While the trader is bound, the swing amount, head yaw and head pitch are zeroed
            // before both setup passes see them. A bound trader therefore neither swings its limbs
            // nor turns its head.
            if (!untied) {
                limbSwingAmount = 0f;
                netHeadYaw = 0f;
                headPitch = 0f;
            }

            // The keyframe pass runs before the base model's setupAnim, so anything super sets is
            // applied on top of the animated pose.
            animator.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

            // Walking swing for legs and arms once free
            if (untied && limbSwingAmount > 0.01f) {
                float leg = Mth.cos(limbSwing * 0.6662f) * 1.4f * limbSwingAmount;
                this.left_leg.xRot = leg;
                this.right_leg.xRot = -leg;

                float arm = Mth.cos(limbSwing * 1.0f) * 0.6f * limbSwingAmount;
                this.leftArm.xRot += arm;
                this.rightArm.xRot -= arm;
            }
        }
    }
}
