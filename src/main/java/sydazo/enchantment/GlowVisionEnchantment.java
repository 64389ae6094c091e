/*
 * Defines a head-slot enchantment and static helpers that test the item in an entity's head slot
 * for it and add or take away the f_19611_ effect to match. applyNightVisionEffect leaves an
 * existing instance alone while its m_19557_ value is above 100 and otherwise grants a new one
 * built with 1200, so repeated calls refresh it only near the end. removeNightVisionEffect takes
 * the effect away once the head item lacks the enchantment.
 */
package sydazo.enchantment;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

import sydazo.init.TraditionalCraftModEnchantments;

public class GlowVisionEnchantment extends Enchantment {

    private static final EnchantmentCategory ENCHANTMENT_CATEGORY = EnchantmentCategory.ARMOR_HEAD;

    public GlowVisionEnchantment() {
        super(Rarity.COMMON, ENCHANTMENT_CATEGORY, new EquipmentSlot[]{EquipmentSlot.HEAD});
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 11 here and 16 from m_6175_, so for any level the two values differ by 5.
        return 1 + level * 10;
    }

    @Override
    public int m_6175_(int level) {
        return 6 + level * 10;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6592_(){
        return false;
    }

    /**
     * 检查玩家是否装备了带有发光视觉附魔的头盔
     */
    public static boolean hasGlowVisionEnchantment(Player player) {
        // A null player gives false instead of a slot lookup.
        if (player == null) return false;

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        return hasEnchantmentOnItem(helmet);
    }

    /**
     * 检查物品是否拥有发光视觉附魔
     */
    public static boolean hasEnchantmentOnItem(ItemStack itemStack) {
        // An m_41619_ stack gives false before the enchantment level is read; otherwise any level
        // above zero counts.
        if (itemStack.m_41619_()) return false;

        return itemStack.getEnchantmentLevel(TraditionalCraftModEnchantments.GLOW_VISION.get()) > 0;
    }

    /**
     * 给玩家应用夜视效果（如果装备了附魔）
     */
    public static void applyNightVisionEffect(LivingEntity entity) {
        if (entity == null) return;

        // 检查现有效果
        MobEffectInstance existingEffect = entity.m_21124_(MobEffects.f_19611_);

        // 如果已经有夜视效果且持续时间足够长，则不重新应用
        if (existingEffect != null && existingEffect.m_19557_() > 100) {
            return;
        }

        // 检查装备
        ItemStack helmet = entity.m_6844_(EquipmentSlot.HEAD);
        if (!helmet.m_41619_() && hasEnchantmentOnItem(helmet)){
            // 给予夜视效果
            entity.m_7292_(new MobEffectInstance(
                    MobEffects.f_19611_,
                    1200, // 1分钟，快要过期时再应用
                    0,     // 等级1
                    false, // 非环境效果
                    false  // 不显示粒子效果和图标
            ));
        }
    }

    /**
     * 移除玩家的夜视效果（如果不再装备附魔）
     */
    public static void removeNightVisionEffect(LivingEntity entity) {
        if (entity == null || !entity.m_21023_(MobEffects.f_19611_)) return;

        ItemStack helmet = entity.m_6844_(EquipmentSlot.HEAD);
        // Any instance of the effect is removed here, whatever granted it, once the head item is
        // m_41619_ or lacks the enchantment.
        if (helmet.m_41619_() || !hasEnchantmentOnItem(helmet)) {
            // 移除夜视效果
            entity.m_21195_(MobEffects.f_19611_);
        }
    }
}
