/*
 * On each living tick that passes the m_9236_().f_46443_ check, a Goat that fails m_6162_() is
 * passed to WeirdPillItem.updateTransformation, but only on ticks that pass the modulo test.
 */
package sydazo.event;

import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.item.WeirdPillItem;

@Mod.EventBusSubscriber(modid = "sydazo")
public class GoatTransformationHandler {
    
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // 只在服务端执行
        if (event.getEntity().m_9236_().f_46443_) return;
        
        // 检查是否是成年山羊
        if (event.getEntity() instanceof Goat goat &&
                !goat.m_6162_() && 
                goat.f_19797_ % 20 == 0) { // 每秒检查一次

            // Reached only when f_19797_ % 20 is 0, for example at 0, 20 and 40.
            WeirdPillItem.updateTransformation(goat);
        }
    }
}
