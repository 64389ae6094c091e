/*
 * Main-hand weapon enchantment whose two cost formulas rise by 10 per level, with m_6586_
 * returning 3.
 */
package sydazo.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Read from the main-hand weapon by BlastAspectHandler.
 */
public class BlastAspectEnchantment extends Enchantment {

    public BlastAspectEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 11 and level 3 gives 31; m_6175_ always sits 5 above, at 16 and 36.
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
}
