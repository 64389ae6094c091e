// Stand-in for Minecraft's MobEffects: the vanilla effects the mod names, registered under minecraft ids.
package net.minecraft.world.effect;

import java.util.function.BiConsumer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Registers only a subset of Minecraft's vanilla effects.
 */
public class MobEffects {
	/**
	 * Speed adds 25% per level here, while Minecraft's speed modifier adds 20%.
	 */
	public static final MobEffect f_19596_ = reg("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 0)
			.m_19472_(Attributes.f_22279_, "0-0-0-1-1", 0.25, AttributeModifier.Operation.MULTIPLY_TOTAL));
	/**
	 * Slowness takes off 25% per level here, where Minecraft's takes off 15%.
	 */
	public static final MobEffect f_19597_ = reg("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0)
			.m_19472_(Attributes.f_22279_, "0-0-0-1-2", -0.25, AttributeModifier.Operation.MULTIPLY_TOTAL));
	/**
	 * Strength adds 2 attack damage per level here, while Minecraft's adds 3.
	 */
	public static final MobEffect f_19600_ = reg("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 0)
			.m_19472_(Attributes.f_22281_, "0-0-0-1-3", 2.0, AttributeModifier.Operation.ADDITION));
	public static final MobEffect f_19601_ = reg("instant_health", new Periodic(MobEffectCategory.BENEFICIAL, -1, (e, a) -> e.m_5634_(4 << a)));
	public static final MobEffect f_19604_ = reg("nausea", new MobEffect(MobEffectCategory.HARMFUL, 0));
	public static final MobEffect f_19605_ = reg("regeneration", new Periodic(MobEffectCategory.BENEFICIAL, 50, (e, a) -> {
		if (e.m_21223_() < e.m_21233_()) e.m_5634_(1.0F);
	}));
	public static final MobEffect f_19606_ = reg("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0));
	public static final MobEffect f_19607_ = reg("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0));
	public static final MobEffect f_19610_ = reg("blindness", new MobEffect(MobEffectCategory.HARMFUL, 0));
	public static final MobEffect f_19611_ = reg("night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, 0));
	public static final MobEffect f_19614_ = reg("poison", new Periodic(MobEffectCategory.HARMFUL, 25, (e, a) -> {
		if (e.m_21223_() > 1.0F) e.m_6469_(e.m_269291_().m_269251_(), 1.0F);
	}));
	public static final MobEffect f_19615_ = reg("wither", new Periodic(MobEffectCategory.HARMFUL, 40, (e, a) -> e.m_6469_(e.m_269291_().m_269251_(), 1.0F)));
	public static final MobEffect f_19617_ = reg("absorption", new MobEffect(MobEffectCategory.BENEFICIAL, 0) {
		@Override
		public void m_6385_(LivingEntity e, net.minecraft.world.entity.ai.attributes.AttributeMap map, int a) {
			e.m_7911_(Math.max(e.m_6103_(), 4 * (a + 1)));
		}

		@Override
		public void m_6386_(LivingEntity e, net.minecraft.world.entity.ai.attributes.AttributeMap map, int a) {
			e.m_7911_(Math.max(0, e.m_6103_() - 4 * (a + 1)));
		}
	});
	public static final MobEffect f_19619_ = reg("glowing", new MobEffect(MobEffectCategory.NEUTRAL, 0));
	public static final MobEffect f_19591_ = reg("slow_falling", new MobEffect(MobEffectCategory.BENEFICIAL, 0));
	public static final MobEffect f_19592_ = reg("conduit_power", new MobEffect(MobEffectCategory.BENEFICIAL, 0));

	// An effect whose hook runs every (interval >> amplifier) ticks; interval -1 means once (instantaneous).
	private static class Periodic extends MobEffect {
		private final int interval;
		private final BiConsumer<LivingEntity, Integer> action;

		Periodic(MobEffectCategory category, int interval, BiConsumer<LivingEntity, Integer> action) {
			super(category, 0);
			this.interval = interval;
			this.action = action;
		}

		@Override
		public boolean m_8093_() {
			return interval < 0;
		}

		@Override
		public boolean m_6584_(int duration, int amplifier) {
			if (interval < 0) return duration >= 1;
			int k = interval >> amplifier;
			return k <= 0 || duration % k == 0;
		}

		@Override
		public void m_6742_(LivingEntity entity, int amplifier) {
			action.accept(entity, amplifier);
		}
	}

	private static MobEffect reg(String id, MobEffect effect) {
		return Registry.register(BuiltInRegistries.f_256974_, id, effect);
	}
}
