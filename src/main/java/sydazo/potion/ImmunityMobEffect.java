/*
 * Turns an IMMUNITY effect into a short REAL_IMMUNITY effect when its holder is hurt, through the
 * static onEntityHurt. The effect does nothing on tick beyond MobEffect's default, and it lists
 * one item stack as a cure. REAL_IMMUNITY is granted only while it is absent, so further hits
 * never renew or lengthen one that is running.
 */
package sydazo.potion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import sydazo.init.TraditionalCraftModMobEffects;

public class ImmunityMobEffect extends MobEffect {

    public ImmunityMobEffect() {
        super(MobEffectCategory.BENEFICIAL, -13261);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> cures = new ArrayList<>();
        cures.add(new ItemStack(Items.f_42455_));
        return cures;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
    }

    public static void onEntityHurt(LivingEntity entity, DamageSource source, float amount) {
        if (entity.m_9236_().f_46443_) {
            // Nothing happens on the f_46443_ side.
            return;
        }

        MobEffectInstance immunityEffect = entity.m_21124_(TraditionalCraftModMobEffects.IMMUNITY.get());
        if (immunityEffect != null) {
            int amplifier = immunityEffect.m_19564_();

            MobEffectInstance realImmunityEffect = entity.m_21124_(TraditionalCraftModMobEffects.REAL_IMMUNITY.get());
            if (realImmunityEffect == null) {
                // The duration is 20 per amplifier level plus 20 more: amplifier 0 gives 40 and
                // amplifier 2 gives 80, and the new effect keeps IMMUNITY's amplifier.
                int duration = (amplifier + 1) * 20 + 20;

                MobEffectInstance newEffect = new MobEffectInstance(
                        TraditionalCraftModMobEffects.REAL_IMMUNITY.get(),
                        duration,
                        amplifier
                );

                entity.m_7292_(newEffect);
            }
        }
    }

}
