/*
 * On use, the item calls FrictionListShootEntity.shoot with the level's random source, takes one
 * item from the held stack unless player.m_7500_() is true, swings the hand and returns the stack.
 */
package sydazo.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import sydazo.entity.FrictionListShootEntity;

public class FrictionLitItem extends Item {
    public FrictionLitItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The shot and the stack decrement happen only when level.f_46443_ is false; the swing and
        // the result happen on both sides.
        if (!level.f_46443_) {
            FrictionListShootEntity.shoot(level, player, level.m_213780_());
            if (!player.m_7500_()) {
                stack.m_41774_(1);
            }
        }
        player.m_6674_(hand);
        // Passes level.f_46443_ as the holder's flag, so the two sides return different results
        // for the same use.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
