// Stand-in for Minecraft's LookControl: turns the mob's head toward a wanted point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Speeds are ignored; tick turns only head yaw, all at once.
 */
public class LookControl {
	private final Mob mob;
	private Vec3 wanted;

	public LookControl(Mob mob) { this.mob = mob; }

	public void m_24960_(Entity e, float yawSpeed, float pitchSpeed) { wanted = e.m_146892_(); }
	public void m_148051_(Entity e) { wanted = e.m_146892_(); }

	public void tick() {
		if (wanted == null) return;
		double dx = wanted.f_82479_ - mob.m_20185_(), dz = wanted.f_82481_ - mob.m_20189_();
		mob.m_5616_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
		wanted = null;
	}
}
