// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class HurtByTargetGoal extends TargetGoal {
	private int handled;

	/**
	 * The ignore classes are unused here; Minecraft's goal skips attackers of those classes.
	 */
	public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignore) {
		super(mob, true);
		m_7021_(EnumSet.of(Flag.TARGET));
	}

	public boolean m_8036_() {
		LivingEntity by = f_26135_.m_21188_();
		return by != null && f_26135_.m_21213_() != handled && m_26150_(by, TargetingConditions.m_148352_());
	}

	public void m_8056_() {
		handled = f_26135_.m_21213_();
		f_26135_.m_6710_(f_26135_.m_21188_());
	}
}
