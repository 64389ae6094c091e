// Stand-in for Minecraft's AbstractHurtingProjectile: a projectile without gravity pushed on by its power each tick.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractHurtingProjectile extends Projectile {
	public double f_36813_;
	public double f_36814_;
	public double f_36815_;

	protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
		super(type, level);
	}

	protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter, double dx, double dy, double dz, Level level) {
		this(type, level);
		m_7678_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), shooter.m_146908_(), shooter.m_146909_());
		m_5602_(shooter);
		double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (len != 0) {
			f_36813_ = dx / len * 0.1;
			f_36814_ = dy / len * 0.1;
			f_36815_ = dz / len * 0.1;
		}
	}

	@Override
	protected void m_8097_() {
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!fly()) return;
		if (m_5931_()) m_20254_(1);
		// Drag is always 0.95 here, while Minecraft uses 0.8 when the projectile is in water.
		m_20256_(m_20184_().m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(0.95));
	}

	protected boolean m_5931_() {
		return true;
	}
}
