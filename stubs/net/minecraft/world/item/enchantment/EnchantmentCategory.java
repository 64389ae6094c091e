// Stand-in for Minecraft's EnchantmentCategory: which items an enchantment fits (extensible through Forge's create).
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public class EnchantmentCategory {
	public static final EnchantmentCategory ARMOR_HEAD = new EnchantmentCategory("ARMOR_HEAD", i -> i instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.HEAD);
	/**
	 * WEAPON here takes any damageable item that stacks to one; Minecraft's takes only swords.
	 */
	public static final EnchantmentCategory WEAPON = new EnchantmentCategory("WEAPON", i -> i.m_41465_() && i.m_41459_() == 1);
	public static final EnchantmentCategory BREAKABLE = new EnchantmentCategory("BREAKABLE", Item::m_41465_);
	private final String name;
	private final Predicate<Item> predicate;

	private EnchantmentCategory(String name, Predicate<Item> predicate) {
		this.name = name;
		this.predicate = predicate;
	}

	public static EnchantmentCategory create(String name, Predicate<Item> predicate) {
		return new EnchantmentCategory(name, predicate);
	}

	public boolean m_7454_(Item item) {
		return predicate.test(item);
	}

	public String toString() {
		return name;
	}
}
