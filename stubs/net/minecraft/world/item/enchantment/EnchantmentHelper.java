// Stand-in for Minecraft's EnchantmentHelper: reads and writes the "Enchantments" list of a stack's tag.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
	public static CompoundTag m_182443_(ResourceLocation id, int level) {
		CompoundTag t = new CompoundTag();
		t.m_128359_("id", String.valueOf(id));
		t.m_128376_("lvl", (short) level);
		return t;
	}

	/**
	 * Enchanted books' stored enchantments are not read here, and levels are not clamped to 0 to
	 * 255 as Minecraft clamps them.
	 */
	public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
		Map<Enchantment, Integer> map = new LinkedHashMap<>();
		ListTag list = stack.m_41785_();
		for (int i = 0; i < list.size(); i++) {
			CompoundTag t = list.m_128728_(i);
			Enchantment e = BuiltInRegistries.ENCHANTMENT.m_7745_(ResourceLocation.m_135820_(t.m_128461_("id")));
			if (e != null)
				map.put(e, t.m_128451_("lvl"));
		}
		return map;
	}

	public static void m_44865_(Map<Enchantment, Integer> map, ItemStack stack) {
		ListTag list = new ListTag();
		map.forEach((e, lvl) -> {
			if (e != null && lvl > 0)
				list.add(m_182443_(BuiltInRegistries.ENCHANTMENT.m_7981_(e), lvl));
		});
		if (list.isEmpty())
			stack.m_41784_().m_128473_("Enchantments");
		else
			stack.m_41784_().m_128365_("Enchantments", list);
	}

	public static int m_44843_(Enchantment e, ItemStack stack) {
		return stack.m_41619_() ? 0 : stack.getEnchantmentLevel(e);
	}
}
