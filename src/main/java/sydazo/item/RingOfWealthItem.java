/*
 * Implements a Curios ring whose per-tick handler, on the server, first checks that this exact
 * stack instance sits in a Curios slot. If it does, the handler counts the player's equipped items
 * whose registry id contains "gold" or "gild" across armor slots, both hands and every curio slot.
 * It then writes that count as the level of the two enchantments f_44987_ and f_44982_. Outside a
 * curio slot, or with a count of zero, those two enchantments are stripped and any others on the
 * stack are kept. getBonusLevel reads the level back; onEquip and onUnequip do nothing, so all
 * changes wait for the next tick.
 */
package sydazo.item;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class RingOfWealthItem extends Item implements ICurioItem {
    public RingOfWealthItem() {
        super(new Item.Properties()
                .m_41487_(1) // 不可堆叠
                .m_41497_(Rarity.UNCOMMON));
    }
    
    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        // 添加描述
        list.add(Component.m_237115_("item.sydazo.ring_of_wealth.description_0"));
    }
    
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        
        // Runs only when level.f_46443_ is false and the holder is a Player.
        if (!level.f_46443_ && entity instanceof Player player) {
            // 检查这个物品是否真的在玩家的饰品栏中
            // 通过检查Curios API来确认物品是否在饰品栏中，而不是仅仅在物品栏中
            boolean isInCuriosSlot = CuriosApi.getCuriosInventory(player).map(cap -> {
                // 检查stack是否真的在饰品槽中
                Map<String, ICurioStacksHandler> curios = cap.getCurios();
                for (Map.Entry<String, ICurioStacksHandler> entry : curios.entrySet()) {
                    IDynamicStackHandler stackHandler = entry.getValue().getStacks();
                    for (int i = 0; i < stackHandler.getSlots(); i++) {
                        // Reference equality is used, so an equal copy of the ring sitting in an
                        // ordinary slot does not count as equipped.
                        if (stackHandler.getStackInSlot(i) == stack) {
                            return true;
                        }
                    }
                }
                return false;
            }).orElse(false);
            
            // The enchantments are rewritten on every tick, so the level follows gear changes
            // within one tick.
            if (!isInCuriosSlot) {
                // 如果不在饰品栏中，移除附魔
                removeAllEnchantments(stack);
            } else {
                // 只有在饰品栏中才更新附魔
                // 计算玩家身上的金装/镀金装备数量
                int goldCount = countGoldEquipment(player);
                
                // 更新戒指上的附魔等级
                updateRingEnchantments(stack, goldCount);
            }
        }
    }
    
    // 当戒指被穿戴时调用
    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        // 在装备时不需要特殊处理，附魔更新在inventoryTick中进行
    }
    
    // 当戒指被卸下时调用
    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        // 在卸下时不需要特殊处理，附魔移除在inventoryTick中进行
    }
    
    // 更新戒指上的附魔等级
    private void updateRingEnchantments(ItemStack ringStack, int bonusLevel) {
        // 如果bonusLevel为0，移除戒指提供的附魔
        if (bonusLevel <= 0) {
            // A count of zero removes both enchantments instead of writing level 0.
            removeAllEnchantments(ringStack);
            return;
        }
        
        // 获取并处理附魔
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(ringStack);
        
        // 移除戒指提供的两种附魔
        enchantments.remove(Enchantments.f_44987_);
        // Both enchantments are cleared first from the full map, so other enchantments on the ring
        // survive the rewrite.
        enchantments.remove(Enchantments.f_44982_);
        
        // 添加新的附魔
        if (bonusLevel > 0) {
            enchantments.put(Enchantments.f_44987_, bonusLevel);
            // Both enchantments always share one level. Example: golden boots, a golden helmet and
            // a gold ingot held in the main hand give a count of 3, so each is set to level 3.
            enchantments.put(Enchantments.f_44982_, bonusLevel);
        }
        
        // 应用新的附魔
        EnchantmentHelper.m_44865_(enchantments, ringStack);
    }
    
    // 移除戒指提供的附魔
    private void removeAllEnchantments(ItemStack ringStack) {
        // 只移除戒指提供的两种附魔，保留其他附魔（如果有的话）
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(ringStack);
        enchantments.remove(Enchantments.f_44987_);
        enchantments.remove(Enchantments.f_44982_);
        // Writing the filtered map back replaces the stack's enchantment data with it.
        EnchantmentHelper.m_44865_(enchantments, ringStack);
    }
    
    // 计算玩家身上的金装/镀金装备数量
    private int countGoldEquipment(Player player) {
        int count = 0;
        
        // 检查盔甲栏位
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Only ARMOR-type slots are taken from the loop; the two hands are counted separately
            // below, so nothing is counted twice.
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                ItemStack stack = player.m_6844_(slot);
                if (isGoldItem(stack)) {
                    count++;
                }
            }
        }
        
        // 检查主副手栏位
        if (isGoldItem(player.m_21205_())) {
            count++;
        }
        if (isGoldItem(player.m_21206_())) {
            count++;
        }
        
        // 检查饰品栏位
        AtomicInteger curiosCount = new AtomicInteger(0);
        CuriosApi.getCuriosInventory(player).ifPresent(cap -> {
            cap.getCurios().forEach((identifier, stacksHandler) -> {
                IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                for (int i = 0; i < stackHandler.getSlots(); ++i) {
                    ItemStack curiosStack = stackHandler.getStackInSlot(i);
                    if (isGoldItem(curiosStack)) {
                        // The ring itself is also scanned here, but its own id adds to the count
                        // only if it contains either substring.
                        curiosCount.incrementAndGet();
                    }
                }
            });
        });
        
        count += curiosCount.get();
        
        return count;
    }
    
    // 检查物品是否为金装/镀金装备
    private boolean isGoldItem(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        
        // 获取物品的注册名称
        ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (registryName == null) {
            return false;
        }
        
        // 检查注册表名称是否包含"gold"或"gild"
        String itemId = registryName.toString().toLowerCase();
        // The match is a substring test on the full lower-cased "namespace:path", so any item with
        // "gold" or "gild" anywhere in its id counts, e.g. minecraft:golden_sword.
        return itemId.contains("gold") || itemId.contains("gild");
    }
    
    // 获取戒指上的附魔等级（用于其他地方检查）
    public static int getBonusLevel(ItemStack ringStack) {
        // Returns 0 for empty stacks and for other items; otherwise only f_44987_ is read, which
        // is enough because updateRingEnchantments sets both enchantments to the same level.
        if (ringStack.m_41619_() || !(ringStack.m_41720_() instanceof RingOfWealthItem)) {
            return 0;
        }
        
        // 从实际附魔中获取等级
        return EnchantmentHelper.m_44843_(
            Enchantments.f_44987_, ringStack);
    }
}
