// Stand-in for Minecraft's RangedAttackGoal: closes to attack range, then shoots the target at a fixed interval.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * Fires on a fixed interval without line-of-sight checks; the game's goal needs sight and scales
 * its delay with distance.
 */
public class RangedAttackGoal extends Goal {
	private final Mob mob;
	private final RangedAttackMob shooter;
	private final double speed;
	private final int interval;
	private final float radius;
	private LivingEntity target;
	private int attackTime = -1;

	public RangedAttackGoal(RangedAttackMob shooter, double speed, int interval, float radius) {
		this.shooter = shooter; this.mob = (Mob) shooter; this.speed = speed; this.interval = interval; this.radius = radius;
		m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	public boolean m_8036_() {
		target = mob.m_5448_();
		return target != null && target.m_6084_();
	}
	public boolean m_8045_() { return m_8036_() || !mob.m_21573_().m_26571_(); }
	public void m_8041_() { target = null; attackTime = -1; }
	public boolean m_183429_() { return true; }

	public void m_8037_() {
		if (target == null) return;
		double d = mob.m_20280_(target);
		if (d <= radius * radius) mob.m_21573_().m_26573_();
		else mob.m_21573_().m_5624_(target, speed);
		mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
		if (--attackTime == 0) {
			if (d > radius * radius) { attackTime = 1; return; }
			shooter.m_6504_(target, Math.max(0.1F, Math.min(1.0F, (float) Math.sqrt(d) / radius)));
			attackTime = interval;
		} else if (attackTime < 0) attackTime = interval;
	}
}
