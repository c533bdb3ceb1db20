/*
 * Model of the tied trader: a head, a body, two arms, two legs, and two rope bands around the arms
 * and the legs, on a 64×64 texture. Its parts are public, and their names match the channels of
 * tied_traderAnimation, so a renderer can pose them by name. setupAnim adds the look angles to the
 * head, and renderToBuffer draws all eight parts in turn.
 */
package net.mcreator.advtraders.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

// Placeholder geometry written for this mod.
public class Modeltied_trader<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("advtraders", "modeltied_trader"), "main");
	/**
	 * The fields are public so that code outside the model can pose or hide single parts, such as
	 * the ropes.
	 */
	public final ModelPart head;
	public final ModelPart body;
	public final ModelPart leftArm;
	public final ModelPart rightArm;
	public final ModelPart left_leg;
	public final ModelPart right_leg;
	public final ModelPart ropearm;
	public final ModelPart ropeleg;

	/**
	 * The leftArm, rightArm, ropearm and ropeleg names have to stay in step with both
	 * createBodyLayer and the channel names in tied_traderAnimation.
	 */
	public Modeltied_trader(ModelPart root) {
		this.head = root.getChild("head");
		this.body = root.getChild("body");
		this.leftArm = root.getChild("leftArm");
		this.rightArm = root.getChild("rightArm");
		this.left_leg = root.getChild("left_leg");
		this.right_leg = root.getChild("right_leg");
		this.ropearm = root.getChild("ropearm");
		this.ropeleg = root.getChild("ropeleg");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// Next to the 8×10×8 head, a small 2×4×2 box sits at z −6..−4, sticking out in front of
		// the face.
		partdefinition.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)).texOffs(24, 0)
				.addBox(-1.0F, -3.0F, -6.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 20).addBox(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, 0.0F));
		// The left arm box runs from x −1 to 3 around pivot x 5, which is x 4 to 8 in model space,
		// flush with the body edge at x 4. The right arm mirrors it from −8 to −4.
		partdefinition.addOrReplaceChild("leftArm", CubeListBuilder.create().texOffs(44, 22).addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offset(5.0F, 2.0F, 0.0F));
		partdefinition.addOrReplaceChild("rightArm", CubeListBuilder.create().texOffs(44, 22).addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offset(-5.0F, 2.0F, 0.0F));
		partdefinition.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 22).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offset(2.0F, 12.0F, 0.0F));
		partdefinition.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 22).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offset(-2.0F, 12.0F, 0.0F));
		// The arm rope spans x −8.5 to 8.5, which is 0.5 wider than the arms' outer edges at ±8,
		// and 7 deep against their 4 and the body's 6. It sits at y 5 to 7 with a zero pivot, so
		// moving it moves the whole band.
		partdefinition.addOrReplaceChild("ropearm", CubeListBuilder.create().texOffs(0, 48).addBox(-8.5F, 5.0F, -3.5F, 17.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, 0.0F));
		// The leg rope is 9 wide to wrap both 4-wide legs, which run from x −4 to 4, and sits at y
		// 18 to 20, 6 to 8 units down the legs.
		partdefinition.addOrReplaceChild("ropeleg", CubeListBuilder.create().texOffs(0, 57).addBox(-4.5F, 18.0F, -2.5F, 9.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, 0.0F));
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Adds the look angles, converted to radians, onto the head's current rotation instead of
		// replacing it.
		this.head.yRot += netHeadYaw / (180F / (float) Math.PI);
		this.head.xRot += headPitch / (180F / (float) Math.PI);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		head.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		leftArm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		rightArm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		left_leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		right_leg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		ropearm.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		ropeleg.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
