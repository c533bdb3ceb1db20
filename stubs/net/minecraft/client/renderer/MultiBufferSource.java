// Stand-in for the host: one recording buffer per render type; text drawn through it lands on its GuiGraphics.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.GuiGraphics;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType type);

	class BufferSource implements MultiBufferSource {
		public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
		public final GuiGraphics gui;

		public BufferSource(GuiGraphics gui) {
			this.gui = gui;
		}

		@Override
		public BufferBuilder getBuffer(RenderType type) {
			return buffers.computeIfAbsent(type, t -> new BufferBuilder());
		}
	}
}
