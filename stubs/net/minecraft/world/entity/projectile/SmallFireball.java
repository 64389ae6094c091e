// Stand-in for Minecraft's SmallFireball: sets what it hits on fire and hurts it, or lights fire at the block it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SmallFireball extends AbstractHurtingProjectile {
	public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
		super(type, level);
	}

	public SmallFireball(Level level, LivingEntity shooter, double dx, double dy, double dz) {
		super(EntityType.f_20527_, shooter, dx, dy, dz, level);
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		// Minecraft skips fire-immune targets and gives back their fire time when the hurt fails,
		// and this stub does neither.
		if (m_9236_().f_46443_) return;
		Entity target = result.m_82443_();
		target.m_20254_(5);
		target.m_6469_(m_9236_().m_269111_().source("fireball", this, m_19749_()), 5.0F);
	}

	@Override
	protected void m_8060_(BlockHitResult result) {
		if (m_9236_().f_46443_) return;
		BlockPos pos = result.m_82425_().m_121945_(result.m_82434_());
		if (m_9236_().m_46859_(pos)) m_9236_().m_46597_(pos, Blocks.f_50083_.m_49966_());
	}

	@Override
	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		if (!m_9236_().f_46443_) m_146870_();
	}
}
