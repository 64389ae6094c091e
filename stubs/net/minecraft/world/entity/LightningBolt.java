// Stand-in for Minecraft's LightningBolt: strikes once (burns and hurts entities within 3 blocks unless visual only), then goes.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
	private boolean visualOnly;

	public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
		super(type, level);
	}

	public void m_20874_(boolean b) { visualOnly = b; }

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (f_19797_ == 1 && !visualOnly && !m_9236_().f_46443_)
			for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_().m_82400_(3.0), e -> e != this && e.m_6084_())) {
				e.m_20254_(8);
				e.m_6469_(m_269291_().m_269548_(), 5.0F);
			}
		if (f_19797_ >= 3) m_146870_();
	}

	protected void m_8097_() {}
	protected void m_7378_(CompoundTag tag) {}
	protected void m_7380_(CompoundTag tag) {}
}
