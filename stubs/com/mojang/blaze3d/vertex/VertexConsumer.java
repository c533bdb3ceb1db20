// Stand-in for the host (Blaze3D).
package com.mojang.blaze3d.vertex;

/**
 * Declares only six of the game interface's many methods.
 */
public interface VertexConsumer {
	VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

	VertexConsumer setColor(int argb);

	VertexConsumer setUv(float u, float v);

	VertexConsumer setOverlay(int packedOverlay);

	VertexConsumer setLight(int packedLight);

	VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);
}
