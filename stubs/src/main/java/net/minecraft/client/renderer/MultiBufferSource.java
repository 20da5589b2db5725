// Stand-in of the host (Minecraft 1.20.4 / Forge 49): gives a vertex consumer per render type.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
	// getBuffer
	VertexConsumer m_6299_(RenderType type);

	/** The host's buffer source: one consumer per render type, counting the vertices ended. */
	class Counting implements MultiBufferSource {
		private final Map<RenderType, Counter> buffers = new LinkedHashMap<>();

		// getBuffer
		@Override
		public VertexConsumer m_6299_(RenderType type) {
			return buffers.computeIfAbsent(type, t -> new Counter());
		}

		/** Vertices per render type name, in the order the types were first asked for. */
		public Map<String, Integer> counts() {
			Map<String, Integer> out = new LinkedHashMap<>();
			buffers.forEach((t, c) -> out.merge(t.toString(), c.vertices, Integer::sum));
			return out;
		}
	}

	/** Counts vertices; the values written are not kept. */
	class Counter implements VertexConsumer {
		int vertices;

		// vertex
		@Override
		public VertexConsumer m_5483_(double x, double y, double z) {
			return this;
		}

		// color
		@Override
		public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
			return this;
		}

		// uv
		@Override
		public VertexConsumer m_7421_(float u, float v) {
			return this;
		}

		// uv2: packed light
		@Override
		public VertexConsumer m_85969_(int packedLight) {
			return this;
		}

		// normal
		@Override
		public VertexConsumer m_5601_(float x, float y, float z) {
			return this;
		}

		// endVertex: counted
		@Override
		public void m_5752_() {
			vertices++;
		}
	}
}
