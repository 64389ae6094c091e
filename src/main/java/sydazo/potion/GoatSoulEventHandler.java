/*
 * Sends two game events into GoatSoulMobEffect. When a living entity that has the goat soul effect
 * is hurt, onAttacked summons a defender. At the end of every server tick, each loaded level goes
 * to updateSummonedEntities, which steers or removes the summons.
 */
package sydazo.potion;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModMobEffects;

@Mod.EventBusSubscriber(modid = "sydazo")
public class GoatSoulEventHandler {
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_21023_(TraditionalCraftModMobEffects.GOAT_SOUL.get())) {
            MobEffectInstance effectInstance = entity.m_21124_(TraditionalCraftModMobEffects.GOAT_SOUL.get());
            // The cast assumes the registered GOAT_SOUL effect is a GoatSoulMobEffect.
            GoatSoulMobEffect effect = (GoatSoulMobEffect) effectInstance.m_19544_();
            // The attacker is null when the damage source has no living causing entity, so
            // onAttacked must accept null.
            effect.onAttacked(
                    entity,
                    event.getSource().m_7639_() instanceof LivingEntity ? (LivingEntity) event.getSource().m_7639_() : null,
                    event.getAmount()
            );
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            for (ServerLevel level : event.getServer().m_129785_()) {
                GoatSoulMobEffect.updateSummonedEntities(level);
            }
        }
    }
}
