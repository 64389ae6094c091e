// Stand-in for Minecraft's TamableAnimal: tame flag, owner UUID and sitting pose, saved with the entity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * Tame is saved and loaded under its own key, whereas the game's class marks the animal tame when
 * an Owner loads.
 */
public abstract class TamableAnimal extends Animal {
	private boolean tame, sitting;
	private UUID owner;

	protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
		super(type, level);
	}

	public boolean m_21824_() { return tame; }
	public void m_7105_(boolean b) { tame = b; }
	public boolean m_21825_() { return sitting; }
	public void m_21837_(boolean b) { sitting = b; }
	public UUID m_21805_() { return owner; }
	public void m_21816_(UUID id) { owner = id; }
	public LivingEntity m_269323_() { return owner == null ? null : m_9236_().m_46003_(owner); }
	public boolean m_21830_(LivingEntity e) { return e == m_269323_(); }

	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		if (owner != null) tag.m_128362_("Owner", owner);
		tag.m_128379_("Tame", tame);
		tag.m_128379_("Sitting", sitting);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
		tame = tag.m_128471_("Tame");
		sitting = tag.m_128471_("Sitting");
	}
}
