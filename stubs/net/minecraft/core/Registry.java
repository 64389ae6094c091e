// Stand-in for Minecraft's Registry: ids to values and back, with the tags loaded from data.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
	public static final Map<ResourceLocation, Registry<?>> ALL = new HashMap<>();
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
	public final Map<ResourceLocation, Set<T>> tags = new HashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
		ALL.put(key.m_135782_(), this);
	}

	/**
	 * Replaces a value already under the id, where the game refuses a duplicate key.
	 */
	public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
		V old = registry.byId.put(id, value);
		if (old != null) registry.byValue.remove(old);
		registry.byValue.put(value, id);
		return value;
	}

	public static <V, T extends V> T register(Registry<V> registry, String id, T value) {
		return register(registry, new ResourceLocation(id), value);
	}

	public ResourceKey<? extends Registry<T>> m_123023_() { return key; }
	public ResourceLocation m_7981_(T value) { return byValue.get(value); }
	public T m_7745_(ResourceLocation id) { return id == null ? null : byId.get(id); }
	public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }
	public Set<ResourceLocation> m_6566_() { return byId.keySet(); }

	public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
		T value = byId.get(k.m_135782_());
		if (value == null) throw new IllegalStateException("Missing key in " + key + ": " + k);
		return new Holder.Reference<>(k, value);
	}

	public boolean isIn(TagKey<T> tag, T value) {
		return tags.getOrDefault(tag.location(), Set.of()).contains(value);
	}

	public void bindTag(ResourceLocation tag, Collection<T> values) {
		tags.computeIfAbsent(tag, t -> new LinkedHashSet<>()).addAll(values);
	}

	public Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag) {
		Set<T> set = tags.get(tag.location());
		if (set == null) return Optional.empty();
		List<Holder<T>> holders = new ArrayList<>();
		// Makes new holder objects on each call, where the game hands back its stored references.
		for (T v : set) holders.add(m_246971_(ResourceKey.m_135785_(tag.registry(), m_7981_(v))));
		return Optional.of(new HolderSet.Named<>(tag, holders));
	}

	public Iterable<Holder<T>> m_206058_(TagKey<T> tag) {
		return m_203431_(tag).<Iterable<Holder<T>>>map(n -> n).orElse(List.of());
	}

	@Override
	public Iterator<T> iterator() { return byId.values().iterator(); }
}
