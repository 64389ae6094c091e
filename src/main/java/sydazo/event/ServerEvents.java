/*
 * Listens on the Forge event bus and calls BrushItem.preloadLootTables each time a
 * ServerStartedEvent is posted, so the loot table data is loaded at that point.
 */
package sydazo.event;

import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.item.BrushItem;

@Mod.EventBusSubscriber(modid = "sydazo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerEvents {
    
    /**
     * 服务器启动事件 - 预加载掉落表数据
     */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // 预加载掉落表数据
        BrushItem.preloadLootTables();
    }
}
