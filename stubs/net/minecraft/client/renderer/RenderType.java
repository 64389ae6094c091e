// Stand-in for Minecraft's RenderType: a named way of drawing (translucent, entity textures).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
	private static final RenderType TRANSLUCENT = new RenderType("translucent");
	private final String name;

	private RenderType(String name) {
		this.name = name;
	}

	public static RenderType m_110466_() {
		return TRANSLUCENT;
	}

	public static RenderType m_110458_(ResourceLocation texture) {
		return new RenderType("entity_cutout_no_cull:" + texture);
	}

	@Override
	public String toString() {
		return name;
	}
}
