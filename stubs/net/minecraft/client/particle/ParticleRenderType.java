// Stand-in for Minecraft's ParticleRenderType: the particle sheets (opaque, translucent, lit).
package net.minecraft.client.particle;

public enum ParticleRenderType {
	f_107430_, f_107431_, f_107432_
}
