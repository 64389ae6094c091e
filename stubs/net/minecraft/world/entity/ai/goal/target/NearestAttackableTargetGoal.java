// Stand-in for Minecraft's NearestAttackableTargetGoal: every few ticks picks the nearest entity of a class that passes the test.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	protected final Class<T> f_26048_;
	protected final int f_26049_;
	protected LivingEntity f_26050_;
	private final TargetingConditions conditions;

	public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) {
		this(mob, type, 10, mustSee, false, null);
	}

	/**
	 * Here mustReach is ignored and mustSee is dropped by TargetGoal; Minecraft's goal can demand
	 * a reachable, visible target.
	 */
	public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> test) {
		super(mob, mustSee);
		f_26048_ = type; f_26049_ = interval;
		conditions = TargetingConditions.m_148352_().m_26888_(test);
		m_7021_(EnumSet.of(Flag.TARGET));
	}

	public boolean m_8036_() {
		if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) return false;
		f_26050_ = f_26135_.m_9236_().m_6443_(f_26048_, f_26135_.m_20191_().m_82377_(m_7623_(), 4.0, m_7623_()), e -> conditions.m_26885_(f_26135_, e))
				.stream().min(Comparator.comparingDouble(f_26135_::m_20280_)).orElse(null);
		return f_26050_ != null;
	}

	public void m_8056_() { f_26135_.m_6710_(f_26050_); }
}
