/*
 * Cancels hurt events for entities with the FIREWORK effect when the damage source's m_19385_()
 * string mentions explosions or fireworks.
 */
package sydazo.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModMobEffects;

@Mod.EventBusSubscriber(modid = "sydazo")
public class FireworkImmunityHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();

        // 检查实体是否拥有"烟花"效果
        if (entity.m_21023_(TraditionalCraftModMobEffects.FIREWORK.get())) {
            // 检查伤害源是否与爆炸或烟花相关
            // 使用伤害源的消息 ID 作为标识符
            String msgId = source.m_19385_();
            // The test is a case-insensitive substring match, so any id that contains "explosion"
            // or "firework" anywhere counts; a null id is skipped.
            if (msgId != null && (msgId.toLowerCase().contains("explosion") || msgId.toLowerCase().contains("firework"))) {
                event.setCanceled(true); // 完全取消伤害
            }
        }
    }
}
