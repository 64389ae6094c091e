// Stand-in for Minecraft's Llama: an animal whose ranged attack spits at the target.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.level.Level;

public class Llama extends Animal implements RangedAttackMob {
	public Llama(EntityType<? extends Llama> type, Level level) {
		super(type, level);
	}

	public Llama m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_20466_.m_20615_(level); }

	/**
	 * Plays no spit sound, unlike Minecraft's llama.
	 */
	public void m_6504_(LivingEntity target, float power) {
		LlamaSpit spit = new LlamaSpit(m_9236_(), this);
		double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
		double dy = target.m_20227_(0.33) - spit.m_20186_() + Math.sqrt(dx * dx + dz * dz) * 0.2;
		spit.m_6686_(dx, dy, dz, 1.5F, 10.0F);
		m_9236_().m_7967_(spit);
	}
}
