// Stand-in for Minecraft's PathNavigation: walks the mob in a straight line to a spot or an entity, hopping over steps.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	private final Mob mob;
	private Vec3 goal;
	private Entity follow;
	private double speed;

	public PathNavigation(Mob mob) { this.mob = mob; }

	public boolean m_26519_(double x, double y, double z, double speed) {
		goal = new Vec3(x, y, z); follow = null; this.speed = speed;
		return true;
	}

	public boolean m_5624_(Entity e, double speed) {
		m_26519_(e.m_20185_(), e.m_20186_(), e.m_20189_(), speed);
		follow = e;
		return true;
	}

	public Path m_6570_(Entity e, int accuracy) { return mob.m_20096_() || mob.m_20069_() || mob.m_20077_() ? new Path(e.m_20182_()) : null; }

	public boolean m_26536_(Path path, double speed) {
		if (path == null) { m_26573_(); return false; }
		return m_26519_(path.end.f_82479_, path.end.f_82480_, path.end.f_82481_, speed);
	}

	public boolean m_26571_() { return goal == null; }
	public boolean m_26572_() { return goal != null; }
	public void m_26573_() { goal = null; follow = null; mob.m_6862_(false); }

	public void tick() {
		if (goal == null) return;
		if (follow != null) goal = follow.m_20182_();
		double dx = goal.f_82479_ - mob.m_20185_(), dz = goal.f_82481_ - mob.m_20189_();
		double dist = Math.sqrt(dx * dx + dz * dz);
		// a path to a spot ends a block short of it, reached within half the mob's width (0.75 less that for narrow mobs)
		if (dist < 1 + Math.max(mob.m_20205_() / 2, 0.75 - mob.m_20205_() / 2)) { m_26573_(); return; }
		double v = speed * mob.m_21133_(Attributes.f_22279_) * 0.5;
		Vec3 m = mob.m_20184_();
		mob.m_20334_(dx / dist * v, m.f_82480_, dz / dist * v);
		mob.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
		mob.m_6862_(mob.m_9236_().m_8055_(BlockPos.m_274561_(mob.m_20185_() + dx / dist, mob.m_20186_(), mob.m_20189_() + dz / dist)).m_280555_());
	}
}
