// Stand-in for Minecraft's FoodData: a player's food level and saturation.
package net.minecraft.world.food;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FoodData {
	private int foodLevel = 20;
	private float saturation = 5.0F;

	public void m_38707_(int food, float saturationModifier) {
		foodLevel = Math.min(food + foodLevel, 20);
		saturation = Math.min(saturation + food * saturationModifier * 2.0F, foodLevel);
	}

	public void m_38712_(Item item, ItemStack stack) {
		FoodProperties food = item.m_41473_();
		if (food != null) m_38707_(food.m_38744_(), food.m_38745_());
	}

	public int m_38702_() {
		return foodLevel;
	}

	public float m_38722_() {
		return saturation;
	}

	public boolean m_38721_() {
		return foodLevel < 20;
	}
}
