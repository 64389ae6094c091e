// Stand-in for Minecraft's FloatGoal: keeps the mob swimming up in water or lava.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
	private final Mob mob;

	public FloatGoal(Mob mob) {
		this.mob = mob;
		m_7021_(EnumSet.of(Flag.JUMP));
	}

	public boolean m_8036_() { return mob.m_20069_() || mob.m_20077_(); }
	public boolean m_183429_() { return true; }
	public void m_8037_() { mob.m_20256_(mob.m_20184_().m_82520_(0, 0.04, 0)); }
}
