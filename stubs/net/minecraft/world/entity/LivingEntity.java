// Stand-in for Minecraft's LivingEntity: health, attributes, effects, the hurt/death pipeline, item use and plain physics.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
	private final AttributeMap attributes;
	private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
	private final Brain<?> brain = new Brain<>();
	private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
	private float health, absorption;
	private boolean dead;
	private float lastHurt;
	private LivingEntity lastHurtByMob, lastHurtMob;
	private int lastHurtByMobTime;
	private ItemStack useItem = ItemStack.f_41583_;
	private InteractionHand useHand = InteractionHand.MAIN_HAND;
	private int useRemaining;
	public int f_20916_, f_20919_;
	public float f_20883_, f_20885_;
	public float f_20900_, f_20901_, f_20902_;
	protected boolean f_20899_;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		attributes = new AttributeMap(DefaultAttributes.get(type));
		health = m_21233_();
	}

	/**
	 * Adds fewer attributes than Minecraft's builder, which also includes armour toughness and
	 * Forge's swim speed, gravity and step height.
	 */
	public static AttributeSupplier.Builder m_21183_() {
		return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
	}

	protected void m_8097_() {}
	public abstract Iterable<ItemStack> m_6168_();
	public abstract ItemStack m_6844_(EquipmentSlot slot);
	public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);
	public abstract HumanoidArm m_5737_();

	public AttributeInstance m_21051_(Attribute a) { return attributes.m_22146_(a); }
	public double m_21133_(Attribute a) { return attributes.m_22146_(a).m_22135_(); }
	public float m_21223_() { return health; }
	public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
	public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
	/**
	 * No LivingHealEvent is posted here, unlike Forge's heal.
	 */
	public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
	public float m_6103_() { return absorption; }
	public void m_7911_(float a) { absorption = Math.max(0, a); }
	public boolean m_21224_() { return health <= 0; }
	public boolean m_6084_() { return super.m_6084_() && !m_21224_(); }
	@Override public boolean m_6087_() { return !m_213877_(); }
	public MobType m_6336_() { return MobType.f_21640_; }
	public boolean m_6040_() { return false; }
	protected SoundEvent m_7975_(DamageSource source) { return null; }
	protected SoundEvent m_5592_() { return null; }
	public LivingEntity m_21188_() { return lastHurtByMob; }
	public int m_21213_() { return lastHurtByMobTime; }
	public LivingEntity m_21214_() { return lastHurtMob; }
	public boolean m_142066_() { return !m_20147_(); }
	public void m_21335_(Entity target) { if (target instanceof LivingEntity l) lastHurtMob = l; }
	public void m_6862_(boolean b) { f_20899_ = b; }
	public void m_5618_(float r) { f_20883_ = r; }
	public void m_5616_(float r) { f_20885_ = r; }
	public float m_6080_() { return f_20885_; }

	public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
	public void m_21008_(InteractionHand hand, ItemStack s) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, s); }
	public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
	public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
	public void m_21190_(InteractionHand hand) {}
	public void m_6674_(InteractionHand hand) {}
	public boolean m_5803_() { return false; }
	public Brain<?> m_6274_() { return brain; }

	public void m_6672_(InteractionHand hand) {
		ItemStack s = m_21120_(hand);
		if (s.m_41619_() || m_6117_()) return;
		useItem = s; useHand = hand; useRemaining = s.m_41779_();
	}
	public boolean m_6117_() { return !useItem.m_41619_(); }
	public ItemStack m_21211_() { return useItem; }
	public InteractionHand m_7655_() { return useHand; }
	public void m_5810_() { useItem = ItemStack.f_41583_; useRemaining = 0; }
	public void m_21253_() {
		if (m_6117_()) useItem.m_41674_(m_9236_(), this, useRemaining);
		m_5810_();
	}
	private void tickUse() {
		if (!m_6117_()) return;
		if (m_21120_(useHand) != useItem) { m_5810_(); return; }
		useItem.m_41731_(m_9236_(), this, useRemaining);
		if (--useRemaining == 0 && !m_9236_().f_46443_) {
			ItemStack result = useItem.m_41671_(m_9236_(), this);
			InteractionHand hand = useHand;
			m_5810_();
			m_21008_(hand, result);
		}
	}

	/**
	 * Only shrinks the stack here, while Minecraft's eat also plays the eating sound and applies
	 * the food's effects.
	 */
	public ItemStack m_5584_(Level level, ItemStack stack) {
		if (stack.m_41720_().m_41472_() && !(this instanceof Player p && p.m_150110_().f_35937_)) stack.m_41774_(1);
		return stack;
	}

	public Collection<MobEffectInstance> m_21220_() { return effects.values(); }
	public boolean m_21023_(MobEffect e) { return effects.containsKey(e); }
	public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); }
	/**
	 * Forge's addEffect also checks canBeAffected and posts MobEffectEvent events, and neither
	 * happens here.
	 */
	public boolean m_7292_(MobEffectInstance inst) {
		MobEffect e = inst.m_19544_();
		MobEffectInstance old = effects.get(e);
		if (old == null) effects.put(e, old = inst);
		else if (old.m_19558_(inst)) e.m_6386_(this, attributes, old.m_19564_());
		else return false;
		e.m_6385_(this, attributes, old.m_19564_());
		return true;
	}
	public boolean m_21195_(MobEffect e) {
		MobEffectInstance old = effects.remove(e);
		if (old != null) e.m_6386_(this, attributes, old.m_19564_());
		return old != null;
	}
	// The client's side of the effect packets: it takes the server's instance as it is, the effect's hooks stay the server's.
	public void forceAddEffect(MobEffectInstance inst) { effects.put(inst.m_19544_(), inst); }
	public void removeEffectNoUpdate(MobEffect e) { effects.remove(e); }
	// Both sides tick their effects; only the server removes the used-up ones.
	private void tickEffects() {
		try {
			for (MobEffectInstance inst : new ArrayList<>(effects.values()))
				if (effects.get(inst.m_19544_()) == inst && !inst.m_19552_(this) && !m_9236_().f_46443_) m_21195_(inst.m_19544_());
		} catch (ConcurrentModificationException ignored) {}
	}

	@Override
	public void m_8119_() {
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
		super.m_8119_();
		if (f_20916_ > 0) f_20916_--;
		if (m_21224_()) {
			if (++f_20919_ >= 20 && !m_213877_()) m_142687_(RemovalReason.KILLED);
			return;
		}
		tickEffects();
		if (!m_9236_().f_46443_) detectEquipment();
		tickUse();
		m_8107_();
	}

	private void detectEquipment() {
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack from = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), to = m_6844_(slot);
			if (ItemStack.m_150942_(from, to) && from.m_41613_() == to.m_41613_()) continue;
			lastEquipment.put(slot, to.m_41777_());
			MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, from, to));
		}
	}

	public void m_8107_() {
		if (!m_9236_().f_46443_) {
			m_6140_();
			m_146917_(Math.max(0, m_146888_() - 2));
		}
		m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
	}

	protected void m_6140_() {}

	/**
	 * The input vector is not used and no movement speed applies, while Minecraft's travel steers
	 * by the input and uses the friction of the block below.
	 */
	public void m_7023_(Vec3 input) {
		Vec3 m = m_20184_();
		if (f_20899_ && m_20096_()) m = new Vec3(m.f_82479_, 0.42, m.f_82481_);
		if (!m_20068_()) m = m.m_82520_(0, -0.08, 0);
		m_20256_(m);
		m_6478_(MoverType.SELF, m);
		double f = m_20096_() ? 0.546 : 0.91;
		m = m_20184_();
		m_20334_(m.f_82479_ * f, m.f_82480_ * 0.98, m.f_82481_ * f);
	}

	/**
	 * Forge's knockback posts LivingKnockBackEvent first, and this stub does not.
	 */
	public void m_147240_(double strength, double x, double z) {
		strength *= 1.0 - m_21133_(Attributes.f_22278_);
		if (strength <= 0) return;
		Vec3 d = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
		Vec3 m = m_20184_();
		m_20334_(m.f_82479_ / 2 - d.f_82479_, m_20096_() ? Math.min(0.4, m.f_82480_ / 2 + strength) : m.f_82480_, m.f_82481_ / 2 - d.f_82481_);
		f_19864_ = true;
	}

	/**
	 * Posts no LivingAttackEvent and takes nothing off for armour, Resistance or enchantments, all
	 * of which Minecraft's hurt path applies before health drops.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
		boolean partial = f_19802_ > 10;
		if (partial && amount <= lastHurt) return false;
		float dealt = partial ? amount - lastHurt : amount;
		if (!partial) { lastHurt = amount; f_19802_ = 20; f_20916_ = 10; } else lastHurt = amount;
		LivingHurtEvent hurt = new LivingHurtEvent(this, source, dealt);
		if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
		float absorbed = Math.min(Math.max(0, hurt.getAmount()), absorption);
		absorption -= absorbed;
		LivingDamageEvent dmg = new LivingDamageEvent(this, source, hurt.getAmount() - absorbed);
		if (!MinecraftForge.EVENT_BUS.post(dmg) && dmg.getAmount() > 0) m_21153_(health - dmg.getAmount());
		Entity attacker = source.m_7639_();
		if (attacker instanceof LivingEntity l) { lastHurtByMob = l; lastHurtByMobTime = f_19797_; l.m_21335_(this); }
		if (attacker != null && !partial) m_147240_(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
		if (m_21224_()) m_6667_(source);
		return true;
	}

	/**
	 * Looting is always 0 here, while Minecraft takes it from the killer.
	 */
	public void m_6667_(DamageSource source) {
		if (dead || m_213877_() || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
		dead = true;
		if (!m_9236_().f_46443_) m_7472_(source, 0, lastHurtByMob != null);
	}

	protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

	/**
	 * Only Health is written, while Minecraft also saves effects, absorption, attributes and more.
	 */
	@Override
	protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }
	@Override
	protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) health = tag.m_128457_("Health"); }
}
