/*
 * Keeps night vision in step with the Glow Vision helmet enchantment on the server, caching the
 * UUIDs of players who have it. A change in the HEAD slot adds or removes the player from the set
 * and applies or removes the effect at once. Each player tick adds any enchanted player missing
 * from the set. Every 100 of a player's own ticks, the effect is re-applied, or the player is
 * dropped once the enchantment is gone. Logout removes the UUID, so players who leave do not stay
 * in the set.
 */
package sydazo.event;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.enchantment.GlowVisionEnchantment;

/**
 * 附魔事件处理器
 * 处理附魔相关的游戏事件、装备更换和周期性效果
 */
@Mod.EventBusSubscriber(modid = "sydazo")
public class EnchantmentEventHandler {

    // 使用 HashSet 存储本地检查的玩家
    private static final Set<UUID> playersWithGlowVision = new HashSet<>();

    // 设置检查周期（tick）
    private static final int CHECK_INTERVAL = 100; // 每5秒检查一次

    /**
     * 监听装备更换事件
     */
    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // 只在服务端处理
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        // 只处理玩家装备变化
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        // 只处理头盔槽位的变化
        if (event.getSlot() != EquipmentSlot.HEAD) {
            return;
        }

        Player player = (Player) event.getEntity();
        UUID playerId = player.m_20148_();

        // 检查玩家是否有 Glow Vision 附魔
        boolean hasEnchantment = GlowVisionEnchantment.hasGlowVisionEnchantment(player);

        // Only the enchantment check picks apply or remove here; the set is then updated to match.
        if (hasEnchantment) {
            // 将玩家添加到本地集合
            playersWithGlowVision.add(playerId);

            // 立即应用夜视效果
            GlowVisionEnchantment.applyNightVisionEffect(player);
        } else {
            // 将玩家从本地集合中移除
            playersWithGlowVision.remove(playerId);

            // 立即移除夜视效果
            GlowVisionEnchantment.removeNightVisionEffect(player);
        }
    }

    /**
     * 监听玩家登出事件
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // 移除玩家的 Glow Vision 标记
        playersWithGlowVision.remove(event.getEntity().m_20148_());
    }

    /**
     * 监听玩家 tick 事件
     * 用于管理 Glow Vision 效果和维护本地缓存
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // 只在服务端处理
        if (event.player.m_9236_().m_5776_()) {
            return;
        }

        // 只处理 tick 结束阶段
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;
        UUID playerId = player.m_20148_();

        // 每5秒维护一次缓存并重新应用效果（按玩家自己的 tick 计数）
        if (player.f_19797_ % CHECK_INTERVAL == 0) {
            // Only players already in the set are re-checked on the interval; the block below
            // handles players not yet in it.
            if (playersWithGlowVision.contains(playerId)) {
                // Re-applies on each multiple of 100 in the player's own tick count, e.g. at 0,
                // 100 and 200.
                if (GlowVisionEnchantment.hasGlowVisionEnchantment(player)) {
                    // 重新应用夜视效果
                    GlowVisionEnchantment.applyNightVisionEffect(player);
                } else {
                    // 移除效果和本地标记
                    playersWithGlowVision.remove(playerId);
                    GlowVisionEnchantment.removeNightVisionEffect(player);
                }
            }
        }

        // 防止新玩家没有及时得到标记
        if (!playersWithGlowVision.contains(playerId) &&
                GlowVisionEnchantment.hasGlowVisionEnchantment(player)) {
            // Runs on every END tick, so an enchanted player missing from the set, such as one
            // just back after logout, gets the effect at once instead of at the next 100-tick
            // check.
            playersWithGlowVision.add(playerId);
            GlowVisionEnchantment.applyNightVisionEffect(player);
        }
    }
}
