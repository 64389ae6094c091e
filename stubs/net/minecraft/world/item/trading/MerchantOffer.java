// Stand-in for Minecraft's MerchantOffer: a villager trade of a cost for a result.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
	private final ItemStack costA, result;

	public MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
		this.costA = costA;
		this.result = result;
	}

	public ItemStack m_45352_() { return costA; }
	public ItemStack m_45368_() { return result; }
}
