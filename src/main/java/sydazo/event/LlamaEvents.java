/*
 * Changes llama spit damage according to tags on the llama that spat it. For a llama tagged
 * emperor_summoned_llama, the hit is cancelled against GoatEmperorEntity and set to 5 otherwise.
 * For a llama tagged goat_soul_defensive_llama, it is cancelled against entities with GOAT_SOUL
 * and set to 5 otherwise.
 */
package sydazo.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.entity.GoatEmperorEntity;
import sydazo.init.TraditionalCraftModMobEffects;

@Mod.EventBusSubscriber(modid = "sydazo")
public class LlamaEvents {
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        
        // 检查攻击者是否是召唤的羊驼
        if (event.getSource().m_7640_() instanceof LlamaSpit spit){
            if (spit.m_19749_() instanceof Llama llama){
                if (llama.m_19880_().contains("emperor_summoned_llama")){
                    // 检查目标是否是皇帝山羊
                    if (event.getEntity() instanceof GoatEmperorEntity) {
                        // 对皇帝山羊造成0伤害
                        event.setCanceled(true);
                        // Returning after a cancel keeps the second block from running; when this
                        // block only sets 5, the second block still runs.
                        return;
                    } else {
                        // 对其他所有实体造成固定5点伤害
                        event.setAmount(5);
                    }
                }
            

            }

        }
        // This block tests the source again on its own, so its result can override the first. A
        // llama with both tags hitting a GOAT_SOUL entity that is not a GoatEmperorEntity gets 5
        // above and then a cancel here.
        if (event.getSource().m_7640_() instanceof LlamaSpit spit){
            if (spit.m_19749_() instanceof Llama llama){
                if (llama.m_19880_().contains("goat_soul_defensive_llama")){
                    // 对拥有goat_soul效果的实体造成无效
                    if (entity.m_21023_(TraditionalCraftModMobEffects.GOAT_SOUL.get())) {
                        event.setCanceled(true);
                    } else {
                        // 对其他所有实体造成固定5点伤害
                        event.setAmount(5);
                    }
                }
            

            }

        }
    }
}
