// Stand-in for Minecraft's TargetingConditions: whether one living entity may target another.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
	public static final TargetingConditions f_26872_ = m_148352_();
	private Predicate<LivingEntity> selector;

	public static TargetingConditions m_148352_() { return new TargetingConditions(); }
	public TargetingConditions m_26888_(Predicate<LivingEntity> p) { selector = p; return this; }

	/**
	 * There is no line-of-sight or ally check here, unlike Minecraft's combat conditions.
	 */
	public boolean m_26885_(LivingEntity self, LivingEntity target) {
		if (self == target || !target.m_6084_() || target.m_5833_()) return false;
		if (!target.m_6097_() || !target.m_142066_()) return false;
		return selector == null || selector.test(target);
	}
}
