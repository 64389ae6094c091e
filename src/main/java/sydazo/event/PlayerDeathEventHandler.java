/*
 * Keeps a player's last death position and dimension across respawn, and clears a necklace
 * cooldown on respawn. onPlayerDeath writes DeathPosX, DeathPosY and DeathPosZ as ints and
 * DeathDimension as a string into the dying player's persistent data. onPlayerClone copies those
 * keys from the old player object to the new one, because Forge builds a fresh player on clone.
 * onPlayerRespawn passes the player's m_20148_() value to
 * NecklaceOfBombLanternItem.clearCooldownForPlayer.
 */
package sydazo.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.item.NecklaceOfBombLanternItem;

@Mod.EventBusSubscriber(modid = "sydazo")
public class PlayerDeathEventHandler {
    
    // 在玩家死亡时记录位置
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player) {
            CompoundTag persistentData = player.getPersistentData();
            
            // 记录死亡位置
            persistentData.m_128405_("DeathPosX", player.m_20183_().m_123341_());
            persistentData.m_128405_("DeathPosY", player.m_20183_().m_123342_());
            persistentData.m_128405_("DeathPosZ", player.m_20183_().m_123343_());
            
            // 记录死亡维度
            ResourceKey<Level> dimension = player.m_9236_().m_46472_();
            // The dimension is stored as the toString form of its key's m_135782_() value.
            persistentData.m_128359_("DeathDimension", dimension.m_135782_().toString());
        }
    }
    
    // 在玩家克隆时传递数据
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player newPlayer = event.getEntity();
        
        CompoundTag originalData = original.getPersistentData();
        CompoundTag newData = newPlayer.getPersistentData();
        
        // 从原始玩家复制死亡位置数据
        if (originalData.m_128441_("DeathPosX")) {
            newData.m_128405_("DeathPosX", originalData.m_128451_("DeathPosX"));
            newData.m_128405_("DeathPosY", originalData.m_128451_("DeathPosY"));
            newData.m_128405_("DeathPosZ", originalData.m_128451_("DeathPosZ"));
        }
        
        // The dimension has its own check, so it transfers even when the position keys are
        // missing.
        if (originalData.m_128441_("DeathDimension")) {
            newData.m_128359_("DeathDimension", originalData.m_128461_("DeathDimension"));
        }
    }
    
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // 玩家重生时清除冷却时间
        NecklaceOfBombLanternItem.clearCooldownForPlayer(event.getEntity().m_20148_());
    }
}
