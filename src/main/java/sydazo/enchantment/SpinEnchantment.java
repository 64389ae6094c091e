/*
 * Mirrors RecoilEnchantment under its own category id, sydazo_spin, with the same GATLING-only
 * category test, the same costs and an m_6586_ value of 3. Its m_5975_ refuses RECOIL, which keeps
 * the two apart from both sides.
 */
package sydazo.enchantment;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

import sydazo.init.TraditionalCraftModEnchantments;
import sydazo.init.TraditionalCraftModItems;

public class SpinEnchantment extends Enchantment {

    private static final EnchantmentCategory ENCHANTMENT_CATEGORY =
            EnchantmentCategory.create("sydazo_spin",
                    item -> Ingredient.m_43927_(new ItemStack(TraditionalCraftModItems.GATLING.get())).test(new ItemStack(item))
            );

    public SpinEnchantment() {
        super(Rarity.RARE,
                ENCHANTMENT_CATEGORY,
                EquipmentSlot.values());
    }

    @Override
    public int m_6183_(int level) {
        // Level 3 gives 31 here and 36 from m_6175_.
        return 1 + level * 10;
    }

    @Override
    public int m_6175_(int level) {
        return 6 + level * 10;
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    protected boolean m_5975_(Enchantment enchantment) {
        // Both the parent check and the RECOIL test must pass; List.of with a single element acts
        // as an equality check against that enchantment.
        return super.m_5975_(enchantment) && !List.of(TraditionalCraftModEnchantments.RECOIL.get()).contains(enchantment);
    }
}
