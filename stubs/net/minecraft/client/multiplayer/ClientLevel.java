// Stand-in for Minecraft's ClientLevel: the client's level; registries are the running server's (as if synced), recipes are the server's sent through their serializers on join, particles go to the client particle engine.
package net.minecraft.client.multiplayer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClientLevel extends Level {
	private final RecipeManager recipes = new RecipeManager();

	public ClientLevel() {
		super(Level.f_46428_, true);
		for (Recipe<?> recipe : ServerLifecycleHooks.getCurrentServer().m_129894_().recipes.values())
			recipes.recipes.put(recipe.m_6423_(), sync(recipe.m_7707_(), recipe));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Recipe<?>> T sync(RecipeSerializer<T> serializer, Recipe<?> recipe) {
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		serializer.m_6178_(buf, (T) recipe);
		return serializer.m_8005_(recipe.m_6423_(), buf);
	}

	@Override
	public RegistryAccess m_9598_() {
		return ServerLifecycleHooks.getCurrentServer().m_206579_();
	}

	@Override
	public RecipeManager m_7465_() {
		return recipes;
	}

	@Override
	public void m_7106_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, xSpeed, ySpeed, zSpeed);
	}
}
