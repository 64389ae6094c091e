/*
 * Connects two damage events to the mod's immunity effects. onLivingHurt cancels the hurt when the
 * entity has REAL_IMMUNITY and RealImmunityMobEffect.shouldImmuneDamage accepts the source.
 * onLivingDamage forwards every damage event that has an entity, with its source and amount, to
 * ImmunityMobEffect.onEntityHurt.
 */
package sydazo.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModMobEffects;
import sydazo.potion.ImmunityMobEffect;
import sydazo.potion.RealImmunityMobEffect;

@Mod.EventBusSubscriber(modid = "sydazo")
public class ImmunityEventHandler {
    
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();
        
        // 检查实体是否拥有真·免疫效果
        if (entity.m_21023_(TraditionalCraftModMobEffects.REAL_IMMUNITY.get())) {
            // The cast requires the registered REAL_IMMUNITY object to be a RealImmunityMobEffect;
            // if it is not, a ClassCastException is thrown here.
            RealImmunityMobEffect effect = (RealImmunityMobEffect) TraditionalCraftModMobEffects.REAL_IMMUNITY.get();
            
            // 使用RealImmunityMobEffect中的伤害类型判断方法
            if (effect.shouldImmuneDamage(entity, source)) {
                event.setCanceled(true);
            }
        }
    }
    
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // Runs whether or not the entity has any immunity effect; onEntityHurt makes that
        // decision.
        if (event.getEntity() != null) {
            // 处理免疫效果造成的伤害
            ImmunityMobEffect.onEntityHurt(event.getEntity(), event.getSource(), event.getAmount());
        }
    }
}
