// Stand-in for Minecraft's AgeableMob: age counting up to adulthood, baby flag, offspring hook.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Age lives only in this field, while Minecraft also syncs the baby flag and saves ForcedAge.
 */
public abstract class AgeableMob extends PathfinderMob {
	private int age;

	protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
		super(type, level);
	}

	public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob other);
	public void m_146762_(int a) { age = a; }
	public boolean m_6162_() { return age < 0; }
	public void m_6863_(boolean baby) { m_146762_(baby ? -24000 : 0); }

	@Override
	public void m_8107_() {
		super.m_8107_();
		if (age < 0) age++;
		else if (age > 0) age--;
	}

	@Override
	protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("Age", age); }
	@Override
	protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); age = tag.m_128451_("Age"); }
}
