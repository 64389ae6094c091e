// Stand-in for Minecraft's AttributeInstance: base value plus modifiers, giving the current value.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

/**
 * Unlike the game's class, reusing a modifier id replaces it instead of throwing, and values are
 * not clamped.
 */
public class AttributeInstance {
	private double base;
	private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

	public AttributeInstance(Attribute attribute, double base) {
		this.base = base;
	}

	public void m_22100_(double v) { base = v; }
	public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
	public void m_22125_(AttributeModifier m) { modifiers.put(m.m_22209_(), m); }
	public void m_22118_(AttributeModifier m) { m_22125_(m); }
	public void m_22120_(UUID id) { modifiers.remove(id); }

	public double m_22135_() {
		double v = base;
		for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) v += m.m_22218_();
		double r = v;
		for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) r += v * m.m_22218_();
		for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) r *= 1.0 + m.m_22218_();
		return r;
	}
}
