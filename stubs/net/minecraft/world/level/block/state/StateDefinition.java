// Stand-in for Minecraft's StateDefinition: every combination of an owner's property values, one state each.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	final List<Property<?>> properties;
	final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
	private final List<S> all = new ArrayList<>();

	private StateDefinition(O owner, List<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
		this.properties = properties;
		List<Map<Property<?>, Comparable<?>>> maps = new ArrayList<>(List.of(new LinkedHashMap<>()));
		for (Property<?> p : properties) {
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> m : maps) for (Comparable<?> v : p.m_6908_()) {
				Map<Property<?>, Comparable<?>> n = new LinkedHashMap<>(m);
				n.put(p, v);
				next.add(n);
			}
			maps = next;
		}
		for (Map<Property<?>, Comparable<?>> m : maps) {
			S s = factory.apply(owner, m);
			states.put(m, s);
			all.add(s);
		}
	}

	public S m_61090_() { return all.get(0); }
	public List<S> m_61056_() { return all; }
	public List<Property<?>> m_61092_() { return properties; }
	public Property<?> m_61081_(String name) { return properties.stream().filter(p -> p.m_61708_().equals(name)).findFirst().orElse(null); }

	public static class Builder<O, S> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();

		public Builder(O owner) { this.owner = owner; }

		public Builder<O, S> m_61104_(Property<?>... props) {
			// Duplicates are skipped silently and names and values go unchecked, whereas Minecraft
			// throws for these.
			for (Property<?> p : props) if (!properties.contains(p)) properties.add(p);
			return this;
		}
		public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) { return new StateDefinition<>(owner, properties, factory); }
	}
}
