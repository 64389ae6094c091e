// Stand-in for Minecraft's RandomStrollGoal: now and then walks to a random spot within 10 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

/**
 * Picks raw offsets at the mob's height, skipping the game's walkable-spot search.
 */
public class RandomStrollGoal extends Goal {
	protected final PathfinderMob f_25725_;
	protected final double f_25729_;
	private double x, z;

	public RandomStrollGoal(PathfinderMob mob, double speed) {
		f_25725_ = mob; f_25729_ = speed;
		m_7021_(EnumSet.of(Flag.MOVE));
	}

	public boolean m_8036_() {
		if (f_25725_.m_217043_().m_188503_(120) != 0) return false;
		x = f_25725_.m_20185_() + f_25725_.m_217043_().m_188503_(21) - 10;
		z = f_25725_.m_20189_() + f_25725_.m_217043_().m_188503_(21) - 10;
		return true;
	}
	public boolean m_8045_() { return !f_25725_.m_21573_().m_26571_(); }
	public void m_8056_() { f_25725_.m_21573_().m_26519_(x, f_25725_.m_20186_(), z, f_25729_); }
	public void m_8041_() { f_25725_.m_21573_().m_26573_(); }
}
