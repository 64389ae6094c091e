/*
 * Gives every Villager that enters a level a PickupRedPacketGoal, registered through
 * villager.f_21345_.m_25352_ with the value 1.
 */
package sydazo.event;

import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.entity.ai.PickupRedPacketGoal;

@Mod.EventBusSubscriber(modid = "sydazo")
public class ModEvents {
    
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Runs on every join, so a villager that leaves and re-enters a level gets the call again.
        if (event.getEntity() instanceof Villager villager) {
            // 给所有村民添加拾取红包的 AI 目标
            villager.f_21345_.m_25352_(1, new PickupRedPacketGoal(villager));
        }
    }
}
