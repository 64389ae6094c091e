/*
 * Applies the two stored effect templates through m_5922_ and lists them in the tooltip as name,
 * level and m:ss duration. m_5922_ first lets the superclass process the stack and adds copies of
 * both effects when m_5776_ is false. Whenever the resulting stack is empty, it returns a new
 * Items.f_42399_ stack.
 */
package sydazo.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class GinsengSoupItem extends Item {

	/**
	 * These shared templates are never given to entities directly; m_5922_ applies copies of them.
	 * 1200 ticks shows as "1:00", and amplifier 0 shows as "enchantment.level.1".
	 */
	private static final MobEffectInstance REGENERATION_EFFECT = new MobEffectInstance(
			MobEffects.f_19605_, 1200, 0, false, true);

	/**
	 * Amplifier 1 appears in the tooltip as "enchantment.level.2", with the same "1:00" duration.
	 */
	private static final MobEffectInstance DAMAGE_RESISTANCE_EFFECT = new MobEffectInstance(
			MobEffects.f_19606_, 1200, 1, false, true);

	public GinsengSoupItem() {
		super(new Properties()
				.m_41487_(1)
				.m_41497_(Rarity.COMMON)
				.m_41489_(
						new FoodProperties.Builder()
								.m_38760_(6)
								.m_38758_(0.4f)
								.m_38765_()
								.m_38767_()));
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip,
			TooltipFlag flag) {
		super.m_7373_(stack, world, tooltip, flag);

		MutableComponent regenText = Component.m_237115_(REGENERATION_EFFECT.m_19576_());
		regenText.m_130946_(" ")
				.m_7220_(Component.m_237115_("enchantment.level." + (REGENERATION_EFFECT.m_19564_() + 1)));
		regenText.m_130946_(" (").m_7220_(formatDuration(REGENERATION_EFFECT)).m_130946_(")");
		tooltip.add(regenText.m_130940_(REGENERATION_EFFECT.m_19544_().m_19483_().m_19497_()));

		MutableComponent resistText = Component.m_237115_(DAMAGE_RESISTANCE_EFFECT.m_19576_());
		resistText.m_130946_(" ")
				.m_7220_(Component.m_237115_("enchantment.level." + (DAMAGE_RESISTANCE_EFFECT.m_19564_() + 1)));
		resistText.m_130946_(" (").m_7220_(formatDuration(DAMAGE_RESISTANCE_EFFECT)).m_130946_(")");
		tooltip.add(resistText.m_130940_(DAMAGE_RESISTANCE_EFFECT.m_19544_().m_19483_().m_19497_()));
	}

	private Component formatDuration(MobEffectInstance effect) {
		int seconds = effect.m_19557_() / 20;
		return Component.m_237113_(String.format("%d:%02d", seconds / 60, seconds % 60));
	}

	@Override
	public ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {
		// The superclass runs first, so the emptiness checks below see the stack after its
		// processing.
		stack = super.m_5922_(stack, world, entity);
		if (!world.m_5776_()) {
			entity.m_7292_(new MobEffectInstance(REGENERATION_EFFECT));
			entity.m_7292_(new MobEffectInstance(DAMAGE_RESISTANCE_EFFECT));
		}

		if (stack.m_41619_()) {
			return new ItemStack(Items.f_42399_);
		}

		// For a Player whose m_150110_().f_35937_ is false, one more item is taken with m_41774_,
		// and a stack emptied by that is again replaced with Items.f_42399_.
		if (entity instanceof Player player && !player.m_150110_().f_35937_) {
			stack.m_41774_(1);
			if (stack.m_41619_()) {
				return new ItemStack(Items.f_42399_);
			}
		}

		return stack;
	}
}
