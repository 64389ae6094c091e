// Stand-in for Forge's RegistryObject: a name in a registry, resolved on each get().
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

/**
 * Reads the registry on each call; Forge's returns a value bound earlier.
 */
public class RegistryObject<T> implements Supplier<T> {
	private final ResourceLocation id;
	private final IForgeRegistry<? super T> registry;

	RegistryObject(ResourceLocation id, IForgeRegistry<? super T> registry) {
		this.id = id;
		this.registry = registry;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T get() {
		if (!registry.containsKey(id))
			throw new NullPointerException("Registry Object not present: " + id);
		return (T) registry.getValue(id);
	}

	public ResourceLocation getId() {
		return id;
	}
}
