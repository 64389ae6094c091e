/*
 * Closes the pearl sparkler screen on the client when a tossed item entity holds the pearl
 * sparkler item. It is subscribed to the Forge event bus for the client side only.
 */
package sydazo.item.inventory.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.client.gui.PearlSparklerGUIScreen;
import sydazo.init.TraditionalCraftModItems;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(Dist.CLIENT)
public class PearlSparklerClientEvents {
    
    // 当物品被扔出时关闭GUI
    @SubscribeEvent
    public static void onItemDropped(ItemTossEvent event) {
        // 检查扔出的物品是否为真珠幻烟器
        if (event.getEntity().m_32055_().m_41720_() == TraditionalCraftModItems.PEARL_SPARKLER.get()) {
            // 如果当前打开的是真珠幻烟器GUI，关闭它
            if (Minecraft.m_91087_().f_91080_ instanceof PearlSparklerGUIScreen) {
                // The check ignores who tossed the item, so any such toss handled here closes the
                // open screen through the local player.
                Minecraft.m_91087_().f_91074_.m_6915_();
            }
        }
    }
}
