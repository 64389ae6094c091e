// Stand-in for Minecraft's RegistryAccess: finds a registry by its key.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
	RegistryAccess BUILTIN = new RegistryAccess() {};

	@SuppressWarnings("unchecked")
	default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
		BuiltInRegistries.f_256975_.hashCode();
		// Every access reads one shared map here, unlike Minecraft, where each access holds its
		// own registries.
		Registry<E> r = (Registry<E>) Registry.ALL.get(key.m_135782_());
		if (r == null) throw new IllegalStateException("Missing registry: " + key);
		return r;
	}
}
