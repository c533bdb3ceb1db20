// Stand-in for the host: a part of a model with its boxes, pose and children; render sends six quads a
// box (uv from the box's texture offset, as the game lays them out; the light, overlay and each face's
// normal) through the pose to the consumer.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
	/**
	 * Has no xScale, yScale or zScale, which the game's part applies after rotating.
	 */
	public float x, y, z, xRot, yRot, zRot;
	public boolean visible = true;
	private final List<Cube> cubes;
	private final Map<String, ModelPart> children;
	private PartPose initialPose = PartPose.ZERO;

	public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
		this.cubes = cubes;
		this.children = children;
	}

	public ModelPart getChild(String name) {
		ModelPart child = children.get(name);
		if (child == null) throw new NoSuchElementException("Can't find part " + name);
		return child;
	}

	public boolean hasChild(String name) { return children.containsKey(name); }

	public Stream<ModelPart> getAllParts() {
		return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
	}

	public void setInitialPose(PartPose pose) {
		initialPose = pose;
		resetPose();
	}

	public void resetPose() {
		x = initialPose.x();
		y = initialPose.y();
		z = initialPose.z();
		xRot = initialPose.xRot();
		yRot = initialPose.yRot();
		zRot = initialPose.zRot();
	}

	public void offsetPos(Vector3f v) { x += v.x(); y += v.y(); z += v.z(); }
	public void offsetRotation(Vector3f v) { xRot += v.x(); yRot += v.y(); zRot += v.z(); }

	/**
	 * Has no skipDraw flag and pushes a pose even for a part with no cubes or children, which the
	 * game's render skips.
	 */
	public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
		if (!visible) return;
		poseStack.pushPose();
		poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
		poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
		for (Cube cube : cubes) cube.compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
		for (ModelPart child : children.values()) child.render(poseStack, buffer, packedLight, packedOverlay, color);
		poseStack.popPose();
	}

	public static final class Cube {
		// corner indices (bit 0 x, bit 1 y, bit 2 z) and uv rectangle of each face, in the game's box layout
		private static final int[][] FACES = {{0, 1, 5, 4}, {2, 3, 7, 6}, {0, 2, 6, 4}, {0, 1, 3, 2}, {1, 3, 7, 5}, {4, 5, 7, 6}};
		private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};
		private final float[] min, max, uvs;

		/**
		 * Takes no mirror flag and no inflation, both of which the game's Cube constructor applies
		 * to its uv and bounds.
		 */
		public Cube(float[] c, int texWidth, int texHeight) {
			float u = c[0], v = c[1], w = c[8], h = c[9], d = c[10];
			min = new float[] {c[2], c[3], c[4]};
			max = new float[] {c[5], c[6], c[7]};
			float[][] rects = {{u + d, v, u + d + w, v + d}, {u + d + w, v, u + d + w + w, v + d}, {u, v + d, u + d, v + d + h},
					{u + d, v + d, u + d + w, v + d + h}, {u + d + w, v + d, u + d + w + d, v + d + h}, {u + d + w + d, v + d, u + d + w + d + w, v + d + h}};
			uvs = new float[24];
			for (int i = 0; i < 6; i++)
				for (int k = 0; k < 4; k++)
					uvs[i * 4 + k] = rects[i][k] / (k % 2 == 0 ? texWidth : texHeight);
		}

		void compile(PoseStack.Pose pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
			for (int f = 0; f < 6; f++) {
				for (int k = 0; k < 4; k++) {
					int corner = FACES[f][k];
					buffer.addVertex(pose, ((corner & 1) != 0 ? max[0] : min[0]) / 16.0F, ((corner & 2) != 0 ? max[1] : min[1]) / 16.0F,
							((corner & 4) != 0 ? max[2] : min[2]) / 16.0F).setColor(color)
							.setUv(uvs[f * 4 + (k == 1 || k == 2 ? 2 : 0)], uvs[f * 4 + (k >= 2 ? 3 : 1)])
							.setOverlay(packedOverlay).setLight(packedLight).setNormal(pose, NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]);
				}
			}
		}
	}
}
