// Stand-in for Minecraft's VertexConsumer: accepts vertex data and draws nothing.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/**
 * Every method ignores its arguments and keeps no vertex, unlike Minecraft's buffers.
 */
public interface VertexConsumer {
	default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
		return this;
	}

	default VertexConsumer m_85950_(float r, float g, float b, float a) {
		return this;
	}

	default VertexConsumer m_7421_(float u, float v) {
		return this;
	}

	default VertexConsumer m_85969_(int light) {
		return this;
	}

	default VertexConsumer m_5601_(float x, float y, float z) {
		return this;
	}

	default void m_5752_() {
	}
}
