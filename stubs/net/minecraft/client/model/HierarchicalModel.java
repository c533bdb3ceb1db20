// Stand-in for the host: a model of one part tree that plays keyframe animations on it.
package net.minecraft.client.model;

import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
	public abstract ModelPart root();

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
		root().render(poseStack, buffer, packedLight, packedOverlay, color);
	}

	public Optional<ModelPart> getAnyDescendantWithName(String name) {
		return name.equals("root") ? Optional.of(root()) : root().getAllParts().filter(p -> p.hasChild(name)).findFirst().map(p -> p.getChild(name));
	}

	protected void animate(AnimationState state, AnimationDefinition definition, float ageInTicks, float speed) {
		state.updateTime(ageInTicks, speed);
		state.ifStarted(s -> KeyframeAnimations.animate(this, definition, s.getAccumulatedTime()));
	}
}
