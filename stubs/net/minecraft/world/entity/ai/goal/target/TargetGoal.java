// Stand-in for Minecraft's TargetGoal: keeps a mob's target while it stays valid and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
	protected final Mob f_26135_;

	/**
	 * mustSee is ignored; Minecraft's TargetGoal drops a target kept out of sight too long.
	 */
	public TargetGoal(Mob mob, boolean mustSee) {
		f_26135_ = mob;
	}

	protected double m_7623_() { return f_26135_.m_21133_(Attributes.f_22277_); }

	public boolean m_8045_() {
		LivingEntity t = f_26135_.m_5448_();
		return t != null && t.m_6084_() && f_26135_.m_20280_(t) <= m_7623_() * m_7623_();
	}

	public void m_8041_() { f_26135_.m_6710_(null); }

	protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) {
		return target != null && conditions.m_26885_(f_26135_, target);
	}
}
