// Stand-in for Minecraft's VillagerTrades: trade listings per profession and level (vanilla ones for the farmer only).
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

public class VillagerTrades {
	public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> f_35627_ = new HashMap<>();

	static {
		Int2ObjectMap<ItemListing[]> farmer = new Int2ObjectOpenHashMap<>();
		// Only farmer level 1, with two listings; Minecraft lists every profession across five
		// levels, most with more listings.
		farmer.put(1, new ItemListing[] {
				(e, r) -> new MerchantOffer(new ItemStack(Items.f_42405_, 10), new ItemStack(Items.f_42616_), 12, 1, 0.05F),
				(e, r) -> new MerchantOffer(new ItemStack(Items.f_42616_), new ItemStack(Items.f_42406_, 3), 12, 1, 0.05F) });
		f_35627_.put(VillagerProfession.f_35590_, farmer);
	}

	public interface ItemListing {
		MerchantOffer m_213663_(Entity trader, RandomSource random);
	}
}
