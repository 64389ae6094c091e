/*
 * Sends GoldKnotSkillMessage(0, 0) to the server when the gold knot key mapping's m_90859_() is
 * true. Sends are throttled by wall-clock time to at most one message per 100 ms.
 */
package sydazo.event;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.TraditionalCraftMod;
import sydazo.init.TraditionalCraftModKeyMappings;
import sydazo.network.GoldKnotSkillMessage;

@Mod.EventBusSubscriber(modid = "sydazo", value = Dist.CLIENT)
public class TraditionalCraftClientKeyEvents {
    
    // 用于防刷屏的时间戳
    private static long lastPressTime = 0;
    
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Tick events fire at both START and END of every client tick, so this check keeps the key
        // from being handled twice per tick.
        if (event.phase == TickEvent.Phase.START) {
            if (TraditionalCraftModKeyMappings.GOLD_KNOT_SKILL.m_90859_()) {
                // 防刷屏机制：0.1秒内只能检测一次按键
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastPressTime > 100) { // 100ms = 0.1秒
                    lastPressTime = currentTime;
                    TraditionalCraftMod.PACKET_HANDLER.sendToServer(new GoldKnotSkillMessage(0, 0));
                }
            }
        }
    }
}
