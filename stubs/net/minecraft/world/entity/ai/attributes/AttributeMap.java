// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, made on first use from its supplier or the default.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
	private final AttributeSupplier supplier;
	private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

	public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

	public AttributeInstance m_22146_(Attribute a) {
		return instances.computeIfAbsent(a, k -> new AttributeInstance(k, supplier == null ? k.m_22082_() : supplier.values.getOrDefault(k, k.m_22082_())));
	}
}
