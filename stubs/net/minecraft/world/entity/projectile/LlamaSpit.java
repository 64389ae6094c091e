// Stand-in for Minecraft's LlamaSpit: flies straight from the llama and hurts the first entity it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class LlamaSpit extends Projectile {
	public LlamaSpit(EntityType<? extends LlamaSpit> type, Level level) {
		super(type, level);
	}

	public LlamaSpit(Level level, Entity llama) {
		this(EntityType.f_20467_, level);
		m_5602_(llama);
		m_6034_(llama.m_20185_(), llama.m_20188_() - 0.1, llama.m_20189_());
	}

	@Override
	protected void m_8097_() {
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Minecraft discards spit that is in water or inside a non-air block, but this stub keeps
		// it flying.
		if (fly()) m_20256_(m_20184_().m_82490_(0.99).m_82492_(0, 0.06, 0));
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		result.m_82443_().m_6469_(m_9236_().m_269111_().source("mob_projectile", this, m_19749_()), 1.0F);
	}

	@Override
	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		if (!m_9236_().f_46443_) m_146870_();
	}
}
