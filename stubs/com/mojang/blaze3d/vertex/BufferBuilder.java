// Stand-in for the host (Blaze3D): records the vertices it is given (position after the pose, uv,
// colour) instead of drawing them; four make a quad.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
	public static final class Vertex {
		public final Vector3f pos;
		public float u, v;
		public int color = -1;

		Vertex(Vector3f pos) {
			this.pos = pos;
		}
	}

	private final List<Vertex> vertices = new ArrayList<>();

	private Vertex last() {
		return vertices.get(vertices.size() - 1);
	}

	@Override
	public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
		vertices.add(new Vertex(pose.pose().transformPosition(new Vector3f(x, y, z))));
		return this;
	}

	@Override
	public VertexConsumer setColor(int argb) {
		last().color = argb;
		return this;
	}

	@Override
	public VertexConsumer setUv(float u, float v) {
		last().u = u;
		last().v = v;
		return this;
	}

	public List<Vertex> vertices() { return vertices; }
	public int quads() { return vertices.size() / 4; }
}
