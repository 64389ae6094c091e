// Stand-in for Minecraft's Projectile: an owned entity that flies along its motion and hits entities and blocks on the way.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
	private UUID ownerUUID;
	private Entity owner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public void m_5602_(Entity owner) {
		this.owner = owner;
		this.ownerUUID = owner == null ? null : owner.m_20148_();
	}

	public Entity m_19749_() {
		if (owner != null && !owner.m_213877_()) return owner;
		if (ownerUUID != null && m_9236_() instanceof ServerLevel level) owner = level.m_8791_(ownerUUID);
		return owner;
	}

	public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
		double d = 0.0075 * inaccuracy;
		Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(f_19796_.m_188583_() * d, f_19796_.m_188583_() * d, f_19796_.m_188583_() * d).m_82490_(velocity);
		m_20256_(v);
		m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * 180 / Math.PI));
		m_146926_((float) (Math.atan2(v.f_82480_, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_)) * 180 / Math.PI));
	}

	public void m_37251_(Entity shooter, float xRot, float yRot, float zOff, float velocity, float inaccuracy) {
		float f = (float) Math.toRadians(xRot), g = (float) Math.toRadians(yRot), h = (float) Math.toRadians(xRot + zOff);
		m_6686_(-Math.sin(g) * Math.cos(f), -Math.sin(h), Math.cos(g) * Math.cos(f), velocity, inaccuracy);
		Vec3 m = shooter.m_20184_();
		m_20256_(m_20184_().m_82520_(m.f_82479_, shooter.m_20096_() ? 0 : m.f_82480_, m.f_82481_));
	}

	// Hits what lies on this tick's path, then moves along the motion unless that removed it (false).
	protected boolean fly() {
		if (!hitOnMove()) return false;
		Vec3 m = m_20184_();
		m_6034_(m_20185_() + m.f_82479_, m_20186_() + m.f_82480_, m_20189_() + m.f_82481_);
		return true;
	}

	// Finds what lies on the motion's path from here (nearest entity it enters, before the block), posts the impact event
	// and hits it; false if that removed it.
	protected boolean hitOnMove() {
		Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
		HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
		double best = Double.MAX_VALUE;
		AABB swept = m_20191_().m_82369_(to.m_82546_(from));
		// Here an entity counts when its grown box meets the swept box, and the nearest by centre
		// wins, while Minecraft clips each entity's box against the segment and takes the nearest
		// crossing point.
		for (Entity e : m_9236_().m_6249_(this, swept.m_82400_(0.3), e -> e.m_6084_() && e.m_6087_() && (e != m_19749_() || f_19797_ > 5) && !e.m_20191_().m_82400_(0.3).m_82390_(from))) {
			if (from.m_82557_(e.m_20182_()) < best) {
				best = from.m_82557_(e.m_20182_());
				hit = new EntityHitResult(e, e.m_20182_());
			}
		}
		if (hit.m_6662_() != HitResult.Type.MISS && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) m_6532_(hit);
		return !m_213877_();
	}

	protected void m_6532_(HitResult result) {
		if (result.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) result);
		else if (result.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) result);
	}

	protected void m_5790_(EntityHitResult result) {
	}

	protected void m_8060_(BlockHitResult result) {
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		// Only the owner is saved, while Minecraft also stores whether the projectile has left its
		// owner and been shot.
		if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner");
	}
}
