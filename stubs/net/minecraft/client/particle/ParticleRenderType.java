// Stand-in for Minecraft's ParticleRenderType: the particle sheets (opaque, translucent, lit).
package net.minecraft.client.particle;

public enum ParticleRenderType {
	TERRAIN_SHEET, PARTICLE_SHEET_OPAQUE, PARTICLE_SHEET_TRANSLUCENT, PARTICLE_SHEET_LIT, CUSTOM, NO_RENDER;

	public static final ParticleRenderType f_107430_ = PARTICLE_SHEET_OPAQUE;
	public static final ParticleRenderType f_107431_ = PARTICLE_SHEET_TRANSLUCENT;
	public static final ParticleRenderType f_107432_ = PARTICLE_SHEET_LIT;
}
