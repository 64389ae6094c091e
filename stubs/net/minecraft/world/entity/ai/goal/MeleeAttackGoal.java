// Stand-in for Minecraft's MeleeAttackGoal: starts (checked at most once per 20 ticks) with a path or the target in reach, chases it and hits it when in reach, once per 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Unlike the game's goal, it repaths every tick, never swings the arm or sets the aggressive flag,
 * and keeps chasing creative or spectator players.
 */
public class MeleeAttackGoal extends Goal {
	protected final PathfinderMob f_25540_;
	private final double speed;
	private final boolean followUnseen;
	private int cooldown;
	private long lastCanUseCheck;
	private Path path;

	public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followUnseen) {
		f_25540_ = mob; this.speed = speed; this.followUnseen = followUnseen;
		m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	public boolean m_8036_() {
		long time = f_25540_.m_9236_().m_46467_();
		if (time - lastCanUseCheck < 20) return false;
		lastCanUseCheck = time;
		LivingEntity t = f_25540_.m_5448_();
		if (t == null || !t.m_6084_()) return false;
		path = f_25540_.m_21573_().m_6570_(t, 0);
		return path != null || reach(t) >= f_25540_.m_20280_(t);
	}
	public boolean m_8045_() {
		LivingEntity t = f_25540_.m_5448_();
		return t != null && t.m_6084_() && (followUnseen || !f_25540_.m_21573_().m_26571_());
	}
	public void m_8056_() { f_25540_.m_21573_().m_26536_(path, speed); cooldown = 0; }
	public void m_8041_() { f_25540_.m_21573_().m_26573_(); }
	public boolean m_183429_() { return true; }

	public void m_8037_() {
		LivingEntity t = f_25540_.m_5448_();
		if (t == null) return;
		f_25540_.m_21563_().m_24960_(t, 30.0F, 30.0F);
		f_25540_.m_21573_().m_5624_(t, speed);
		cooldown = Math.max(cooldown - 1, 0);
		if (cooldown == 0 && f_25540_.m_20280_(t) <= reach(t)) {
			cooldown = 20;
			f_25540_.m_7327_(t);
		}
	}

	private double reach(LivingEntity t) { return f_25540_.m_20205_() * 2.0F * f_25540_.m_20205_() * 2.0F + t.m_20205_(); }
}
