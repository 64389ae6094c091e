// Stand-in for Minecraft's EntityRenderers: the registered renderer provider per entity type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

	public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Entity> EntityRenderer<T> create(EntityType<? extends T> type) {
		EntityRendererProvider<T> provider = (EntityRendererProvider<T>) PROVIDERS.get(type);
		// Gives null for a type with no provider, and the Context is made with no arguments,
		// unlike the game's, which carries the dispatchers and model set.
		return provider == null ? null : provider.m_174009_(new EntityRendererProvider.Context());
	}
}
