/*
 * Matches ExtraEnchantment in category test, slots and cost formulas; its category is created
 * under its own name, and m_6586_ returns 4 instead of 3.
 */
package sydazo.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

import sydazo.init.TraditionalCraftModItems;

public class HurricaneEnchantment extends Enchantment {

    /**
     * The category is built once when the class loads, but the GATLING item is looked up inside
     * the lambda on every test.
     */
    private static final EnchantmentCategory ENCHANTMENT_CATEGORY =
            EnchantmentCategory.create("sydazo_hurricane",
                    item -> Ingredient.m_43927_(new ItemStack(TraditionalCraftModItems.GATLING.get())).test(new ItemStack(item))
            );

    public HurricaneEnchantment() {
        super(Rarity.RARE,
                ENCHANTMENT_CATEGORY,
                EquipmentSlot.values());
    }

    @Override
    public int m_6183_(int level) {
        return 1 + level * 10;
    }

    @Override
    public int m_6175_(int level) {
        return 6 + level * 10;
    }

    @Override
    public int m_6586_() {
        // At 4, the cost formulas reach 41 and 46, beyond level 3's 31 and 36.
        return 4;
    }
}
