// Stand-in for Minecraft's RenderType: a way of drawing (translucent, entity textures); nothing is drawn.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
	private static final RenderType TRANSLUCENT = new RenderType();

	public static RenderType m_110466_() {
		return TRANSLUCENT;
	}

	public static RenderType m_110458_(ResourceLocation texture) {
		return new RenderType();
	}
}
