// Stand-in for Minecraft's Enchantments: the vanilla enchantments the mod names, registered under their minecraft ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;

public class Enchantments {
	public static final Enchantment f_44982_ = reg("looting", EnchantmentCategory.WEAPON, EquipmentSlot.MAINHAND);
	/**
	 * Fortune here fits any damageable item; Minecraft's fits only digging tools.
	 */
	public static final Enchantment f_44987_ = reg("fortune", EnchantmentCategory.BREAKABLE, EquipmentSlot.MAINHAND);

	private static Enchantment reg(String id, EnchantmentCategory category, EquipmentSlot... slots) {
		return Registry.register(BuiltInRegistries.ENCHANTMENT, "minecraft:" + id, new Enchantment(Enchantment.Rarity.RARE, category, slots) {
			public int m_6586_() {
				return 3;
			}
		});
	}
}
