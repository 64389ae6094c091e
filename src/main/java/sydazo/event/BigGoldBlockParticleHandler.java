/*
 * Shows particles around dropped big gold items near each player, on the server only. On the END
 * phase of a player's tick, every 15 of that player's ticks, it scans item entities within 12
 * blocks of the player's bounds. Each non-empty stack whose item matches the BIG_GOLD block's item
 * gets a small particle burst.
 */
package sydazo.event;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModBlocks;

@Mod.EventBusSubscriber(modid = "sydazo")
public class BigGoldBlockParticleHandler {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // 确保只在服务端执行
        if (event.player.m_9236_().m_5776_()) {
            return;
        }

        // PlayerTickEvent fires in both phases, so checking for END keeps the scan to one run per
        // tick.
        if (event.phase == TickEvent.Phase.END) {
            ServerLevel serverLevel = (ServerLevel) event.player.m_9236_();

            // Counted by the player's own tick count, so each player gets the scan every 15 ticks.
            if (event.player.f_19797_ % 15 == 0) {
                AABB searchArea = event.player.m_20191_().m_82400_(12);

                // Boxes of nearby players can overlap, so one item entity may get particles from
                // several players' scans.
                List<ItemEntity> itemEntities = serverLevel.m_45976_(
                        ItemEntity.class,
                        searchArea
                );

                for (ItemEntity itemEntity : itemEntities) {
                    ItemStack stack = itemEntity.m_32055_();

                    if (!stack.m_41619_() &&
                            stack.m_41720_() == TraditionalCraftModBlocks.BIG_GOLD.get().m_5456_()) {

                        // Two particles per item, 0.3 above its position, spread 0.25 horizontally
                        // and 0.1 vertically.
                        serverLevel.m_8767_(
                                ParticleTypes.f_175828_,
                                itemEntity.m_20185_(),
                                itemEntity.m_20186_() + 0.3,
                                itemEntity.m_20189_(),
                                2,
                                0.25,
                                0.1,
                                0.25,
                                0.01
                        );
                    }
                }
            }
        }
    }
}
