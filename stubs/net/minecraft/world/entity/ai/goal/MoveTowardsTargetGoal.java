// Stand-in for Minecraft's MoveTowardsTargetGoal: walks to the mob's target while it is within range.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/**
 * Walks straight to the target, where the game's goal picks a random spot toward it.
 */
public class MoveTowardsTargetGoal extends Goal {
	private final PathfinderMob mob;
	private final double speed;
	private final float within;
	private LivingEntity target;

	public MoveTowardsTargetGoal(PathfinderMob mob, double speed, float within) {
		this.mob = mob; this.speed = speed; this.within = within;
		m_7021_(EnumSet.of(Flag.MOVE));
	}

	public boolean m_8036_() {
		target = mob.m_5448_();
		return target != null && mob.m_20280_(target) <= within * within;
	}
	public boolean m_8045_() { return !mob.m_21573_().m_26571_() && target.m_6084_() && mob.m_20280_(target) < within * within; }
	public void m_8056_() { mob.m_21573_().m_26519_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed); }
	public void m_8041_() { target = null; }
}
