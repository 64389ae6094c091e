/*
 * Server-side, m_7203_ rolls a loot table with f_81460_ and f_81455_ taken from the player and the
 * m_36336_ value as parameters. Each result goes to the player's inventory or is dropped. One item
 * is then taken from the held stack unless m_7500_ is true. The result holder receives
 * level.m_5776_() as its flag, and both sides return the same held stack.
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
 * Using it rolls the "sydazo:goat_bag" loot table for the player.
 */
public class GoatBagItem extends Item {
    public GoatBagItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
            InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        if (!level.m_5776_()) {
            ServerLevel serverLevel = (ServerLevel) level;

            LootParams.Builder paramsBuilder = new LootParams.Builder(serverLevel)
                    .m_287286_(LootContextParams.f_81460_, player.m_20182_())
                    .m_287286_(LootContextParams.f_81455_, player)
                    .m_287239_(player.m_36336_());

            ResourceLocation lootTableId = new ResourceLocation("sydazo:goat_bag");
            LootTable lootTable = serverLevel.m_7654_().m_278653_().m_278676_(lootTableId);

            List<ItemStack> items = lootTable
                    .m_287195_(paramsBuilder.m_287235_(LootContextParamSets.f_81411_));

            // Each rolled stack is offered to m_36356_ first, and only when that returns false is
            // it passed to m_36176_, so leftovers are handed on rather than skipped.
            for (ItemStack item : items) {
                if (!player.m_36356_(item)) {
                    player.m_36176_(item, false);
                }
            }

            if (!player.m_7500_()) {
                itemStack.m_41774_(1);
            }
        }

        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }
}
