package sydazo.network;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.TraditionalCraftMod;
import sydazo.init.TraditionalCraftModMobEffects;
import sydazo.potion.FloatingMobEffect;

/**
 * Registered on both dists; the client-only handlers exist only on the client. Login and logout
 * both reset the Gatling state, so a value from one server never carries into the next.
 */
@Mod.EventBusSubscriber(modid = "sydazo")
public class ClientEventHandler {
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // 初始化客户端状态
        GatlingStatePacket.initClientState();
        TraditionalCraftMod.LOGGER.info("已初始化客户端GatlingItem状态");
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // 清除客户端状态
        GatlingStatePacket.initClientState();
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        System.out.println("玩家已经登陆");
        Player player = event.getEntity();

        // 只有当玩家没有漂浮效果时才清理
        if (!player.m_21023_(TraditionalCraftModMobEffects.FLOATING.get())) {
            // cleanupFloatingEffect deletes the saved original flag values. Running it while
            // FLOATING continues would lose them, and the next tick would record the forced values
            // as originals.
            FloatingMobEffect.cleanupFloatingEffect(player);
        }
        // 如果玩家有漂浮效果，保持当前状态
    }
}
