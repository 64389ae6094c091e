// Stand-in for Minecraft's FireworkRocketEntity: rises for the flight its item's NBT gives, then bursts, hurting entities nearby if it has explosions.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class FireworkRocketEntity extends Projectile implements ItemSupplier {
	private ItemStack item = ItemStack.f_41583_;
	private int life;
	private int lifetime;
	private boolean shotAtAngle;

	public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
		super(type, level);
	}

	public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
		super(EntityType.f_20451_, level);
		m_6034_(x, y, z);
		item = stack.m_41777_();
		int flight = 1;
		CompoundTag fw = stack.m_41737_("Fireworks");
		if (fw != null) flight += fw.m_128445_("Flight");
		m_20334_(f_19796_.m_188583_() * 0.001, 0.05, f_19796_.m_188583_() * 0.001);
		lifetime = 10 * flight + f_19796_.m_188503_(6) + f_19796_.m_188503_(7);
	}

	public FireworkRocketEntity(Level level, ItemStack stack, Entity shooter, double x, double y, double z, boolean shotAtAngle) {
		this(level, stack, x, y, z, shotAtAngle);
		m_5602_(shooter);
	}

	public FireworkRocketEntity(Level level, ItemStack stack, double x, double y, double z, boolean shotAtAngle) {
		this(level, x, y, z, stack);
		this.shotAtAngle = shotAtAngle;
	}

	@Override
	protected void m_8097_() {
	}

	@Override
	public ItemStack m_7846_() {
		return item;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!shotAtAngle) m_20256_(m_20184_().m_82542_(1.15, 1.0, 1.15).m_82520_(0, 0.04, 0));
		m_146884_(m_20182_().m_82549_(m_20184_()));
		if (hitOnMove() && ++life > lifetime && !m_9236_().f_46443_) explode();
	}

	@Override
	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		if (!m_9236_().f_46443_) explode();
	}

	private void explode() {
		CompoundTag fw = item.m_41737_("Fireworks");
		int n = fw == null ? 0 : fw.m_128437_("Explosions", 10).size();
		if (n > 0) {
			float base = 5.0F + n * 2;
			for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(5.0))) {
				double d = Math.sqrt(m_20280_(e));
				// Every living entity within 5 blocks is hurt here, while Minecraft also skips any
				// entity with a block between it and the rocket.
				if (d <= 5.0) e.m_6469_(m_9236_().m_269111_().source("fireworks", this, m_19749_()), base * (float) Math.sqrt((5.0 - d) / 5.0));
			}
		}
		// Unlike Minecraft, no burst effect is sent to clients before removal.
		m_146870_();
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("Life", life);
		tag.m_128405_("LifeTime", lifetime);
		tag.m_128379_("ShotAtAngle", shotAtAngle);
		if (!item.m_41619_()) tag.m_128365_("FireworksItem", item.m_41739_(new CompoundTag()));
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		life = tag.m_128451_("Life");
		lifetime = tag.m_128451_("LifeTime");
		shotAtAngle = tag.m_128471_("ShotAtAngle");
		if (tag.m_128441_("FireworksItem")) item = ItemStack.m_41712_(tag.m_128469_("FireworksItem"));
	}
}
