/*
 * On the server, builds loot parameters from the player's position, the player as the entity and
 * the m_36336_ value, then hands each rolled stack to the player and drops whatever the inventory
 * refuses. It shrinks the held stack by one unless m_7500_ is true. The client does nothing but
 * return the result.
 */
package sydazo.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Consumable that rolls the "sydazo:red_packet" loot table on each use.
 */
public class RedPacketItem extends Item {
    public RedPacketItem() {
        super(new Item.Properties()
                .m_41487_(64) // 最大堆叠数为64
                .m_41486_() // 火焰免疫
                .m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        
        // All loot work is server-only; the client would otherwise roll its own loot.
        if (!level.m_5776_()) {
            // 获取战利品表并生成物品
            ServerLevel serverLevel = (ServerLevel) level;
            LootParams.Builder paramsBuilder = new LootParams.Builder(serverLevel)
                    .m_287286_(LootContextParams.f_81460_, player.m_20182_())
                    .m_287286_(LootContextParams.f_81455_, player)
                    .m_287239_(player.m_36336_());
            
            // The table is looked up by id on every use, so data-pack changes to it apply without
            // touching this code.
            ResourceLocation lootTableId = new ResourceLocation("sydazo:red_packet");
            LootTable lootTable = serverLevel.m_7654_().m_278653_().m_278676_(lootTableId);
            List<ItemStack> items = lootTable.m_287195_(paramsBuilder.m_287235_(LootContextParamSets.f_81411_));
            
            // 发放所有随机选中的奖励
            for(ItemStack item : items) {
                // A stack that m_36356_ cannot fully insert is handed to m_36176_ instead, so
                // rewards are not lost on a full inventory.
                if (!player.m_36356_(item)) {
                    player.m_36176_(item, false);
                }
            }
            
            // 消耗一个红包
            if (!player.m_7500_()) {
                itemStack.m_41774_(1);
            }
        }
        
        // The result flag is the side check, so the client and server return different results for
        // the same use.
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }
}
