/*
 * Provides a stackable food item that stores an integer "quality" and may carry a list of custom
 * effects in its tag. getQuality and setQuality read and write the quality, with 0 when it is
 * absent. When the tag's "IsCustomPill" flag is set, both m_7373_ and m_5922_ walk
 * "CustomPotionEffects", resolve each "Effect" string with HerbEffectManager.getEffectFromString
 * and skip ids that resolve to null. The first method turns the entries into tooltip lines; the
 * second applies them to a Player server-side before the base class finishes.
 */
package sydazo.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import sydazo.util.HerbEffectManager;

public class PillItem extends Item {
    /**
     * The one key shared by getQuality and setQuality; renaming it makes quality on existing
     * stacks read back as 0.
     */
    private static final String TAG_QUALITY = "quality";
    
    public PillItem() {
        super(new Item.Properties()
                .m_41487_(64) // 最大堆叠数为64
                .m_41497_(Rarity.COMMON) // 普通稀有度
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(1) // 1点饱食度
                        .m_38758_(0.3F) // 30%饱和度
                        .m_38765_() // 可以在任何时候食用
                        .m_38767_())); // 快速食用
    }
    
    public static int getQuality(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A missing tag or key gives quality 0, so untagged pills behave as the lowest quality.
        if (tag != null && tag.m_128441_(TAG_QUALITY)) {
            return tag.m_128451_(TAG_QUALITY);
        }
        return 0; // 默认为0品质
    }
    
    /**
     * 设置丹药品质
     * @param stack 丹药物品堆
     * @param quality 品质等级
     */
    public static void setQuality(ItemStack stack, int quality) {
        stack.m_41784_().m_128405_(TAG_QUALITY, quality);
    }
    
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        
        // 检查是否是自定义药方的物品
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128471_("IsCustomPill")) {
            // 获取并显示自定义药效效果
            ListTag effects = tag.m_128437_("CustomPotionEffects", 10);
            for (int i = 0; i < effects.size(); i++) {
                CompoundTag effectTag = effects.m_128728_(i);
                String effectId = effectTag.m_128461_("Effect");
                int duration = effectTag.m_128451_("Duration");
                int amplifier = effectTag.m_128451_("Amplifier");
                
                // 从ID获取药水效果
                MobEffect effect = HerbEffectManager.getEffectFromString(effectId);
                if (effect != null) {
                    // This instance is built only for its name, amplifier and duration in the
                    // text; it is never applied.
                    MobEffectInstance effectInstance = new MobEffectInstance(effect, duration, amplifier);
                    // 格式化为原版风格：效果名 + 数值 (时间)
                    MutableComponent effectText = Component.m_237115_(effectInstance.m_19576_()); // 获取本地化的效果名称
                    
                    // 添加数值
                    effectText.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + (effectInstance.m_19564_() + 1)));
                    
                    // 检查是否是瞬间效果，如果是则不添加时间信息
                    boolean isInstant = effect.m_8093_();
                    // Effects that report themselves as instant get no time suffix.
                    if (!isInstant) {
                        // 添加时间信息，使用分:秒格式
                        effectText.m_130946_(" (").m_7220_(formatDuration(effectInstance)).m_130946_(")");
                    }
                    
                    tooltip.add(effectText.m_130940_(effectInstance.m_19544_().m_19483_().m_19497_()));
                }
            }
        } else {
            // 添加标准提示
            tooltip.add(Component.m_237115_("tooltip.sydazo.pill.standard"));
        }
    }
    
    // 格式化持续时间为分钟:秒格式
    private Component formatDuration(MobEffectInstance effect) {
        // Ticks are divided by 20 and truncated: 2400 ticks gives "2:00", 90 ticks gives "0:04".
        int seconds = effect.m_19557_() / 20; // 转换为秒
        int minutes = seconds / 60;
        seconds %= 60;
        return Component.m_237113_(String.format("%d:%02d", minutes, seconds));
    }
    
    // 当玩家使用丹药时，应用自定义效果
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Effects are applied only when level.f_46443_ is false and the eater is a Player; other
        // entities get only the base class behaviour.
        if (!level.f_46443_ && entity instanceof Player) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null && tag.m_128471_("IsCustomPill")) {
                // 应用自定义药水效果
                ListTag effects = tag.m_128437_("CustomPotionEffects", 10);
                for (int i = 0; i < effects.size(); i++) {
                    CompoundTag effectTag = effects.m_128728_(i);
                    String effectId = effectTag.m_128461_("Effect");
                    int duration = effectTag.m_128451_("Duration");
                    int amplifier = effectTag.m_128451_("Amplifier");
                    
                    // 从ID获取药水效果
                    MobEffect effect = HerbEffectManager.getEffectFromString(effectId);
                    if (effect != null) {
                        // Each list entry is added as its own instance, including repeated ids;
                        // combining repeats is left to m_7292_.
                        entity.m_7292_(new MobEffectInstance(effect, duration, amplifier));
                    }
                }
            }
        }
        
        // 调用父类方法处理默认效果
        return super.m_5922_(stack, level, entity);
    }
}
