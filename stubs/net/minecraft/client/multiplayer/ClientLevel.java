// Stand-in for Minecraft's ClientLevel: the client's level; recipes and registries are the running server's (as if synced), particles go to the client particle engine.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClientLevel extends Level {
	public ClientLevel() {
		super(Level.f_46428_, true);
	}

	@Override
	public RegistryAccess m_9598_() {
		return ServerLifecycleHooks.getCurrentServer().m_206579_();
	}

	@Override
	public RecipeManager m_7465_() {
		return ServerLifecycleHooks.getCurrentServer().m_129894_();
	}

	@Override
	public void m_7106_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, xSpeed, ySpeed, zSpeed);
	}
}
