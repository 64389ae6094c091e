/*
 * Item with FoodProperties whose m_5922_ applies copies of two static MobEffectInstance constants,
 * while its tooltip describes those same constants, so editing a constant changes both. m_5922_
 * defers to the superclass first. It then takes one more item from the stack for players whose
 * m_150110_().f_35937_ is false, and returns a fresh Items.f_42399_ stack whenever the result is
 * empty.
 */
package sydazo.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class GinsengChickenSoupItem extends Item {
    private static final MobEffectInstance REGENERATION_EFFECT = 
        new MobEffectInstance(MobEffects.f_19605_, 1200, 2, false, true);
    
    private static final MobEffectInstance DAMAGE_RESISTANCE_EFFECT = 
        new MobEffectInstance(MobEffects.f_19606_, 1200, 0, false, true);
    
    public GinsengChickenSoupItem() {
        super(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.COMMON)
            .m_41489_(new FoodProperties.Builder()
                .m_38760_(8)
                .m_38758_(0.6F)
                .m_38765_()
                .m_38767_()));
    }
    
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, world, tooltip, flag);
        
        MutableComponent effectText = Component.m_237115_(REGENERATION_EFFECT.m_19576_());
        // Appends the key enchantment.level.N, with N one above m_19564_(); a value of 2 gives
        // enchantment.level.3.
        effectText.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + (REGENERATION_EFFECT.m_19564_() + 1)));
        effectText.m_130946_(" (").m_7220_(formatDuration(REGENERATION_EFFECT)).m_130946_(")");
        // The colour comes from the effect's own m_19483_().m_19497_() chain rather than a fixed
        // ChatFormatting.
        tooltip.add(effectText.m_130940_(REGENERATION_EFFECT.m_19544_().m_19483_().m_19497_()));
        
        MutableComponent resistanceText = Component.m_237115_(DAMAGE_RESISTANCE_EFFECT.m_19576_());
        resistanceText.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + (DAMAGE_RESISTANCE_EFFECT.m_19564_() + 1)));
        resistanceText.m_130946_(" (").m_7220_(formatDuration(DAMAGE_RESISTANCE_EFFECT)).m_130946_(")");
        tooltip.add(resistanceText.m_130940_(DAMAGE_RESISTANCE_EFFECT.m_19544_().m_19483_().m_19497_()));
    }
    
    private Component formatDuration(MobEffectInstance effect) {
        // Integer division drops leftover ticks: 1200 gives 60 seconds, printed as 1:00, and 1250
        // gives 62 seconds, printed as 1:02.
        int seconds = effect.m_19557_() / 20;
        return Component.m_237113_(String.format("%d:%02d", seconds / 60, seconds % 60));
    }
    
    @Override
    public ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {
        stack = super.m_5922_(stack, world, entity);
        
        if (!world.m_5776_()) {
            // Fresh instances are built from the constants, so the shared static objects are never
            // handed to the entity.
            entity.m_7292_(new MobEffectInstance(REGENERATION_EFFECT));
            entity.m_7292_(new MobEffectInstance(DAMAGE_RESISTANCE_EFFECT));
        }
        
        // If the stack is already empty after super, a new f_42399_ stack is returned and the
        // extra decrement below is skipped.
        if (stack.m_41619_()) {
            return new ItemStack(Items.f_42399_);
        }
        
        // Only a Player with m_150110_().f_35937_ false loses one more item after whatever super
        // did; from a stack of one, this empties it and the f_42399_ stack is returned. Non-player
        // entities keep what super left.
        if (entity instanceof Player player && !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
            if (stack.m_41619_()) {
                return new ItemStack(Items.f_42399_);
            }
        }
        
        return stack;
    }
}
