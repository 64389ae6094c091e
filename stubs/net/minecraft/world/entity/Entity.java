// Stand-in for Minecraft's Entity: position, motion, rotation, tags, synced and persistent data, NBT, removal.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static int nextId;
	public final RandomSource f_19796_ = RandomSource.m_216327_();
	protected final SynchedEntityData f_19804_;
	public int f_19797_;
	public double f_19854_, f_19855_, f_19856_;
	public float f_19859_, f_19860_;
	public float f_19789_;
	public boolean f_19864_;
	protected int f_19802_;
	private final EntityType<?> type;
	private Level level;
	private final int id = ++nextId;
	private UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private Vec3 motion = Vec3.f_82478_;
	private float yRot, xRot;
	private boolean onGround, noGravity, invulnerable;
	protected EntityDimensions dimensions;
	private int fireTicks, ticksFrozen;
	private RemovalReason removed;
	private final Set<String> tags = new HashSet<>();
	private CompoundTag persistentData;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = type.m_20680_();
		this.f_19804_ = new SynchedEntityData();
		this.m_8097_();
	}

	protected abstract void m_8097_();
	protected abstract void m_7378_(CompoundTag tag);
	protected abstract void m_7380_(CompoundTag tag);

	public void m_8119_() {
		f_19854_ = x; f_19855_ = y; f_19856_ = z;
		f_19859_ = yRot; f_19860_ = xRot;
		f_19797_++;
		if (f_19802_ > 0) f_19802_--;
		if (fireTicks > 0) fireTicks--;
	}

	public Level m_9236_() { return level; }
	public void m_284535_(Level level) { this.level = level; }
	public EntityType<?> m_6095_() { return type; }
	public int m_19879_() { return id; }
	public UUID m_20148_() { return uuid; }
	public void m_20084_(UUID id) { uuid = id; }
	public String m_20149_() { return uuid.toString(); }
	public RandomSource m_217043_() { return f_19796_; }
	public MinecraftServer m_20194_() { return level.m_7654_(); }
	public DamageSources m_269291_() { return level.m_269111_(); }
	public Component m_5446_() { return type.m_20676_(); }
	public Component m_7755_() { return m_5446_(); }

	public double m_20185_() { return x; }
	public double m_20186_() { return y; }
	public double m_20189_() { return z; }
	public double m_20227_(double scale) { return y + dimensions.f_20378_ * scale; }
	public double m_20188_() { return y + m_20192_(); }
	public float m_20192_() { return dimensions.f_20378_ * 0.85F; }
	public Vec3 m_20182_() { return new Vec3(x, y, z); }
	public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
	/**
	 * The partial tick is ignored here, while Minecraft interpolates between the previous and
	 * current position.
	 */
	public Vec3 m_20299_(float partial) { return m_146892_(); }
	public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
	public float m_20205_() { return dimensions.f_20377_; }
	public float m_20206_() { return dimensions.f_20378_; }
	public AABB m_20191_() {
		double w = dimensions.f_20377_ / 2.0;
		return new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
	}
	public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public void m_146884_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); }
	public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); f_19854_ = x; f_19855_ = y; f_19856_ = z; }
	public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6027_(x, y, z); m_146922_(yRot); m_146926_(xRot); }
	public void m_6021_(double x, double y, double z) { m_6027_(x, y, z); }
	public void m_20359_(Entity other) { m_7678_(other.x, other.y, other.z, other.yRot, other.xRot); }
	public float m_146908_() { return yRot; }
	public float m_146909_() { return xRot; }
	public void m_146922_(float r) { yRot = r; }
	public void m_146926_(float r) { xRot = r; }
	public float m_6080_() { return yRot; }
	public void m_5616_(float r) {}
	public Vec3 m_20154_() {
		double f = Math.toRadians(xRot), g = Math.toRadians(-yRot);
		return new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
	}
	public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
	public double m_20275_(double x, double y, double z) { double a = this.x - x, b = this.y - y, c = this.z - z; return a * a + b * b + c * c; }

	public Vec3 m_20184_() { return motion; }
	public void m_20256_(Vec3 v) { motion = v; }
	public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
	public boolean m_20096_() { return onGround; }
	public boolean m_20068_() { return noGravity; }
	public void m_20242_(boolean b) { noGravity = b; }

	/**
	 * Tests the whole block cells covered by the shifted box, axis by axis, with no stepping up
	 * and no sliding along partial shapes as Minecraft's move does.
	 */
	public void m_6478_(MoverType mover, Vec3 d) {
		double dx = blocked(d.f_82479_, 0, 0) ? 0 : d.f_82479_;
		double dz = blocked(dx, 0, d.f_82481_) ? 0 : d.f_82481_;
		double dy = d.f_82480_;
		if (blocked(dx, dy, dz)) {
			onGround = dy < 0;
			motion = new Vec3(dx == 0 ? 0 : motion.f_82479_, 0, dz == 0 ? 0 : motion.f_82481_);
			dy = 0;
		} else onGround = false;
		if (dx == 0 && d.f_82479_ != 0) motion = new Vec3(0, motion.f_82480_, motion.f_82481_);
		if (dz == 0 && d.f_82481_ != 0) motion = new Vec3(motion.f_82479_, motion.f_82480_, 0);
		m_6034_(x + dx, y + dy, z + dz);
	}

	private boolean blocked(double dx, double dy, double dz) {
		AABB b = m_20191_();
		for (int i = (int) Math.floor(b.f_82288_ + dx); i <= (int) Math.floor(b.f_82291_ + dx - 1.0E-7); i++)
			for (int j = (int) Math.floor(b.f_82289_ + dy); j <= (int) Math.floor(b.f_82292_ + dy - 1.0E-7); j++)
				for (int k = (int) Math.floor(b.f_82290_ + dz); k <= (int) Math.floor(b.f_82293_ + dz - 1.0E-7); k++)
					if (level.m_8055_(new BlockPos(i, j, k)).m_280555_()) return true;
		return false;
	}

	/**
	 * Reads the fluid at the block position on each call, while Minecraft answers from a flag
	 * refreshed during the tick.
	 */
	public boolean m_20069_() { return level.m_6425_(m_20183_()).m_76152_().m_6212_(Fluids.f_76193_); }
	public boolean m_20077_() { return level.m_6425_(m_20183_()).m_76152_().m_6212_(Fluids.f_76195_); }

	public boolean isInFluidType() { return !level.m_6425_(m_20183_()).m_76178_(); }

	public HitResult m_19907_(double dist, float partial, boolean fluids) {
		Vec3 eye = m_20299_(partial);
		return level.m_45547_(new ClipContext(eye, eye.m_82549_(m_20154_().m_82490_(dist)), ClipContext.Block.OUTLINE,
				fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
	}

	public Set<String> m_19880_() { return tags; }
	/**
	 * There is no cap here, while Minecraft's addTag refuses new tags once the entity already has
	 * 1024.
	 */
	public boolean m_20049_(String tag) { return tags.add(tag); }
	public CompoundTag getPersistentData() { return persistentData == null ? persistentData = new CompoundTag() : persistentData; }

	public boolean m_20147_() { return invulnerable; }
	public void m_20331_(boolean b) { invulnerable = b; }
	/**
	 * The source is ignored here, while Minecraft lets sources that bypass invulnerability, and
	 * creative players, through to an invulnerable entity.
	 */
	public boolean m_6673_(DamageSource s) { return removed != null || invulnerable; }
	/**
	 * Returns true for any source that is not ignored, while Minecraft's Entity.hurt returns false
	 * either way.
	 */
	public boolean m_6469_(DamageSource source, float amount) { return !m_6673_(source); }
	public boolean m_6084_() { return removed == null; }
	public boolean m_213877_() { return removed != null; }
	public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
	public void m_142687_(RemovalReason reason) { removed = reason; }

	/**
	 * Minecraft shortens the burn time for living entities with Fire Protection, and this stub
	 * does not.
	 */
	public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
	public boolean m_6060_() { return fireTicks > 0; }
	public boolean m_5825_() { return false; }
	public int m_146888_() { return ticksFrozen; }
	public void m_146917_(int t) { ticksFrozen = t; }
	public int m_146891_() { return 140; }

	public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
	public void m_6210_() { dimensions = m_6972_(Pose.STANDING); }
	public boolean m_6087_() { return false; }
	public boolean m_6094_() { return false; }
	public boolean m_5829_() { return false; }
	public boolean m_6097_() { return true; }
	public boolean m_6063_() { return true; }
	public boolean m_6072_() { return true; }
	public double m_6049_() { return 0.0; }
	private boolean shiftKeyDown;
	public boolean m_6144_() { return shiftKeyDown; }
	public void m_20260_(boolean b) { shiftKeyDown = b; }
	private boolean sprinting;
	public boolean m_20142_() { return sprinting; }
	public void m_6858_(boolean b) { sprinting = b; }
	public boolean m_5833_() { return false; }
	public void m_20282_(boolean b) {}
	public void m_6457_(ServerPlayer player) {}
	public void m_6452_(ServerPlayer player) {}
	public void m_5496_(SoundEvent sound, float volume, float pitch) {
		level.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
	}
	/**
	 * Returns null here, while in Minecraft each entity type supplies its own spawn packet.
	 */
	public Packet<ClientGamePacketListener> m_5654_() { return null; }

	public ItemEntity m_19983_(ItemStack stack) {
		if (stack.m_41619_() || level.f_46443_) return null;
		ItemEntity item = new ItemEntity(level, x, y, z, stack);
		item.m_32010_(10);
		level.m_7967_(item);
		return item;
	}

	/**
	 * The layout differs from Minecraft, which writes Pos, Motion and Rotation as lists and Tags
	 * as a list of strings.
	 */
	public CompoundTag m_20240_(CompoundTag tag) {
		tag.m_128347_("X", x); tag.m_128347_("Y", y); tag.m_128347_("Z", z);
		tag.m_128347_("MX", motion.f_82479_); tag.m_128347_("MY", motion.f_82480_); tag.m_128347_("MZ", motion.f_82481_);
		tag.m_128350_("YRot", yRot); tag.m_128350_("XRot", xRot);
		tag.m_128362_("UUID", uuid);
		tag.m_128379_("NoGravity", noGravity);
		tag.m_128379_("Invulnerable", invulnerable);
		tag.m_128359_("Tags", String.join(" ", tags));
		if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
		m_7380_(tag);
		return tag;
	}

	public boolean m_20223_(CompoundTag tag) {
		if (removed != null) return false;
		tag.m_128359_("id", net.minecraft.core.registries.BuiltInRegistries.f_256780_.m_7981_(type).toString());
		m_20240_(tag);
		return true;
	}

	public void m_20258_(CompoundTag tag) {
		m_6027_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
		motion = new Vec3(tag.m_128459_("MX"), tag.m_128459_("MY"), tag.m_128459_("MZ"));
		yRot = tag.m_128457_("YRot"); xRot = tag.m_128457_("XRot");
		if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
		noGravity = tag.m_128471_("NoGravity");
		invulnerable = tag.m_128471_("Invulnerable");
		tags.clear();
		for (String s : tag.m_128461_("Tags").split(" ")) if (!s.isEmpty()) tags.add(s);
		if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
		m_7378_(tag);
	}

	public enum RemovalReason { KILLED, DISCARDED }
}
