// Stand-in for the host (Blaze3D): records the vertices it is given (position after the pose, colour,
// uv, overlay, light, normal) instead of drawing them; four make a quad. As the game's buffer for the
// entity vertex format does, it refuses a vertex that lacks one of those elements.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
	private static final int COLOR = 1, UV = 2, OVERLAY = 4, LIGHT = 8, NORMAL = 16, ALL = 31;

	public static final class Vertex {
		public final Vector3f pos;
		public float u, v;
		public int color = -1, overlay, light;
		public Vector3f normal;
		private int filled;

		Vertex(Vector3f pos) {
			this.pos = pos;
		}
	}

	private final List<Vertex> vertices = new ArrayList<>();

	private Vertex last() {
		return vertices.get(vertices.size() - 1);
	}

	private void endLastVertex() {
		if (!vertices.isEmpty() && last().filled != ALL)
			throw new IllegalStateException("Vertex " + (vertices.size() - 1) + " lacks elements of the entity vertex format (filled " + last().filled + " of " + ALL + ")");
	}

	@Override
	public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
		endLastVertex();
		vertices.add(new Vertex(pose.pose().transformPosition(new Vector3f(x, y, z))));
		return this;
	}

	@Override
	public VertexConsumer setColor(int argb) {
		last().color = argb;
		last().filled |= COLOR;
		return this;
	}

	@Override
	public VertexConsumer setUv(float u, float v) {
		last().u = u;
		last().v = v;
		last().filled |= UV;
		return this;
	}

	@Override
	public VertexConsumer setOverlay(int packedOverlay) {
		last().overlay = packedOverlay;
		last().filled |= OVERLAY;
		return this;
	}

	@Override
	public VertexConsumer setLight(int packedLight) {
		last().light = packedLight;
		last().filled |= LIGHT;
		return this;
	}

	@Override
	public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
		last().normal = pose.pose().normal(new Matrix3f()).transform(new Vector3f(x, y, z)).normalize();
		last().filled |= NORMAL;
		return this;
	}

	public List<Vertex> vertices() {
		endLastVertex();
		return vertices;
	}

	/**
	 * Not in the game's builder: counts whole quads, dropping a trailing partial one.
	 */
	public int quads() { return vertices().size() / 4; }
}
