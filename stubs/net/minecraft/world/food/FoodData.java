// Stand-in for Minecraft's FoodData: a player's food level.
package net.minecraft.world.food;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FoodData {
	private int foodLevel = 20;

	/**
	 * The saturation modifier is ignored here, while Minecraft also raises saturation.
	 */
	public void m_38707_(int food, float saturationModifier) {
		foodLevel = Math.min(food + foodLevel, 20);
	}

	public void m_38712_(Item item, ItemStack stack) {
		FoodProperties food = item.m_41473_();
		if (food != null) m_38707_(food.m_38744_(), 0);
	}

	public boolean m_38721_() {
		return foodLevel < 20;
	}
}
