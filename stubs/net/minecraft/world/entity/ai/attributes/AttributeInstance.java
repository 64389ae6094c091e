// Stand-in for Minecraft's AttributeInstance: base value plus modifiers, giving the current value.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public class AttributeInstance {
	private double base;
	private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
	private final Set<UUID> permanent = new HashSet<>();

	public AttributeInstance(Attribute attribute, double base) {
		this.base = base;
	}

	public void m_22100_(double v) { base = v; }
	public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
	public void m_22125_(AttributeModifier m) {
		if (modifiers.putIfAbsent(m.m_22209_(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
	}
	public void m_22118_(AttributeModifier m) { m_22125_(m); permanent.add(m.m_22209_()); }
	public void m_22120_(UUID id) { modifiers.remove(id); permanent.remove(id); }

	public double m_22135_() {
		double v = base;
		for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) v += m.m_22218_();
		double r = v;
		for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) r += v * m.m_22218_();
		for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) r *= 1.0 + m.m_22218_();
		return r;
	}
}
