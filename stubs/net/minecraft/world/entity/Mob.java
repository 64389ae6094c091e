// Stand-in for Minecraft's Mob: goal and target selectors, navigation, look control, target, equipment and melee.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The AI step ticks no move control, jump control or sensing, unlike the game's.
 */
public abstract class Mob extends LivingEntity {
	public final GoalSelector f_21345_ = new GoalSelector();
	public final GoalSelector f_21346_ = new GoalSelector();
	protected int f_21364_;
	private final PathNavigation navigation = new PathNavigation(this);
	private final LookControl lookControl = new LookControl(this);
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private LivingEntity target;
	private boolean noAi;
	protected MobSpawnType spawnType;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		if (level != null && !level.f_46443_) m_8099_();
	}

	public static AttributeSupplier.Builder m_21552_() {
		return LivingEntity.m_21183_().m_22266_(Attributes.f_22277_).m_22266_(Attributes.f_22282_);
	}

	protected void m_8099_() {}
	protected void m_8024_() {}
	public MobSpawnType getSpawnType() { return spawnType; }
	public LivingEntity m_5448_() { return target; }
	public void m_6710_(LivingEntity t) { target = t; }
	public void m_21557_(boolean b) { noAi = b; }
	public PathNavigation m_21573_() { return navigation; }
	public LookControl m_21563_() { return lookControl; }
	public int m_8132_() { return 40; }
	/**
	 * Empty, though the game's method sets the step-up height.
	 */
	public void m_274367_(float height) {}

	@Override
	protected void m_6140_() {
		if (noAi) return;
		if ((f_19797_ + m_19879_()) % 2 == 0) {
			f_21346_.tick();
			f_21345_.tick();
		} else {
			f_21346_.tickRunning(false);
			f_21345_.tickRunning(false);
		}
		navigation.tick();
		m_8024_();
		lookControl.tick();
	}

	/**
	 * Ignores both turn limits, unlike the game's method.
	 */
	public void m_21391_(Entity e, float maxYaw, float maxPitch) {
		double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_(), dy = e.m_20188_() - m_20188_();
		m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
		m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
		m_5616_(m_146908_());
	}

	/**
	 * No enchantment damage, knockback or fire, unlike the game's.
	 */
	public boolean m_7327_(Entity t) {
		float damage = (float) m_21133_(Attributes.f_22281_);
		double kb = m_21133_(Attributes.f_22282_);
		boolean hit = t.m_6469_(m_269291_().m_269333_(this), damage);
		if (hit && kb > 0 && t instanceof LivingEntity l) {
			double r = Math.toRadians(m_146908_());
			l.m_147240_(kb * 0.5, Math.sin(r), -Math.cos(r));
		}
		if (hit) m_21335_(t);
		return hit;
	}

	/**
	 * Skips the game's leash and spawn-egg handling.
	 */
	public InteractionResult m_6096_(Player player, InteractionHand hand) { return m_6071_(player, hand); }
	protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

	public Iterable<ItemStack> m_6168_() {
		return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
	}
	public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
	public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
	/**
	 * Fixed; the game's mob may be left-handed.
	 */
	public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
}
