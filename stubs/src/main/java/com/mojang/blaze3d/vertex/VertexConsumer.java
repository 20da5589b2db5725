// Stand-in of the host (Minecraft 1.20.4 / Forge 49): receives the vertices a renderer writes.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
	// vertex: starts a vertex at this position
	VertexConsumer m_5483_(double x, double y, double z);

	// color
	VertexConsumer m_85950_(float red, float green, float blue, float alpha);

	// uv: texture coordinates
	VertexConsumer m_7421_(float u, float v);

	// uv2: packed light
	VertexConsumer m_85969_(int packedLight);

	// normal
	VertexConsumer m_5601_(float x, float y, float z);

	// endVertex
	void m_5752_();

	// vertex: position transformed by the matrix
	default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
		Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
		return m_5483_(v.x(), v.y(), v.z());
	}
}
